package com.quavilio.kasirqlaundry.ui.screen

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
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity

@Composable
internal fun LazyItemScope.LayananItemContent(
    items: List<LayananEntity>,
    index: Int,
    editItemState: MutableState<LayananEntity?>,
    namaState: MutableState<TextFieldValue>,
    durasiValueState: MutableState<String>,
    durasiUnitState: MutableState<DurationUnit>,
    deleteItemState: MutableState<LayananEntity?>,
) {
    // The caller must pass an index within items, or this throws.
    val entity = items[index]
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(18.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(entity.layanan, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (entity.durasi != null) {
                // Only unitjam == true gives "jam". False or null gives "hari", so durasi 3 with
                // unitjam null reads "3 hari".
                Text("${entity.durasi} ${if (entity.unitjam == true) "jam" else "hari"}")
            }
            Spacer(Modifier.height(8.dp))
            Row {
                // Fills the edit form from this entity. The cursor goes to the end of the name
                // ("Cuci" gives TextRange(4)). A null durasi becomes an empty field. The unit
                // follows the same true-only rule as the label.
                IconButton(onClick = {
                    editItemState.value = entity
                    val actualName = entity.layanan
                    namaState.value =
                        TextFieldValue(actualName, selection = TextRange(actualName.length))
                    durasiValueState.value = entity.durasi?.toString() ?: ""
                    durasiUnitState.value =
                        if (entity.unitjam == true) DurationUnit.Jam else DurationUnit.Hari
                }) { Icon(Icons.Default.Edit, null) }
                Spacer(Modifier.width(8.dp))
                // Only marks this entity as pending deletion; nothing is removed here.
                IconButton(onClick = { deleteItemState.value = entity }) {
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
