/*
 * Room access to pengeluaran_kas rows, filtered by createdAt: upsert-style insert, update and
 * delete, Flows of all rows or a time window newest first, live sums of nominal over a window, and
 * a snapshot.
 */
package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quavilio.kasirqlaundry.data.local.entity.PengeluaranKasEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PengeluaranKasDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: PengeluaranKasEntity)

    @Update suspend fun update(data: PengeluaranKasEntity)

    @Query("SELECT * FROM pengeluaran_kas ORDER BY createdAt DESC") fun getAll(): Flow<List<PengeluaranKasEntity>>

    // filter berdasarkan rentang createdAt
    @Query(
            "SELECT * FROM pengeluaran_kas WHERE createdAt BETWEEN :start AND :end ORDER BY createdAt DESC"
    )
    fun getByTanggal(start: Long, end: Long): Flow<List<PengeluaranKasEntity>>

    @Delete suspend fun delete(data: PengeluaranKasEntity)

    @Query("DELETE FROM pengeluaran_kas") suspend fun deleteAll()

    /**
     * BETWEEN includes both ends; SUM emits null when no row falls in the window, and with start
     * greater than end nothing matches.
     */
    @Query("SELECT SUM(nominal) FROM pengeluaran_kas WHERE createdAt BETWEEN :start AND :end")
    fun getTotalPengeluaran(start: Long, end: Long): Flow<Long?>

    @Query(
            "SELECT SUM(nominal) FROM pengeluaran_kas WHERE createdAt BETWEEN :startDay AND :endDay"
    )
    /**
     * Same query as getTotalPengeluaran; what counts as a day rests only on the bounds the caller
     * passes.
     */
    fun getTotalPengeluaranHarian(startDay: Long, endDay: Long): Flow<Long?>

    @Query("SELECT * FROM pengeluaran_kas") suspend fun getAllOnce(): List<PengeluaranKasEntity>
}
