package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** This month's figures, each counted by the database (OrderDao's *Bulanan queries). */
@Composable
fun LaporanBulananScreen(
    navController: NavController,
    laporanViewModel: LaporanViewModel
) {
    val totalOrder by laporanViewModel.totalOrderBulanan.collectAsState(0)
    val totalLunas by laporanViewModel.totalLunasBulanan.collectAsState(0)
    val totalProses by laporanViewModel.totalProsesBulanan.collectAsState(0)
    val pendapatan by laporanViewModel.pendapatanBulanan.collectAsState(0)

    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF8FAFC)),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        LaporanRingkasHeader(
            "Laporan Bulanan",
            SimpleDateFormat("MMMM yyyy", Locale("id", "ID")).format(Date())
        ) { navController.popBackStack() }
        LaporanAngkaRow(totalOrder, totalLunas, totalProses)
        Column(Modifier.padding(horizontal = 16.dp)) {
            LaporanItem("Pendapatan Bulan Ini", pendapatan.toLong(), Color(0xFF2E7D32))
        }
    }
}
