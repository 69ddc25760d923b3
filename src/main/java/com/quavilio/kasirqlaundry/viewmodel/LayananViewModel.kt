/*
 * Exposes the stored service rows as a Flow and validates input before adding, updating or
 * deleting them through the DAO. Each write runs in viewModelScope, so the call returns before the
 * work finishes. Add and update first read a one-shot snapshot with getAllOnce to check for
 * duplicates. The first failed check is posted to error as a message, which the UI clears with
 * clearError.
 */
package com.quavilio.kasirqlaundry.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.kasirqlaundry.data.local.dao.LayananDao
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LayananViewModel(
    private val dao: LayananDao
) : ViewModel() {

    val list: Flow<List<LayananEntity>> = dao.getAll()

    /**
     * null means there is no pending message; it is reset after each successful write.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    fun clearError() {
        _error.value = null
    }

    fun tambah(nama: String, durasi: Int, unit: String) {
        viewModelScope.launch {
            val normal = normalize(nama)
            // Names are compared in normalized form, so "Cuci " and "cuci" count as the same
            // service.
            val duplicate = dao.getAllOnce().any { it.namaNormalized == normal }
            when {
                nama.isBlank() -> _error.value = "Nama tidak boleh kosong"
                durasi <= 0 -> _error.value = "Durasi harus lebih dari 0"
                duplicate -> _error.value = "Layanan sudah ada"
                else -> {
                    val layanan = LayananEntity(
                        nama = nama,
                        durasiValue = durasi,
                        durasiUnit = unit,
                        namaNormalized = normal
                    )
                    dao.insert(layanan)
                    _error.value = null
                }
            }
        }
    }

    fun update(id: Int, nama: String, durasiValue: Int, durasiUnit: String) {
        viewModelScope.launch {
            val normal = normalize(nama)
            val existing = dao.getAllOnce()
            // Another entry (not this one) already uses the same normalized name
            val duplicate = existing.any {
                // Skipping the row's own id lets an entry be saved again with its own name, or
                // with only case or spacing changed.
                it.id != id && it.namaNormalized == normal
            }

            when {
                nama.isBlank() -> _error.value = "Nama tidak boleh kosong"
                durasiValue <= 0 -> _error.value = "Durasi harus lebih dari 0"
                duplicate -> _error.value = "Layanan sudah ada"

                else -> {
                    val layanan = LayananEntity(
                        id = id,
                        nama = nama.trim(),
                        durasiValue = durasiValue,
                        durasiUnit = durasiUnit,
                        namaNormalized = normal
                    )
                    dao.update(layanan)
                    _error.value = null
                }
            }
        }
    }

    fun delete(item: LayananEntity) {
        viewModelScope.launch {
            dao.delete(item)
        }
    }

    private fun normalize(text: String): String {
        // Locale.ROOT keeps lowercasing the same on every device locale, and trim removes only
        // outer whitespace, so "  Cuci Kering " becomes "cuci kering".
        return text.lowercase(Locale.ROOT).trim()
    }
}
