/*
 * Builds a report screen of orders paid in full ("Lunas"), taken from the view model's transaction
 * list, narrowed by a chosen period and shown five per page. Two pieces of remembered state drive
 * it: the filter label and a zero-based page index. Each recomposition re-filters the collected
 * list, recomputes the page count and slices out the current page. Both the header's refresh
 * action and the filter chips reset the page to zero, so changing the filter does not leave the
 * index past the end of a shorter list. Header totals cover the whole filtered list, and helpers
 * format dates and rupiah in the Indonesian locale.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun LaporanLunasScreen(
    navController: NavController,
    viewModel: LaporanViewModel
) {

    // collectAsState recomposes the screen whenever the view model emits a new list, which reruns
    // the filtering below.
    val transaksiList by viewModel.transaksiList.collectAsState()
    val context = LocalContext.current
    val temaColor = AppPreferences.getTemaColor(context)

    // The label must equal one of the chip strings; "Semua" matches no branch of the when below,
    // so it falls to else and keeps every order.
    var selectedFilter by remember {
        mutableStateOf("Semua")
    }

    // Plain remember, so the page index is lost when this composable leaves the composition.
    var currentPage by remember {
        mutableStateOf(0)
    }

    // An order is kept only if statusPembayaran equals "Lunas" ignoring case and its tanggal
    // passes the selected period test.
    val lunasBaseList = transaksiList.filter {

        val lunas = it.statusPembayaran.equals(
            "Lunas",
            ignoreCase = true
        )

        val filterAktif = when (selectedFilter) {

            "Hari Ini" -> {

                // Formatting both "now" and the order time as ddMMyyyy compares calendar days, so
                // any time on the same day matches, using the default time zone.
                val today = SimpleDateFormat(
                    "ddMMyyyy",
                    Locale("id", "ID")
                ).format(System.currentTimeMillis())

                val tanggal = SimpleDateFormat(
                    "ddMMyyyy",
                    Locale("id", "ID")
                ).format(it.tanggal)

                today == tanggal
            }

            "7 Hari" -> {

                // This is a rolling window in milliseconds, not calendar days: 7 days is
                // 604,800,000 ms. An order exactly that old still counts, and a future-dated order
                // gives a negative diff and also passes.
                val diff = System.currentTimeMillis() -
                        it.tanggal

                diff <= 7L * 24 * 60 * 60 * 1000L
            }

            "30 Hari" -> {

                // The 30L literal keeps the product in Long; 30 days is 2,592,000,000 ms, which is
                // more than Int can hold.
                val diff = System.currentTimeMillis() -
                        it.tanggal

                diff <= 30L * 24 * 60 * 60 * 1000L
            }

            else -> true
        }

        lunas && filterAktif
    }

    // 5 orders per page, rounded up
    val totalPage =
        if (lunasBaseList.isEmpty()) 1
        else ((lunasBaseList.size + 4) / 5)

    // Example: 12 orders give totalPage (12+4)/5 = 3, and page index 2 drops 10 and takes the last
    // 2. An empty list still reports 1 page, so the label reads "Halaman 1 / 1".
    val pagedLunasList = lunasBaseList
        .drop(currentPage * 5)
        .take(5)

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Color(0xFFF8FAFC)
            )
    ) {

        item {

            // Count and nominal cover every filtered order, not just the visible page.
            val totalLunas = lunasBaseList.size
            val nominalLunas = lunasBaseList.sumOf {
                it.total
            }

            // The refresh action in the header reuses onFilterChange, so it also resets the page
            // to the first one.
            LunasHeader(
                temaColor = temaColor,
                navController = navController,
                selectedFilter = selectedFilter,
                totalLunas = totalLunas,
                nominalLunas = nominalLunas,
                onFilterChange = {
                    selectedFilter = it
                    currentPage = 0
                }
            )
        }

        item {

            LunasFilterRow(
                selectedFilter = selectedFilter,
                onFilterChange = {
                    selectedFilter = it
                    currentPage = 0
                }
            )
        }

        // An empty slice covers both no matching orders and a page index beyond the list, for
        // example after the view model emits a shorter list.
        if (pagedLunasList.isEmpty()) {

            item {

                EmptyLunasState()
            }

        } else {

            items(
                pagedLunasList
            ) { order ->

                LunasOrderRow(
                    order = order
                )
            }
        }

        item {

            // The buttons disable themselves at either end, so clicks keep currentPage within 0 to
            // totalPage - 1.
            LunasPagination(
                currentPage = currentPage,
                totalPage = totalPage,
                onPrevious = {
                    currentPage--
                },
                onNext = {
                    currentPage++
                }
            )
        }
    }
}

/**
 * Stacks a large white value over a dimmer caption, for use on the coloured header.
 */
