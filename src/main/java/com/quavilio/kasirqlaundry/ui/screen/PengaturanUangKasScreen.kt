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
 * Pengaturan uang kas, disimpan di "pengaturan_kas" (file yang juga memegang data shift kas).
 */
@Composable
fun PengaturanUangKasScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("pengaturan_kas", Context.MODE_PRIVATE) }
    val temaColor = AppPreferences.getTemaColor(context)

    val tampilSaldoKas = remember { mutableStateOf(prefs.getBoolean("tampil_saldo_kas", true)) }
    val wajibKasAwal = remember { mutableStateOf(prefs.getBoolean("wajib_kas_awal", true)) }
    val autoCatatPengeluaran = remember { mutableStateOf(prefs.getBoolean("auto_catat_pengeluaran", false)) }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        Box(modifier = Modifier.fillMaxWidth().background(AppTheme.headerGradient(temaColor)).padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, "Kembali", tint = Color.White) }
                Spacer(Modifier.width(8.dp))
                Column {
                    Text("Pengaturan Uang Kas", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    Text("Kas masuk dan keluar", color = Color.White.copy(alpha = 0.8f))
                }
            }
        }
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Card(shape = RoundedCornerShape(24.dp)) {
                PengaturanUangKasScreenContent(temaColor, tampilSaldoKas, wajibKasAwal, autoCatatPengeluaran)
            }
            Button(onClick = {
                prefs.edit()
                    .putBoolean("tampil_saldo_kas", tampilSaldoKas.value)
                    .putBoolean("wajib_kas_awal", wajibKasAwal.value)
                    .putBoolean("auto_catat_pengeluaran", autoCatatPengeluaran.value)
                    .apply()
                onBack()
            }, modifier = Modifier.fillMaxWidth().height(58.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppTheme.primaryColor(temaColor)),
                shape = RoundedCornerShape(18.dp)) { Icon(Icons.Default.Save, null); Spacer(Modifier.width(8.dp)); Text("Simpan Pengaturan", fontWeight = FontWeight.Bold) }
        }
    }
}
