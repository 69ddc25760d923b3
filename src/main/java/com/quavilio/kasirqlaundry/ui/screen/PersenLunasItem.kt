/*
 * Shows the paid-transaction percentage in an AnalyticsProgressCard. The percentage is a plain Int
 * fixed at construction, so showing a new value needs a new item.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class PersenLunasItem(private val persenLunas: Int) : AnalisaLaundryItem {

    @Composable
    override fun LazyItemScope.Content() {

        AnalyticsProgressCard(
            title = "Persentase Transaksi Lunas",
            percentage = persenLunas,
            motivation = "Semakin tinggi semakin baik"
        )
    }
}
