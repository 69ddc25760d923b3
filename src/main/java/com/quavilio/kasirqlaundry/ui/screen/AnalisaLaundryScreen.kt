/*
 * Draws the monthly analysis screen from four LaporanViewModel flows: each is collected as Compose
 * state, wrapped in an AnalisaLaundryItem and rendered in a lazy list under a header whose back
 * action pops the navigation stack. The paid and in-process percentages are derived from the
 * collected totals before the items are built. The card composables below each draw one white
 * rounded card: a single metric, a paid-versus-total bar, or a percentage bar with a note.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/** One card of the analysis list; each item draws itself in the list's item scope. */
interface AnalisaLaundryItem {
    /**
     * Declared with LazyItemScope as receiver, so the screen calls it through with(item) inside
     * items.
     */
    @Composable
    fun LazyItemScope.Content()
}

/**
 * This month's orders read as insight cards, the share paid, and the share still in process.
 * A month without orders shows 0%.
 */
@Composable
fun AnalisaLaundryScreen(
    navController: NavController,
    laporanViewModel: LaporanViewModel
) {
    // Each flow reads as 0 until it emits, so cards and percentages first show zero.
    val totalOrder = laporanViewModel.totalOrderBulanan.collectAsState(0)
    val totalLunas = laporanViewModel.totalLunasBulanan.collectAsState(0)
    val totalProses = laporanViewModel.totalProsesBulanan.collectAsState(0)
    val pendapatan = laporanViewModel.pendapatanBulanan.collectAsState(0)

    // Integer share of all orders, truncated: 7 of 9 gives 700 / 9 = 77. With no orders it returns
    // 0 instead of dividing by zero.
    fun persen(jumlah: Int) = if (totalOrder.value > 0) jumlah * 100 / totalOrder.value else 0

    // Rebuilt on every recomposition; the percentages are passed as plain Ints from the current
    // totals, while the other items receive the State objects.
    val analisa = listOf(
        TotalOrderItem(totalOrder),
        TotalLunasItem(totalLunas),
        TotalProsesItem(totalProses),
        PendapatanBulananItem(pendapatan),
        PerformanceItem(totalOrder, totalLunas),
        PersenLunasItem(persen(totalLunas.value)),
        PersenProsesItem(persen(totalProses.value))
    )

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF8FAFC)),
        contentPadding = PaddingValues(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The header's back action pops this screen off the stack.
        item { LaporanRingkasHeader("Analisa Laundry", "Bulan ini") { navController.popBackStack() } }
        // Each item draws its content with the lazy item scope as receiver.
        items(analisa) { item -> with(item) { Content() } }
    }
}

/**
 * One metric: an icon on the left, then title, value and subtitle stacked beside it.
 */
@Composable
fun InsightCard(title: String, value: String, subtitle: String, icon: ImageVector) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, tint = Color(0xFF1E88E5))
            Spacer(Modifier.width(14.dp))
            Column {
                Text(title, color = Color.Gray, fontSize = 12.sp)
                Text(value, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(subtitle, color = Color.Gray, fontSize = 12.sp)
            }
        }
    }
}

/** Paid orders against all orders, as a count and a bar. */
@Composable
fun PerformanceCard(totalOrder: Int, totalLunas: Int) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("Performa Laundry", fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(6.dp))
            Text("$totalLunas dari $totalOrder order sudah lunas", color = Color.Gray)
            Spacer(Modifier.height(10.dp))
            // The bar fills by the paid share; with no orders it stays empty rather than dividing
            // by zero.
            LinearProgressIndicator(
                progress = { if (totalOrder > 0) totalLunas.toFloat() / totalOrder else 0f },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
fun AnalyticsProgressCard(title: String, percentage: Int, motivation: String) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(title, fontWeight = FontWeight.Bold)
            Text("$percentage%", fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
            Spacer(Modifier.height(8.dp))
            // A percentage of 77 fills the bar to 0.77.
            LinearProgressIndicator(progress = { percentage / 100f }, modifier = Modifier.fillMaxWidth())
            Spacer(Modifier.height(6.dp))
            Text(motivation, color = Color.Gray, fontSize = 12.sp)
        }
    }
}
