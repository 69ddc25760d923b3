/*
 * Renders one entry of a lazy list of HargaLayananEntity prices as a HargaCard, labelled with the
 * name of the service whose id equals layananId. It passes the same eight price fields as the
 * category rows. Edit goes through HargaLayananEditClick. Delete goes through
 * HargaLayananDeleteClick, which gets the service delete state first and the category one second,
 * plus the dialog flag shared with the other history rows.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity

internal class HargaHistoryLayananItem(
    private val items: List<HargaLayananEntity>,
    private val layananList: List<LayananEntity>,
    private val onEditLayanan: (HargaLayananEntity) -> Unit,
    private val deleteLayananItem: androidx.compose.runtime.MutableState<HargaLayananEntity?>,
    private val deleteKategoriItem: androidx.compose.runtime.MutableState<HargaKategoriEntity?>,
    private val showDeleteDialog: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be a valid position in items; the caller's item count has to match this list
        // or indexing throws.
        val item = items[index]
        // The match is by layananId; with duplicate ids in layananList the first one wins.
        val layanan = layananList.firstOrNull { it.id == item.layananId }
        
        // A price whose service no longer exists in layananList is shown as "-".
        val nama = layanan?.nama ?: "-"
        
        val hargaCuci = item.hargaCuci
        
        val hargaSetrika = item.hargaSetrika
        
        val hargaCuciSetrika = item.hargaCuciSetrika
        
        val hargaCuciWangi = item.hargaCuciWangi
        
        val hargaSetrikaWangi = item.hargaSetrikaWangi
        
        val hargaCuciKering = item.hargaCuciKering
        
        val hargaCuciBasah = item.hargaCuciBasah
        
        val hargaCuciKeringBasah = item.hargaCuciKeringBasah
        
        
        // onDelete is remembered on item alone, so it is not rebuilt when only the state holders
        // passed to this class change.
        HargaCard(
            nama = nama, 
            hargaCuci = hargaCuci, 
            hargaSetrika = hargaSetrika, 
            hargaCuciSetrika = hargaCuciSetrika, 
            hargaCuciWangi = hargaCuciWangi, 
            hargaSetrikaWangi = hargaSetrikaWangi, 
            hargaCuciKering = hargaCuciKering, 
            hargaCuciBasah = hargaCuciBasah, 
            hargaCuciKeringBasah = hargaCuciKeringBasah, 
            onEdit = remember(onEditLayanan, item) { HargaLayananEditClick(
            onEditLayanan = onEditLayanan, 
            item = item
        ) }, 
            onDelete = remember(item) { HargaLayananDeleteClick(
            item = item, 
            deleteLayananItem = deleteLayananItem, 
            deleteKategoriItem = deleteKategoriItem, 
            showDeleteDialog = showDeleteDialog
        ) }
        )
    }
}
