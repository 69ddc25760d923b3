/*
 * Click handler that selects a category price as the deletion target and opens the delete dialog.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.runtime.MutableState
import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity

private class DeleteKategoriClick(
    private val item: HargaKategoriEntity,
    private val deleteKategoriState: MutableState<HargaKategoriEntity?>,
    private val deleteLayananState: MutableState<HargaLayananEntity?>,
    private val showDeleteDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        deleteKategoriState.value = item
        // Clears any pending service target so only this category is pending; the per-unit price
        // target is left unchanged.
        deleteLayananState.value = null
        showDeleteDialogState.value = true
    }
}
