package com.quavilio.kasirqlaundry.ui.screen

class LaporanItemsKeyLambda<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    /**
     * Index must lie within items; keys should be unique per item.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
