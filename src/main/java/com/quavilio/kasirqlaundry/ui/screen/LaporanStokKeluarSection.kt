package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quavilio.kasirqlaundry.data.local.entity.StockHistoryEntity

/** List item with the "Stok Keluar" heading and its table. */
internal fun LaporanStokKeluarSection(
    stokKeluar: List<StockHistoryEntity>,
    totalStokMasuk: Int,
    totalStokKeluar: Int,
    sisaStok: Int,
    historyListDelegate: MutableState<List<StockHistoryEntity>>,
): @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "Stok Keluar",
        modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 10.dp),
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
    )
    TableStokKeluar(
        stokKeluar,
        historyListDelegate.value,
        totalStokMasuk,
        totalStokKeluar,
        sisaStok,
    )
}
