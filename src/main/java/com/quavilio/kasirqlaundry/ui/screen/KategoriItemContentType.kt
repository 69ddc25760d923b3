/*
 * Turns a per-category content-type function into an index-based one by looking up the
 * KategoriEntity at that position in items.
 */
package com.quavilio.kasirqlaundry.ui.screen

import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity

internal class KategoriItemContentType(
    private val contentType: (KategoriEntity) -> Any?,
    private val items: List<KategoriEntity>
): Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
