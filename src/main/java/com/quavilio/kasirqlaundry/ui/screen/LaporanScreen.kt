package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Analytics
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.filled.Loyalty
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Today
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/** Menu laporan: satu kartu per laporan, membuka rutenya. */
@Composable
fun LaporanScreen(navController: NavController, laporanViewModel: LaporanViewModel) {
    val menus = listOf(
        LaporanMenu("Pendapatan", "Pendapatan, export PDF / Excel", Icons.Default.TrendingUp, Color(0xFF15803D), "laporan_pendapatan"),
        LaporanMenu("Transaksi", "Semua transaksi", Icons.Default.ReceiptLong, Color(0xFF1E88E5), "laporan_transaksi"),
        LaporanMenu("Status Order", "Baru, proses, selesai", Icons.Default.Sync, Color(0xFF6A1B9A), "laporan_status"),
        LaporanMenu("Lunas", "Transaksi lunas", Icons.Default.CheckCircle, Color(0xFF2E7D32), "laporan_lunas"),
        LaporanMenu("Pending / DP", "Belum lunas", Icons.Default.HourglassEmpty, Color(0xFFEF6C00), "laporan_dp"),
        LaporanMenu("Pelanggan", "Transaksi per pelanggan", Icons.Default.Group, Color(0xFF00838F), "laporan_pelanggan"),
        LaporanMenu("Poin", "Poin pelanggan", Icons.Default.Loyalty, Color(0xFFC2185B), "laporan_poin"),
        LaporanMenu("Kasir", "Laporan kasir", Icons.Default.Person, Color(0xFF5D4037), "laporan_kasir"),
        LaporanMenu("Shift", "Laporan shift", Icons.Default.Schedule, Color(0xFF455A64), "laporan_shift"),
        LaporanMenu("Harian", "Laporan harian", Icons.Default.Today, Color(0xFF3949AB), "laporan_harian"),
        LaporanMenu("Bulanan", "Laporan bulanan", Icons.Default.CalendarMonth, Color(0xFF00897B), "laporan_bulanan"),
        LaporanMenu("Analisa", "Analisa laundry", Icons.Default.Analytics, Color(0xFF8E24AA), "laporan_analisa"),
        LaporanMenu("Cetak", "Cetak laporan", Icons.Default.Print, Color(0xFF8B0000), "laporan_cetak")
    )
    val temaColor = AppPreferences.getTemaColor(LocalContext.current)
    Column(Modifier.fillMaxSize().background(Color(0xFFF8FAFC))) {
        LaporanTopBar("Laporan", temaColor, null)
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            val content = LaporanGridItemContent(menus, navController)
            items(menus.size) { with(content) { Content(it) } }
        }
    }
}

@Composable
fun LaporanCard(menu: LaporanMenu, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
    ) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Icon(menu.icon, contentDescription = null, tint = menu.color, modifier = Modifier.size(32.dp))
            Text(menu.title, fontWeight = FontWeight.Bold, fontSize = 16.sp)
            Text(menu.desc, color = Color.Gray, fontSize = 12.sp)
        }
    }
}

/** Kepala layar laporan: tombol kembali (bila ada), judul, lalu aksi di kanan. */
@Composable
internal fun LaporanTopBar(
    judul: String,
    temaColor: String,
    onBack: (() -> Unit)?,
    backIcon: @Composable () -> Unit = LaporanBackIcon,
    aksi: @Composable () -> Unit = {}
) {
    Row(
        Modifier.fillMaxWidth().background(AppTheme.headerGradient(temaColor)).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (onBack != null) IconButton(onClick = onBack, content = backIcon)
        Text(judul, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(8.dp).weight(1f))
        aksi()
    }
}
