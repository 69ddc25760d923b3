/*
 * Room table row logging one stock movement with its product name, quantity, type label and note.
 */
package com.quavilio.kasirqlaundry.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * No foreign key is declared to the stock table.
 */
@Entity(tableName = "stock_history")
data class StockHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val tanggal: String,
    val namaKasir: String,
    val namaProduk: String,
    val qty: Int,
    val tipe: String,
    val catatan: String
)
