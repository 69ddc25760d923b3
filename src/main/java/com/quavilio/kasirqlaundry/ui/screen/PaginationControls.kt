/*
 * Shows previous and next buttons around a "Page n / total" label, all driving a zero-based page
 * index held in a MutableIntState that the caller owns. Each click changes that state in place, so
 * any composition reading it recomposes with the new page. The buttons are disabled at the ends,
 * which keeps the index inside 0 to totalPages - 1.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.PaginationControls(
    totalPages: Int,
    currentPage: MutableIntState,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The click handler checks the bound as well as enabled, so the index never drops below
        // zero.
        OutlinedButton(
            onClick = { if (currentPage.intValue > 0) currentPage.intValue-- },
            enabled = currentPage.intValue > 0,
            content = {
                Icon(
                    imageVector = Icons.Default.ChevronLeft,
                    contentDescription = "Previous page",
                )
            },
        )
        // Shows the zero-based index plus one, so index 2 with 5 pages reads "Page 3 / 5".
        Text(
            text = "Page ${currentPage.intValue + 1} / $totalPages",
            fontWeight = FontWeight.Bold,
        )
        // With 5 pages the index stops at 4, and with 0 or 1 pages this button stays disabled
        // because 0 is not below totalPages - 1.
        OutlinedButton(
            onClick = { if (currentPage.intValue < totalPages - 1) currentPage.intValue++ },
            enabled = currentPage.intValue < totalPages - 1,
            content = {
                Icon(
                    imageVector = Icons.Default.ChevronRight,
                    contentDescription = "Next page",
                )
            },
        )
    }
}
