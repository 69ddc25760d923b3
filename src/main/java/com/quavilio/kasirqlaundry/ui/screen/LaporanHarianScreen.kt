package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.LocalLaundryService
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's orders with the same counts the monthly report takes from the database: all orders,
 * Lunas ones, the ones not yet Selesai, and the revenue of the Lunas ones.
 */
@Composable
fun LaporanHarianScreen(
    navController: NavController,
    laporanViewModel: LaporanViewModel
) {
    val transaksiList by laporanViewModel.transaksiList.collectAsState()
    val formatHari = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID"))
    val hariIni = formatHari.format(Date())
    val orderHariIni = transaksiList.filter { formatHari.format(it.tanggal) == hariIni }
    val lunas = orderHariIni.filter { it.statusPembayaran == "Lunas" }

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF8FAFC)),
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { LaporanRingkasHeader("Laporan Harian", hariIni) { navController.popBackStack() } }
        item {
            LaporanAngkaRow(
                totalOrder = orderHariIni.size,
                totalLunas = lunas.size,
                totalProses = orderHariIni.count { it.status != "Selesai" }
            )
        }
        item {
            Column(Modifier.padding(horizontal = 16.dp)) {
                LaporanItem("Pendapatan Hari Ini", lunas.sumOf { it.total.toLong() }, Color(0xFF2E7D32))
            }
        }
        if (orderHariIni.isEmpty()) {
            item { Text("Belum ada order hari ini", color = Color.Gray, modifier = Modifier.padding(16.dp)) }
        }
        items(orderHariIni) { order -> ShiftTransactionItem(order) }
    }
}

/** Header of the summary reports, in the theme colour, with a back button. */
@Composable
fun LaporanRingkasHeader(judul: String, keterangan: String, onBack: () -> Unit) {
    val tema = AppPreferences.getTemaColor(LocalContext.current)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.headerGradient(tema))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali", tint = Color.White)
        }
        Column {
            Text(judul, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(keterangan, color = Color.White)
        }
    }
}

/** The order, Lunas and in-process counts side by side. */
@Composable
fun LaporanAngkaRow(totalOrder: Int, totalLunas: Int, totalProses: Int) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        StatistikMiniCard("Order", totalOrder.toString(), Icons.Default.LocalLaundryService, Color(0xFF1E88E5), Modifier.weight(1f))
        StatistikMiniCard("Lunas", totalLunas.toString(), Icons.Default.CheckCircle, Color(0xFF43A047), Modifier.weight(1f))
        StatistikMiniCard("Proses", totalProses.toString(), Icons.Default.Sync, Color(0xFFFB8C00), Modifier.weight(1f))
    }
}
