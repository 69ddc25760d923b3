/*
 * Room table row recording one cash expense with its amount, category, shift and cashier name.
 */
package com.quavilio.kasirqlaundry.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With id 0, Room generates the key on insert, and both timestamps default to the construction
 * time in milliseconds.
 */
@Entity(tableName = "pengeluaran_kas")
data class PengeluaranKasEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val tanggal: Long = System.currentTimeMillis(),
    val nominal: Long = 0L,
    val kategori: String = "",
    val catatan: String = "",
    val shift: String = "",
    val namaKasir: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
