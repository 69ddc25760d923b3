/*
 * Shows this month's order count as an InsightCard, reading it from State so the card recomposes
 * when the count changes.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalLaundryService
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class TotalOrderItem(private val totalOrder: State<Int>) : AnalisaLaundryItem {

    @Composable
    override fun LazyItemScope.Content() {

        // The value uses toString with no thousands separator, so 2300 orders display as 2300
        // rather than 2,300.
        InsightCard(
            title = "Total Order",
            value = totalOrder.value.toString(),
            subtitle = "Jumlah order laundry bulan ini",
            icon = Icons.Default.LocalLaundryService
        )
    }
}
