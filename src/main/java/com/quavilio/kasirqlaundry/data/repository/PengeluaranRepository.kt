/*
 * Passes expense records through to PengeluaranDao. Inserts, deletes and updates are suspend
 * calls, and reads return the DAO's Flows.
 */
package com.quavilio.kasirqlaundry.data.repository

import com.quavilio.kasirqlaundry.data.local.dao.PengeluaranDao
import com.quavilio.kasirqlaundry.data.local.entity.PengeluaranEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PengeluaranRepository(
    private val dao: PengeluaranDao
) {

    suspend fun insert(pengeluaran: PengeluaranEntity) {
        dao.insert(pengeluaran)
    }

    fun getAllPengeluaran(): Flow<List<PengeluaranEntity>> {
        return dao.getAllPengeluaran()
    }

    fun getTotalPengeluaran(): Flow<Long> {
        // A null total from the DAO is mapped to 0L, so the Flow emits a non-null Long.
        return dao.getTotalPengeluaran().map { it ?: 0L }
    }

    suspend fun delete(pengeluaran: PengeluaranEntity) {
        dao.delete(pengeluaran)
    }
    suspend fun updatePengeluaran(pengeluaran: PengeluaranEntity) {
        dao.updatePengeluaran(pengeluaran)
    }

}
