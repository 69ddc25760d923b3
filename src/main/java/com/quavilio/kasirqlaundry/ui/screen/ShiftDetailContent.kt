/*
 * Lays out a shift's cash summary as labelled rupiah rows. Opening cash, expenses, physical cash
 * and difference come from the shift entity, and income comes from the caller. When the shift is
 * null, each of those entity values is shown as zero.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.unit.dp

import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity

internal class ShiftDetailContent(
    private val selectedShift: KasShiftEntity?,
    private val totalPendapatan: Long
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(
                14.dp
            ), horizontalAlignment = Alignment.Start
        ) {
            DetailTransaksiRow("Kas Awal", rupiah(selectedShift?.kasAwal ?: 0L))
            DetailTransaksiRow("Pengeluaran", rupiah(selectedShift?.totalPengeluaran ?: 0L))
            DetailTransaksiRow("Pendapatan", rupiah(totalPendapatan))
            HorizontalDivider()
            // The system balance is opening cash plus income minus expenses. For example, 100000 +
            // 250000 - 50000 gives 300000. With no shift it equals totalPendapatan.
            DetailTransaksiRow(
                "Saldo Sistem", rupiah(
                    (selectedShift?.kasAwal
                        ?: 0L) + totalPendapatan - (selectedShift?.totalPengeluaran ?: 0L)
                )
            )
            DetailTransaksiRow("Uang Fisik", rupiah(selectedShift?.uangFisik ?: 0L))
            // The difference row shows the stored selisihKas as is; it is not recomputed from the
            // rows above.
            DetailTransaksiRow("Selisih", rupiah(selectedShift?.selisihKas ?: 0L))
        }
    }
}
