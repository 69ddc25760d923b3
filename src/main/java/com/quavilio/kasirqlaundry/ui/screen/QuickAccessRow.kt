/*
 * Lays out four QuickAccessCard shortcuts in a horizontally scrolling row, each with a fixed
 * label, icon and ARGB colour. Each card's tap goes to one of the four callbacks the caller passes
 * in. The row keeps no state, so what a tap does is left entirely to the caller.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.DesignServices
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun QuickAccessRow(
    onLayananClick: () -> Unit,
    onHargaClick: () -> Unit,
    onPelangganClick: () -> Unit,
    onPengaturanClick: () -> Unit
) {
    // The 16dp content padding insets the first and last cards from the screen edges while still
    // letting cards scroll under them, and 10dp separates neighbouring cards.
    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {

        // Arguments are passed by position, so they must follow QuickAccessCard's parameter order:
        // label, icon, colour, then click handler.
        item {
            QuickAccessCard(
                "Layanan",
                Icons.Default.DesignServices,
                Color(0xFF1E88E5),
                onLayananClick
            )
        }

        item {
            QuickAccessCard(
                "Harga",
                Icons.Default.AttachMoney,
                Color(0xFF43A047),
                onHargaClick
            )
        }

        item {
            // Item Pelanggan
            QuickAccessCard(
                "Pelanggan",
                Icons.Default.Person,
                Color(0xFFFB8C00),
                onPelangganClick
            )
        }

        // Cards appear left to right in the order of these item blocks, so a new shortcut needs
        // its own item block and callback parameter.
        item {
            QuickAccessCard(
                "Pengaturan",
                Icons.Default.Settings,
                Color(0xFF8E24AA),
                onPengaturanClick
            )
        }
    }
}
