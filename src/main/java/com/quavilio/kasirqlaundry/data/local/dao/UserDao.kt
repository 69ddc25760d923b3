/*
 * Room access to users rows: insert that skips conflicts, lookup by username, Flows sorted by
 * username or filtered to role 'kasir', an unsorted Flow and snapshot, update and delete by key.
 */
package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quavilio.kasirqlaundry.data.local.entity.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {

    // 🔥 GUNAKAN IGNORE
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertUser(user: UserEntity)

    /**
     * Null when no user has this username; if several match, which one returns is unspecified.
     */
    @Query("SELECT * FROM users WHERE username = :username LIMIT 1")
    suspend fun getUserByUsername(username: String): UserEntity?

    @Query("SELECT * FROM users ORDER BY username ASC")
    fun getAllUsers(): Flow<List<UserEntity>>

    /**
     * Only rows whose role is exactly 'kasir' (UserEntity's default) are returned.
     */
    @Query("SELECT * FROM users WHERE role = 'kasir'")
    fun getAllKasir(): Flow<List<UserEntity>>

    /**
     * Matches on the primary key; no row changes if the key is absent.
     */
    @Update
    suspend fun updateUser(user: UserEntity)

    @Query("SELECT * FROM users")
    suspend fun getAllOnce(): List<UserEntity>

    @Delete
    suspend fun deleteUser(user: UserEntity)

    @Query("DELETE FROM users")
    suspend fun deleteAll()

    @Query("SELECT * FROM users")
    fun getAllUser(): Flow<List<UserEntity>>
}
