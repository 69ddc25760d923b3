/*
 * Draws a read-only paper-size field and a two-option menu inside an exposed dropdown box whose
 * scope the caller passes in. Both states are owned by the caller and read during composition, so
 * changes redraw the field and menu. This code only ever closes the menu, never opens it.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
internal class UkuranKertasDropdown(
    private val ukuranKertas: MutableState<String>,
    private val expandUkuran: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        scope: ExposedDropdownMenuBoxScope
    ) {
        with(scope) {
            // Typed edits are dropped, so the value changes only through menu choices; menuAnchor
            // ties the field to the box.
            OutlinedTextField(
                value = ukuranKertas.value,
                onValueChange = {},
                readOnly = true,
                label = { Text("Ukuran Kertas") },
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth()
            )

            // Dismissing the menu closes it and leaves the chosen size unchanged.
            ExposedDropdownMenu(
                expanded = expandUkuran.value,
                onDismissRequest = { expandUkuran.value = false }
            ) {
                // Picking an entry stores its label, e.g. "80mm", then closes the menu.
                listOf("58mm", "80mm").forEach { ukuran ->
                    DropdownMenuItem(
                        text = { Text(ukuran) },
                        onClick = {
                            ukuranKertas.value = ukuran
                            expandUkuran.value = false
                        }
                    )
                }
            }
        }
    }
}
