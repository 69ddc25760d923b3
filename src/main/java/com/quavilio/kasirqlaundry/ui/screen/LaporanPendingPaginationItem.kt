/*
 * Renders the pager row for the pending-order report. A back button, a "page X / N" label and a
 * forward button all read and write the caller's zero-based page state, so changing it drives
 * whichever list the caller pages with that value. The row is followed by fixed bottom spacing.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Previous / next page controls shown below the pending order list.
@Composable
internal fun LazyItemScope.LaporanPendingPaginationItem(
    totalPages: Int,
    currentPage: MutableState<Int>
) {
    Row(modifier = Modifier.Companion.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Companion.CenterVertically) {
        // The click handler repeats the enabled condition, so the page index never goes below 0.
        Button(onClick = {
            if (currentPage.value > 0) {
                currentPage.value = currentPage.value - 1
            }
        },
            enabled = currentPage.value > 0) {
            Text(text = "Sebelumnya")
        }
        // The page is stored zero-based and shown one-based: currentPage 0 with totalPages 3 shows
        // "Halaman 1 / 3".
        Text(
            text = "Halaman ${currentPage.value + 1} / $totalPages",
            fontWeight = FontWeight.Companion.Bold
        )
        // Forward stops at the last index, totalPages - 1. With totalPages 0 or 1 this button
        // stays disabled.
        Button(onClick = {
            if (currentPage.value < totalPages - 1) {
                currentPage.value = currentPage.value + 1
            }
        },
            enabled = currentPage.value < totalPages - 1) {
            Text(text = "Berikutnya")
        }
    }
    // Adds 100dp of empty space below the controls inside this same list item.
    Spacer(modifier = Modifier.Companion.height(100.dp))
}
