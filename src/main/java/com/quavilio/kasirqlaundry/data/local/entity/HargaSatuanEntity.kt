/*
 * Room entity for the harga_satuan table, where each row prices one pairing of kategoriId and
 * layananId, with one Int column per service variant.
 */
package com.quavilio.kasirqlaundry.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Deleting a KategoriEntity row also deletes every harga_satuan row whose kategoriId matches
 * its id.
 */
@Entity(
    tableName = "harga_satuan",
    foreignKeys = [
        ForeignKey(
            entity = KategoriEntity::class,
            parentColumns = ["id"],
            childColumns = ["kategoriId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * Only kategoriId is declared as a foreign key, so layananId has no constraint here. Unlike the
 * kategori and layanan price tables, there is no tipe column. An id of 0 lets Room assign the key
 * on insert, and the last five prices default to 0.
 */
data class HargaSatuanEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val kategoriId: Int,
    val layananId: Int,
    val hargaCuci: Int,
    val hargaSetrika: Int,
    val hargaCuciSetrika: Int,
    val hargaCuciWangi: Int = 0,
    val hargaSetrikaWangi: Int = 0,
    val hargaCuciKering: Int = 0,
    val hargaCuciBasah: Int = 0,
    val hargaCuciKeringBasah: Int = 0
)
