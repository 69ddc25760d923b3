/*
 * Renders the form for adding or editing a laundry service, plus one card per saved service. The
 * class shows two text fields, a jam/hari choice, a save button and any error message, all bound
 * to states owned by the caller. Saving parses the duration, then calls tambah when no item is
 * being edited or update with the edited item's id, and then clears the form. Each card's edit and
 * delete buttons write into states through EditItemClick and DeleteItemClick. For an edit click to
 * fill the form, the card and the form must receive the same MutableState instances.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import com.quavilio.kasirqlaundry.viewmodel.LayananViewModel

/**
 * Keeps only references to caller-owned states, so the form and the cards can share one source of
 * truth.
 */
internal class LayananItemContent(
    private val viewModel: LayananViewModel,
    private val nama: MutableState<String>,
    private val durasiValue: MutableState<String>,
    private val durasiUnit: MutableState<String>,
    private val editItem: MutableState<LayananEntity?>,
    private val error: State<String?>
) {

    /**
     * Reads each state's value during composition, so any write to those states recomposes the
     * form with the new values. Such writes include typing, an edit click or the reset after
     * saving.
     */
    @Composable
    operator fun invoke(
        item: LazyItemScope
    ) {
        Column(
            Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OutlinedTextField(
                value = nama.value,
                onValueChange = { nama.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = layananNamaLabel
            )
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = durasiValue.value,
                onValueChange = { durasiValue.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = layananDurasiLabel
            )
            Spacer(Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The unit is held as the lowercase strings "jam" or "hari", and any other value
                // leaves both buttons unselected.
                RadioButton(
                    selected = durasiUnit.value == "jam",
                    onClick = { durasiUnit.value = "jam" }
                )
                Text("Jam")
                Spacer(Modifier.width(16.dp))
                RadioButton(
                    selected = durasiUnit.value == "hari",
                    onClick = { durasiUnit.value = "hari" }
                )
                Text("Hari")
            }
            Spacer(Modifier.height(8.dp))
            // The label composable receives editItem, the same state that decides between add and
            // update in saveLayanan.
            Button(
                onClick = {
                    saveLayanan(viewModel, durasiValue, editItem, nama, durasiUnit)
                },
                modifier = Modifier.fillMaxWidth(),
                content = { LayananScreenSaveButtonLabel(editItem) }
            )
            // Shown only while the error state holds a message; the ?: "" fallback just satisfies
            // Text's non-null parameter.
            if (error.value != null) {
                Spacer(Modifier.height(6.dp))
                Text(
                    text = error.value ?: "",
                    color = MaterialTheme.colorScheme.error
                )
            }
        }
    }

    // Adds a new layanan or updates the one being edited, then resets the form.
    private fun saveLayanan(
        viewModel: LayananViewModel,
        durasiValue: MutableState<String>,
        editItem: MutableState<LayananEntity?>,
        nama: MutableState<String>,
        durasiUnit: MutableState<String>
    ) {
        // Blank or non-numeric input becomes 0, e.g. "2x" or "" gives durasi 0, and the entry is
        // still passed on to the view model.
        val durasi = durasiValue.value.toIntOrNull() ?: 0
        // A null editItem means add mode; EditItemClick sets it to switch the form to update mode.
        if (editItem.value == null) {
            viewModel.tambah(
                nama.value,
                durasi,
                durasiUnit.value
            )
        } else {
            // The !! holds because this branch was chosen on editItem being non-null, and nothing
            // in between changes it.
            viewModel.update(
                editItem.value!!.id,
                nama.value,
                durasi,
                durasiUnit.value
            )
        }
        // The reset follows either call, returning the form to add mode with empty fields and the
        // unit set to "jam".
        nama.value = ""
        durasiValue.value = ""
        durasiUnit.value = "jam"
        editItem.value = null
    }
}

/**
 * Top-level lambdas, so every recomposition passes the same label instances to the text fields.
 */
private val layananNamaLabel: @Composable () -> Unit = { Text("Nama Layanan") }
private val layananDurasiLabel: @Composable () -> Unit = { Text("Durasi") }

/**
 * Renders items[index] as a card. Its buttons only write into the given states, filling the edit
 * form or storing the entity in deleteItemState.
 */
@Composable
internal fun LazyItemScope.LayananItemContent(
    items: List<LayananEntity>,
    index: Int,
    editItemState: MutableState<LayananEntity?>,
    namaState: MutableState<String>,
    durasiValueState: MutableState<String>,
    durasiUnitState: MutableState<String>,
    deleteItemState: MutableState<LayananEntity?>,
) {
    // index must lie within items, or the list access throws IndexOutOfBoundsException.
    val entity = items[index]
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(18.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(entity.nama, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // A duration of 0 or less gets no duration line. This includes the 0 that saveLayanan
            // sends for unparsable input.
            if (entity.durasiValue > 0) {
                // The unit is stored as "jam" or "hari", so durasi 3 reads "3 hari".
                Text("${entity.durasiValue} ${entity.durasiUnit}")
            }
            Spacer(Modifier.height(8.dp))
            Row {
                // Fills the edit form's states from this entity (EditItemClick).
                IconButton(onClick = EditItemClick(entity, editItemState, namaState, durasiValueState, durasiUnitState)) { Icon(Icons.Default.Edit, null) }
                Spacer(Modifier.width(8.dp))
                // Only records the entity in deleteItemState; nothing is deleted here.
                IconButton(onClick = DeleteItemClick(entity, deleteItemState)) {
                    Icon(
                        Icons.Default.Delete,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.error
                    )
                }
            }
        }
    }
}
