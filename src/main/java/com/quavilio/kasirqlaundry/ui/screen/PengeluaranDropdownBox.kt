/*
 * Lets the user pick an expense's fund source from two fixed choices, "Kas" or "Pendapatan",
 * inside an exposed dropdown box. The chosen value and the open flag are both states owned by the
 * caller, so this composable only reads and writes them.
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

/**
 * Read-only field with a dropdown to choose the fund source of an expense.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.PengeluaranDropdownBox(
    sumberDanaDelegate: MutableState<String>,
    expandedSumberDanaDelegate: MutableState<Boolean>
) {
    // Edits are ignored and the field is read-only, so its text changes only when a menu item is
    // clicked.
    OutlinedTextField(
        value = sumberDanaDelegate.value,
        onValueChange = {},
        modifier = Modifier.menuAnchor().fillMaxWidth(),
        readOnly = true,
        label = { Text("Sumber Dana") }
    )
    ExposedDropdownMenu(
        expanded = expandedSumberDanaDelegate.value,
        onDismissRequest = { expandedSumberDanaDelegate.value = false }
    ) {
        // Each item stores the exact string that the save button compares against, then closes the
        // menu.
        DropdownMenuItem(
            text = { Text("Kas") },
            onClick = {
                sumberDanaDelegate.value = "Kas"
                expandedSumberDanaDelegate.value = false
            }
        )
        DropdownMenuItem(
            text = { Text("Pendapatan") },
            onClick = {
                sumberDanaDelegate.value = "Pendapatan"
                expandedSumberDanaDelegate.value = false
            }
        )
    }
}
