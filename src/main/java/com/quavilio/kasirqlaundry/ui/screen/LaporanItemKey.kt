/*
 * Maps an index to the key the given function yields for that LaporanMenu.
 */
package com.quavilio.kasirqlaundry.ui.screen

internal class LaporanItemKey(
    private val key: (LaporanMenu) -> Any?,
    private val items: List<LaporanMenu>
): Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }

}
