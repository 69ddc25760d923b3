/*
 * Room access to harga_kategori rows: upsert-style insert, live and one-shot reads of all rows,
 * lookup by kategoriId, and single or full deletes.
 */
package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface HargaKategoriDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: HargaKategoriEntity)

    @Query("SELECT * FROM harga_kategori")
    fun getAll(): Flow<List<HargaKategoriEntity>>

    /**
     * Null when no row has this kategoriId; with several, LIMIT 1 and no ORDER BY leave the pick
     * unspecified.
     */
    @Query("SELECT * FROM harga_kategori WHERE kategoriId = :kategoriId LIMIT 1")
    suspend fun getByKategoriId(kategoriId: Int): HargaKategoriEntity?

    @Delete
    suspend fun delete(data: HargaKategoriEntity)

    @Query("DELETE FROM harga_kategori")
    suspend fun deleteAll()

    @Query("SELECT * FROM harga_kategori")
    suspend fun getAllOnce(): List<HargaKategoriEntity>
}
