/*
 * Maps an index to a grid span by calling the per-menu span function with the caller's span scope
 * and the LaporanMenu at that index.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class LaporanItemSpan(
    private val span: LazyGridItemSpanScope.(LaporanMenu) -> GridItemSpan,
    private val items: List<LaporanMenu>
): Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span(scope, items[index])
    }

}
