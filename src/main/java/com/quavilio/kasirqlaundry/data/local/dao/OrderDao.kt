package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface OrderDao {

    /**
     * Returns the new rowid. A plain insert aborts if the id already exists.
     */
    @Insert
    suspend fun insert(order: OrderEntity): Long

    @Query("SELECT * FROM orders ORDER BY id DESC")
    fun getAll(): Flow<List<OrderEntity>>

    /**
     * Returns null when no order has this id.
     */
    @Query("SELECT * FROM orders WHERE id = :id")
    suspend fun getById(id: Int): OrderEntity?

    @Delete
    suspend fun delete(order: OrderEntity)

    @Query("DELETE FROM orders")
    suspend fun deleteAll()

    @Query("SELECT COUNT(*) FROM orders")
    fun getTotalOrder(): Flow<Int>

    @Query("SELECT COUNT(*) FROM orders WHERE status != 'Selesai'")
    fun getTotalProses(): Flow<Int>

    @Query("SELECT COUNT(*) FROM orders WHERE statusPembayaran = 'Lunas'")
    fun getTotalLunas(): Flow<Int>

    /**
     * Returns the five most recent orders by tanggal.
     */
    @Query("SELECT * FROM orders ORDER BY tanggal DESC LIMIT 5")
    fun getOrderTerbaru(): Flow<List<OrderEntity>>

    /**
     * SUM emits null, not 0, when no Lunas order exists.
     */
    @Query("SELECT SUM(total) FROM orders WHERE statusPembayaran = 'Lunas'")
    fun getPendapatanHariIni(): Flow<Double?>

    /**
     * Counts only orders whose shiftId is this shift, not orders paid off in it through
     * shiftPelunasanId. Emits null when none match.
     */
    @Query("SELECT SUM(total) FROM orders WHERE statusPembayaran = 'Lunas' AND shiftId = :shiftId")
    fun getPendapatanByShift(shiftId: Long): Flow<Double?>

    @Query("SELECT * FROM orders")
    suspend fun getAllOnce(): List<OrderEntity>

    @Query("SELECT * FROM orders ORDER BY tanggal DESC")
    suspend fun getOrderTerbaruOnce(): List<OrderEntity>

    /**
     * An id that does not exist updates nothing.
     */
    @Query("UPDATE orders SET status = :status WHERE id = :id")
    suspend fun updateStatus(id: Int, status: String)

    @Query("SELECT * FROM orders WHERE pelangganId = :pelangganId ORDER BY tanggal DESC")
    fun getOrderByPelanggan(pelangganId: Int): Flow<List<OrderEntity>>

    @Query(
            """
    UPDATE orders 
    SET 
        statusPembayaran = :statusPembayaran, 
        sisaPembayaran = :sisaPembayaran,
        tanggalPelunasan = :tanggalPelunasan, 
        shiftPelunasanId = :shiftPelunasanId,
        kasirPelunasan = :kasirPelunasan 
    WHERE id = :orderId
"""
    )
    /**
     * Writes every payment field in one statement.
     */
    suspend fun updatePelunasan(
            orderId: Int,
            statusPembayaran: String,
            sisaPembayaran: Int,
            tanggalPelunasan: Long,
            shiftPelunasanId: Long,
            kasirPelunasan: String
    )

    /**
     * Returns orders created in this shift at any payment status, plus orders from other shifts
     * that were paid off in this shift and are now Lunas.
     */
    @Query(
            """
        SELECT * FROM orders
        WHERE shiftId = :shiftId
        OR (statusPembayaran = 'Lunas' AND shiftPelunasanId = :shiftId)
        ORDER BY tanggal DESC
    """
    )
    fun getOrderShiftAsli(shiftId: Long): Flow<List<OrderEntity>>

    /**
     * Like getOrderShiftAsli, but orders paid off in this shift are included whatever their
     * current statusPembayaran is.
     */
    @Query("SELECT * FROM orders WHERE shiftId = :shiftId OR shiftPelunasanId = :shiftId")
    fun getTransaksiByShift(shiftId: Long): Flow<List<OrderEntity>>

    @Query("SELECT * FROM orders WHERE id = :id")
    suspend fun getOrderById(id: Int): OrderEntity?

    @Query("SELECT COUNT(*) FROM orders WHERE status = 'Baru'")
    fun getTotalOrderBaru(): Flow<Int>

    @Query("SELECT SUM(total) FROM orders")
    fun getTotalPendapatan(): Flow<Int>

    /**
     * Both timestamps are read as milliseconds since epoch, and 'now' is UTC, so month boundaries
     * follow UTC. A row matches when either timestamp falls in the current month.
     */
    @Query(
            """
    SELECT * FROM orders
    WHERE 
        (strftime('%Y-%m', datetime(tanggal / 1000, 'unixepoch')) = strftime('%Y-%m', 'now'))
        OR 
        (strftime('%Y-%m', datetime(tanggalPelunasan / 1000, 'unixepoch')) = strftime('%Y-%m', 'now'))
    ORDER BY tanggal DESC
"""
    )
    fun getLaporanPendapatan(): Flow<List<OrderEntity>>

    @Query("SELECT * FROM orders ORDER BY id DESC")
    fun getAllOrder(): Flow<List<OrderEntity>>

    @Query("SELECT COUNT(*) FROM orders")
    suspend fun debugCountOrders(): Int

    /**
     * Here tanggal is divided by 1000, so it is read as milliseconds. The comparison is against
     * the current UTC calendar day.
     */
    @Query(
            """
    SELECT SUM(total) 
    FROM orders 
    WHERE statusPembayaran = 'Lunas'
    AND date(datetime(tanggal / 1000, 'unixepoch')) = date('now')
"""
    )
    fun getTotalPendapatanHariIni(): Flow<Double?>

    /**
     * tanggal is read as milliseconds since epoch and compared with the current UTC month.
     */
    @Query(
            """
        SELECT COUNT(*) FROM orders
        WHERE status != 'Selesai'
        AND strftime('%Y-%m', datetime(tanggal / 1000, 'unixepoch')) = strftime('%Y-%m', 'now')
    """
    )
    fun getTotalProsesBulanan(): Flow<Int>

    @Query(
            "SELECT COUNT(*) FROM orders WHERE statusPembayaran = 'Lunas' AND strftime('%Y-%m', datetime(tanggal / 1000, 'unixepoch')) = strftime('%Y-%m', 'now')"
    )
    fun getTotalLunasBulanan(): Flow<Int>

    /**
     * COALESCE turns the null from a month with no Lunas orders into 0, so this flow never emits
     * null.
     */
    @Query(
            """
    SELECT COALESCE(SUM(total), 0) FROM orders
    WHERE statusPembayaran = 'Lunas'
    AND strftime('%Y-%m', datetime(tanggal / 1000, 'unixepoch')) = strftime('%Y-%m', 'now')
"""
    )
    fun getPendapatanBulanan(): Flow<Int>

    @Query(
            """
   SELECT COUNT(*) FROM orders
    WHERE strftime('%Y-%m', datetime(tanggal / 1000, 'unixepoch')) = strftime('%Y-%m', 'now')
"""
    )
    /**
     * Counts orders whose tanggal, read as milliseconds, falls in the current UTC month.
     */
    fun getTotalOrderBulanan(): Flow<Int>
}
