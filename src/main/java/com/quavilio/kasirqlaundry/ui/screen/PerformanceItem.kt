/*
 * Passes the current total-order and paid-order counts to PerformanceCard. Both are read from
 * State inside Content, so a change to either one recomposes the card.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class PerformanceItem(
    private val totalOrder: State<Int>,
    private val totalLunas: State<Int>
) : AnalisaLaundryItem {

    @Composable
    override fun LazyItemScope.Content() {

        PerformanceCard(
            totalOrder = totalOrder.value,
            totalLunas = totalLunas.value
        )
    }
}
