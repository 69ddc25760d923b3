/*
 * Builds a per-cashier report screen from the shift records exposed by KasViewModel. Each
 * recomposition takes the collected shift list, keeps only closed shifts, applies an optional
 * inclusive date range and a cash-difference filter, groups the result by cashier name into
 * KasirReportItem totals, sorts by revenue and slices it into pages of five. LaporanKasirScreen
 * holds the filter, page, date and selected-cashier state and passes setters as callbacks to the
 * header, summary and page-control composables. Tapping a row stores that cashier, which opens the
 * detail dialog until any of its dismiss paths clears it. The smaller composables at the end draw
 * label/value rows, summary cells, the empty state and a coloured amount row.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.utils.AppPreferences
import java.text.NumberFormat
import java.util.Locale

@Composable
fun LaporanKasirScreen(
    navController: NavController,
    kasViewModel: KasViewModel
) {
    // Every value derived below is recomputed on each recomposition from this list, because none
    // of it is wrapped in remember; a new emission from allShift rebuilds the whole report.
    val riwayatShift by kasViewModel.allShift.collectAsState()
    val context = LocalContext.current
    // The theme colour is read from preferences on every composition and is passed only to the
    // filter header.
    val tema = AppPreferences.getTemaColor(context)

    // "Semua" is the default; the filter step below treats any value other than "Normal" or
    // "Selisih" as keep-all.
    var selectedFilter by remember { mutableStateOf("Semua") }
    // Zero-based page index, so page 0 shows groups 0 to 4.
    var currentPage by remember { mutableStateOf(0) }
    // Non-null while the detail dialog is open; the dialog reads its figures from this item.
    var selectedKasir by remember { mutableStateOf<KasirReportItem?>(null) }
    val scope = rememberCoroutineScope()

    // Both bounds are compared directly with each shift's tanggal, so they must use the same unit
    // as that field; null means that side is open.
    var startDate by remember { mutableStateOf<Long?>(null) }
    var endDate by remember { mutableStateOf<Long?>(null) }

    // ========================================
    // FILTERING
    // ========================================

    val filteredRiwayat = riwayatShift.filter {
        // The status match ignores case, so "tutup" and "Tutup" also count as closed shifts.
        it.statusShift.equals("TUTUP", true)
    }.filter {
        (startDate == null || it.tanggal >= startDate!!) &&
                (endDate == null || it.tanggal <= endDate!!)
    }.filter {
        // "Normal" keeps shifts whose cash difference is exactly zero, and "Selisih" keeps any
        // non-zero difference, positive or negative.
        when (selectedFilter) {
            "Normal" -> it.selisihKas == 0L
            "Selisih" -> it.selisihKas != 0L
            else -> true
        }
    }

    // ========================================
    // GROUP BY KASIR
    // ========================================

    val groupedKasir = filteredRiwayat
        .groupBy {
            // Names are grouped by exact string, so differing case or spacing produces separate
            // cashiers; only a truly empty name falls into the unknown-cashier bucket.
            if (it.namaKasir.isNotEmpty()) {
                it.namaKasir
            } else {
                "Kasir Tidak Diketahui"
            }
        }
        .map { (kasir, list) ->

            KasirReportItem(
                namaKasir = kasir,
                totalShift = list.size,

                totalPendapatan = list.sumOf {
                    // Revenue is the sum of the three payment channels and does not subtract
                    // expenses or the cash difference: cash 100000, transfer 50000 and QRIS 25000
                    // give 175000.
                    it.totalCash +
                            it.totalTransfer +
                            it.totalQris
                },

                totalCash = list.sumOf {
                    it.totalCash
                },

                totalNonCash = list.sumOf {
                    // Non-cash is transfer plus QRIS, so totalCash plus totalNonCash always equals
                    // totalPendapatan for the same group.
                    it.totalTransfer + it.totalQris
                },

                totalPengeluaran = list.sumOf {
                    it.totalPengeluaran
                },

                totalSelisih = list.sumOf {
                    it.selisihKas
                }
            )
        }
        .sortedByDescending {
            // sortedByDescending is stable, and groupBy keeps first-seen order, so cashiers with
            // equal revenue stay in the order their first shift appears in the list.
            it.totalPendapatan
        }

    // ========================================
    // PAGINATION
    // ========================================

    val perPage = 5

    // Integer ceiling of size divided by perPage: 11 groups give (10 / 5) + 1 = 3 pages, while an
    // empty list still reports 1 page.
    val totalPages =
        if (groupedKasir.isEmpty()) 1
        else ((groupedKasir.size - 1) / perPage) + 1

    // A page index past the end, for example after a filter shrinks the list, gives an empty slice
    // here and the empty-state card below.
    val pagedKasir = groupedKasir
        .drop(currentPage * perPage)
        .take(perPage)

    // ========================================
    // UI
    // ========================================

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
    ) {

        // ========================================
        // HEADER
        // ========================================

        item {
            // Both this header and the summary below receive the same filter and page setters, so
            // either one can change the shared state.
            KasirFilterHeader(
                tema = tema,
                navController = navController,
                selectedFilter = selectedFilter,
                onFilterChange = { selectedFilter = it },
                currentPage = currentPage,
                onPageChange = { currentPage = it },
                groupedKasir = groupedKasir,
                filteredRiwayat = filteredRiwayat
            )
        }

        // ========================================
        // SUMMARY
        // ========================================

        item {
            // Context and the coroutine scope are handed to this summary header along with the
            // filtered shifts and both date bounds with their setters.
            KasirSummaryHeader(
                selectedFilter = selectedFilter,
                onFilterChange = { selectedFilter = it },
                currentPage = currentPage,
                onPageChange = { currentPage = it },
                context = context,
                scope = scope,
                filteredRiwayat = filteredRiwayat,
                startDate = startDate,
                onStartDateChange = { startDate = it },
                endDate = endDate,
                onEndDateChange = { endDate = it }
            )
        }

        // ========================================
        // LIST
        // ========================================

        if (pagedKasir.isEmpty()) {
            item {
                // Shown both when no shift matches and when the current page is beyond the last
                // page.
                EmptyKasirState()
            }

        } else {

            // Each row only records its cashier on click; opening the dialog follows from that
            // state change.
            items(pagedKasir) { kasir ->

                KasirReportRow(
                    kasir = kasir,
                    onClick = { selectedKasir = kasir }
                )
            }
        }

        // ========================================
        // PAGINATION
        // ========================================

        item {
            // Page controls get the computed page count, so the count is at least 1 even with no
            // data.
            KasirPageControls(
                totalPages = totalPages,
                currentPage = currentPage,
                onPageChange = { currentPage = it }
            )
        }
    }

    // ========================================
    // DIALOG DETAIL
    // ========================================

    selectedKasir?.let { kasir ->
        AlertDialog(
            onDismissRequest = {
                selectedKasir = null
            },

            confirmButton = {
                Button(
                    onClick = {
                        selectedKasir = null
                    }
                ) {
                    // Both buttons and an outside dismiss do the same thing, clearing the
                    // selection, which removes the dialog.
                    Text("Tutup")
                }
            },

            dismissButton = {
                OutlinedButton(
                    onClick = {
                        selectedKasir = null
                    }
                ) {
                    Text("Batal")
                }
            },

            title = {
                Text(
                    "Detail ${kasir.namaKasir}"
                )
            },

            text = {

                Column(
                    verticalArrangement = Arrangement.spacedBy(14.dp)
                ) {

                    DetailItemKasir(
                        "Total Shift",
                        "${kasir.totalShift} Shift"
                    )

                    HorizontalDivider()

                    DetailItemKasir(
                        "Total Cash",
                        formatRupiahKasir(
                            amount = kasir.totalCash
                        )
                    )

                    DetailItemKasir(
                        "Total Non Cash",
                        formatRupiahKasir(
                            amount = kasir.totalNonCash
                        )
                    )

                    HorizontalDivider()

                    DetailItemKasir(
                        "Pengeluaran",
                        formatRupiahKasir(
                            amount = kasir.totalPengeluaran
                        )
                    )

                    DetailItemKasir(
                        "Selisih Pendapatan",
                        formatRupiahKasir(
                            amount = kasir.totalSelisih
                        )
                    )

                    HorizontalDivider()

                    // This final figure is the gross channel sum computed above, not net of
                    // expenses or the cash difference listed just before it.
                    DetailItemKasir(
                        "Pendapatan Final",
                        formatRupiahKasir(
                            amount = kasir.totalPendapatan
                        )
                    )
                }
            }
        )
    }
}

// ========================================
// COMPONENT
// ========================================

@Composable
fun DetailItemKasir(
    title: String,
    value: String
) {
    // Label sits left in grey and the value bold on the right; top alignment keeps a wrapped value
    // aligned with the first line of its label.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        Text(
            text = title,
            color = Color.Gray
        )

        Text(
            text = value,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun KasirSummary(
    title: String,
    value: String
) {

    // The value is drawn above its title in white, so this cell relies on a dark or coloured
    // background behind it.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            value,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold
        )

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            title,
            color = Color.White.copy(alpha = .85f),
            fontSize = 12.sp
        )
    }
}

@Composable
fun EmptyKasirState() {

    // Shown in place of the list rows, with fixed wording that points to closing a shift as the
    // way reports appear.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),

        shape = RoundedCornerShape(28.dp),

        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),

        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(50.dp),

            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                "📊",
                fontSize = 72.sp
            )

            Spacer(modifier = Modifier.height(14.dp))

            Text(
                "Belum Ada Laporan Kasir",
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                "Laporan performa kasir akan muncul setelah shift ditutup.",
                color = Color.Gray,
                lineHeight = 20.sp
            )
        }
    }
}

/**
 * Formats the amount with rupiah instead of formatRupiahKasir, and the given colour applies only
 * to the amount, while the title stays grey.
 */
@Composable
fun LaporanItem(
    title: String,
    amount: Long,
    color: Color
){

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ){

        Text(
            title,
            color = Color.Gray
        )

        Text(
            rupiah(amount),
            color = color,
            fontWeight = FontWeight.Bold
        )
    }
}
