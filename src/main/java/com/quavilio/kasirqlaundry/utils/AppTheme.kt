/*
 * Maps a theme name to a pair of colors and builds the header gradient from them, primary on the
 * left and secondary on the right; the card color depends only on dark mode.
 */
package com.quavilio.kasirqlaundry.utils

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object AppTheme {

    fun primaryColor(tema: String): Color {
        // Matching is exact, so any other name, including the Merah Marun default from
        // AppPreferences, falls to the else color.
        return when (tema) {

            "Biru" ->
                Color(0xFF1565C0)

            "Hijau" ->
                Color(0xFF2E7D32)

            "Hitam" ->
                Color(0xFF212121)

            else ->
                Color(0xFF8B0000)
        }
    }

    fun secondaryColor(tema: String): Color {
        return when (tema) {

            "Biru" ->
                Color(0xFF1E88E5)

            "Hijau" ->
                Color(0xFF43A047)

            "Hitam" ->
                Color(0xFF424242)

            else ->
                Color(0xFFB71C1C)
        }
    }

    fun headerGradient(tema: String): Brush {
        return Brush.horizontalGradient(
            listOf(
                primaryColor(tema),
                secondaryColor(tema)
            )
        )
    }

    fun cardColor(isDark: Boolean): Color {
        return if (isDark) Color(0xFF2C2C2C) else Color.White
    }
}
