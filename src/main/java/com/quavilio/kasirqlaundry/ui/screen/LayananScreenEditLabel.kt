package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity

// Label of the save button: "Simpan" for a new entry, "Update" while editing one
@Composable
internal fun RowScope.LayananScreenSaveButtonLabel(editItem: MutableState<LayananEntity?>) {
    // Reading editItem.value here makes the label recompose, so it switches as soon as editing
    // starts or is cleared.
    Text(if (editItem.value == null) "Simpan" else "Update")
}
