/*
 * Renders one entry of a lazy list of HargaKategoriEntity prices as a HargaCard, with the same
 * lookup and card wiring as the other category history row. The edit click goes through
 * HargaKategoriEditClick rather than the FromCard variant. Deleting goes through
 * HargaKategoriDeleteClick, which receives the category and service delete states plus the dialog
 * flag, so every row and the single delete dialog work on the same state.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity

internal class HargaHistoryKategoriSatuanItem(
    private val items: List<HargaKategoriEntity>,
    private val kategoriList: List<KategoriEntity>,
    private val onEditKategori: (HargaKategoriEntity) -> Unit,
    private val deleteKategoriItem: androidx.compose.runtime.MutableState<HargaKategoriEntity?>,
    private val deleteLayananItem: androidx.compose.runtime.MutableState<HargaLayananEntity?>,
    private val showDeleteDialog: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The lazy list must size itself from items; an index at or beyond items.size throws here.
        val item = items[index]
        // The first category with a matching id is used; scanning kategoriList costs one pass per
        // composed row.
        val kategori = kategoriList.firstOrNull { it.id == item.kategoriId }
        
        // A price row left without its category still renders, labelled "-".
        val nama = kategori?.nama ?: "-"
        
        val hargaCuci = item.hargaCuci
        
        val hargaSetrika = item.hargaSetrika
        
        val hargaCuciSetrika = item.hargaCuciSetrika
        
        val hargaCuciWangi = item.hargaCuciWangi
        
        val hargaSetrikaWangi = item.hargaSetrikaWangi
        
        val hargaCuciKering = item.hargaCuciKering
        
        val hargaCuciBasah = item.hargaCuciBasah
        
        val hargaCuciKeringBasah = item.hargaCuciKeringBasah
        
        
        // The edit callback is rebuilt when onEditKategori or the item changes; the delete
        // callback only when the item changes, so the MutableState holders passed with the first
        // build stay in use.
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
            onEdit = remember(onEditKategori, item) { HargaKategoriEditClick(
            onEditKategori = onEditKategori, 
            item = item
        ) }, 
            onDelete = remember(item) { HargaKategoriDeleteClick(
            item = item, 
            deleteKategoriItem = deleteKategoriItem, 
            deleteLayananItem = deleteLayananItem, 
            showDeleteDialog = showDeleteDialog
        ) }
        )
    }
}
