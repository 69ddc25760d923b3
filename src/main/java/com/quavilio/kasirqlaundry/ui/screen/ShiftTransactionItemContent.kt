package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity

// Row content for one order of the shift transaction list
@Composable
internal fun LazyItemScope.ShiftTransactionItemContent(items: List<OrderEntity>, index: Int) {
    // Index must be a valid position in items; an out-of-range value throws.
    val entity = items[index]
    ShiftTransactionItem(entity)
}
