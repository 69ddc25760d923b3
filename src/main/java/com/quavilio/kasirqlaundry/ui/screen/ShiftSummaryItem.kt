/*
 * Shows a shift's totals for cash, QRIS and transfer as labelled rows in a card with 24 dp rounded
 * corners. The rows are separated by 12 dp spacers, and a divider closes the block.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ShiftSummaryBlock(totalCash: Long, totalQris: Long, totalTransfer: Long) {
    Card(shape = RoundedCornerShape(24.dp)) {
        Column(modifier = Modifier.padding(18.dp)) {
            // Each total arrives as a Long and passes through rupiah before DetailTransaksiRow
            // shows it beside its label.
            DetailTransaksiRow("Cash", rupiah(totalCash))
            Spacer(modifier = Modifier.height(12.dp))
            DetailTransaksiRow("QRIS", rupiah(totalQris))
            Spacer(modifier = Modifier.height(12.dp))
            DetailTransaksiRow("Transfer", rupiah(totalTransfer))
            Spacer(modifier = Modifier.height(12.dp))
            // A spacer comes before the divider, so the line sits 12 dp below the Transfer row.
            HorizontalDivider()
        }
    }
}
