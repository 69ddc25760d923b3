/*
 * Maps a list index to that item's content type through the given function.
 */
package com.quavilio.kasirqlaundry.ui.components

private class ItemContentTypeLookup(private val contentType: (Any) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
