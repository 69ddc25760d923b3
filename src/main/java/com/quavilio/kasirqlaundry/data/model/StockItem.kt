/*
 * Value type for one stock record; only qty is a var, so it can change after construction.
 */
package com.quavilio.kasirqlaundry.data.model

data class StockItem(
    val id: Int = 0,
    val tanggal: String,
    val namaKasir: String,
    val namaProduk: String,
    val merkProduk: String,
    val jenisProduk: String,
    var qty: Int,
    val ukuranBerat: String,
    val catatan: String
)
