package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme
import com.quavilio.kasirqlaundry.utils.ThermalPrintHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today's report as the thermal printer gets it: the counts, the revenue of the paid orders and one
 * line per order. The text is shown first and sent by "Cetak Laporan".
 */
@Composable
fun LaporanCetakScreen(navController: NavController) {
    val context = LocalContext.current
    val orderDao = remember { AppDatabase.getDatabase(context).orderDao() }
    val semuaOrder by remember { orderDao.getAllOrder() }.collectAsState(emptyList())
    val formatHari = SimpleDateFormat("dd/MM/yyyy", Locale("id", "ID"))
    val hariIni = formatHari.format(Date())
    val teks = teksLaporanHarian(hariIni, semuaOrder.filter { formatHari.format(it.tanggal) == hariIni })

    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF8FAFC)).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        LaporanRingkasHeader("Cetak Laporan", "Laporan harian $hariIni") { navController.popBackStack() }
        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // The printer's alignment tags are left out of the preview.
            Text(
                teks.replace(Regex("\\[[LCR]]|</?b>"), ""),
                fontFamily = FontFamily.Monospace,
                modifier = Modifier.padding(16.dp)
            )
        }
        Button(
            onClick = { ThermalPrintHelper.printText(context, teks) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = AppTheme.primaryColor(AppPreferences.getTemaColor(context))
            )
        ) {
            Text("Cetak Laporan")
        }
    }
}

/** The report in the printer's formatted-text tags, 32 characters wide. */
fun teksLaporanHarian(tanggal: String, orders: List<OrderEntity>): String {
    val lunas = orders.filter { it.statusPembayaran == "Lunas" }
    return buildString {
        append("[C]<b>LAPORAN HARIAN</b>\n")
        append("[C]$tanggal\n")
        append("[L]--------------------------------\n")
        append("[L]Total Order[R]${orders.size}\n")
        append("[L]Lunas[R]${lunas.size}\n")
        append("[L]Proses[R]${orders.count { it.status != "Selesai" }}\n")
        append("[L]Pendapatan[R]${rupiah(lunas.sumOf { it.total.toLong() })}\n")
        append("[L]--------------------------------\n")
        orders.forEach { append("[L]${it.nomorAntrian} ${it.namaPelanggan}[R]${rupiah(it.total.toLong())}\n") }
    }
}
