/*
 * One chart entry: a text label, an integer value and a Compose Color.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.ui.graphics.Color

data class ChartData(val label: String, val value: Int, val color: Color)
