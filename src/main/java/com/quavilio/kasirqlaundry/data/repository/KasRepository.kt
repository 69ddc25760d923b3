/*
 * Wraps three DAOs for shift and cash-expense records. Shift rows are inserted, read and updated
 * through kasShiftDao, expense rows go through pengeluaranKasDao, and income figures come from
 * orderDao. Read methods return Flows straight from the DAOs, with nullable sums mapped to zero
 * where shown. Writes are suspend calls. tutupShift stores totals derived from the figures passed
 * in and does not query them.
 */
package com.quavilio.kasirqlaundry.data.repository

import com.quavilio.kasirqlaundry.data.local.dao.KasShiftDao
import com.quavilio.kasirqlaundry.data.local.dao.OrderDao
import com.quavilio.kasirqlaundry.data.local.dao.PengeluaranKasDao
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.PengeluaranKasEntity
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class KasRepository(
    private val kasShiftDao: KasShiftDao,
    private val pengeluaranKasDao: PengeluaranKasDao,
    private val orderDao: OrderDao
) {

    // ================= SHIFT =================

    suspend fun bukaShift(data: KasShiftEntity) {
        kasShiftDao.insert(data)
    }

    fun getAllShift(): Flow<List<KasShiftEntity>> {
        return kasShiftDao.getAll()
    }

    suspend fun tutupShift(
        shift: KasShiftEntity,
        uangFisik: Long,
        selisih: Long,
        totalCash: Long,
        totalTransfer: Long,
        totalQris: Long
    ) {
        // Copies the shift with derived values. saldoSistem is uangFisik minus selisih, so
        // uangFisik 500000 with selisih -20000 stores 520000. totalPendapatan sums the three
        // payment totals, e.g. 300000 + 150000 + 50000 = 500000.
        val updated = shift.copy(
            uangFisik = uangFisik,
            saldoSistem = uangFisik - selisih,
            selisihKas = selisih,
            totalPendapatan = totalCash + totalTransfer + totalQris,
            statusShift = "TUTUP",
            updatedAt = System.currentTimeMillis(),

            // 🔥 simpan breakdown
            totalCash = totalCash,
            totalTransfer = totalTransfer,
            totalQris = totalQris
        )

        kasShiftDao.updateShift(updated)
    }

    // 🔥 pendapatan realtime per shift
    fun getPendapatanByShift(shiftId: Long): Flow<Double?> {
        return orderDao.getPendapatanByShift(shiftId)
    }

    // 🔥 pengeluaran hari ini
    fun getPengeluaranHariIni(): Flow<Long> {
        // The bounds run from local midnight to 23:59:59 of the current day in the default time
        // zone. They are computed once when the method is called, so the returned Flow keeps that
        // same day window afterwards.
        val calendar = Calendar.getInstance()

        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val start = calendar.timeInMillis

        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        val end = calendar.timeInMillis

        // A null total becomes 0, so collectors always receive a non-null Long.
        return pengeluaranKasDao.getTotalPengeluaranHarian(start, end)
            .map { it ?: 0 }
    }

    suspend fun getShiftAktifHariIni(namaKasir: String): KasShiftEntity? {
        return kasShiftDao.getShiftAktifHariIni(namaKasir)
    }
    suspend fun updateKasShift(shift: KasShiftEntity) {
        kasShiftDao.updateShift(shift)
    }
    suspend fun kurangiPendapatan(nominal: Int) {
        // tidak melakukan apa-apa
    }
    fun getPendapatanHariIni(): Flow<Double> {
        return orderDao.getTotalPendapatanHariIni().map { it ?: 0.0 }
    }
    // ================= PENGELUARAN =================

    suspend fun insertPengeluaran(data: PengeluaranKasEntity) {
        pengeluaranKasDao.insert(data)
    }

    fun getAllPengeluaran(): Flow<List<PengeluaranKasEntity>> {
        return pengeluaranKasDao.getAll()
    }
}
