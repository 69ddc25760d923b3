/*
 * Room access to layanan rows: plain insert, a Flow sorted by nama, an unsorted Flow and snapshot,
 * update and delete by key, and a name count.
 */
package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LayananDao {

    @Insert
    suspend fun insert(data: LayananEntity)

    @Query("SELECT * FROM layanan ORDER BY nama ASC")
    fun getAll(): Flow<List<LayananEntity>>

    @Update
    suspend fun update(data: LayananEntity)

    @Delete
    suspend fun delete(data: LayananEntity)

    @Query("DELETE FROM layanan")
    suspend fun deleteAll()

    @Query("SELECT * FROM layanan")
    suspend fun getAllOnce(): List<LayananEntity>

    /**
     * Compares raw nama, not a normalized column as KategoriDao does; returns a count, so 0 means
     * no match.
     */
    @Query("SELECT COUNT(*) FROM layanan WHERE nama = :nama")
    suspend fun isExist(nama: String): Int

    @Query("SELECT * FROM layanan")
    fun getAllLayanan(): Flow<List<LayananEntity>>
}
