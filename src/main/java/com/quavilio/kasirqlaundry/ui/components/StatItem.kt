/*
 * Renders one statistic as a left-aligned column of three stacked texts: a small gray title, a
 * bold 18.sp value and a small subtitle in a fixed ARGB colour.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun StatItem(title: String, value: String, subtitle: String) {
    // The bare Modifier and the lack of a modifier parameter leave callers unable to size or pad
    // this column; it wraps its texts.
    Column(
        verticalArrangement = Arrangement.Top,

        horizontalAlignment = Alignment.Start,

        modifier = Modifier
    ) {
        Text(title, color = Color.Gray, fontSize = 12.sp)
        Spacer(Modifier.height(4.dp))
        Text(
            value,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(4.dp))
        Text(
            subtitle,
            color = Color(0xFF8B0000),
            fontSize = 12.sp
        )
    }
}
