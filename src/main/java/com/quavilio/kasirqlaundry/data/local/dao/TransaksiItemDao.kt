/*
 * Room access to transaksi_items rows tied to an orderId: single and batch inserts, a live
 * per-order Flow and a one-shot per-order list, a snapshot of all rows, and deletes by item, by
 * order or of everything.
 */
package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavilio.kasirqlaundry.data.local.entity.TransaksiItemEntity

@Dao
interface TransaksiItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: TransaksiItemEntity)

    @Query("SELECT * FROM transaksi_items ORDER BY id DESC")
    suspend fun getAllOnce(): List<TransaksiItemEntity>

    @Delete suspend fun delete(item: TransaksiItemEntity)

    @Query("DELETE FROM transaksi_items") suspend fun deleteAll()

    @Query("SELECT * FROM transaksi_items WHERE orderId = :orderId ORDER BY id DESC")
    fun getItemsByOrder(orderId: Int): kotlinx.coroutines.flow.Flow<List<TransaksiItemEntity>>

    // ✅ versi non-Flow
    @Query("SELECT * FROM transaksi_items WHERE orderId = :orderId")
    suspend fun getItems(orderId: Int): List<TransaksiItemEntity>

    /**
     * Batch insert without REPLACE, run by Room in one transaction: a key conflict on any item
     * throws and none of the list is kept, unlike insert above.
     */
    @Insert suspend fun insertAll(items: List<TransaksiItemEntity>)

    @Query("DELETE FROM transaksi_items WHERE orderId = :orderId")
    suspend fun deleteByOrderId(orderId: Int)
}
