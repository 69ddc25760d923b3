package com.quavilio.kasirqlaundry.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * namaNormalized is the name as KategoriViewModel normalizes it for its duplicate check.
 */
@Entity(tableName = "kategori")
data class KategoriEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val nama: String,
    val namaNormalized: String = ""
)
