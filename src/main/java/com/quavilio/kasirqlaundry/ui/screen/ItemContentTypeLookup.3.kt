package com.quavilio.kasirqlaundry.ui.screen

import kotlin.jvm.internal.Lambda

internal class ItemContentTypeLookup(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1),
    (Int) -> Any? {
    /**
     * The index must lie within items, or this throws IndexOutOfBoundsException.
     */
    override fun invoke(it: Int): Any? {
        return contentType(items[it])
    }
}
