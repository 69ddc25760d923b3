/*
 * Pager row with Prev and Next buttons around a page label. The page index is 0-based and held in
 * a shared MutableState, so each click here recomposes every reader of currentPage.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.PageNavigation(
    totalPage: Int,
    currentPage: MutableState<Int>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Prev is disabled on page 0. The same check inside onClick keeps the index from going
        // below 0.
        OutlinedButton(
            onClick = {
                if (currentPage.value > 0) {
                    currentPage.value -= 1
                }
            },
            enabled = currentPage.value > 0,
            shape = RoundedCornerShape(14.dp)
        ) {
            Text("Prev")
        }

        // The label shows the page as 1-based: currentPage 2 with totalPage 5 reads "Page 3 / 5".
        Text(
            text = "Page ${currentPage.value + 1} / $totalPage",
            color = Color.Gray,
            fontWeight = FontWeight.Bold
        )

        // Next is enabled only while currentPage < totalPage - 1. For totalPage 5 the last index
        // is 4, and with totalPage 1 the button is always disabled.
        Button(
            onClick = {
                if (currentPage.value < totalPage - 1) {
                    currentPage.value += 1
                }
            },
            enabled = currentPage.value < totalPage - 1,
            shape = RoundedCornerShape(14.dp)
        ) {
            Text("Next")
        }
    }
}
