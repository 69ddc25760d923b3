/*
 * Turns a per-item content-type function into an index-based one by first reading the item at that
 * index from items.
 */
package com.quavilio.kasirqlaundry.ui.screen

class ItemContentTypeOf(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index))
    }
}
