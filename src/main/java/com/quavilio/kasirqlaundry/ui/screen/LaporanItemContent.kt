/*
 * Renders one list row by showing the order at the given index in a TransaksiCard.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity

internal class LaporanItemContent(
    val items: List<OrderEntity>
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // An index outside items throws on lookup.
        TransaksiCard(items[index])
    }
}
