/*
 * Manages customer records through the DAO: the list comes straight from the DAO, while add and
 * update run in viewModelScope coroutines that validate first and write only if every check
 * passes. The checks run in order (blank name, blank phone, phone already used), and the first
 * failure is published as a message in the error StateFlow until clearError or a later success
 * resets it.
 */
package com.quavilio.kasirqlaundry.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.kasirqlaundry.data.local.dao.PelangganDao
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PelangganViewModel(
    private val dao: PelangganDao
) : ViewModel() {

    val list = dao.getAll()

    private val _error = MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    fun clearError() { _error.value = null }

    fun tambah(nama: String, noHp: String, alamat: String) {
        viewModelScope.launch {
            if (nama.isBlank()) { _error.value = "Nama wajib diisi"; return@launch }
            if (noHp.isBlank()) { _error.value = "Nomor HP wajib diisi"; return@launch }
            // The phone is trimmed both for this lookup and for storage, so " 0812" matches an
            // existing "0812". The name and address are stored untrimmed.
            if (dao.getByNoHp(noHp.trim()) != null) {
                _error.value = "Nomor HP sudah terdaftar"; return@launch
            }
            dao.insert(PelangganEntity(nama = nama, noHp = noHp.trim(), alamat = alamat))
            _error.value = null
        }
    }

    fun update(id: Int, nama: String, noHp: String, alamat: String) {
        viewModelScope.launch {
            if (nama.isBlank()) { _error.value = "Nama wajib diisi"; return@launch }
            if (noHp.isBlank()) { _error.value = "Nomor HP wajib diisi"; return@launch }
            val other = dao.getByNoHp(noHp.trim())
            // A match with the same id is the record being edited, so keeping its own number
            // passes. The number is rejected only when it belongs to another customer.
            if (other != null && other.id != id) { _error.value = "Nomor HP sudah digunakan"; return@launch }
            // The points are carried over; the form does not edit them.
            dao.update(PelangganEntity(id, nama, noHp.trim(), alamat, poin = dao.getById(id)?.poin ?: 0))
            _error.value = null
        }
    }

    fun delete(item: PelangganEntity) { viewModelScope.launch { dao.delete(item) } }
}
