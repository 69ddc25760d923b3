/*
 * Renders a value above its title inside a 70.dp-wide tinted card with rounded corners, both texts
 * centred horizontally.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun SummaryItem(title: String, value: String) {
    Column(
        verticalArrangement = Arrangement.Top,

        horizontalAlignment = Alignment.CenterHorizontally,

        modifier = Modifier

            .background(
                Color(0xFFFDEAEA),
                RoundedCornerShape(14.dp)
            )
            .padding(
                horizontal = 0.dp,
                vertical = 12.dp
            )
            .width(70.dp)
    ) {
        // Long values wrap within the 70.dp width instead of widening the card.
        Text(text = value, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(4.dp))
        Text(text = title, color = Color(0xFF8B0000))

    }
}
