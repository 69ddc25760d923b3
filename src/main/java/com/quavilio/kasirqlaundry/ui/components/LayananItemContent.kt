/*
 * Draws one row of a lazy list of layanan prices. invoke casts the item at the given index to
 * HargaLayananEntity, looks up the layanan with the matching layananId for its name, and shows the
 * name and the prices through LayananItemText in a card.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import com.quavilio.kasirqlaundry.util.toRupiah

internal class LayananItemContent(
    private val items: List<Any>,
    private val layananList: List<LayananEntity>
) {
    @Composable
    operator fun invoke(
        lazyListItemScope: LazyItemScope,
        index: Int
    ) {
        // Throws if the item at index is not a HargaLayananEntity or if index is outside items.
        val harga = items[index] as HargaLayananEntity
        // Falls back to "-" when the service is not found.
        val namaLayanan = layananList.find { it.id == harga.layananId }?.nama ?: "-"
        // Cards span the full width and sit 6 dp apart vertically.
        Card(
            modifier =
                Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 6.dp)
        ) { LayananItemText(namaLayanan, harga) }
    }
}

// Name of the layanan, then its three base prices.
@Composable
internal fun LayananItemText(namaLayanan: String, harga: HargaLayananEntity) {
    Column(Modifier.padding(12.dp)) {
        Text(namaLayanan, fontWeight = FontWeight.Bold)
        // Cuci, Setrika and Cuci + Setrika prices appear on one line, each formatted by toRupiah.
        Text("Cuci ${harga.hargaCuci.toRupiah()} · Setrika ${harga.hargaSetrika.toRupiah()} · Cuci + Setrika ${harga.hargaCuciSetrika.toRupiah()}")
    }
}
