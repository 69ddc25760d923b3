/*
 * Holds the state of the cashier-account screen. The list is a Flow taken from UserRepository
 * once, when the ViewModel is built. Adds and deletes are fire-and-forget coroutines in
 * viewModelScope, so callers get no result back and see changes only through that list.
 */
package com.quavilio.kasirqlaundry.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.kasirqlaundry.data.local.entity.UserEntity
import com.quavilio.kasirqlaundry.data.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Akun kasir: daftar, tambah dan hapus lewat UserRepository.
 */
class UserViewModel(
    private val repository: UserRepository
) : ViewModel() {

    val kasirList: Flow<List<UserEntity>> = repository.getAllKasir()

    // New accounts get the "kasir" role, the same literal MainScreenFabContent checks.
    fun tambahKasir(nama: String, username: String, password: String) {
        // This returns before the insert runs, and the coroutine is cancelled if the ViewModel is
        // cleared first.
        viewModelScope.launch {
            repository.insertKasir(
                UserEntity(
                    nama = nama,
                    username = username,
                    password = password,
                    role = "kasir"
                )
            )
        }
    }

    fun hapusKasir(user: UserEntity) {
        viewModelScope.launch { repository.deleteKasir(user) }
    }
}
