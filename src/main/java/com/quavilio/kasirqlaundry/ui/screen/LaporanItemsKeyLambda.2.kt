package com.quavilio.kasirqlaundry.ui.screen

import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity

// Maps a list index to the key of the item at that index.
internal class LaporanItemsKeyLambda(
    val key: (OrderEntity) -> Any,
    val items: List<OrderEntity>
) : Function1<Int, Any> {
    /**
     * Compose lazy lists require each returned key to be unique across the list.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
