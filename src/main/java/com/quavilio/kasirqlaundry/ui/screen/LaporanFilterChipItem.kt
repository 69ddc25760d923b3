/*
 * Renders a row of four filter chips as one lazy-list item, writing the tapped chip's label into
 * the caller-owned selectedFilter state and resetting the shared currentPage state to 0. Both
 * states come from outside, so a tap recomposes every reader of them, such as the list and the
 * pager.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class LaporanFilterChipItem(
    private val selectedFilter: MutableState<String>,
    private val currentPage: MutableState<Int>,
) {
    @Composable
    fun LazyItemScope.invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
        // A chip shows as selected only when selectedFilter holds exactly its label string, so a
        // value matching none of these four labels leaves every chip unselected.
        listOf("Semua", "Hari Ini", "7 Hari", "30 Hari").forEach { filter ->
            FilterChip(
                selected = selectedFilter.value == filter,
                onClick = {
                    // Changing the filter always goes back to the first page
                    selectedFilter.value = filter
                    currentPage.value = 0
                },
                label = { FilterChipLabel(filter) },
            )
        }
        }
    }
}