@Composable
fun LunasSummary(
    title: String,
    value: String
) {

    Column(
        horizontalAlignment =
            Alignment.CenterHorizontally
    ) {

        Text(
            text = value,
            color = Color.White,
            fontSize = 22.sp,
            fontWeight =
                FontWeight.ExtraBold
        )

        Spacer(
            Modifier.height(4.dp)
        )

        Text(
            text = title,
            color =
                Color.White.copy(
                    alpha = 0.85f
                ),
            fontSize = 12.sp
        )
    }
}

@Composable
fun EmptyLunasState() {

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),

        shape =
            RoundedCornerShape(28.dp),

        colors =
            CardDefaults.cardColors(
                containerColor = Color.White
            ),

        elevation =
            CardDefaults.cardElevation(
                defaultElevation = 4.dp
            )
    ) {

        // Card's content lambda has a ColumnScope receiver, which is what lets this ColumnScope
        // extension be called here.
        EmptyLunasContent()
    }
}

/**
 * Builds a new formatter on each call, with month abbreviations taken from the Indonesian locale.
 */
fun formatTanggalLunas(
    time: Long
): String {

    val sdf =
        SimpleDateFormat(
            "dd MMM yyyy",
            Locale("id", "ID")
        )

    return sdf.format(time)
}

/**
 * The currency symbol and digit grouping come from the id-ID locale; the Int amount is passed to
 * format as a number.
 */
fun formatRupiahLunas(
    amount: Int
): String {

    val rupiah =
        NumberFormat.getCurrencyInstance(
            Locale("id", "ID")
        )

    return rupiah.format(amount)
}

/** Kepala laporan lunas: judul, jumlah dan nominal lunas untuk filter yang dipilih. */
@Composable
fun LunasHeader(
    temaColor: String,
    navController: NavController,
    selectedFilter: String,
    totalLunas: Int,
    nominalLunas: Int,
    onFilterChange: (String) -> Unit
) {
    // The gradient is derived from the same temaColor string the screen read from preferences.
    Column(Modifier.fillMaxWidth().background(AppTheme.headerGradient(temaColor)).padding(bottom = 20.dp)) {
        // The refresh icon passes "Semua" to the caller's handler, which clears the period filter.
        LaporanTopBar(
            "Laporan Lunas", temaColor, { navController.popBackStack() },
            aksi = { IconButton(onClick = { onFilterChange("Semua") }, content = LaporanRefreshIcon) }
        )
        Text("Periode: $selectedFilter", color = Color.White, modifier = Modifier.padding(horizontal = 20.dp))
        Row(Modifier.fillMaxWidth().padding(top = 12.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            LunasSummary("Transaksi Lunas", totalLunas.toString())
            LunasSummary("Nominal Lunas", formatRupiahLunas(nominalLunas))
        }
    }
}

@Composable
fun LunasFilterRow(selectedFilter: String, onFilterChange: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        // These labels must match the strings tested in the screen's when-branches, or a chip
        // would fall through to "show all".
        listOf("Semua", "Hari Ini", "7 Hari", "30 Hari").forEach { filter ->
            FilterChip(selected = selectedFilter == filter, onClick = { onFilterChange(filter) }, label = { Text(filter) })
        }
    }
}

@Composable
fun LunasOrderRow(order: OrderEntity) {
    // Each order is drawn with the shared TransaksiCard, so paid orders look the same as elsewhere
    // in the reports.
    TransaksiCard(order)
}

@Composable
fun LunasPagination(currentPage: Int, totalPage: Int, onPrevious: () -> Unit, onNext: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Button(onClick = onPrevious, enabled = currentPage > 0) { PreviousLabel() }
        // The stored index is zero-based, so it is shown plus one.
        Text("Halaman ${currentPage + 1} / $totalPage", fontWeight = FontWeight.Bold)
        Button(onClick = onNext, enabled = currentPage < totalPage - 1) { NextLabel() }
    }
}

@Composable
fun ColumnScope.EmptyLunasContent() {
    // align is available only through the ColumnScope receiver, and it centres the message inside
    // the card.
    Text("Belum ada transaksi lunas", Modifier.padding(32.dp).align(Alignment.CenterHorizontally), color = Color.Gray)
}
