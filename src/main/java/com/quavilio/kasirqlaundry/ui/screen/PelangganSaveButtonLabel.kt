/*
 * Chooses the save button's text from editItemState: "Simpan" while it holds null, "Update" once
 * an entity is set, and it recomposes on change.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity

@Composable
internal fun RowScope.PelangganSaveButtonLabel(
    editItemState: MutableState<PelangganEntity?>
) = Text(if (editItemState.value == null) "Simpan" else "Update")
