package com.quavilio.kasirqlaundry.ui.screen

import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity

// Maps a list index to the content type of the item at that index.
internal class LaporanItemsContentTypeLambda(
    val contentType: (OrderEntity) -> Any?,
    val items: List<OrderEntity>
) : Function1<Int, Any?> {
    /**
     * index must lie within items, or the list access throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
