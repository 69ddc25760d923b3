/*
 * Shows a padded full-width row of three counters, one each for orders whose status is "Baru",
 * "Proses" or "Selesai" in any letter case.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity

@Composable
fun StatusSummaryRow(transaksiList: State<List<OrderEntity>>) {
    // SpaceBetween pins the first and last counters to the row edges with equal gaps between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Each count scans the whole list, so it takes three passes per recomposition; orders with
        // any other status appear in no counter, and an empty list shows "0" three times.
        StatusSummary(
            "Baru",
            transaksiList.value.count { it.status.equals("Baru", ignoreCase = true) }.toString()
        )
        StatusSummary(
            "Proses",
            transaksiList.value.count { it.status.equals("Proses", ignoreCase = true) }.toString()
        )
        StatusSummary(
            "Selesai",
            transaksiList.value.count { it.status.equals("Selesai", ignoreCase = true) }.toString()
        )
    }
}
