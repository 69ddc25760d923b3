/*
 * Maps an index to a key by applying key to the item at that index in items.
 */
package com.quavilio.kasirqlaundry.ui.screen

import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity

class KategoriItemKey(
    private val key: Function1<KategoriEntity, Any>,
    private val items: List<KategoriEntity>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // An out-of-range index throws here.
        val item = items[index]
        return key(item)
    }
}
