/*
 * Room access to harga_layanan rows, looked up by layananId: upsert-style insert, a Flow that
 * re-emits on every table change, a one-shot list, and deletes.
 */
package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface HargaLayananDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: HargaLayananEntity)

    @Query("SELECT * FROM harga_layanan")
    fun getAll(): Flow<List<HargaLayananEntity>>

    /**
     * Null when no price row exists for this layananId; if several exist, which one comes back is
     * unspecified.
     */
    @Query("SELECT * FROM harga_layanan WHERE layananId = :layananId LIMIT 1")
    suspend fun getByLayananId(layananId: Int): HargaLayananEntity?

    @Delete
    suspend fun delete(data: HargaLayananEntity)

    @Query("DELETE FROM harga_layanan")
    suspend fun deleteAll()

    @Query("SELECT * FROM harga_layanan")
    suspend fun getAllOnce(): List<HargaLayananEntity>
}
