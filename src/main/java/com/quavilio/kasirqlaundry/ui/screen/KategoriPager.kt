/*
 * Draws Prev and Next buttons around a page label and steps a zero-based page index held in a
 * MutableIntState owned by the caller. Each button disables itself at its bound and also rechecks
 * that bound in its click handler, so the index is never moved below zero or past totalPages minus
 * one.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/* ---------------- PAGING CONTROLLER ---------------- */

@Composable
fun LazyItemScope.KategoriPager(
    totalPages: Int,
    currentPage: androidx.compose.runtime.MutableIntState
) {
    // SpaceBetween pushes the two buttons to the edges with the label between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        OutlinedButton(
            onClick = {
                if (currentPage.intValue > 0) {
                    currentPage.intValue--
                }
            },
            enabled = currentPage.intValue > 0
        ) {
            Text("Prev")
        }

        // Shows the index one-based, so index 0 with totalPages 3 reads 'Page 1 / 3'.
        Text("Page ${currentPage.intValue + 1} / $totalPages", fontWeight = FontWeight.Bold)

        OutlinedButton(
            onClick = {
                if (currentPage.intValue < totalPages - 1) {
                    currentPage.intValue++
                }
            },
            enabled = currentPage.intValue < totalPages - 1
        ) {
            Text("Next")
        }
    }
}
