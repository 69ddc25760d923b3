/*
 * Shows one customer's transactions from the view model's list, narrowed by a period choice and
 * split into pages of five, inside a single scrolling column. The period and the page index live
 * in remembered state created here. The filter row gets both holders, while the pager reads and
 * writes the page through two lambdas. Any change to the list or to either state recomposes the
 * screen and reruns the filter and paging. Two helpers format dates and rupiah amounts with the
 * Indonesian locale.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

// ------------------ HALAMAN UTAMA ------------------

@Composable
fun LaporanDetailPelangganScreen(
    navController: NavController,
    viewModel: LaporanViewModel,
    namaPelanggan: String
) {
    val transaksiList by viewModel.transaksiList.collectAsState()
    val context = LocalContext.current
    val temaColor = AppPreferences.getTemaColor(context)

    val sortTypeState = remember { mutableStateOf("Semua") }
    val currentPageState = remember { mutableStateOf(0) }
    val sortType by sortTypeState
    var currentPage by currentPageState

    // Recomputed on every composition so the time-based filters stay current
    val filteredList = transaksiList.filter {
        it.namaPelanggan == namaPelanggan &&
                when (sortType) {
                    "Hari Ini" -> SimpleDateFormat("ddMMyyyy", Locale("id","ID")).format(System.currentTimeMillis()) ==
                            SimpleDateFormat("ddMMyyyy", Locale("id","ID")).format(it.tanggal)

                    "7 Hari" -> (System.currentTimeMillis() - it.tanggal) <= 7L * 24 * 60 * 60 * 1000

                    "30 Hari" -> (System.currentTimeMillis() - it.tanggal) <= 30L * 24 * 60 * 60 * 1000

                    else -> true
                }
    }

    // Ceiling division: 11 matches give (11+4)/5 = 3 pages, and an empty list still shows one
    // page.
    val totalPages = if (filteredList.isEmpty()) 1 else (filteredList.size + 4) / 5
    val items = filteredList.drop(currentPage * 5).take(5)

    LazyColumn(
        Modifier
            .fillMaxSize()
            .background(Color(0xFFF8FAFC))
    ) {
        // The header gets every filtered transaction, not just the current page.
        item { LaporanDetailPelangganHeader(temaColor, navController, namaPelanggan, filteredList) }
        item { LaporanDetailPelangganFilter(sortTypeHolders = sortTypeState, pageHolders = currentPageState) }
        items(items.size) { index -> LaporanDetailPelangganRow(items, index) }
        item { LaporanDetailPelangganPager(totalPages, { currentPage }, { currentPage = it }) }
        item { LaporanDetailPelangganFooter() }
    }
}

// ------------------ HELPER ------------------
fun formatTanggalPelanggan(timestamp: Long): String {
    val sdf = SimpleDateFormat("dd MMM yyyy", Locale("id", "ID"))
    return sdf.format(timestamp)
}

fun formatRupiahDetail(nominal: Int): String {
    val format = NumberFormat.getCurrencyInstance(Locale("id", "ID"))
    return format.format(nominal)
}
