package com.quavilio.kasirqlaundry.ui.screen

internal class ItemKeyLookup(private val key: (item: Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {

    /**
     * Returns the key of the item at this index. An out-of-range index throws.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
