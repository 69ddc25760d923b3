package com.quavilio.kasirqlaundry.ui.screen

// Maps a list index to the content type of the item at that index.
class LaporanItemsContentTypeLambda<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Maps a list index to that item's content type; index must lie within items.
     * index must lie within items, or the list access throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
