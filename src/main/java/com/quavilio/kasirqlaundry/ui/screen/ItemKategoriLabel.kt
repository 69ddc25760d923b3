/*
 * Shows a small gray caption with a laundry item's category. Items whose tipe is exactly "KILOAN"
 * get a fixed label. For any other tipe, a missing category or a missing category name falls back
 * to "-", so the caption is never empty.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavilio.kasirqlaundry.data.model.ItemSatuan

@Composable
internal fun ItemKategoriLabel(
    item: ItemSatuan,
) {
    // Weight-based items show "Kiloan", others their category name
    val kategoriStr = when (item.tipe) {
        "KILOAN" -> "Kiloan"
        else -> item.kategori?.nama ?: "-"
    }

    // The gray colour, 11sp size and tight padding keep this caption visually secondary.
    Text(
        text = kategoriStr,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = Color.Gray,
        fontSize = 11.sp
    )
}
