/*
 * Each public part here is a thin wrapper that feeds a plain value and its change callback to the
 * matching MutableState-based part through stateDari. Data flows down as the value the caller
 * passes in and flows back up only through the callbacks, so the caller stays the single owner of
 * filter, page and date state. A write never changes what a part reads by itself; it changes only
 * after the caller recomposes with the new value. Because stateDari uses remember, each call site
 * keeps its own holder by position, so the number and order of stateDari calls in a wrapper must
 * stay fixed.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.utils.AppTheme
import kotlinx.coroutines.CoroutineScope

// The pieces LaporanKasirScreen calls with a value and a callback. The filter row, the cashier card
// and the page buttons are LaporanKasirFilterItem, KasirReportItemContent and PageNavigationItem,
// which work on MutableState, so they get a state that reads the value and writes through the callback.

/** Header in the theme colour: back button, title, and the cashier, shift and revenue totals. */
@Composable
fun KasirFilterHeader(
    tema: String,
    navController: NavController,
    selectedFilter: String,
    onFilterChange: (String) -> Unit,
    currentPage: Int,
    onPageChange: (Int) -> Unit,
    groupedKasir: List<KasirReportItem>,
    filteredRiwayat: List<KasShiftEntity>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.headerGradient(tema))
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali", tint = Color.White)
            }
            Text("Laporan Kasir", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(12.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Kasir counts the grouped entries and Shift counts the filtered shift rows, so the
            // two can differ; revenue sums totalPendapatan over the groups, e.g. 50000 and 25000
            // are shown as rupiah(75000).
            KasirSummary("Kasir", groupedKasir.size.toString())
            KasirSummary("Shift", filteredRiwayat.size.toString())
            KasirSummary("Pendapatan", rupiah(groupedKasir.sumOf { it.totalPendapatan }))
        }
    }
}

@Composable
fun LazyItemScope.KasirSummaryHeader(
    selectedFilter: String,
    onFilterChange: (String) -> Unit,
    currentPage: Int,
    onPageChange: (Int) -> Unit,
    context: Context,
    scope: CoroutineScope,
    filteredRiwayat: List<KasShiftEntity>,
    startDate: Long?,
    onStartDateChange: (Long?) -> Unit,
    endDate: Long?,
    onEndDateChange: (Long?) -> Unit
) {
    // Four separate holders are made here, one per value, each remembered by its call position.
    LaporanKasirFilterItem(
        selectedFilter = stateDari(selectedFilter, onFilterChange),
        currentPage = stateDari(currentPage, onPageChange),
        context = context,
        scope = scope,
        filteredShift = filteredRiwayat,
        startDate = stateDari(startDate, onStartDateChange),
        endDate = stateDari(endDate, onEndDateChange)
    )
}

@Composable
fun LazyItemScope.KasirReportRow(kasir: KasirReportItem, onClick: () -> Unit) {
    // The one cashier is wrapped in a single-item list and drawn as index 0 in this scope. The
    // state starts at null, and any write to it calls onClick whatever value is written.
    KasirReportItemContent(listOf(kasir), stateDari<Any?>(null) { onClick() })(this, 0)
}

@Composable
fun LazyItemScope.KasirPageControls(totalPages: Int, currentPage: Int, onPageChange: (Int) -> Unit) {
    // PageNavigationItem returns a lambda that is run at once with this LazyItemScope; page
    // changes it makes reach onPageChange.
    PageNavigationItem(totalPages, stateDari(currentPage, onPageChange))(this)
}

/**
 * The same object across recompositions, holding the latest value and callback, so click lambdas
 * that the parts remember once still read the current value.
 */
@Composable
private fun <T> stateDari(nilai: T, onChange: (T) -> Unit): MutableState<T> {
    // remember has no keys, so the first holder lives for as long as this call site does, and the
    // next two lines refresh its fields on every recomposition.
    val state = remember { StateDariCallback(nilai, onChange) }
    state.nilai = nilai
    state.onChange = onChange
    return state
}

private class StateDariCallback<T>(var nilai: T, var onChange: (T) -> Unit) : MutableState<T> {
    /**
     * The setter stores nothing. If the page is 1 and a part sets value to 2, onPageChange(2)
     * runs, but value still reads 1 until the caller recomposes with 2.
     */
    override var value: T
        get() = nilai
        set(baru) = onChange(baru)

    /**
     * These allow destructuring as val (v, set) = state. The setter handed out is the raw
     * callback, so it behaves the same as writing value.
     */
    override fun component1(): T = nilai
    override fun component2(): (T) -> Unit = onChange
}
