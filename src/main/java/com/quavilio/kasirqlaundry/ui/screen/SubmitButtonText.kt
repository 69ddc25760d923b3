/*
 * Shows the submit button's label, chosen from the shared edit state.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity

@Composable
private fun SubmitButtonText(editItemState: MutableState<KategoriEntity?>) {
    // A null value means no KategoriEntity is being edited, which gives "Simpan". Reading .value
    // makes the label recompose when editing starts or ends.
    Text(if (editItemState.value == null) "Simpan" else "Update")
}
