/*
 * Looks up the item at an index and passes it to key.
 */
package com.quavilio.kasirqlaundry.ui.components

internal class HargaHistoryItemKey2(
	private val key: (Any?) -> Any?,
	private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
