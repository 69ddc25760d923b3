/*
 * Fills a dropdown menu with one entry per layanan, in list order. Both MutableState fields are
 * passed in, so a click's writes to the selection and the expanded flag are seen by any other code
 * holding the same state objects.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import androidx.compose.material3.Text

internal class LayananDropdownItems(
    private val layananList: List<LayananEntity>,
    private val selectedLayanan: MutableState<LayananEntity?>,
    private val expandLayanan: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // remember is keyed on each layanan, so every entry keeps its click lambda across
        // recompositions until its layanan changes.
        layananList.forEach { layanan ->
            // Picking an entry selects it and closes the menu.
            val onClick =
                remember(layanan) {
                    {
                        selectedLayanan.value = layanan
                        expandLayanan.value = false
                    }
                }
            DropdownMenuItem(text = { LayananMenuText(layanan = layanan) }, onClick = onClick)
        }
    }
}

/**
 * Label of a menu entry: the layanan name only.
 */
@Composable
internal fun LayananMenuText(layanan: LayananEntity) = Text(layanan.nama)
