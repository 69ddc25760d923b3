/*
 * Renders a header row of three counts taken from the order list: all orders, orders whose payment
 * status is Lunas, and orders whose status is Proses. Reading the State's value inside the
 * composable makes the counts recompute whenever the list changes.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.ui.components.SummaryItem

/* ================= HEADER ================= */

@Composable
internal fun ColumnScope.TransaksiHeaderStats(
    transaksiList: State<List<OrderEntity>>
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        SummaryItem("Total", transaksiList.value.size.toString())

        SummaryItem(
            "Lunas",
            transaksiList.value.count {
                // Matching ignores case, so "LUNAS" and "lunas" are also counted.
                it.statusPembayaran.equals(
                    "Lunas",
                    ignoreCase = true
                )
            }.toString()
        )

        SummaryItem(
            "Proses",
            transaksiList.value.count {
                // This reads status, not statusPembayaran, so one order can be counted under both
                // Lunas and Proses.
                it.status.equals(
                    "Proses",
                    ignoreCase = true
                )
            }.toString()
        )
    }
}
