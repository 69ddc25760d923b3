/*
 * Room access to kategori rows: insert returning the new rowid, a name-sorted live Flow, an
 * unsorted Flow and snapshot, update, deletes, and a count of rows per normalized name.
 */
package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface KategoriDao {

    /**
     * Default ABORT strategy: a primary-key or unique conflict throws instead of replacing; the
     * Long is the inserted rowid.
     */
    @Insert
    suspend fun insert(data: KategoriEntity): Long

    @Query("SELECT * FROM kategori ORDER BY nama ASC")
    fun getAll(): Flow<List<KategoriEntity>>

    @Update
    suspend fun update(data: KategoriEntity)

    @Delete
    suspend fun delete(data: KategoriEntity)

    @Query("DELETE FROM kategori")
    suspend fun deleteAll()

    @Query("SELECT * FROM kategori")
    suspend fun getAllOnce(): List<KategoriEntity>

    /**
     * Returns a count, not a boolean. 0 means no kategori has this normalized nama.
     */
    @Query("SELECT COUNT(*) FROM kategori WHERE namaNormalized = :nama")
    suspend fun isExist(nama: String): Int

    @Query("SELECT * FROM kategori")
    fun getAllKategori(): Flow<List<KategoriEntity>>
}
