/*
 * Renders one per-unit price row in a lazy list as a HargaCard, titled with the looked-up category
 * and service names. The card gets the eight price fields in order, plus two no-argument actions:
 * edit forwards the item to the caller, and delete writes dialog state that the caller owns.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaSatuanEntity
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity

@Composable
internal fun LazyItemScope.HargaSatuanItemContent(
    item: HargaSatuanEntity,
    kategoriList: List<KategoriEntity>,
    layananList: List<LayananEntity>,
    onEditHargaSatuan: (HargaSatuanEntity) -> Unit,
    deleteHargaSatuan: MutableState<HargaSatuanEntity?>,
    deleteKategoriItem: MutableState<HargaKategoriEntity?>,
    deleteLayananItem: MutableState<HargaLayananEntity?>,
    showDeleteDialog: MutableState<Boolean>,
) {
    // Title is "<kategori> - <layanan>", with "-" for a missing name
    val kategoriNama = kategoriList.find { it.id == item.kategoriId }?.nama ?: "-"
    // find scans the list in order, so if several entries share an id, the first one's name is
    // used.
    val layananNama = layananList.find { it.id == item.layananId }?.nama ?: "-"
    HargaCard(
        "$kategoriNama - $layananNama",
        item.hargaCuci,
        item.hargaSetrika,
        item.hargaCuciSetrika,
        item.hargaCuciWangi,
        item.hargaSetrikaWangi,
        item.hargaCuciKering,
        item.hargaCuciBasah,
        item.hargaCuciKeringBasah,
        remember(onEditHargaSatuan, item) { EditHargaSatuanClick(onEditHargaSatuan, item) },
        remember(item) {
            // Keyed only on item, so if other state holders are passed in while the item stays the
            // same, the remembered handler keeps the earlier ones.
            DeleteHargaSatuanClick(item, deleteHargaSatuan, deleteKategoriItem, deleteLayananItem, showDeleteDialog)
        },
    )
}
