package com.quavilio.kasirqlaundry.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * durasiUnit is "jam" or "hari"; durasiValue counts that unit.
 */
@Entity(tableName = "layanan")
data class LayananEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val nama: String,
    val durasiValue: Int = 0,
    val durasiUnit: String = "jam",
    val namaNormalized: String = ""
)
