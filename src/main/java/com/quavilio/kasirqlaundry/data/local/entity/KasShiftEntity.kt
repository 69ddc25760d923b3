package com.quavilio.kasirqlaundry.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One cash-drawer shift. The column order is the one KasShiftDao_Impl binds and reads; statusShift
 * is 'BUKA' while the shift is open and 'TUTUP' once it is closed.
 */
@Entity(tableName = "kas_shift")
data class KasShiftEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val tanggal: Long = System.currentTimeMillis(),
    val namaShift: String = "",
    val namaKasir: String = "",
    val kasAwal: Long = 0L,
    val totalPemasukan: Long = 0L,
    val totalPengeluaran: Long = 0L,
    val totalPengeluaranKas: Long = 0L,
    val totalPengeluaranPendapatan: Long = 0L,
    val kasAkhir: Long = 0L,
    val uangFisik: Long = 0L,
    val selisihKas: Long = 0L,
    val totalPendapatan: Long = 0L,
    val saldoSistem: Long = 0L,
    val totalCash: Long = 0L,
    val totalTransfer: Long = 0L,
    val totalQris: Long = 0L,
    val jumlahTransaksi: Int = 0,
    val catatan: String = "",
    val statusShift: String = "BUKA",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
