/*
 * Reads, adds and removes user rows through UserDao, and checks login credentials.
 */
package com.quavilio.kasirqlaundry.data.repository

import com.quavilio.kasirqlaundry.data.local.dao.UserDao
import com.quavilio.kasirqlaundry.data.local.entity.UserEntity
import kotlinx.coroutines.flow.Flow

class UserRepository(
    private val dao: UserDao
) {

    fun getAllUser(): Flow<List<UserEntity>> = dao.getAllUser()

    /**
     * Looks up the user by username and returns it only if the stored password equals the given
     * one exactly. An unknown username gives null.
     */
    suspend fun login(username: String, password: String): UserEntity? {
        val user = dao.getUserByUsername(username)
        return if (user?.password == password) user else null
    }

    suspend fun insertKasir(user: UserEntity) {
        dao.insertUser(user)
    }

    suspend fun deleteKasir(user: UserEntity) {
        dao.deleteUser(user)
    }

    fun getAllKasir(): Flow<List<UserEntity>> {
        return dao.getAllKasir()
    }
}
