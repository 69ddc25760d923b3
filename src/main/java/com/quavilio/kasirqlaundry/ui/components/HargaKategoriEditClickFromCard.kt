/*
 * Behaves like HargaKategoriEditClick: calling it hands the stored kategori item to the edit
 * callback.
 */
package com.quavilio.kasirqlaundry.ui.components

import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity

internal class HargaKategoriEditClickFromCard(
    private val onEditKategori: (HargaKategoriEntity) -> Unit,
    private val item: HargaKategoriEntity
) : Function0<Unit> {
    override fun invoke() {
        this.onEditKategori(this.item)
    }
}
