/*
 * Room access to pelanggan rows: insert, update and delete, a name-sorted Flow, lookups by noHp or
 * id, an in-place poin increment, and a top-ten ranking by poin.
 */
package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PelangganDao {

    @Insert
    suspend fun insert(data: PelangganEntity)

    @Query("SELECT * FROM pelanggan ORDER BY nama ASC")
    fun getAll(): Flow<List<PelangganEntity>>

    @Update
    suspend fun update(data: PelangganEntity)

    @Delete
    suspend fun delete(data: PelangganEntity)

    @Query("DELETE FROM pelanggan")
    suspend fun deleteAll()

    @Query("SELECT * FROM pelanggan")
    suspend fun getAllOnce(): List<PelangganEntity>

    /**
     * Null when no customer has this noHp; with several, LIMIT 1 without ORDER BY leaves the
     * choice unspecified.
     */
    @Query("SELECT * FROM pelanggan WHERE noHp = :noHp LIMIT 1")
    suspend fun getByNoHp(noHp: String): PelangganEntity?

    @Query("UPDATE pelanggan SET poin = poin + :jumlah WHERE id = :pelangganId")
    suspend fun tambahPoin(pelangganId: Int, jumlah: Int)

    /**
     * Highest poin first, at most 10 rows; ties keep no defined order.
     */
    @Query("SELECT * FROM pelanggan ORDER BY poin DESC LIMIT 10")
    fun getLaporanPoin(): Flow<List<PelangganEntity>>

    @Query("SELECT * FROM pelanggan WHERE id = :id LIMIT 1")
    suspend fun getById(id: Int): PelangganEntity?
}
