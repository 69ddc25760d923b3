/*
 * Room access to pengeluaran rows: insert, update and delete by key, a Flow newest createdAt
 * first, a snapshot, a full wipe, and a live total of nominal.
 */
package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavilio.kasirqlaundry.data.local.entity.PengeluaranEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PengeluaranDao {

    @Insert
    suspend fun insert(pengeluaran: PengeluaranEntity)

    @Query("SELECT * FROM pengeluaran ORDER BY createdAt DESC")
    fun getAllPengeluaran(): Flow<List<PengeluaranEntity>>

    @Delete
    suspend fun delete(pengeluaran: PengeluaranEntity)

    @Update
    suspend fun updatePengeluaran(pengeluaran: PengeluaranEntity)

    /**
     * SUM gives null, not 0, when the table is empty, hence Long?.
     */
    @Query("SELECT SUM(nominal) FROM pengeluaran") fun getTotalPengeluaran(): Flow<Long?>

    @Query("SELECT * FROM pengeluaran") suspend fun getAllOnce(): List<PengeluaranEntity>

    @Query("DELETE FROM pengeluaran") suspend fun deleteAll()
}
