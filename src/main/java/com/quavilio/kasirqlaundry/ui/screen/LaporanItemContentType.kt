/*
 * Maps an index to the content type of the LaporanMenu at that position in items.
 */
package com.quavilio.kasirqlaundry.ui.screen

internal class LaporanItemContentType (
    private val contentType: (LaporanMenu) -> Any?,
    private val items: List<LaporanMenu>
): Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
