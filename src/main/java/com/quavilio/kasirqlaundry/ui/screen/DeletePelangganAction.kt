/*
 * Acts as a no-argument callback that marks one customer entity for deletion by writing it into
 * shared state.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.MutableState

import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity

internal class DeletePelangganAction(
    private val item: PelangganEntity,
    private val deleteItem: MutableState<PelangganEntity?>
) : () -> Unit {
    override fun invoke() {
        deleteItem.value = item
    }
}
