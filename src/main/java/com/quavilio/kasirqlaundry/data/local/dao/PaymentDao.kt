/*
 * Room access to payments rows, which carry an orderId, a shiftId and a paidAt time: Flows ordered
 * newest paidAt first for the whole table, one order or one shift; insert that overwrites on key
 * conflict; update, delete and per-order or full deletes; and unsorted snapshot and Flow reads.
 */
package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quavilio.kasirqlaundry.data.local.entity.PaymentEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PaymentDao {

    // ===== INSERT =====
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(payment: PaymentEntity)

    // ===== GET ALL PAYMENT =====
    @Query("SELECT * FROM payments ORDER BY paidAt DESC")
    fun getAll(): Flow<List<PaymentEntity>>

    // ===== GET PAYMENT BY ORDER =====
    @Query("SELECT * FROM payments WHERE orderId = :orderId ORDER BY paidAt DESC")
    fun getByOrder(orderId: Int): Flow<List<PaymentEntity>>

    // ===== GET PAYMENT BY SHIFT =====
    @Query("SELECT * FROM payments WHERE shiftId = :shiftId ORDER BY paidAt DESC")
    fun getByShift(shiftId: Long): Flow<List<PaymentEntity>>

    // ===== UPDATE =====
    @Update
    suspend fun update(data: PaymentEntity)

    // ===== DELETE =====
    @Delete
    suspend fun delete(data: PaymentEntity)

    // ===== DELETE BY ORDER =====
    @Query("DELETE FROM payments WHERE orderId = :orderId")
    suspend fun deleteByOrderId(orderId: Int)

    // ===== DELETE ALL =====
    @Query("DELETE FROM payments")
    suspend fun deleteAll()

    /**
     * Unordered one-shot read, unlike getAll, which sorts by paidAt.
     */
    @Query("SELECT * FROM payments")
    suspend fun getAllOnce(): List<PaymentEntity>

    /**
     * Live but unsorted; row order is whatever SQLite returns.
     */
    @Query("SELECT * FROM payments")
    fun getAllPayments(): Flow<List<PaymentEntity>>
}
