package com.quavilio.kasirqlaundry.ui.screen

class LaporanItemsContentTypeLambda<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * Maps a list index to that item's content type; index must lie within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
