/*
 * A cancel button that only writes false into the dialog-visibility MutableState passed in by its
 * caller. It keeps no state of its own.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun TambahPelangganOutlinedButton(
    showTambahPelangganDialog: MutableState<Boolean>,
) {
    // Closes the add-customer dialog
    OutlinedButton(
        onClick = {
            showTambahPelangganDialog.value = false
        },
    ) {
        // The fixed label reads "Batal". Because the function is private, only this file can place
        // the button.
        Text("Batal")
    }
}
