/*
 * Click handler that forwards its captured per-unit price to the edit callback, so the card gets a
 * no-argument action.
 */
package com.quavilio.kasirqlaundry.ui.components

import com.quavilio.kasirqlaundry.data.local.entity.HargaSatuanEntity

internal class EditHargaSatuanClick(
    private val onEditHargaSatuan: (HargaSatuanEntity) -> Unit,
    private val item: HargaSatuanEntity,
) : () -> Unit {
    override fun invoke() {
        onEditHargaSatuan(item)
    }
}
