package com.quavilio.kasirqlaundry.data.local.entity

/**
 * Only nama, username and password are required; new users default to active "kasir".
 */
data class UserEntity(
    val id: Int = 0,
    val nama: String,
    val username: String,
    val password: String,
    val role: String = "kasir",
    val aktif: Boolean = true
)
