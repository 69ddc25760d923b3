/*
 * Shows one laundry order's details and lets the user move it to a new status from a full-screen
 * dialog. DetailOrderScreen reads the order from the view model's orderTerbaru list and formats
 * its date, estimate, quantity and total with the private helpers at package level.
 * DetailOrderDialog wraps that screen and adds an action button. The button first asks the view
 * model to update the status, then loads the order and, for "Selesai", the customer, and closes
 * the dialog last.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.quavilio.kasirqlaundry.utils.WhatsappHelper
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because TopAppBar is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailOrderScreen(
    orderId: Int,
    viewModel: DashboardViewModel,
    onBack: () -> Unit
) {
    // The screen recomposes whenever orderTerbaru emits a new list, so a status change made
    // elsewhere shows up here without reloading.
    val orders by viewModel.orderTerbaru.collectAsState()

    // Only orders in the current orderTerbaru list can be shown. If the id is not in it, order is
    // null and every field below falls back to "-", 0 or "INV-0".
    val order = orders.find { it.id == orderId }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5))
    ) {

        TopAppBar(
            title = {
                Text("Detail Pesanan")
            },
            navigationIcon = {
                IconButton(onClick = onBack) {
                    // With a null contentDescription, screen readers do not announce the back
                    // icon.
                    Icon(
                        Icons.Default.ArrowBack,
                        contentDescription = null
                    )
                }
            }
        )

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(20.dp)
        ) {

            Column(
                modifier = Modifier.padding(18.dp)
            ) {

                Text(
                    "Invoice",
                    color = Color.Gray
                )

                Text(
                    "INV-${order?.id ?: 0}",
                    fontWeight = FontWeight.Bold
                )

                Spacer(Modifier.height(16.dp))

                Text(
                    "Nama Pelanggan",
                    color = Color.Gray
                )

                Text(
                    order?.namaPelanggan ?: "-",
                    fontWeight = FontWeight.SemiBold
                )

                Spacer(Modifier.height(12.dp))

                Text(
                    "Nomor Antrian",
                    color = Color.Gray
                )

                Text(
                    order?.nomorAntrian ?: "-"
                )

                Spacer(Modifier.height(12.dp))

                Text(
                    "Tanggal Masuk",
                    color = Color.Gray
                )
                Text(
                    order?.tanggal?.let { formatTanggal(it) } ?: "-"
                )

                Spacer(Modifier.height(12.dp))

                Text(
                    "Estimasi Selesai",
                    color = Color.Gray
                )

                // The estimate is derived from the entry time, so it moves whenever tanggal
                // changes and is not stored on the order.
                Text(
                    order?.tanggal?.let { formatEstimasi(it) } ?: "-"
                )

                Spacer(Modifier.height(12.dp))

                Text(
                    "Layanan",
                    color = Color.Gray
                )

                Text(
                    order?.jenisLayanan ?: "-"
                )

                Spacer(Modifier.height(12.dp))


                Text(
                    "Jumlah Item",
                    color = Color.Gray
                )

                // A whole quantity is shown as a count of items and a fractional one as kilograms.
                // For example, 3.0 gives "3 Item" and 2.5 gives "2.5 Kg". An order that is not
                // found shows "0 Item".
                val qtyIni = order?.qty ?: 0.0
                Text(
                    if (qtyIni % 1.0 == 0.0) "${qtyIni.toInt()} Item" else "$qtyIni Kg"
                )

                Spacer(Modifier.height(12.dp))

                Text(
                    "Status",
                    color = Color.Gray
                )

                Text(
                    order?.status ?: "-"
                )

                Spacer(Modifier.height(12.dp))

                Text(
                    "Metode Pembayaran",
                    color = Color.Gray
                )

                Text(
                    order?.metodePembayaran ?: "-"
                )
                
                Spacer(Modifier.height(12.dp))

                Text(
                    "Status Pembayaran",
                    color = Color.Gray
                )

                Text(
                    order?.statusPembayaran ?: "-"
                )

                Spacer(Modifier.height(12.dp))

                Text(
                    "Total",
                    color = Color.Gray
                )

                Text(
                    formatRupiah(order?.total ?: 0),
                    color = Color(0xFF2E7D32),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

    // Declared after their call sites, so the calls above use the package-level helpers
    private fun formatTanggal(millis: Long): String {
        // A new formatter is created on every call. Month names follow the device locale, so the
        // same time can read differently on different phones.
        val format = SimpleDateFormat(
            "dd MMM yyyy HH:mm",
            Locale.getDefault()
        )

        return format.format(Date(millis))
    }

    private fun formatEstimasi(millis: Long): String {

        // The offset is 1000 × 60 × 60 × 24 × 2 = 172,800,000 ms. The 1000L keeps the arithmetic
        // in Long. This is a fixed length of time, so it does not allow for calendar changes such
        // as daylight saving shifts.
        val besok = millis + (1000L * 60 * 60 * 24 * 2) // +2 hari

        val format = SimpleDateFormat(
            "dd MMM yyyy",
            Locale.getDefault()
        )

        return format.format(Date(besok))
    }

    private fun formatRupiah(amount: Int): String {

        // The Indonesian locale ("in", "ID") gives the rupiah currency symbol and that locale's
        // digit grouping. The Int is formatted exactly as given, with no conversion.
        val format = NumberFormat.getCurrencyInstance(
            Locale("in", "ID")
        )

        return format.format(amount)
    }

/**
 * The order detail in a full-screen dialog, with one button that moves the order to newStatus
 * (from the dashboard's new orders: "Proses"). Moving it to "Selesai" also tells a registered
 * customer on WhatsApp that the laundry is ready for pickup. The dialog closes after the button.
 */
@Composable
fun DetailOrderDialog(
    orderId: Int,
    viewModel: DashboardViewModel,
    newStatus: String = "Proses",
    dialogTitle: String = newStatus,
    onDismiss: () -> Unit
) {
    // The context is captured during composition because the click handler and coroutine cannot
    // read LocalContext themselves.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Turning off the platform default width lets the dialog span the whole screen instead of a
    // narrow centred box.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF5F5F5))
        ) {
            // weight(1f) gives the detail screen all the height the button does not use, which
            // keeps the button pinned at the bottom.
            Box(modifier = Modifier.weight(1f)) {
                // onDismiss is passed as onBack, so the screen's back arrow also closes the
                // dialog.
                DetailOrderScreen(orderId, viewModel, onDismiss)
            }

            Button(
                onClick = {
                    viewModel.updateStatus(orderId, newStatus)
                    // The customer is looked up before closing, because closing ends this scope.
                    scope.launch {
                        // The order is fetched again here instead of reused from the screen's
                        // list. A null result skips the message but still closes the dialog.
                        val order = viewModel.getOrderById(orderId)
                        // takeIf skips the customer lookup for any status other than "Selesai".
                        // pelanggan is also null when the order has no pelangganId or the lookup
                        // finds no customer, and in all of these cases no message is sent.
                        val pelanggan = order?.pelangganId
                            ?.takeIf { newStatus == "Selesai" }
                            ?.let { viewModel.getPelangganById(it) }
                        if (order != null && pelanggan != null) {
                            WhatsappHelper.kirimWhatsappSelesai(
                                context,
                                pelanggan.noHp,
                                order.nomorAntrian,
                                order.namaPelanggan,
                                order.jenisLayanan
                            )
                        }
                        // The dialog closes in every case, only after any WhatsApp message has
                        // been started.
                        onDismiss()
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // dialogTitle defaults to newStatus, so unless a caller passes a label, the button
                // shows the target status, for example "Proses".
                Text(dialogTitle)
            }
        }
    }
}
