package com.quavilio.kasirqlaundry.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Joined to its order by orderId only, like TransaksiItemEntity.
 */
@Entity(tableName = "order_items")
data class OrderItemEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val orderId: Int,
    val kategoriId: Int? = null,
    val kategoriNama: String = "",
    val layananId: Int? = null,
    val layananNama: String = "",
    val status: String = "",
    val qty: Double = 0.0,
    val harga: Int = 0,
    val subtotal: Int = 0
)
