/*
 * Room row for the users table; an id of 0 lets Room auto-generate the key on insert.
 */
package com.quavilio.kasirqlaundry.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "users")
data class UserEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val nama: String,
    val username: String,
    val password: String,
    val role: String = "kasir",
    val aktif: Boolean = true
)
