package com.quavilio.kasirqlaundry.ui.screen

internal class ItemContentTypeLookup(private val contentType: (item: Any?) -> Any, private val items: List<Any?>) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        // Returns the content type of the item at this index. An out-of-range index throws.
        return contentType(items[index])
    }
}
