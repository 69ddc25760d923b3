/*
 * Room access to harga_satuan rows: a live Flow of the table, a one-shot list, insert that
 * overwrites on key conflict, update and delete by primary key, and a full wipe.
 */
package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quavilio.kasirqlaundry.data.local.entity.HargaSatuanEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface HargaSatuanDao {

    @Query("SELECT * FROM harga_satuan")
    fun getAll(): Flow<List<HargaSatuanEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: HargaSatuanEntity)

    /**
     * Matches by primary key; a row with no stored match changes nothing.
     */
    @Update
    suspend fun update(data: HargaSatuanEntity)

    @Delete
    suspend fun delete(data: HargaSatuanEntity)

    @Query("DELETE FROM harga_satuan")
    suspend fun deleteAll()

    @Query("SELECT * FROM harga_satuan")
    suspend fun getAllOnce(): List<HargaSatuanEntity>
}
