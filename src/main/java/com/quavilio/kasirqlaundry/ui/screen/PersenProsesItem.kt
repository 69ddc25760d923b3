/*
 * Shows the share of orders still in process in an AnalyticsProgressCard. The Int is fixed at
 * construction, so updating it means building a new item.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class PersenProsesItem(private val persenProses: Int) : AnalisaLaundryItem {

    @Composable
    override fun LazyItemScope.Content() {

        AnalyticsProgressCard(
            title = "Order Sedang Diproses",
            percentage = persenProses,
            motivation = "Pantau workload laundry"
        )
    }
}
