/*
 * Holds the expense screen's state. The expense list and total come from repository flows turned
 * into StateFlows that start as an empty list and 0, and stay collected for five seconds after the
 * last subscriber leaves. Insert, delete and update are passed straight to the repository in
 * viewModelScope coroutines, with no checks and no error state.
 */
package com.quavilio.kasirqlaundry.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.kasirqlaundry.data.local.entity.PengeluaranEntity
import com.quavilio.kasirqlaundry.data.repository.PengeluaranRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PengeluaranViewModel(
    private val repository: PengeluaranRepository
) : ViewModel() {

    // Reactive list pengeluaran dari repository
    val pengeluaranList: StateFlow<List<PengeluaranEntity>> =
        repository.getAllPengeluaran()
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                emptyList()
            )

    // Observasi total pengeluaran real-time
    val totalPengeluaran: StateFlow<Long> =
        repository.getTotalPengeluaran()
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                0L
            )

    // Tambah pengeluaran
    fun tambahPengeluaran(pengeluaran: PengeluaranEntity) {
        // Nothing is returned here; the screen sees the new row only when the repository flow
        // behind pengeluaranList emits again.
        viewModelScope.launch {
            repository.insert(pengeluaran)
        }
    }

    // Hapus pengeluaran
    fun hapusPengeluaran(pengeluaran: PengeluaranEntity) {
        viewModelScope.launch {
            repository.delete(pengeluaran)
        }
    }

    // Update pengeluaran
    fun updatePengeluaran(pengeluaran: PengeluaranEntity) {
        viewModelScope.launch {
            repository.updatePengeluaran(pengeluaran)
        }
    }
}
