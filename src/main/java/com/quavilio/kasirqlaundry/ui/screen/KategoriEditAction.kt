package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.MutableState

import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity

internal class KategoriEditAction(
    private val item: KategoriEntity,
    private val editItem: MutableState<KategoriEntity?>,
    private val nama: MutableState<String>
) : () -> Unit {
    /**
     * Enters edit mode: the form field gets the item's name and its button switches to update.
     */
    override fun invoke() {
        editItem.value = item
        nama.value = item.nama
    }
}
