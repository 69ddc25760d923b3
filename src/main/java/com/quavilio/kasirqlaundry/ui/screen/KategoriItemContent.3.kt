package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity

class KategoriItemContent(
    private val items: List<KategoriEntity>,
    private val editItemState: MutableState<KategoriEntity?>,
    private val namaState: MutableState<String?>,
    private val deleteItemState: MutableState<KategoriEntity?>
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Throws if index is outside items. The card shows items[index] as it was when this class
        // was built.
        val item = items[index]
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            shape = RoundedCornerShape(18.dp),
            elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
        ) {
            KategoriCardContent(
                item = item,
                onEdit = { editItemState.value = item; namaState.value = item.nama },
                onDelete = { deleteItemState.value = item }
            )
        }
    }
}
