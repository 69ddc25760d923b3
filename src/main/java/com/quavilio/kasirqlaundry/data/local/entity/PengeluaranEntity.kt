package com.quavilio.kasirqlaundry.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An expense; sumberDana says whether it is paid from the "Kas" or from the "Pendapatan".
 */
@Entity(tableName = "pengeluaran")
data class PengeluaranEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val shiftId: Long = 0L,
    val namaKasir: String = "",
    val nama: String,
    val kategori: String = "",
    val nominal: Long,
    val sumberDana: String = "Kas",
    val catatan: String = "",
    val tanggal: Long = System.currentTimeMillis(),
    val createdAt: Long = System.currentTimeMillis()
)
