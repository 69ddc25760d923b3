/*
 * Fills an exposed dropdown box with a read-only field for the chosen font size and a menu of
 * three fixed sizes. It shares ukuranFont and expandFont with the caller. Choosing an item stores
 * its label and closes the menu, while dismissing only closes it.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

internal class PengaturanStrukDropdownContent(
    private val ukuranFont: MutableState<String>,
    private val expandFont: MutableState<Boolean>,
) {
  @Composable
  @OptIn(ExperimentalMaterial3Api::class)
  fun invoke(
      scope: ExposedDropdownMenuBoxScope,
  ) {
    // The empty onValueChange with readOnly means ukuranFont changes only through the menu items
    // below.
    with(scope) {
      // Read-only field that anchors the font size dropdown
      OutlinedTextField(
        value = ukuranFont.value,
        onValueChange = {},
        readOnly = true,
        label = {
          Text(
            "Ukuran Font",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 15.sp,
          )
        },
        trailingIcon = {
          ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandFont.value)
        },
        modifier = Modifier.menuAnchor().fillMaxWidth(),
      )
      // Tapping outside or pressing back closes the menu and leaves ukuranFont unchanged.
      ExposedDropdownMenu(
        expanded = expandFont.value,
        onDismissRequest = {
          expandFont.value = false
        },
      ) {
        // The stored value is the label text itself, so a ukuranFont of, say, "kecil" shows in the
        // field but no item gets the check mark.
        listOf("Kecil", "Normal", "Besar").forEach { size ->
          DropdownMenuItem(
            text = {
              Text(
                size,
                fontSize = 15.sp,
              )
            },
            onClick = {
              ukuranFont.value = size
              expandFont.value = false
            },
            leadingIcon =
              if (ukuranFont.value == size) {
                {
                  Icon(
                    Icons.Default.Check,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                  )
                }
              } else {
                // Unselected items get no leading icon.
                null
              },
          )
        }
      }
    }
  }
}
