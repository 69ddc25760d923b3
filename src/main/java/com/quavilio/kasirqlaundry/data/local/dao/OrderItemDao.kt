/*
 * Room access to order_items rows grouped by orderId: single and batch inserts, live Flows of all
 * rows or one order's rows, a snapshot, and deletes per order or of everything.
 */
package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.quavilio.kasirqlaundry.data.local.entity.OrderItemEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface OrderItemDao {

    @Insert
    suspend fun insert(item: OrderItemEntity)

    /**
     * Room runs the list in one transaction, so a conflict on any item aborts the whole batch
     * under the default ABORT strategy.
     */
    @Insert
    suspend fun insertAll(item: List<OrderItemEntity>)

    @Query("SELECT * FROM order_items")
    fun getAll(): Flow<List<OrderItemEntity>>

    @Query("SELECT * FROM order_items WHERE orderId = :orderId")
    fun getByOrder(orderId: Int): Flow<List<OrderItemEntity>>

    @Query("DELETE FROM order_items")
    suspend fun deleteAll()

    @Query("SELECT * FROM order_items")
    suspend fun getAllOnce(): List<OrderItemEntity>

    @Query("DELETE FROM order_items WHERE orderId = :orderId")
    suspend fun deleteByOrderId(orderId: Int)

    @Query("SELECT * FROM order_items")
    fun getAllOrderItem(): Flow<List<OrderItemEntity>>
}
