/*
 * Lays out a horizontally scrolling row of four quick-access entries, in the fixed order Kategori,
 * Harga, Pelanggan and Pengaturan. Each entry gets a label, an icon, a colour and one of the
 * caller's click callbacks. The row keeps no state and only forwards each click to the matching
 * handler.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun LayananScreenQuickAccessRow(
    onKategoriClick  : () -> Unit,
    onHargaClick     : () -> Unit,
    onPelangganClick : () -> Unit,
    onPengaturanClick: () -> Unit
) {
    // LazyRow composes entries only as they scroll into view; 16dp side padding keeps the end
    // entries off the screen edges, with 10dp between neighbours.
    LazyRow(
        contentPadding        = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item { QuickAccessCard("Kategori",   Icons.Default.Category,   Color(0xFFE53935), onKategoriClick) }
        item { QuickAccessCard("Harga",       Icons.Default.AttachMoney, Color(0xFF43A047), onHargaClick) }
        item { QuickAccessCard("Pelanggan",   Icons.Default.Person,     Color(0xFFFB8C00), onPelangganClick) }
        item { QuickAccessCard("Pengaturan",  Icons.Default.Settings,   Color(0xFF8E24AA), onPengaturanClick) }
    }
}
