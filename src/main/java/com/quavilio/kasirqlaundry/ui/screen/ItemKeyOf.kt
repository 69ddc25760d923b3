/*
 * Adapts a per-item key function to take an index, reading items at that position.
 */
package com.quavilio.kasirqlaundry.ui.screen

class ItemKeyOf(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items.get(index))
    }
}
