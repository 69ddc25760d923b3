/*
 * Shows the number of paid orders as an InsightCard, reading the count from State so the card
 * recomposes when it changes.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class TotalLunasItem(private val totalLunas: State<Int>) : AnalisaLaundryItem {

    @Composable
    override fun LazyItemScope.Content() {

        // The count goes through toString without digit grouping, so 1500 displays as 1500, unlike
        // the income card.
        InsightCard(
            title = "Transaksi Lunas",
            value = totalLunas.value.toString(),
            subtitle = "Jumlah order yang sudah dibayar",
            icon = Icons.Default.CheckCircle
        )
    }
}
