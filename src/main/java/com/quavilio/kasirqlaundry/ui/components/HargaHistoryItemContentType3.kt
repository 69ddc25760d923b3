/*
 * Maps a list index to its item's content type; an index outside the list throws.
 */
package com.quavilio.kasirqlaundry.ui.components

internal class HargaHistoryItemContentType3(
	private val contentType: (Any?) -> Any?,
	private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
