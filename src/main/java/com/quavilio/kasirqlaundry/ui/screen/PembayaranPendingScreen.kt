package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel

// Pay-at-pickup orders not yet "Lunas" (as the dashboard counts them); a tap opens the order in
// the transaction screen to settle it.
@Composable
fun PembayaranPendingScreen(
    navController: NavController,
    viewModel: DashboardViewModel
) {
    val orders by viewModel.orderTerbaru.collectAsState()

    val list = remember(orders) {
        orders.filter {
            it.metodePembayaran == "Bayar Saat Pengambilan" && it.statusPembayaran != "Lunas"
        }
    }

    DaftarOrderContent(navController, "Pembayaran Pending", "Tidak ada pembayaran pending", list) {
        navController.navigate("transaksi/${it.id}")
    }
}
