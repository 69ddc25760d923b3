package com.quavilio.kasirqlaundry.ui.screen

// Maps a list index to the key of the item at that index.
class LaporanItemsKeyLambda<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * Index must lie within items; keys should be unique per item.
     * Compose lazy lists require each returned key to be unique across the list.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
