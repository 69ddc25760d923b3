/*
 * Exposes order data from OrderDao as Flows with no transformation. Each method returns the DAO's
 * Flow unchanged, so any date range or status filter comes from the DAO queries themselves.
 */
package com.quavilio.kasirqlaundry.data.repository

import com.quavilio.kasirqlaundry.data.local.dao.OrderDao
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import kotlinx.coroutines.flow.Flow

class TransaksiRepository(
    private val dao: OrderDao
) {

    fun getAllOrder(): Flow<List<OrderEntity>> = dao.getAllOrder()

    /**
     * Unlike the income reads in KasRepository, nulls are not mapped here, because the DAO already
     * declares Int.
     */
    fun getTotalPendapatan(): Flow<Int> = dao.getTotalPendapatan()

    fun getTotalOrderBaru(): Flow<Int> = dao.getTotalOrderBaru()

    fun getTotalOrderBulanan(): Flow<Int> = dao.getTotalOrderBulanan()

    fun getTotalLunasBulanan(): Flow<Int> = dao.getTotalLunasBulanan()

    fun getTotalProsesBulanan(): Flow<Int> = dao.getTotalProsesBulanan()

    fun getPendapatanBulanan(): Flow<Int> = dao.getPendapatanBulanan()
}
