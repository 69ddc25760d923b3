/*
 * Click handler that marks a per-unit price for deletion and opens the shared delete dialog.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.runtime.MutableState
import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaSatuanEntity

internal class DeleteHargaSatuanClick(
    private val item: HargaSatuanEntity,
    private val deleteHargaSatuanState: MutableState<HargaSatuanEntity?>,
    private val deleteKategoriState: MutableState<HargaKategoriEntity?>,
    private val deleteLayananState: MutableState<HargaLayananEntity?>,
    private val showDeleteDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Clearing the category and service targets leaves this price as the only pending
        // deletion, and the dialog flag is raised only after the target is set.
        deleteHargaSatuanState.value = item
        deleteKategoriState.value = null
        deleteLayananState.value = null
        showDeleteDialogState.value = true
    }
}
