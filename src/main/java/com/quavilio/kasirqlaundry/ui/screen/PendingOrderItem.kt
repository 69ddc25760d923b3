/*
 * Draws one pending order as a full-width white card with rounded corners inside a lazy list item.
 * It picks the order by index from the shared list and leaves the card's inner layout to
 * PendingOrderCardContent.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity

// Card for one pending order in the list.
@Composable
fun LazyItemScope.PendingOrderItem(
    items: List<OrderEntity>,
    idx: Int
) {
    // idx must lie within items, or this throws IndexOutOfBoundsException before any card is
    // drawn.
    val order = items[idx]

    Card(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Companion.White
        )
    ) {
        PendingOrderCardContent(order = order)
    }
}
