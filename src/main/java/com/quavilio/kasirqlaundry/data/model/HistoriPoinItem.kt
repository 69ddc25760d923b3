/*
 * Immutable value type holding tanggal, nomorAntrian and four Int counts.
 */
package com.quavilio.kasirqlaundry.data.model

data class HistoriPoinItem(
    val tanggal: String,
    val nomorAntrian: String,
    val poinDidapat: Int,
    val poinSaatIni: Int,
    val redeemPoin: Int,
    val totalPoin: Int
)
