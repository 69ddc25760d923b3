/*
 * Shows a full-width outlined text field bound to a caller-owned string state. The field displays
 * the state's value, and each edit writes the new text straight back, so the caller sees the query
 * as it is typed. A 12dp spacer follows.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class HargaHistorySearchField(
    private val search: MutableState<String>,
    private val label: @Composable () -> Unit,
    private val leadingIcon: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Remembered once, so the same handler instance is passed on every recomposition.
        val onValueChange = remember { { it: String -> search.value = it } }
        OutlinedTextField(
            value = search.value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            label = label,
            leadingIcon = leadingIcon
        )
        Spacer(Modifier.height(12.dp))
    }
}
