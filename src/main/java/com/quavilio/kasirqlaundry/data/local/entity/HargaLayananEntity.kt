/*
 * Room entity for the harga_layanan table, where each row holds one layananId's set of Int prices,
 * one column per service variant, plus a tipe label.
 */
package com.quavilio.kasirqlaundry.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert. The last five prices default to 0 and tipe to
 * "SATUAN" as Kotlin constructor defaults, so callers may omit them.
 */
@Entity(tableName = "harga_layanan")
data class HargaLayananEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val layananId: Int,
    val hargaCuci: Int,
    val hargaSetrika: Int,
    val hargaCuciSetrika: Int,
    val hargaCuciWangi: Int = 0,
    val hargaSetrikaWangi: Int = 0,
    val hargaCuciKering: Int = 0,
    val hargaCuciBasah: Int = 0,
    val hargaCuciKeringBasah: Int = 0,
    
    @ColumnInfo(name = "tipe") val tipe: String = "SATUAN"
)
