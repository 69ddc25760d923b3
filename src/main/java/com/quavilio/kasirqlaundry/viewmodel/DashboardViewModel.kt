/*
 * Serves dashboard data from the order, customer and payment DAOs to the UI. The four reports are
 * DAO flows turned into StateFlows in viewModelScope. They show 0 or an empty list until the first
 * emission and stay active for 5 seconds after the last collector leaves. The lookups are suspend
 * passthroughs that the caller must run in a coroutine, while updateStatus launches its own write.
 */
package com.quavilio.kasirqlaundry.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.kasirqlaundry.data.local.dao.OrderDao
import com.quavilio.kasirqlaundry.data.local.dao.PaymentDao
import com.quavilio.kasirqlaundry.data.local.dao.PelangganDao
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.PaymentEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DashboardViewModel(
    private val dao: OrderDao,
    private val pelangganDao: PelangganDao,
    private val paymentDao: PaymentDao
) : ViewModel() {

    val totalPendapatan = dao.getTotalPendapatan()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    val orderBaru = dao.getAllOrder()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val orderTerbaru = dao.getOrderTerbaru()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val totalOrderBaru = dao.getTotalOrderBaru()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

    suspend fun getOrderById(id: Int): OrderEntity? {
        return dao.getOrderById(id)
    }

    suspend fun getPelangganById(id: Int): PelangganEntity? {
        return pelangganDao.getById(id)
    }

    /**
     * This is fire-and-forget: no result or error is returned, and the write is cancelled if the
     * ViewModel is cleared first.
     */
    fun updateStatus(id: Int, status: String) {
        viewModelScope.launch {
            dao.updateStatus(id, status)
        }
    }

    /**
     * Each call returns a new flow straight from the DAO, which is neither cached nor turned into
     * a StateFlow, so it is collected only for as long as the caller collects it.
     */
    fun paymentShift(shiftId: Long): Flow<List<PaymentEntity>> =
        paymentDao.getByShift(shiftId)

}
