/*
 * Shows a form with customer name and weight fields and a save button that passes them to
 * TransaksiViewModel.simpan. The field values live in remembered Compose state. The save runs in a
 * coroutine tied to this composable, and both fields are cleared only after the simpan call
 * returns.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel

import kotlinx.coroutines.launch

@Composable
fun AddOrderScreen(viewModel: TransaksiViewModel) {
    var nama by remember { mutableStateOf("") }
    var berat by remember { mutableStateOf("") }
    // layananId starts at 1 and nothing on this screen changes it, so every order saved here uses
    // 1.
    var layananId by remember { mutableStateOf(1) }
    // This scope is cancelled when the screen leaves composition, so a save still running at that
    // point stops and the form reset never happens.
    val scope = rememberCoroutineScope()

    Column(Modifier.padding(16.dp)) {
        OutlinedTextField(
            value = nama, onValueChange = { nama = it },
            label = { Text("Nama Pelanggan") },
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = berat, onValueChange = { berat = it },
            label = { Text("Berat (kg)") },
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(Modifier.height(12.dp))
        // A blank or unparsable weight becomes 0.0 and is rejected. For example, "2.5" passes, but
        // "2,5" parses to null, so nothing is saved.
        Button(
            onClick = {
                val weight = berat.toDoubleOrNull() ?: 0.0
                if (nama.isNotEmpty() && weight > 0) {
                    scope.launch {
                        viewModel.simpan(
                            shiftId = 0L, pelangganId = 0, kategoriId = null, total = 0, sisaPembayaran = 0,
                            nama = nama, layananId = layananId,
                            qty = weight, jenisLayanan = "Cuci Setrika", nomorAntrian = "A-001",
                            metodePembayaran = "Cash",
                            statusPembayaran = "Lunas", keterangan = ""
                        )
                        // Reset form
                        nama = ""; berat = ""
                    }
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Simpan")
        }
    }
}
