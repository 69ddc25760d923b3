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
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme

/**
 * Aturan poin pelanggan, disimpan di "pengaturan_poin" dan dibaca TransaksiScreen saat order dibuat.
 */
@Composable
fun PengaturanPoinScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("pengaturan_poin", Context.MODE_PRIVATE) }
    val temaColor = AppPreferences.getTemaColor(context)

    val aktifkanPoin = remember { mutableStateOf(prefs.getBoolean("aktifkan_poin", true)) }
    val angka = listOf(
        Triple("minimal_belanja", "Minimal Belanja per Poin (Rp)", 10000),
        Triple("poin_didapat", "Poin Didapat", 1),
        Triple("minimal_redeem", "Minimal Poin Redeem", 50),
        Triple("nilai_redeem", "Nilai Redeem (Rp)", 5000)
    ).map { (key, label, default) -> Triple(key, label, remember { mutableStateOf(prefs.getInt(key, default).toString()) }) }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        Box(modifier = Modifier.fillMaxWidth().background(AppTheme.headerGradient(temaColor)).padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, "Kembali", tint = Color.White) }
                Spacer(Modifier.width(8.dp))
                Column {
                    Text("Pengaturan Poin", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    Text("Poin pelanggan dan redeem", color = Color.White.copy(alpha = 0.8f))
                }
            }
        }
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Card(shape = RoundedCornerShape(24.dp)) {
                Column(modifier = Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    ReminderSwitchItem("Aktifkan Poin", "Pelanggan mendapat poin dari belanja", aktifkanPoin.value) { aktifkanPoin.value = it }
                    angka.forEach { (_, label, nilai) ->
                        OutlinedTextField(value = nilai.value, onValueChange = { nilai.value = it.filter(Char::isDigit) },
                            label = { Text(label) }, modifier = Modifier.fillMaxWidth(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                    }
                }
            }
            // TransaksiScreen divides by minimal_belanja, so an empty or zero entry keeps the old value.
            Button(onClick = {
                val editor = prefs.edit().putBoolean("aktifkan_poin", aktifkanPoin.value)
                angka.forEach { (key, _, nilai) ->
                    nilai.value.toIntOrNull()?.takeIf { key != "minimal_belanja" || it > 0 }?.let { editor.putInt(key, it) }
                }
                editor.apply()
                onBack()
            }, modifier = Modifier.fillMaxWidth().height(58.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppTheme.primaryColor(temaColor)),
                shape = RoundedCornerShape(18.dp)) { Icon(Icons.Default.Save, null); Spacer(Modifier.width(8.dp)); Text("Simpan Pengaturan", fontWeight = FontWeight.Bold) }
        }
    }
}
