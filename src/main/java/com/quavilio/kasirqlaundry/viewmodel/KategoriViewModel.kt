/*
 * Manages laundry categories: tambah and update reject a blank name or one whose normalize()
 * result matches another row, then write through KategoriDao, while list streams rows from
 * dao.getAll() and delete removes one. A rejection is published on error, which keeps the message
 * until clearError runs or a later successful tambah or update sets it back to null. tambah,
 * update and delete each launch their own viewModelScope coroutine, so a caller does not wait for
 * the write to finish.
 */
package com.quavilio.kasirqlaundry.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.kasirqlaundry.data.local.dao.KategoriDao
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.util.normalize
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class KategoriViewModel(

    private val dao: KategoriDao

) : ViewModel() {


    /**
     * Holds at most one message at a time; null means there is nothing to show.
     */
    private val _error = MutableStateFlow<String?>(null)

    val error: StateFlow<String?> = _error.asStateFlow()



    fun clearError() {

        _error.value = null

    }



    fun tambah(nama: String) {

        viewModelScope.launch {

            val normal = normalize(nama)



            // The check uses the raw input, so a name made only of spaces is rejected before the
            // database is touched.
            if (nama.isBlank()) {

                _error.value = "Nama tidak boleh kosong"

                return@launch

            }



            val exist = dao.isExist(normal)



            // isExist returns a count; any value above zero means a row with the same normalized
            // name already exists, so nothing is inserted.
            if (exist > 0) {

                _error.value = "Kategori sudah ada!"

                return@launch

            }



            // The shown name is stored trimmed, while the normalized form is kept alongside it for
            // later duplicate checks.
            val id = dao.insert(

                KategoriEntity(

                    id = 0,

                    nama = nama.trim(),

                    namaNormalized = normal

                )

            )



            Log.d("INSERT_KATEGORI", "INSERT ID: $id")



            // The table is read again only to log its size after the insert.
            val all = dao.getAllOnce()

            Log.d("INSERT_KATEGORI", "TOTAL DB: ${all.size}")



            _error.value = null

        }

    }

    fun update(id: Int, nama: String) {

        viewModelScope.launch {

            val normal = normalize(nama)



            if (nama.isBlank()) {

                _error.value = "Nama tidak boleh kosong"

                return@launch

            }



            // Cek apakah nama duplikat (kecuali kategori yang sedang di-edit)

            val semua = dao.getAllOnce()

            // The row being edited is skipped by id, so saving category 3 under its own current
            // name passes, while giving it the name of category 5 fails.
            val duplikat = semua.any {

                it.id != id && it.namaNormalized == normal

            }



            if (duplikat) {

                _error.value = "Kategori sudah ada!"

                return@launch

            }



            dao.update(

                KategoriEntity(

                    id = id,

                    nama = nama.trim(),

                    namaNormalized = normal

                )

            )

            _error.value = null

        }

    }



    val list: Flow<List<KategoriEntity>> = dao.getAll()



    // ================= DELETE =================



    fun delete(item: KategoriEntity) {

        // No check runs here, and _error is left unchanged.
        viewModelScope.launch {

            dao.delete(item)

        }

    }

}
