/*
 * Room table row describing one stock entry for a product with its brand, type, quantity and size.
 */
package com.quavilio.kasirqlaundry.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every field except id must be supplied, and the date is stored as text.
 */
@Entity(tableName = "stock")
data class StockEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val tanggal: String,
    val namaKasir: String,
    val namaProduk: String,
    val merkProduk: String,
    val jenisProduk: String,
    val qty: Int,
    val ukuranBerat: String,
    val catatan: String
)
