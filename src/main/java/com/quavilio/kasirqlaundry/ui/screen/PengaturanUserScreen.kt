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
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavilio.kasirqlaundry.data.local.DatabaseProvider
import com.quavilio.kasirqlaundry.data.local.entity.UserEntity
import com.quavilio.kasirqlaundry.data.repository.UserRepository
import com.quavilio.kasirqlaundry.ui.viewmodel.UserViewModel
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme

/**
 * Aturan login ("pengaturan_user", dibaca MainScreen dan checkAutoLogout) dan akun kasir.
 */
@Composable
fun PengaturanUserScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences("pengaturan_user", Context.MODE_PRIVATE) }
    val temaColor = AppPreferences.getTemaColor(context)
    val userViewModel = remember { UserViewModel(UserRepository(DatabaseProvider.getDatabase(context).userDao())) }

    val wajibLogin = remember { mutableStateOf(prefs.getBoolean("wajib_login", true)) }
    val aksesKasirTerbatas = remember { mutableStateOf(prefs.getBoolean("akses_kasir_terbatas", false)) }
    val autoLogout = remember { mutableStateOf(prefs.getBoolean("auto_logout", false)) }
    val namaKasir = remember { mutableStateOf("") }
    val usernameKasir = remember { mutableStateOf("") }
    val passwordKasir = remember { mutableStateOf("") }
    val kasirList = userViewModel.kasirList.collectAsState(initial = emptyList())

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        Box(modifier = Modifier.fillMaxWidth().background(AppTheme.headerGradient(temaColor)).padding(20.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, "Kembali", tint = Color.White) }
                Spacer(Modifier.width(8.dp))
                Column {
                    Text("Pengaturan User", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    Text("Admin & kasir", color = Color.White.copy(alpha = 0.8f))
                }
            }
        }
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Card(shape = RoundedCornerShape(24.dp)) {
                Column(modifier = Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("Login", fontWeight = FontWeight.Bold, fontSize = 18.sp)
                    SettingSwitch("Wajib Login", wajibLogin.value) { wajibLogin.value = it }
                    SettingSwitch("Akses Kasir Terbatas", aksesKasirTerbatas.value) { aksesKasirTerbatas.value = it }
                    SettingSwitch("Auto Logout (8 jam)", autoLogout.value) { autoLogout.value = it }
                }
            }
            Button(onClick = {
                prefs.edit()
                    .putBoolean("wajib_login", wajibLogin.value)
                    .putBoolean("akses_kasir_terbatas", aksesKasirTerbatas.value)
                    .putBoolean("auto_logout", autoLogout.value)
                    .apply()
                onBack()
            }, modifier = Modifier.fillMaxWidth().height(58.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppTheme.primaryColor(temaColor)),
                shape = RoundedCornerShape(18.dp)) { Icon(Icons.Default.Save, null); Spacer(Modifier.width(8.dp)); Text("Simpan Pengaturan", fontWeight = FontWeight.Bold) }
            // Kasir accounts are stored at once through UserViewModel; the button above saves only the
            // login rules.
            Card(shape = RoundedCornerShape(24.dp)) {
                with(KasirAccountContent(userViewModel, temaColor, namaKasir, usernameKasir, passwordKasir, kasirList)) { Content() }
            }
        }
    }
}

/**
 * Satu kasir di daftar: nama, username dan tombol hapus.
 */
@Composable
fun UserCardContent(
    tema: String,
    kasir: UserEntity,
    userViewModel: UserViewModel,
    namaKasir: MutableState<String>,
    usernameKasir: MutableState<String>,
    passwordKasir: MutableState<String>
) {
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(kasir.nama, fontWeight = FontWeight.Bold)
            Text(kasir.username, color = Color.Gray, fontSize = 12.sp)
        }
        IconButton(onClick = { userViewModel.hapusKasir(kasir) }) {
            Icon(Icons.Default.Delete, "Hapus", tint = AppTheme.primaryColor(tema))
        }
    }
}
