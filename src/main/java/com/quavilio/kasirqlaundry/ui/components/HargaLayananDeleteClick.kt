/*
 * Click handler that marks a layanan for deletion. It stores the item in the layanan slot and
 * clears the kategori slot, so only this item is pending of those two. It then opens the confirm
 * dialog.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.runtime.MutableState
import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity

internal class HargaLayananDeleteClick(
    private val item: HargaLayananEntity,
    private val deleteLayananItem: MutableState<HargaLayananEntity?>,
    private val deleteKategoriItem: MutableState<HargaKategoriEntity?>,
    private val showDeleteDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        deleteLayananItem.value = this.item
        deleteKategoriItem.value = null
        showDeleteDialog.value = true
    }
}
