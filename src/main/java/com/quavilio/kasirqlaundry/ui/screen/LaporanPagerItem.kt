/*
 * Draws previous and next buttons around a page indicator as one lazy-list item, moving the
 * caller-owned, zero-based currentPage state by one step within 0 to totalPages - 1.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Page navigation row shown as the last item of the transaction list.
internal class LaporanPagerItem(
    private val totalPages: Int,
    private val currentPage: MutableState<Int>,
) {
    @Composable
    fun LazyItemScope.invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
        // The onClick check repeats the enabled condition, so a tap can never move the page below
        // 0.
        Button(
            onClick = { if (currentPage.value > 0) currentPage.value = currentPage.value - 1 },
            enabled = currentPage.value > 0,
        ) { PreviousLabel() }
        // currentPage is zero-based, so the label adds 1: page 0 with totalPages 5 shows "Halaman
        // 1 / 5".
        Text(
            text = "Halaman ${currentPage.value + 1} / $totalPages",
            fontWeight = FontWeight.Bold,
        )
        // With totalPages 5 the last index is 4, and at 4 this button disables; with totalPages 1
        // it is already disabled on page 0.
        Button(
            onClick = { if (currentPage.value < totalPages - 1) currentPage.value = currentPage.value + 1 },
            enabled = currentPage.value < totalPages - 1,
        ) { NextLabel() }
        }
        Spacer(modifier = Modifier.height(100.dp))
    }
}

@Composable
internal fun PreviousLabel() { Text("Sebelumnya") }

@Composable
internal fun NextLabel() { Text("Berikutnya") }
