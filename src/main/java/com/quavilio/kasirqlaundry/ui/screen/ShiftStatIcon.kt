/*
 * Draws a tinted icon with 12 dp padding on every side, for a caller-chosen vector and colour.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

@Composable
private fun ShiftStatIcon(icon: ImageVector, tint: Color) {
    // With contentDescription null, accessibility services treat the icon as decoration and skip
    // it.
    Icon(icon, contentDescription = null, modifier = Modifier.padding(12.dp), tint = tint)
}
