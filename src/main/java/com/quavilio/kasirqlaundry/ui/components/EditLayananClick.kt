/*
 * Click handler that passes its captured service price to the edit callback when invoked.
 */
package com.quavilio.kasirqlaundry.ui.components

import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity

private class EditLayananClick(
    private val onEditLayanan: (HargaLayananEntity) -> Unit,
    private val item: HargaLayananEntity,
) : () -> Unit {
    override fun invoke() {
        onEditLayanan(item)
    }
}
