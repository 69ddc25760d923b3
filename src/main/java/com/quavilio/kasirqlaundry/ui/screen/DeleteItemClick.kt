/*
 * Click handler that, when invoked, stores its service entity in the shared delete state passed in
 * by the caller.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.MutableState

import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity

internal class DeleteItemClick(
    private val item: LayananEntity,
    private val deleteItem: MutableState<LayananEntity?>
) : Function0<Unit> {

    override fun invoke() {
        deleteItem.value = item
    }
}
