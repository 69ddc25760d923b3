/*
 * Draws a row of three filter chips that share one caller-owned string state. Each chip counts as
 * selected when the state equals its own fixed text, and clicking a chip writes that text into the
 * state. The caller reads the state to filter the history. A 16dp spacer follows the row.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class HargaHistoryFilterRow(
    private val selectedFilter: MutableState<String>,
    private val semuaLabel: @Composable () -> Unit,
    private val satuanLabel: @Composable () -> Unit,
    private val kiloanLabel: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Selection is plain string equality, so a value with other casing, such as "semua",
            // leaves every chip unselected.
            FilterChip(
                selected = selectedFilter.value == "Semua",
                onClick = remember { { selectedFilter.value = "Semua" } },
                label = semuaLabel
            )
            FilterChip(
                selected = selectedFilter.value == "Satuan",
                onClick = remember { { selectedFilter.value = "Satuan" } },
                label = satuanLabel
            )
            FilterChip(
                selected = selectedFilter.value == "Kiloan",
                onClick = remember { { selectedFilter.value = "Kiloan" } },
                label = kiloanLabel
            )
        }
        Spacer(Modifier.height(16.dp))
    }
}
