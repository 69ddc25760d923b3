package com.quavilio.kasirqlaundry.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A customer; poin grows through PelangganDao.tambahPoin.
 */
@Entity(tableName = "pelanggan")
data class PelangganEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val nama: String,
    val noHp: String = "",
    val alamat: String = "",
    val poin: Int = 0
)
