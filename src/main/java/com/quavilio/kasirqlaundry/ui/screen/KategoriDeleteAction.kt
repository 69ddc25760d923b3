package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.MutableState

import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity

internal class KategoriDeleteAction(
    private val item: KategoriEntity,
    private val deleteItem: MutableState<KategoriEntity?>
) : () -> Unit {
    /**
     * Only records the item in deleteItem; nothing is deleted here.
     */
    override fun invoke() {
        deleteItem.value = item
    }
}
