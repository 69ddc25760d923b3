/*
 * Acts as a no-argument callback that switches a form into edit mode for one entity, copying its
 * nama, noHp and alamat into the shared field states.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.MutableState

import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity

internal class EditPelangganAction(
    private val item: PelangganEntity,
    private val editItem: MutableState<PelangganEntity?>,
    private val nama: MutableState<String>,
    private val noHp: MutableState<String>,
    private val alamat: MutableState<String>
    ) : () -> Unit {

        override fun invoke() {
            // A non-null editItem makes the save button call update rather than tambah.
            editItem.value = item
            nama.value = item.nama
            noHp.value = item.noHp
            alamat.value = item.alamat
        }
    }
