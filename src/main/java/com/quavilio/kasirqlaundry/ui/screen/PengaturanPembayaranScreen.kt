package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme

/**
 * Metode pembayaran yang ditawarkan dan rekening transfer, disimpan di "pengaturan_pembayaran" dan
 * dibaca TransaksiScreen dan MetodePembayaranContent.
 */
@Composable
fun PengaturanPembayaranScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("pengaturan_pembayaran", Context.MODE_PRIVATE) }
    val temaColor = AppPreferences.getTemaColor(context)

    val cashAktif = remember { mutableStateOf(prefs.getBoolean("cash_aktif", true)) }
    val transferAktif = remember { mutableStateOf(prefs.getBoolean("transfer_aktif", true)) }
    val qrisAktif = remember { mutableStateOf(prefs.getBoolean("qris_aktif", true)) }
    val bayarSaatPengambilan = remember { mutableStateOf(prefs.getBoolean("bayar_saat_pengambilan", true)) }
    val namaBank = remember { mutableStateOf(prefs.getString("nama_bank", "") ?: "") }
    val noRekening = remember { mutableStateOf(prefs.getString("no_rekening", "") ?: "") }
    val atasNama = remember { mutableStateOf(prefs.getString("atas_nama", "") ?: "") }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        Box(modifier = Modifier.fillMaxWidth().background(AppTheme.headerGradient(temaColor)).padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, "Kembali", tint = Color.White) }
                Spacer(Modifier.width(8.dp))
                Column {
                    Text("Pengaturan Pembayaran", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    Text("Cash, transfer, QRIS", color = Color.White.copy(alpha = 0.8f))
                }
            }
        }
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Card(shape = RoundedCornerShape(24.dp)) {
                PengaturanPembayaranColumnContent(temaColor, cashAktif, transferAktif, qrisAktif, bayarSaatPengambilan)(this)
            }
            if (transferAktif.value) {
                Card(shape = RoundedCornerShape(24.dp)) {
                    Column(modifier = Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        Text("Rekening Transfer", fontWeight = FontWeight.Bold, fontSize = 16.sp)
                        OutlinedTextField(namaBank.value, { namaBank.value = it }, label = { Text("Nama Bank") }, modifier = Modifier.fillMaxWidth())
                        OutlinedTextField(noRekening.value, { noRekening.value = it }, label = { Text("No Rekening") }, modifier = Modifier.fillMaxWidth())
                        OutlinedTextField(atasNama.value, { atasNama.value = it }, label = { Text("Atas Nama") }, modifier = Modifier.fillMaxWidth())
                    }
                }
            }
            Button(onClick = {
                prefs.edit()
                    .putBoolean("cash_aktif", cashAktif.value)
                    .putBoolean("transfer_aktif", transferAktif.value)
                    .putBoolean("qris_aktif", qrisAktif.value)
                    .putBoolean("bayar_saat_pengambilan", bayarSaatPengambilan.value)
                    .putString("nama_bank", namaBank.value.trim())
                    .putString("no_rekening", noRekening.value.trim())
                    .putString("atas_nama", atasNama.value.trim())
                    .apply()
                onBack()
            }, modifier = Modifier.fillMaxWidth().height(58.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppTheme.primaryColor(temaColor)),
                shape = RoundedCornerShape(18.dp)) { Icon(Icons.Default.Save, null); Spacer(Modifier.width(8.dp)); Text("Simpan Pengaturan", fontWeight = FontWeight.Bold) }
        }
    }
}
