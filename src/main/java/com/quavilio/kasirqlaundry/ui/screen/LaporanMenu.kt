/*
 * Holds one report menu entry, whose route is where LaporanGridItemContent navigates when its card
 * is clicked.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

data class LaporanMenu(
    val title: String,
    val desc: String,
    val icon: ImageVector,
    val color: Color,
    val route: String
)
