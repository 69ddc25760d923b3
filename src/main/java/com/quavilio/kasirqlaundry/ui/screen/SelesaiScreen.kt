/*
 * Lists the orders whose status is "Selesai" from the view model's orderTerbaru flow and lets the
 * user pick one to mark as "Diambil". Tapping a card stores only its id in selectedOrderId. The
 * block after the Column looks that id up again in the full orders list and opens one of two
 * dialogs. If the order is paid at pickup and not yet "Lunas", a warning dialog offers a route to
 * "pembayaran_pending". Otherwise DetailOrderDialog opens with newStatus "Diambil". Every close
 * path sets selectedOrderId back to null, which is what removes the dialog.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel

@Composable
fun SelesaiScreen(
    navController: NavController,
    viewModel: DashboardViewModel
) {
    // collectAsState recomposes this screen on every emission, so the filtered list and any open
    // dialog both follow the latest order data.
    val orders by viewModel.orderTerbaru.collectAsState()
    // Holds just the id, not the order, so the dialog always reads the current copy of that order
    // from orders; null means no dialog is shown.
    var selectedOrderId by remember { mutableStateOf<Int?>(null) }

    // The filter reruns only when the orders value changes; trim plus ignoreCase makes " selesai "
    // match, while "Selesai Dicuci" does not.
    val list = remember(orders) {
        orders.filter { it.status.trim().equals("Selesai", ignoreCase = true) }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5))
    ) {
        TopAppBar(
            title = { Text("Daftar Selesai") },
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.Default.ArrowBack, contentDescription = "Kembali")
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
        )

        // With no matching orders, a centred placeholder replaces the list.
        if (list.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(80.dp),
                        tint = Color.LightGray
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text("Belum ada order selesai", color = Color.Gray, fontSize = 16.sp)
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // OrderItem hands the tapped order back to onClick, and setting its id triggers
                // the dialog block at the end of this function.
                items(list) { order ->
                    OrderItem(
                        order = order,
                        onClick = { selectedOrderId = it.id }
                    )
                }
                // Adds 8dp after the last card, on top of the 16dp content padding.
                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }

    // The dialog is emitted after the Column, so it draws over the list. The lookup uses the full
    // orders list, not the filtered one. If the id is no longer found, status and metode become
    // "", canConfirmPickup is false, and DetailOrderDialog still opens with the stored id.
    selectedOrderId?.let { orderId ->
        val selectedOrder = orders.find { it.id == orderId }
        val status = selectedOrder?.statusPembayaran ?: ""
        val metode = selectedOrder?.metodePembayaran ?: ""
        // Orders paid at pickup must be settled before they can be handed over
        val canConfirmPickup = metode.equals("Bayar Saat Pengambilan", ignoreCase = true) &&
            !status.equals("Lunas", ignoreCase = true)

        // Example: metode "bayar saat pengambilan" with status "Belum Lunas" gives true and shows
        // this warning. With status "LUNAS" it gives false and falls through to DetailOrderDialog.
        if (canConfirmPickup) {
            AlertDialog(
                onDismissRequest = { selectedOrderId = null },
                title = { Text("Pembayaran belum lunas") },
                text = {
                    Text("Order ini belum membayar. Silakan lunasi dulu di menu Pembayaran Pending.")
                },
                confirmButton = {
                    Row {
                        OutlinedButton(onClick = { selectedOrderId = null }) {
                            Text("Tutup")
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        // Clears the selection before navigating, so this dialog closes as the
                        // pending-payment screen opens.
                        Button(
                            onClick = {
                                selectedOrderId = null
                                navController.navigate("pembayaran_pending")
                            },
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE65100))
                        ) {
                            Text("Lanjut Verifikasi")
                        }
                    }
                }
            )
        } else {
            // Passes "Diambil" as both the target status and the title; onDismiss clears the
            // selection, which closes the dialog.
            DetailOrderDialog(
                orderId = orderId,
                viewModel = viewModel,
                newStatus = "Diambil",
                dialogTitle = "Diambil",
                onDismiss = { selectedOrderId = null }
            )
        }
    }
}
