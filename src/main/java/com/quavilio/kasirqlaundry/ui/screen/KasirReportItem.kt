/*
 * Immutable report row with value equality, holding a name, an Int count and five Long totals.
 */
package com.quavilio.kasirqlaundry.ui.screen

data class KasirReportItem(
    val namaKasir: String,
    val totalShift: Int,
    val totalPendapatan: Long,
    val totalCash: Long,
    val totalNonCash: Long,
    val totalPengeluaran: Long,
    val totalSelisih: Long
)
