package com.quavilio.kasirqlaundry.ui.screen

import kotlin.jvm.internal.Lambda

internal class ItemKeyLookup(private val key: (item: Any?) -> Any, private val items: List<Any?>): Lambda<Any>(1),
    (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException if the index falls outside items.
     */
    override fun invoke(it: Int): Any {
        return key(items[it])
    }
}
