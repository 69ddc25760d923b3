package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel

// Orders with status "Proses"; a tap opens the detail, whose button marks the order "Selesai".
@Composable
fun ProsesScreen(
    navController: NavController,
    viewModel: DashboardViewModel
) {
    val orders by viewModel.orderTerbaru.collectAsState()
    var selectedOrderId by remember { mutableStateOf<Int?>(null) }

    val list = remember(orders) {
        orders.filter { it.status.trim().equals("Proses", ignoreCase = true) }
    }

    DaftarOrderContent(navController, "Daftar Proses", "Belum ada order diproses", list) {
        selectedOrderId = it.id
    }

    selectedOrderId?.let { orderId ->
        DetailOrderDialog(
            orderId = orderId,
            viewModel = viewModel,
            newStatus = "Selesai",
            dialogTitle = "Selesai",
            onDismiss = { selectedOrderId = null }
        )
    }
}
