/*
 * Shows three order counts (finished, in process and picked up) side by side as mini stat cards
 * inside a lazy list item. Each card has its own icon and a fixed colour, and the counts come
 * straight from the caller.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.Sync
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ShiftStatsItem(
    private val totalSelesai: Int,
    private val totalDiproses: Int,
    private val totalDiambil: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // weight is usable only because the cards sit in this Row's scope. With weight 1f each,
        // the three cards split the width equally after the two 12dp gaps.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            StatistikMiniCard(
                modifier = Modifier.weight(1f),
                title = "Selesai",
                value = totalSelesai.toString(),
                icon = Icons.Default.CheckCircle,
                color = Color(0xFF43A047)
            )
            StatistikMiniCard(
                modifier = Modifier.weight(1f),
                title = "Proses",
                value = totalDiproses.toString(),
                icon = Icons.Default.Sync,
                color = Color(0xFFFB8C00)
            )
            StatistikMiniCard(
                modifier = Modifier.weight(1f),
                title = "Diambil",
                value = totalDiambil.toString(),
                icon = Icons.Default.Inventory2,
                color = Color(0xFF1E88E5)
            )
        }
    }

}
