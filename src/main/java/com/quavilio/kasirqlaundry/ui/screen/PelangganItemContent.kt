/*
 * Renders a customer form for entering a name, phone and address inside a lazy list item, working
 * for both adding and editing. The text fields read and write MutableState owned by the caller,
 * which EditPelangganAction also fills when editing starts. On save, editItem decides whether the
 * view model adds or updates, and the form resets only if the view model's error stays null. Any
 * message in the error state passed in shows below the button.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import com.quavilio.kasirqlaundry.viewmodel.PelangganViewModel

internal class PelangganItemContent(
    private val viewModel: PelangganViewModel,
    private val nama: MutableState<String>,
    private val noHp: MutableState<String>,
    private val alamat: MutableState<String>,
    private val editItem: MutableState<PelangganEntity?>,
    private val error: State<String?>
) {
    /**
     * Content is an extension on LazyItemScope, so it can only be called inside a lazy list item
     * block.
     */
    @Composable
    fun LazyItemScope.Content() {
        Column(Modifier.padding(horizontal = 16.dp)) {
            // Each field writes every keystroke into caller-owned state, so the text survives
            // recomposition and is what the save handler reads.
            OutlinedTextField(
                value = nama.value,
                onValueChange = { nama.value = it },
                label = { Text("Nama") },
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = noHp.value,
                onValueChange = { noHp.value = it },
                label = { Text("No HP") },
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = alamat.value,
                onValueChange = { alamat.value = it },
                label = { Text("Alamat") },
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(8.dp))
            Button(
                onClick = {
                    if (editItem.value == null) {
                        viewModel.tambah(nama.value, noHp.value, alamat.value)
                    } else {
                        // The !! is covered by the null check just above, and the edited entity's
                        // id selects the row to update.
                        viewModel.update(editItem.value!!.id, nama.value, noHp.value, alamat.value)
                    }
                    // Clear the form only when the save produced no error
                    if (viewModel.error.value == null) {
                        nama.value = ""; noHp.value = ""; alamat.value = ""
                        // Setting editItem back to null returns the form to add mode, so the next
                        // save calls tambah.
                        editItem.value = null
                    }
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                // The label is built only from editItem, passed on from this form.
                PelangganSaveButtonLabel(editItem)
            }
            // This reads the error State passed to the constructor rather than viewModel.error,
            // and the spacer and message appear only while it is non-null.
            if (error.value != null) {
                Spacer(Modifier.height(6.dp))
                Text(error.value!!, color = MaterialTheme.colorScheme.error)
            }
        }
    }
}
