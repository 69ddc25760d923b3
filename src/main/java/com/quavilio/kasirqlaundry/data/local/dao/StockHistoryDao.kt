/*
 * Room access to stock_history rows: two inserts, one replacing on key conflict and one aborting,
 * plus snapshot and live reads newest id first, optionally filtered by exact namaProduk.
 */
package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavilio.kasirqlaundry.data.local.entity.StockHistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StockHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(history: StockHistoryEntity)

    @Query("SELECT * FROM stock_history ORDER BY id DESC")
    suspend fun getAllHistoryOnce(): List<StockHistoryEntity>

    /**
     * Unlike insert, a key conflict here throws under the default ABORT strategy instead of
     * replacing the row.
     */
    @Insert suspend fun insertHistory(history: StockHistoryEntity)

    @Query("SELECT * FROM stock_history ORDER BY id DESC")
    fun getAllHistory(): Flow<List<StockHistoryEntity>>

    /**
     * namaProduk must match exactly. Rows come back newest first.
     */
    @Query("SELECT * FROM stock_history WHERE namaProduk = :namaProduk ORDER BY id DESC")
    fun getHistoryByProduk(namaProduk: String): Flow<List<StockHistoryEntity>>
}
