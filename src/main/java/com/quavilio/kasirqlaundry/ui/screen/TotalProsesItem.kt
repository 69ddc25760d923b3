/*
 * Shows how many orders are still being processed as an InsightCard, reading the count from State
 * so it recomposes on change.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class TotalProsesItem(private val totalProses: State<Int>) : AnalisaLaundryItem {

    @Composable
    override fun LazyItemScope.Content() {

        // The count is converted with toString and not grouped, so 1200 shows as 1200, unlike the
        // income card.
        InsightCard(
            title = "Order Diproses",
            value = totalProses.value.toString(),
            subtitle = "Laundry yang masih berjalan",
            icon = Icons.Default.Sync
        )
    }
}
