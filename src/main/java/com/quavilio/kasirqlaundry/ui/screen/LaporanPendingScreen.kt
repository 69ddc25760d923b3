package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.formatRupiah
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/** Laporan pending / DP: order yang belum lunas, dengan sisa tagihannya. */
@Composable
fun LaporanPendingScreen(navController: NavController, laporanViewModel: LaporanViewModel) {
    val transaksiList by laporanViewModel.transaksiList.collectAsState()
    val currentPage = remember { mutableStateOf(0) }
    val pending = transaksiList.filter { !it.statusPembayaran.equals("Lunas", ignoreCase = true) }
    val totalPages = if (pending.isEmpty()) 1 else (pending.size + 4) / 5
    val page = pending.drop(currentPage.value * 5).take(5)

    LazyColumn(Modifier.fillMaxSize().background(Color(0xFFF8FAFC))) {
        item {
            LaporanTopBar(
                "Laporan Pending / DP", AppPreferences.getTemaColor(LocalContext.current), { navController.popBackStack() },
                aksi = { IconButton(onClick = { currentPage.value = 0 }, content = LaporanRefreshIcon) }
            )
        }
        item {
            Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                StatusSummary("Order Pending", pending.size.toString())
                StatusSummary("Sisa Tagihan", formatRupiah(pending.sumOf { it.sisaPembayaran }))
            }
        }
        if (page.isEmpty()) item(content = LaporanPendingEmptyItem)
        items(page.size) { PendingOrderItem(page, it) }
        item { LaporanPendingPaginationItem(totalPages, currentPage) }
    }
}

@Composable
fun PendingOrderCardContent(order: OrderEntity) {
    Row(Modifier.padding(16.dp)) {
        Column(Modifier.weight(1f)) {
            Text(order.namaPelanggan, fontWeight = FontWeight.Bold)
            Text("No ${order.nomorAntrian} · ${formatTanggalLunas(order.tanggal)}", color = Color.Gray, fontSize = 12.sp)
            Text("${order.statusPembayaran} · Total ${formatRupiah(order.total)}", fontSize = 12.sp)
        }
        Column {
            Text("Sisa", color = Color.Gray, fontSize = 12.sp)
            Text(formatRupiah(order.sisaPembayaran), color = Color(0xFFD32F2F), fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
fun EmptyPendingState() {
    Text("Tidak ada pembayaran pending", Modifier.fillMaxWidth().padding(32.dp), color = Color.Gray)
}
