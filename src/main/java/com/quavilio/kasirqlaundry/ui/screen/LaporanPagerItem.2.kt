package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Page navigation row shown as the last item of the transaction list.
internal class LaporanPagerItem(
    val totalPages: Int,
    val currentPage: MutableState<Int>
) {
    @Composable
    fun LazyItemScope.invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Button(
                onClick = { if (currentPage.value > 0) currentPage.value -= 1 }, 
                enabled = currentPage.value > 0, 
                content = { Text("Sebelumnya") }
            )
            // currentPage is zero-based, so page 0 of 3 shows "Halaman 1 / 3".
            Text(
                text = "Halaman ${currentPage.value + 1} / $totalPages", 
                fontWeight = FontWeight.Bold
            )
            // With totalPages 0 or 1 this stays disabled, because currentPage 0 is not below
            // totalPages - 1.
            Button(
                onClick = { if (currentPage.value < totalPages - 1) currentPage.value += 1 }, 
                enabled = currentPage.value < totalPages - 1, 
                content = { Text("Berikutnya") }
            )
        }
        // The spacer belongs to the same list item, so the blank space always comes after the
        // pager row.
        Spacer(modifier = Modifier.height(100.dp))
    }
}
