package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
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
 * Pengaturan aplikasi: tema, notifikasi/reminder dan estimasi waktu layanan. Semua disimpan di
 * "pengaturan_app", file yang dibaca MainActivity, ReminderWorker, AppPreferences dan TransaksiScreen.
 * Tema dan interval reminder berlaku saat aplikasi dibuka lagi.
 */
@Composable
fun PengaturanAplikasiScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("pengaturan_app", Context.MODE_PRIVATE) }
    val temaColor = AppPreferences.getTemaColor(context)

    val tema = remember { mutableStateOf(temaColor) }
    val darkMode = remember { mutableStateOf(prefs.getBoolean("dark_mode", false)) }
    val notifikasi = remember { mutableStateOf(prefs.getBoolean("notifikasi", true)) }
    val reminderInterval = remember { mutableStateOf(prefs.getString("reminder_interval", "3 Jam") ?: "3 Jam") }
    val reminderBaru = remember { mutableStateOf(prefs.getBoolean("reminder_baru", true)) }
    val reminderProses = remember { mutableStateOf(prefs.getBoolean("reminder_proses", false)) }
    val reminderSelesai = remember { mutableStateOf(prefs.getBoolean("reminder_selesai", true)) }
    val reminderDiambil = remember { mutableStateOf(prefs.getBoolean("reminder_diambil", false)) }
    val reminderPending = remember { mutableStateOf(prefs.getBoolean("reminder_pending", true)) }
    val suaraReminder = remember { mutableStateOf(prefs.getBoolean("suara_reminder", true)) }
    val volumeReminder = remember { mutableFloatStateOf(prefs.getFloat("volume_reminder", 1f)) }
    val getarReminder = remember { mutableStateOf(prefs.getBoolean("getar_reminder", true)) }
    val ringtoneUri = remember { mutableStateOf(prefs.getString("ringtone_uri", "") ?: "") }
    val reminderJamKerja = remember { mutableStateOf(prefs.getBoolean("reminder_jam_kerja", false)) }
    val jamMulai = remember { mutableStateOf(prefs.getString("jam_mulai_reminder", "08:00") ?: "08:00") }
    val jamSelesai = remember { mutableStateOf(prefs.getString("jam_selesai_reminder", "20:00") ?: "20:00") }
    val estimasi = listOf(
        Triple("estimasi_regular", "Estimasi Regular (jam)", 24),
        Triple("estimasi_express", "Estimasi Express (jam)", 6),
        Triple("estimasi_kilat", "Estimasi Kilat (jam)", 3),
        Triple("estimasi_same_day", "Estimasi Same Day (jam)", 12)
    ).map { (key, label, default) -> Triple(key, label, remember { mutableStateOf(prefs.getInt(key, default).toString()) }) }

    // The system ringtone picker returns the chosen sound as EXTRA_RINGTONE_PICKED_URI; a cancelled
    // pick keeps the current one.
    val ringtoneLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        @Suppress("DEPRECATION")
        val uri = result.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        if (uri != null) ringtoneUri.value = uri.toString()
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        Box(modifier = Modifier.fillMaxWidth().background(AppTheme.headerGradient(temaColor)).padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, "Kembali", tint = Color.White) }
                Spacer(Modifier.width(8.dp))
                Column {
                    Text("Pengaturan Aplikasi", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    Text("Tema, notifikasi dan estimasi", color = Color.White.copy(alpha = 0.8f))
                }
            }
        }
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Card(shape = RoundedCornerShape(24.dp)) {
                Column(modifier = Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("Tampilan", fontWeight = FontWeight.Bold, fontSize = 16.sp)
                    PilihanDropdown("Tema", tema.value, listOf("Merah Marun", "Biru", "Hijau", "Hitam")) { tema.value = it }
                    ReminderSwitchItem("Mode Gelap", "Tampilan gelap", darkMode.value) { darkMode.value = it }
                }
            }
            Card(shape = RoundedCornerShape(24.dp)) {
                with(PengaturanCardContent(notifikasi, ringtoneLauncher, context, ringtoneUri, volumeReminder,
                    getarReminder, reminderJamKerja, jamMulai, jamSelesai)) { PengaturanCardContent() }
            }
            Card(shape = RoundedCornerShape(24.dp)) {
                Column(modifier = Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("Reminder", fontWeight = FontWeight.Bold, fontSize = 16.sp)
                    PilihanDropdown("Interval Reminder", reminderInterval.value,
                        listOf("30 Menit", "1 Jam", "3 Jam", "6 Jam", "12 Jam", "24 Jam")) { reminderInterval.value = it }
                    ReminderSwitchItem("Order Baru", "Ingatkan order baru", reminderBaru.value) { reminderBaru.value = it }
                    ReminderSwitchItem("Order Proses", "Ingatkan order diproses", reminderProses.value) { reminderProses.value = it }
                    ReminderSwitchItem("Order Selesai", "Ingatkan order siap diambil", reminderSelesai.value) { reminderSelesai.value = it }
                    ReminderSwitchItem("Order Diambil", "Ingatkan order diambil", reminderDiambil.value) { reminderDiambil.value = it }
                    ReminderSwitchItem("Pembayaran Pending", "Ingatkan bayar saat pengambilan", reminderPending.value) { reminderPending.value = it }
                    ReminderSwitchItem("Suara Reminder", "Bunyikan ringtone", suaraReminder.value) { suaraReminder.value = it }
                }
            }
            Card(shape = RoundedCornerShape(24.dp)) {
                Column(modifier = Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("Estimasi Layanan", fontWeight = FontWeight.Bold, fontSize = 16.sp)
                    estimasi.forEach { (_, label, nilai) ->
                        OutlinedTextField(value = nilai.value, onValueChange = { nilai.value = it.filter(Char::isDigit) },
                            label = { Text(label) }, modifier = Modifier.fillMaxWidth(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                    }
                }
            }
            // Nothing is stored until this button is pressed; an empty estimate keeps its old value.
            Button(onClick = {
                val editor = prefs.edit()
                    .putString("tema", tema.value)
                    .putBoolean("dark_mode", darkMode.value)
                    .putBoolean("notifikasi", notifikasi.value)
                    .putString("reminder_interval", reminderInterval.value)
                    .putBoolean("reminder_baru", reminderBaru.value)
                    .putBoolean("reminder_proses", reminderProses.value)
                    .putBoolean("reminder_selesai", reminderSelesai.value)
                    .putBoolean("reminder_diambil", reminderDiambil.value)
                    .putBoolean("reminder_pending", reminderPending.value)
                    .putBoolean("suara_reminder", suaraReminder.value)
                    .putFloat("volume_reminder", volumeReminder.floatValue)
                    .putBoolean("getar_reminder", getarReminder.value)
                    .putString("ringtone_uri", ringtoneUri.value)
                    .putBoolean("reminder_jam_kerja", reminderJamKerja.value)
                    .putString("jam_mulai_reminder", jamMulai.value)
                    .putString("jam_selesai_reminder", jamSelesai.value)
                estimasi.forEach { (key, _, nilai) ->
                    nilai.value.toIntOrNull()?.let { editor.putInt(key, it) }
                }
                editor.apply()
                onBack()
            }, modifier = Modifier.fillMaxWidth().height(58.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppTheme.primaryColor(temaColor)),
                shape = RoundedCornerShape(18.dp)) { Icon(Icons.Default.Save, null); Spacer(Modifier.width(8.dp)); Text("Simpan Pengaturan", fontWeight = FontWeight.Bold) }
        }
    }
}

/**
 * Baris switch dengan judul dan keterangan kecil; nilai dipegang pemanggil.
 */
@Composable
fun ReminderSwitchItem(
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title)
            Text(subtitle, color = Color.Gray, fontSize = 12.sp)
        }
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

@Composable
private fun PilihanDropdown(label: String, value: String, options: List<String>, onSelect: (String) -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    Box {
        OutlinedButton(onClick = { expanded.value = true }, modifier = Modifier.fillMaxWidth()) { Text("$label: $value") }
        DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            options.forEach { pilihan ->
                DropdownMenuItem(text = { Text(pilihan) }, onClick = { onSelect(pilihan); expanded.value = false })
            }
        }
    }
}
