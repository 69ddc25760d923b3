/*
 * Maps a list index to the content type the wrapped function gives for the item at that index.
 */
package com.quavilio.kasirqlaundry.ui.components

internal class KategoriItemContentType(
    private val contentType: Function1<Any, Any?>,
    private val items: List<Any>
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
