/*
 * Defines the Room table "orders", where each row stores one laundry order with its pricing,
 * payment and settlement details, and points through shiftId to the shift it belongs to.
 */
package com.quavilio.kasirqlaundry.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Because of the CASCADE rule, deleting a shift row also deletes its orders. The index on shiftId
 * lets Room find a shift's orders without scanning the whole table.
 */
@Entity(
    tableName = "orders",
    foreignKeys = [
        ForeignKey(
            entity = KasShiftEntity::class,
            parentColumns = ["id"],
            childColumns = ["shiftId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("shiftId")]
)
/**
 * With an id of 0 and autoGenerate, Room assigns the key on insert. Each insert needs a shiftId
 * that matches an existing shift id, including the default 0L. tanggal is taken from the clock
 * when the object is constructed.
 */
data class OrderEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val namaPelanggan: String,
    val pelangganId: Int? = null,
    val layananId: Int? = null,
    val kategoriId: Int? = null,
    val qty: Double,
    val harga: Int,
    val total: Int,
    val diskon: Int = 0,
    val pajak: Int = 0,
    val service: Int = 0,
    val redeemPoin: Int = 0,
    val redeemNominal: Int = 0,
    val poinDidapat: Int = 0,
    val nomorAntrian: String = "",
    val jenisLayanan: String = "",
    val metodePembayaran: String = "",
    val parentOrderId: Int? = null,
    val sisaPembayaran: Int = 0,
    val statusPembayaran: String = "Belum Bayar",
    val status: String = "Baru",
    val tanggal: Long = System.currentTimeMillis(),
    // Kolom tracking pelunasan — shift & kasir mana yang menerima pelunasan ini
    val shiftPelunasanId: Long? = null,
    val kasirPelunasan: String? = null,
    val tanggalPelunasan: Long? = null,
    val keterangan: String = "",

    val shiftId: Long = 0L
)
