/*
 * Click handler that selects a service price for deletion and raises the delete dialog.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.runtime.MutableState
import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity

private class DeleteLayananClick(
    private val item: HargaLayananEntity,
    private val deleteLayananState: MutableState<HargaLayananEntity?>,
    private val deleteKategoriState: MutableState<HargaKategoriEntity?>,
    private val showDeleteDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        deleteLayananState.value = item
        // Clears the category target so only this service is pending; the per-unit price target is
        // not touched.
        deleteKategoriState.value = null
        showDeleteDialogState.value = true
    }
}
