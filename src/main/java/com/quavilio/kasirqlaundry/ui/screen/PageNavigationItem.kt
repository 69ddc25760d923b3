/*
 * Draws a previous/next page bar as one lazy-list item, reading and writing the zero-based page
 * index held in the shared currentPage state. The label shows that index one-based. Both the
 * button enabled flags and the click guards keep the index within 0 to totalPages minus 1, so taps
 * never push it out of range.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class PageNavigationItem(
    private val totalPages: Int,
    private val currentPage: MutableState<Int>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val onPrevious: () -> Unit = remember {
                {
                    // The guard repeats the enabled check, so a tap that arrives at page 0 leaves
                    // the value unchanged.
                    if (currentPage.value > 0) {
                        currentPage.value = currentPage.value - 1
                    }
                }
            }
            // Disabled on the first page, where currentPage.value 0 gives enabled false.
            Button(onClick = onPrevious, enabled = currentPage.value > 0) {
                Text("Sebelumnya")
            }
            // For example, currentPage 2 with totalPages 5 shows "Halaman 3 / 5".
            Text("Halaman " + (currentPage.value + 1) + " / " + totalPages, fontWeight = FontWeight.Bold)
            // Keyed on totalPages, so the upper bound in the guard is refreshed when the page
            // count changes.
            val onNext: () -> Unit = remember(totalPages) {
                {
                    if (currentPage.value < totalPages - 1) {
                        currentPage.value = currentPage.value + 1
                    }
                }
            }
            // With totalPages 5, this button is enabled only while currentPage is below 4; with
            // totalPages 0 or 1 it stays disabled.
            Button(onClick = onNext, enabled = currentPage.value < totalPages - 1) {
                Text("Berikutnya")
            }
        }
        // Emitted after the row, so it sits below the row.
        Spacer(Modifier.height(100.dp))
    }
}
