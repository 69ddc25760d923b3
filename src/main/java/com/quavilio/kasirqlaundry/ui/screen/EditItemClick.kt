/*
 * Click handler that switches the form to edit mode: it marks the entity as the edited item and
 * copies its name, unit and duration into the form states, the duration turned to text (e.g. 3
 * becomes "3").
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.MutableState

import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity

internal class EditItemClick(
    private val item: LayananEntity,
    private val editItem: MutableState<LayananEntity?>,
    private val nama: MutableState<String>,
    private val durasiValue: MutableState<String>,
    private val durasiUnit: MutableState<String>
) : Function0<Unit> {

    override fun invoke() {
        editItem.value = item
        nama.value = item.nama
        durasiValue.value = item.durasiValue.toString()
        durasiUnit.value = item.durasiUnit
    }
}
