package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel

// Orders with status "Baru"; a tap opens the detail, whose button moves the order on to "Proses".
@Composable
fun OrderBaruScreen(
    navController: NavController,
    viewModel: DashboardViewModel
) {
    val orders by viewModel.orderTerbaru.collectAsState()
    var selectedOrderId by remember { mutableStateOf<Int?>(null) }

    val list = remember(orders) {
        orders.filter { it.status.trim().equals("Baru", ignoreCase = true) }
    }

    DaftarOrderContent(navController, "Order Baru", "Belum ada order baru", list) {
        selectedOrderId = it.id
    }

    selectedOrderId?.let { orderId ->
        DetailOrderDialog(
            orderId = orderId,
            viewModel = viewModel,
            newStatus = "Proses",
            dialogTitle = "Proses",
            onDismiss = { selectedOrderId = null }
        )
    }
}
