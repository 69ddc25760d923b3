/*
 * Shows the monthly income as an InsightCard in a lazy list. Reading State.value here makes the
 * card recompose whenever the amount changes.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class PendapatanBulananItem(private val pendapatanBulanan: State<Int>) : AnalisaLaundryItem {

    @Composable
    override fun LazyItemScope.Content() {

        InsightCard(
            title = "Pendapatan Bulanan",
            value = "Rp ${"%,d".format(pendapatanBulanan.value)}",
            subtitle = "Total pemasukan laundry bulan ini",
            icon = Icons.Default.AttachMoney
        )
    }
}
