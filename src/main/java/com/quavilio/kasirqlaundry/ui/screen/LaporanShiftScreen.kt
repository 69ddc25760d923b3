package com.quavilio.kasirqlaundry.ui.screen

import android.app.DatePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.PaymentEntity
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.flowOf

/**
 * Report of one shift (sesi) of a chosen day: payments per method, order counts, the cash
 * reconciliation and the shift's orders. The day starts at today; its shifts are numbered by opening
 * time.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LaporanShiftScreen(
    navController: NavController,
    transaksiViewModel: TransaksiViewModel,
    kasViewModel: KasViewModel
) {
    val context = LocalContext.current
    val tema = AppPreferences.getTemaColor(context)
    val semuaShift by kasViewModel.allShift.collectAsState()

    val tanggal = remember { mutableLongStateOf(System.currentTimeMillis()) }
    val expandedSesi = remember { mutableStateOf(false) }
    val selectedSesiIndex = remember { mutableIntStateOf(0) }

    val formatHari = SimpleDateFormat("dd MMM yyyy", Locale("id", "ID"))
    val shiftPerHari = semuaShift
        .filter { formatHari.format(it.tanggal) == formatHari.format(tanggal.longValue) }
        .sortedBy { it.tanggal }
    val selectedShift = shiftPerHari.getOrNull(selectedSesiIndex.intValue)
    val shiftId = selectedShift?.id?.toLong()

    val orders by remember(shiftId) {
        if (shiftId != null) transaksiViewModel.orderShiftAsli(shiftId) else flowOf(emptyList<OrderEntity>())
    }.collectAsState(emptyList())
    val payments by remember(shiftId) {
        if (shiftId != null) transaksiViewModel.paymentShift(shiftId) else flowOf(emptyList<PaymentEntity>())
    }.collectAsState(emptyList())
    val totalPendapatan by remember(shiftId) {
        if (shiftId != null) kasViewModel.getPendapatanShift(shiftId) else flowOf(0.0)
    }.collectAsState(0.0)

    // Payments are summed per method, matching the method name whatever its case.
    fun totalMetode(metode: String) =
        payments.filter { it.metodePembayaran.equals(metode, true) }.sumOf { it.nominalPembayaran.toLong() }

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF8FAFC)),
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.headerGradient(tema))
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali", tint = Color.White)
                }
                Column(modifier = Modifier.weight(1f)) {
                    Text("Laporan Shift", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    // Tapping the date picks another day; the first shift of that day is shown.
                    Text(
                        formatHari.format(tanggal.longValue),
                        color = Color.White,
                        modifier = Modifier.clickable {
                            val cal = Calendar.getInstance().apply { timeInMillis = tanggal.longValue }
                            DatePickerDialog(
                                context,
                                { _, y, m, d ->
                                    tanggal.longValue = Calendar.getInstance().apply { set(y, m, d) }.timeInMillis
                                    selectedSesiIndex.intValue = 0
                                },
                                cal.get(Calendar.YEAR),
                                cal.get(Calendar.MONTH),
                                cal.get(Calendar.DAY_OF_MONTH)
                            ).show()
                        }
                    )
                }
                ExposedDropdownMenuBox(
                    expanded = expandedSesi.value,
                    onExpandedChange = { expandedSesi.value = it }
                ) {
                    SesiDropdownBoxContent(expandedSesi, selectedSesiIndex, shiftPerHari)(this)
                }
            }
        }

        if (selectedShift == null) {
            item {
                Text(
                    "Belum ada shift pada tanggal ini",
                    color = Color.Gray,
                    modifier = Modifier.padding(16.dp)
                )
            }
        } else {
            item {
                Text(
                    "${selectedShift.namaKasir} • ${selectedShift.statusShift}",
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }
            item {
                Box(Modifier.padding(horizontal = 16.dp)) {
                    ShiftSummaryBlock(totalMetode("Cash"), totalMetode("QRIS"), totalMetode("Transfer"))
                }
            }
            item {
                Box(Modifier.padding(horizontal = 16.dp)) {
                    ShiftStatsItem(
                        totalSelesai = orders.count { it.status.equals("Selesai", true) },
                        totalDiproses = orders.count { it.status.equals("Proses", true) },
                        totalDiambil = orders.count { it.status.equals("Diambil", true) }
                    )(this@item)
                }
            }
            item {
                Box(Modifier.padding(horizontal = 16.dp)) {
                    ShiftDetailItem(selectedShift, totalPendapatan.toLong())(this@item)
                }
            }
            item {
                Text(
                    "Transaksi Shift (${orders.size})",
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }
            items(orders.size) { index ->
                ShiftTransactionItemContent(orders, index)
            }
        }
    }
}

/** The face of the session picker: the number of the chosen session. */
@Composable
fun SesiCardContent(selectedSesiIndex: MutableIntState) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text("S${selectedSesiIndex.intValue + 1}", fontWeight = FontWeight.Bold, fontSize = 18.sp)
    }
}

/** One menu entry per shift of the day; choosing one selects it and closes the menu. */
@Composable
fun SesiMenuItems(
    shiftPerHari: List<KasShiftEntity>,
    selectedSesiIndex: MutableIntState,
    expandedSesi: MutableState<Boolean>
) {
    val jam = SimpleDateFormat("HH:mm", Locale("id", "ID"))
    if (shiftPerHari.isEmpty()) {
        DropdownMenuItem(text = { Text("Belum ada shift") }, onClick = { expandedSesi.value = false })
    }
    shiftPerHari.forEachIndexed { index, shift ->
        DropdownMenuItem(
            text = { Text("Sesi ${index + 1} • ${shift.namaKasir} (${jam.format(shift.tanggal)})") },
            onClick = {
                selectedSesiIndex.intValue = index
                expandedSesi.value = false
            }
        )
    }
}

/** One order of a report list: queue number, customer, status and total. */
@Composable
fun ShiftTransactionItem(order: OrderEntity) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(order.nomorAntrian, fontWeight = FontWeight.Bold)
                Text(order.namaPelanggan)
                Text("${order.status} • ${order.statusPembayaran}", color = Color.Gray, fontSize = 12.sp)
            }
            Text(rupiah(order.total.toLong()), fontWeight = FontWeight.Bold)
        }
    }
}
