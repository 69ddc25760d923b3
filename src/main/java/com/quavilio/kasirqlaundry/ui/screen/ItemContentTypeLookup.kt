package com.quavilio.kasirqlaundry.ui.screen

import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity

/**
 * Turns a list index into the content type of the order there.
 * The index must lie within items, or this throws IndexOutOfBoundsException.
 */
class ItemContentTypeLookup(
    private val contentType: Function1<OrderEntity?, Any?>,
    private val items: List<OrderEntity>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items.get(index))
}
