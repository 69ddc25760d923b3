/*
 * Builds a horizontally scrolling strip of four quick-access cards. Each card is tied to exactly
 * one of the four callbacks passed in, so the caller decides what each tap does.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.LocalLaundryService
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun PelangganQuickAccessRow(
    onKategoriClick: () -> Unit,
    onLayananClick: () -> Unit,
    onHargaClick: () -> Unit,
    onPengaturanClick: () -> Unit
) = LazyRow(
    contentPadding = PaddingValues(horizontal = 16.dp),
    horizontalArrangement = Arrangement.spacedBy(10.dp),
) {
    // Each card gets a label, icon, tint colour and its callback, and the order of these items is
    // the start-to-end order on screen.
    item { QuickAccessCard("Kategori", Icons.Default.Category, Color(0xFFE53935), onKategoriClick) }
    item { QuickAccessCard("Layanan", Icons.Default.LocalLaundryService, Color(0xFF1E88E5), onLayananClick) }
    item { QuickAccessCard("Harga", Icons.Default.AttachMoney, Color(0xFF43A047), onHargaClick) }
    item { QuickAccessCard("Pengaturan", Icons.Default.Settings, Color(0xFF8E24AA), onPengaturanClick) }
}
