package com.quavilio.kasirqlaundry.ui.screen

import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity

/**
 * Turns a list index into the key of the order at that index.
 * The index must lie within items, or this throws IndexOutOfBoundsException.
 */
class ItemKeyLookup(
    private val key: Function1<OrderEntity?, Any?>,
    private val items: List<OrderEntity>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = this.key(items.get(index))
}
