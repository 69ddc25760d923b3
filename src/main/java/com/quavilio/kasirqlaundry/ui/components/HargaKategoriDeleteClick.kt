/*
 * Click handler that marks a kategori for deletion. It stores the item in the kategori slot and
 * clears the layanan slot, so only this item is pending of those two. It then opens the confirm
 * dialog.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.runtime.MutableState
import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity

internal class HargaKategoriDeleteClick(
    private val item: HargaKategoriEntity,
    private val deleteKategoriItem: MutableState<HargaKategoriEntity?>,
    private val deleteLayananItem: MutableState<HargaLayananEntity?>,
    private val showDeleteDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        deleteKategoriItem.value = this.item
        deleteLayananItem.value = null
        showDeleteDialog.value = true
    }
}
