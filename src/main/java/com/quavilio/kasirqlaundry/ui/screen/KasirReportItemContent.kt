/*
 * Renders one cashier report row of a lazy list as a clickable white card, using the item at the
 * given index in items. Tapping the card writes that item into the shared selectedKasirDelegate
 * state, so any code that reads that state sees the chosen cashier. The card shows the name, the
 * shift count and the income formatted as rupiah.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavilio.kasirqlaundry.utils.formatRupiah

public class KasirReportItemContent(
    private val items: List<KasirReportItem>,
    private val selectedKasirDelegate: MutableState<Any?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws; the scope argument is not used.
        val item = items[index]
        // Keyed on item, so the same click lambda is reused across recompositions and rebuilt only
        // when a different item sits at this index.
        val onSelect: () -> Unit = remember(item) {
            {
                selectedKasirDelegate.value = item
            }
        }
        Card(
            onClick = onSelect,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            Column(modifier = Modifier.padding(18.dp)) {
                Text(item.namaKasir, fontWeight = FontWeight.Bold, fontSize = 17.sp)
                // For example, totalShift 3 shows "3 Shift".
                Text("${item.totalShift} Shift", color = Color.Gray)
                Text(formatRupiah(item.totalPendapatan), fontWeight = FontWeight.Bold)
            }
        }
    }
}
