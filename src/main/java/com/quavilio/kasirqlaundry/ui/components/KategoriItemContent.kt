/*
 * Draws one row of a lazy list of kategori prices. The invoke operator takes a list index, casts
 * that item to HargaKategoriEntity, finds the kategori whose id equals its kategoriId, and passes
 * the name and the prices to KategoriItemText inside a full-width card.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import com.quavilio.kasirqlaundry.util.toRupiah

internal class KategoriItemContent(
    private val items: List<Any>,
    private val kategoriList: List<KategoriEntity>
) {
    @Composable
    operator fun invoke(
        lazyListItemScope: LazyItemScope,
        index: Int
    ) {
        // Every entry of items must be a HargaKategoriEntity and index must lie inside items, or
        // this line throws.
        val harga = items[index] as HargaKategoriEntity
        // Falls back to "-" when the category is not found.
        val namaKategori = kategoriList.find { it.id == harga.kategoriId }?.nama ?: "-"
        // Only the vertical padding of 6 dp separates cards; the horizontal padding is zero, so
        // each card fills the row.
        Card(
            modifier =
                Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 6.dp)
        ) { KategoriItemText(namaKategori, harga) }
    }
}

// Name of the kategori, then its three base prices (the ones an order without a layanan uses).
@Composable
internal fun KategoriItemText(namaKategori: String, harga: HargaKategoriEntity) {
    Column(Modifier.padding(12.dp)) {
        Text(namaKategori, fontWeight = FontWeight.Bold)
        // All three prices share one line, each passed through toRupiah.
        Text("Cuci ${harga.hargaCuci.toRupiah()} · Setrika ${harga.hargaSetrika.toRupiah()} · Cuci + Setrika ${harga.hargaCuciSetrika.toRupiah()}")
    }
}
