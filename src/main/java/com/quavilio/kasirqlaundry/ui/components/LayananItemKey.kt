/*
 * Turns a list index into the key the wrapped function reports for that item.
 */
package com.quavilio.kasirqlaundry.ui.components

internal class LayananItemKey(private val key: Function1<Any, Any>, private val items: List<Any>) :
    Function1<Int, Any> {
    override operator fun invoke(index: Int): Any {
        return key(items[index])
    }
}
