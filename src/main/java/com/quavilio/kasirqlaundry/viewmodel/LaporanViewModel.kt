/*
 * Supplies report data by wrapping DAO queries for orders, order items, categories, services and
 * customer points as StateFlows. Order counts and monthly income are passed through as plain
 * Flows. The StateFlows start collecting when the first subscriber appears, keep running for 5
 * seconds after the last one leaves, and show an empty list until the database emits.
 * getHistoriPoin turns one customer's orders into a point ledger with a running balance in date
 * order and a formatted date on each row.
 */
package com.quavilio.kasirqlaundry.viewmodel

import androidx.lifecycle.viewModelScope
import com.quavilio.kasirqlaundry.data.local.dao.KategoriDao
import com.quavilio.kasirqlaundry.data.local.dao.LayananDao
import com.quavilio.kasirqlaundry.data.local.dao.OrderDao
import com.quavilio.kasirqlaundry.data.local.dao.OrderItemDao
import com.quavilio.kasirqlaundry.data.local.dao.PelangganDao
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderItemEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import com.quavilio.kasirqlaundry.data.model.HistoriPoinItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.ViewModel

class LaporanViewModel(
    private val orderDao: OrderDao,
    orderItemDao: OrderItemDao,
    kategoriDao: KategoriDao,
    layananDao: LayananDao,
    pelangganDao: PelangganDao
) : ViewModel() {

    // Semua data dari DB
    val transaksiList: StateFlow<List<OrderEntity>> =
        orderDao.getAllOrder()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * The 5000 ms grace period keeps the query alive across a short gap between subscribers, such
     * as a screen being recreated, so it is not restarted. Until the first emission, collectors
     * see emptyList().
     */
    val laporanPoin: StateFlow<List<PelangganEntity>> =
        pelangganDao.getLaporanPoin()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val orderItemList: StateFlow<List<OrderItemEntity>> =
        orderItemDao.getAllOrderItem()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val kategoriList: StateFlow<List<KategoriEntity>> =
        kategoriDao.getAllKategori()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val layananList: StateFlow<List<LayananEntity>> =
        layananDao.getAllLayanan()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Total semua — diambil langsung dari Room
    val totalOrder: Flow<Int> = orderDao.getTotalOrder()
    /**
     * These counts are not shared through stateIn, so they have no initial value and each
     * collector runs its own collection of the DAO flow.
     */
    val totalLunas: Flow<Int> = orderDao.getTotalLunas()
    val totalProses: Flow<Int> = orderDao.getTotalProses()

    // Total bulanan
    val totalOrderBulanan: Flow<Int> = orderDao.getTotalOrderBulanan()
    val totalLunasBulanan: Flow<Int> = orderDao.getTotalLunasBulanan()
    val totalProsesBulanan: Flow<Int> = orderDao.getTotalProsesBulanan()

    /**
     * Income is an Int straight from the DAO; which orders count toward the month is decided by
     * the query.
     */
    val pendapatanBulanan: Flow<Int> = orderDao.getPendapatanBulanan()

    // Histori poin per pelanggan
    fun getHistoriPoin(pelangganId: Int): Flow<List<HistoriPoinItem>> {
        // Every new emission of the customer's orders rebuilds the whole list, and runningPoin
        // restarts from 0 each time, so the balance covers only the orders returned.
        return orderDao.getOrderByPelanggan(pelangganId).map { orders ->
            var runningPoin = 0
            // The balance accumulates from the oldest order (the DAO returns the newest first).
            // Earning 10 then redeeming 4 gives rows showing 10, then 6.
            orders.sortedBy { it.tanggal }.map { order ->
                runningPoin += order.poinDidapat - order.redeemPoin
                // totalPoin and poinSaatIni both receive the same running balance. For example,
                // earning 10 and then earning 5 while redeeming 3 gives rows of 10 and 12. A new
                // SimpleDateFormat in the device locale is built per row, and tanggal is read as
                // epoch milliseconds by Date.
                HistoriPoinItem(
                    tanggal = SimpleDateFormat(
                        "dd/MM/yyyy HH:mm",
                        Locale.getDefault()
                    ).format(Date(order.tanggal)),
                    nomorAntrian = order.nomorAntrian,
                    poinDidapat = order.poinDidapat,
                    totalPoin = runningPoin,
                    redeemPoin = order.redeemPoin,
                    poinSaatIni = runningPoin
                )
            }
        }
    }

}
