/*
 * Click handler that passes its stored layanan item to the edit callback when invoked.
 */
package com.quavilio.kasirqlaundry.ui.components

import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity

internal class HargaLayananEditClick(
    private val onEditLayanan: (HargaLayananEntity) -> Unit,
    private val item: HargaLayananEntity
) : Function0<Unit> {
    override fun invoke() {
        this.onEditLayanan(this.item)
    }
}
