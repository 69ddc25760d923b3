/*
 * Returns a lazy-list item lambda that draws a horizontally scrolling row of filter chips, one per
 * fixed label. The selected label and page index live in the caller's MutableState holders, read
 * and written here through property delegation. Clicking a chip stores its label and sets the page
 * to 0.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Filter pills for the Laporan Lunas screen; picking one resets the page to the first
internal fun LaporanLunasFilterRow(
    selectedFilterState: MutableState<String>,
    currentPageState: MutableState<Int>,
): @Composable LazyItemScope.() -> Unit = {
    var selectedFilter by selectedFilterState
    var currentPage by currentPageState
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The labels double as the stored filter values, so other code must match these exact
        // strings; any other value leaves every chip unselected.
        listOf("Semua", "Hari Ini", "7 Hari", "30 Hari").forEach { filter ->
            val isSelected = selectedFilter == filter
            // Re-tapping the chip that is already selected still sets the page back to 0.
            FilterChip(
                selected = isSelected,
                onClick = { selectedFilter = filter; currentPage = 0 },
                label = { Text(filter) },
            )
        }
    }
}
