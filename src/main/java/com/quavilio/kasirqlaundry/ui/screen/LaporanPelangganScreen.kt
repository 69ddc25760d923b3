package com.quavilio.kasirqlaundry.ui.screen

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/** Laporan pelanggan: jumlah transaksi dan belanja per nama pelanggan, terbesar dulu. */
@Composable
fun LaporanPelangganScreen(navController: NavController, laporanViewModel: LaporanViewModel) {
    val transaksiList by laporanViewModel.transaksiList.collectAsState()
    val laporan = transaksiList.groupBy { it.namaPelanggan }
        .map { (nama, orders) -> CustomerReportItem(nama, orders.size, orders.sumOf { it.total }) }
        .sortedByDescending { it.totalBelanja }

    LazyColumn(Modifier.fillMaxSize().background(Color(0xFFF8FAFC))) {
        item {
            LaporanTopBar("Laporan Pelanggan", AppPreferences.getTemaColor(LocalContext.current), { navController.popBackStack() })
        }
        if (laporan.isEmpty()) item { EmptyStatusState() }
        items(laporan) { item ->
            Row(
                Modifier.fillMaxWidth()
                    .clickable { navController.navigate("laporan_detail_pelanggan/${Uri.encode(item.nama)}") }
                    .padding(16.dp)
            ) {
                Column(Modifier.weight(1f)) {
                    Text(item.nama, fontWeight = FontWeight.Bold)
                    Text("${item.totalTransaksi} transaksi", color = Color.Gray, fontSize = 12.sp)
                }
                Text(formatRupiahDetail(item.totalBelanja), fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
internal fun LaporanDetailPelangganHeader(
    temaColor: String,
    navController: NavController,
    namaPelanggan: String,
    filteredList: List<OrderEntity>
) {
    Column(Modifier.fillMaxWidth().background(AppTheme.headerGradient(temaColor)).padding(bottom = 16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            LaporanDetailPelangganBackButton(navController)
            Text(namaPelanggan, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            LunasSummary("Transaksi", filteredList.size.toString())
            LunasSummary("Total Belanja", formatRupiahDetail(filteredList.sumOf { it.total }))
        }
    }
}

@Composable
internal fun LaporanDetailPelangganBackIcon() {
    Icon(Icons.Default.ArrowBack, contentDescription = "Kembali", tint = Color.White)
}

@Composable
internal fun LaporanDetailPelangganFilter(sortTypeHolders: MutableState<String>, pageHolders: MutableState<Int>) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        listOf("Semua", "Hari Ini", "7 Hari", "30 Hari").forEach { filter ->
            FilterChip(
                selected = sortTypeHolders.value == filter,
                onClick = { sortTypeHolders.value = filter; pageHolders.value = 0 },
                label = { FilterChipLabel(filter) }
            )
        }
    }
}

@Composable
internal fun LazyItemScope.LaporanDetailPelangganRow(items: List<OrderEntity>, index: Int) {
    val order = items[index]
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Column(Modifier.weight(1f)) {
            Text("No ${order.nomorAntrian}", fontWeight = FontWeight.Bold)
            Text("${formatTanggalPelanggan(order.tanggal)} · ${order.statusPembayaran}", color = Color.Gray, fontSize = 12.sp)
        }
        Text(formatRupiahDetail(order.total), fontWeight = FontWeight.Bold)
    }
}

@Composable
internal fun LaporanDetailPelangganPager(totalPages: Int, page: () -> Int, setPage: (Int) -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Button(onClick = { setPage(page() - 1) }, enabled = page() > 0) { PreviousLabel() }
        Text("Halaman ${page() + 1} / $totalPages", fontWeight = FontWeight.Bold)
        Button(onClick = { setPage(page() + 1) }, enabled = page() < totalPages - 1) { NextLabel() }
    }
}

@Composable
internal fun LaporanDetailPelangganFooter() {
    Text("Data dari semua transaksi pelanggan ini", Modifier.padding(16.dp), color = Color.Gray, fontSize = 12.sp)
}
