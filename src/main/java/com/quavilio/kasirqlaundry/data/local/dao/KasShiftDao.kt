package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface KasShiftDao {

    /**
     * This is a plain insert, so an existing primary key makes it abort with a constraint error.
     * updateShift overwrites instead.
     */
    @Insert
    suspend fun insert(data: KasShiftEntity)

    @Update
    suspend fun update(data: KasShiftEntity)

    @Query("SELECT * FROM kas_shift ORDER BY tanggal DESC")
    fun getAll(): Flow<List<KasShiftEntity>>

    /**
     * BETWEEN includes both ends, so shifts whose tanggal equals start or end are returned.
     */
    @Query("SELECT * FROM kas_shift WHERE tanggal BETWEEN :start AND :end")
    fun getByTanggal(start: Long, end: Long): Flow<List<KasShiftEntity>>

    @Delete
    suspend fun delete(data: KasShiftEntity)

    @Query("DELETE FROM kas_shift")
    suspend fun deleteAll()

    @Query("DELETE FROM kas_shift")
    suspend fun deleteAllShift()

    @Query("SELECT * FROM kas_shift")
    suspend fun getAllOnce(): List<KasShiftEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateShift(shift: KasShiftEntity)

    /**
     * Returns null when no shift is BUKA. If more than one is, the query does not decide which
     * one comes back.
     */
    @Query("SELECT * FROM kas_shift WHERE statusShift = 'BUKA' LIMIT 1")
    suspend fun getShiftAktif(): KasShiftEntity?

    @Query(
        """
        UPDATE kas_shift
        SET 
            statusShift = 'TUTUP',
            kasAkhir = :kasAkhir,
            uangFisik = :uangFisik,
            selisihKas = :selisihKas,
            updatedAt = :updatedAt
        WHERE id = :id
    """
    )
    /**
     * Closes the shift with this id by setting statusShift to TUTUP.
     */
    suspend fun tutupShift(
            id: Int,
            kasAkhir: Long,
            uangFisik: Long,
            selisihKas: Long,
            updatedAt: Long
    )

    /**
     * The newest shift of this cashier that is still BUKA, or null.
     */
    @Query("SELECT * FROM kas_shift WHERE statusShift = 'BUKA' AND namaKasir = :namaKasir ORDER BY id DESC LIMIT 1")
    suspend fun getShiftAktifHariIni(
            namaKasir: String
    ): KasShiftEntity?

    @Query("SELECT * FROM kas_shift WHERE statusShift = 'BUKA' ORDER BY tanggal DESC LIMIT 1")
    fun getAllShift(): Flow<List<KasShiftEntity>>
}
