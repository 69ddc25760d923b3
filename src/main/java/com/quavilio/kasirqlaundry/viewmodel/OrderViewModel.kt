/*
 * Passes order inserts and status changes straight to OrderDao inside viewModelScope, with no
 * validation or error reporting; each call returns before the write completes.
 */
package com.quavilio.kasirqlaundry.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.kasirqlaundry.data.local.dao.OrderDao
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import kotlinx.coroutines.launch

class OrderViewModel(
    private val dao: OrderDao
) : ViewModel() {

    fun tambahOrder(order: OrderEntity) {
        viewModelScope.launch { dao.insert(order) }
    }

    fun updateStatus(id: Int, status: String) {
        viewModelScope.launch { dao.updateStatus(id, status) }
    }
}
