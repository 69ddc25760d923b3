/*
 * Shows an edit form for one stock record: the record is read once by id, its values are copied
 * into Compose state strings, and the user edits those strings in text fields. Pressing the button
 * checks that qty parses as an integer, builds a StockEntity with the same stockId from the
 * current state, passes it to updateStock and then calls onBack. The loaded values only reach the
 * fields through the state variables, so the load has to finish before the fields show them.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.StockEntity
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditStokScreen(stockId: Int, onBack: () -> Unit) {
    val context = LocalContext.current
    val db = AppDatabase.getDatabase(context)
    // Scope tied to this composition, so the save coroutine launched from the button is cancelled
    // if the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Every field, qty included, is held as text so any typed input can be shown; conversion to
    // Int happens only on save.
    var namaProduk by remember { mutableStateOf("") }
    var merkProduk by remember { mutableStateOf("") }
    var jenisProduk by remember { mutableStateOf("") }
    var ukuranBerat by remember { mutableStateOf("") }
    var qty by remember { mutableStateOf("") }
    var namaKasir by remember { mutableStateOf("") }
    // tanggal has no text field below; it keeps the loaded value and is written back unchanged in
    // the update.
    var tanggal by remember { mutableStateOf("") }
    var catatan by remember { mutableStateOf("") }

    // Keyed on Unit, this runs once when the screen enters composition and is not rerun on
    // recomposition.
    LaunchedEffect(Unit) {
        val stock = db.stockDao().getStockById(stockId)
        // When no record matches stockId the state keeps its empty strings, and saving would send
        // those empty values with that id.
        stock?.let {
            tanggal = it.tanggal
            catatan = it.catatan
            namaProduk = it.namaProduk
            merkProduk = it.merkProduk
            jenisProduk = it.jenisProduk
            ukuranBerat = it.ukuranBerat
            // qty is stored as an Int and turned into text here; for example 12 becomes "12" in
            // the field.
            qty = it.qty.toString()
            namaKasir = it.namaKasir
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Edit Stok") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, null)
                    }
                }
            )
        }
    ) { padding ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {

            OutlinedTextField(namaProduk, { namaProduk = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Nama Produk") })
            OutlinedTextField(merkProduk, { merkProduk = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Merk Produk") })
            OutlinedTextField(jenisProduk, { jenisProduk = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Jenis (Cair/Padat)") })
            OutlinedTextField(ukuranBerat, { ukuranBerat = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Ukuran / Berat") })
            OutlinedTextField(qty, { qty = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Qty Barang Masuk") })
            OutlinedTextField(catatan, { catatan = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Catatan") })

            // namaKasir is editable here and is saved along with the product fields.
            OutlinedTextField(namaKasir, { namaKasir = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Nama Kasir") })

            Spacer(Modifier.height(10.dp))

            Button(
                onClick = {
                    scope.launch {
                        // Parsing happens at click time, for example "12" gives 12, while "",
                        // "12.5" or "abc" give null; text with a sign such as "-3" parses to -3
                        // and is accepted.
                        val qtyInt = qty.toIntOrNull()
                        if (qtyInt == null) {
                            Toast.makeText(context, "Qty harus berupa angka", Toast.LENGTH_SHORT).show()
                            // Returns from the coroutine only, so nothing is written and the
                            // screen stays open for correction.
                            return@launch
                        }
                        // The entity is rebuilt from all current state values plus the original
                        // stockId, so every column is sent, including ones the user did not touch.
                        db.stockDao().updateStock(
                            StockEntity(
                                id = stockId,
                                tanggal = tanggal,
                                namaKasir = namaKasir,
                                namaProduk = namaProduk,
                                merkProduk = merkProduk,
                                jenisProduk = jenisProduk,
                                qty = qtyInt,
                                ukuranBerat = ukuranBerat,
                                catatan = catatan
                            )
                        )
                        // Runs after updateStock returns inside the same coroutine, so the screen
                        // closes only once the update call has completed.
                        onBack()
                    }
                },
                colors = ButtonDefaults.buttonColors(Color(0xFF8B0000)),
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Update Stok")
            }
        }
    }
}
