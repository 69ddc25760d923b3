/*
 * Renders the confirm button of a delete dialog. Three nullable states each hold a pending item of
 * one entity type, and a boolean shows or hides the dialog. Other click handlers fill these slots
 * and open the dialog. Clicking here hands each non-null item to its delete callback, then empties
 * all three slots and closes the dialog.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaSatuanEntity

internal class HargaHistoryTabDeleteButton(
    private val onDeleteKategori: (HargaKategoriEntity) -> Unit,
    private val onDeleteLayanan: (HargaLayananEntity) -> Unit,
    private val onDeleteHargaSatuan: (HargaSatuanEntity) -> Unit,
    private val deleteKategoriItem: MutableState<HargaKategoriEntity?>,
    private val deleteLayananItem: MutableState<HargaLayananEntity?>,
    private val deleteHargaSatuan: MutableState<HargaSatuanEntity?>,
    private val showDeleteDialog: MutableState<Boolean>,
    private val content: @Composable RowScope.() -> Unit
) {
    @Composable
    operator fun invoke() {
        // Confirms the pending delete: runs the callback for each selected item, then clears the selection
        val onClick = remember(onDeleteKategori, onDeleteLayanan, onDeleteHargaSatuan) {
            {
                // The slots are read when the button is clicked, not when the lambda is
                // remembered, so only the callbacks serve as keys. If only the layanan slot is
                // set, just onDeleteLayanan runs.
                deleteKategoriItem.value?.let { onDeleteKategori(it) }
                deleteLayananItem.value?.let { onDeleteLayanan(it) }
                deleteHargaSatuan.value?.let { onDeleteHargaSatuan(it) }
                // Clearing happens after the callbacks, because nulling the slots first would make
                // every let above skip.
                deleteKategoriItem.value = null
                deleteLayananItem.value = null
                deleteHargaSatuan.value = null
                showDeleteDialog.value = false
            }
        }
        Button(onClick = onClick, content = content)
    }
}
