/*
 * Icon button that clears the status filter by writing "Semua" into the caller's status state and
 * returning the caller's page index to the first page.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

@Composable
fun SemuaFilterButton(selectedStatus: MutableState<String>, currentPage: MutableState<Int>) {
    // Both states are owned by the caller, so anything reading them recomposes after the click.
    IconButton(onClick = {
        selectedStatus.value = "Semua"
        currentPage.value = 0
    }) {
        Icon(Icons.Default.SelectAll, contentDescription = "Semua", tint = Color.White)
    }
}
