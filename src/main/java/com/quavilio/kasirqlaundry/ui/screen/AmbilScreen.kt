package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel

// Orders already picked up ("Diambil"), the last status, so a row has nothing further to open.
@Composable
fun AmbilScreen(
    navController: NavController,
    viewModel: DashboardViewModel
) {
    val orders by viewModel.orderTerbaru.collectAsState()

    val list = remember(orders) {
        orders.filter { it.status.trim().equals("Diambil", ignoreCase = true) }
    }

    DaftarOrderContent(navController, "Daftar Diambil", "Belum ada order diambil", list) {}
}
