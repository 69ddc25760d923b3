/*
 * Turns a per-item key function into one that takes a list index.
 */
package com.quavilio.kasirqlaundry.ui.screen

private class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
