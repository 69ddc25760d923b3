package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel

// Paid orders ("Lunas"), whatever their laundry status; the dashboard's "Sukses" count.
@Composable
fun TransaksiLunasScreen(
    navController: NavController,
    viewModel: DashboardViewModel
) {
    val orders by viewModel.orderTerbaru.collectAsState()

    val list = remember(orders) {
        orders.filter { it.statusPembayaran == "Lunas" }
    }

    DaftarOrderContent(navController, "Transaksi Lunas", "Belum ada transaksi lunas", list) {}
}
