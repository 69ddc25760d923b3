package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity

/**
 * Renders one category row. The buttons only write the shared states; any editing or deleting is
 * left to whoever observes them.
 */
@Composable
fun ColumnScope.KategoriItemContent(
    item: KategoriEntity,
    editItem: MutableState<KategoriEntity?>,
    nama: MutableState<String>,
    deleteItem: MutableState<KategoriEntity?>
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Circle badge holding the category icon, fixed at 42dp.
        Box(
            modifier = Modifier
                .size(42.dp)
                .background(Color(0xFFFDEAEA), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Null description, so screen readers skip the icon.
            Icon(
                Icons.Default.Category,
                contentDescription = null,
                tint = Color(0xFF8B0000)
            )
        }

        Spacer(Modifier.width(12.dp))

        // Weight 1f gives the name all width left after the badge and buttons, keeping both
        // buttons on the right edge.
        Text(
            item.nama,
            modifier = Modifier.weight(1f),
            fontWeight = FontWeight.SemiBold
        )

        // Sets the name state together with the item, so the edit field starts from this item's
        // current name instead of leftover text.
        IconButton(
            onClick = {
                editItem.value = item
                nama.value = item.nama
            }
        ) {
            Icon(Icons.Default.Edit, contentDescription = "Edit")
        }

        // Only marks the item for deletion; nothing is removed here.
        IconButton(
            onClick = {
                deleteItem.value = item
            }
        ) {
            Icon(Icons.Default.Delete, contentDescription = "Delete", tint = Color.Red)
        }
    }
}
