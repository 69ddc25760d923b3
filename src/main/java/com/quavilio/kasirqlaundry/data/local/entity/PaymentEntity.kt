package com.quavilio.kasirqlaundry.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One payment of an order, recorded under the shift that took it.
 */
@Entity(tableName = "payments")
data class PaymentEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val orderId: Int,
    val shiftId: Long = 0L,
    val nominalPembayaran: Int = 0,
    val metodePembayaran: String = "",
    val paidAt: Long = System.currentTimeMillis()
)
