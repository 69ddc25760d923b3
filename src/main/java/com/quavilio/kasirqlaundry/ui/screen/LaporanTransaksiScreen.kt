package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import java.text.SimpleDateFormat
import java.util.Locale

/** Laporan transaksi: semua order, disaring per periode, 5 per halaman. */
@Composable
fun LaporanTransaksiScreen(navController: NavController, laporanViewModel: LaporanViewModel) {
    val transaksiList by laporanViewModel.transaksiList.collectAsState()
    val selectedFilter = remember { mutableStateOf("Semua") }
    val currentPage = remember { mutableStateOf(0) }
    val filtered = transaksiList.filter { cocokFilterTanggal(it.tanggal, selectedFilter.value) }
    val totalPages = if (filtered.isEmpty()) 1 else (filtered.size + 4) / 5
    val page = filtered.drop(currentPage.value * 5).take(5)

    LazyColumn(Modifier.fillMaxSize().background(Color(0xFFF8FAFC))) {
        item {
            LaporanTopBar("Laporan Transaksi", AppPreferences.getTemaColor(LocalContext.current), { navController.popBackStack() })
        }
        item {
            Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                StatusSummary("Transaksi", filtered.size.toString())
                StatusSummary("Total", formatRupiah(filtered.sumOf { it.total }))
            }
        }
        item { with(LaporanFilterChipItem(selectedFilter, currentPage)) { invoke() } }
        if (page.isEmpty()) item { EmptyStatusState() }
        items(
            page.size,
            key = LaporanItemsKeyLambda({ it.id }, page),
            contentType = LaporanItemsContentTypeLambda(LaporanItemsNullContentType, page)
        ) { with(LaporanItemContent(page)) { invoke(it) } }
        item { with(LaporanPagerItem(totalPages, currentPage)) { invoke() } }
    }
}

/** Kartu satu transaksi pada laporan. */
@Composable
fun TransaksiCard(order: OrderEntity) {
    Card(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Row(Modifier.padding(16.dp)) {
            Column(Modifier.weight(1f)) {
                Text(order.namaPelanggan, fontWeight = FontWeight.Bold)
                Text("No ${order.nomorAntrian} · ${formatTanggalLunas(order.tanggal)}", color = Color.Gray, fontSize = 12.sp)
                Text("${order.status} · ${order.statusPembayaran}", fontSize = 12.sp)
            }
            Text(formatRupiah(order.total), fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
fun FilterChipLabel(filter: String) {
    Text(filter)
}

/**
 * The report periods: "Hari Ini" is the same calendar day, "7 Hari" / "30 Hari" a rolling window
 * back from now; anything else keeps every order.
 */
internal fun cocokFilterTanggal(tanggal: Long, filter: String, now: Long = System.currentTimeMillis()): Boolean =
    when (filter) {
        "Hari Ini" -> SimpleDateFormat("ddMMyyyy", Locale("id", "ID")).let { it.format(now) == it.format(tanggal) }
        "7 Hari" -> now - tanggal <= 7L * 24 * 60 * 60 * 1000
        "30 Hari" -> now - tanggal <= 30L * 24 * 60 * 60 * 1000
        else -> true
    }
