package com.quavilio.kasirqlaundry.ui.screen

import android.app.DatePickerDialog
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Scale
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.StockEntity
import com.quavilio.kasirqlaundry.data.local.entity.StockHistoryEntity
import com.quavilio.kasirqlaundry.utils.UserSession
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

internal fun hariIni(): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date())

/**
 * Stock in. With an id the existing item is edited (EditStokScreen); without one the form adds the
 * quantity to the product of the same name, or creates it, and writes a MASUK history row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TambahStokScreen(navController: NavController, stokId: Int?) {
    if (stokId != null) {
        EditStokScreen(stockId = stokId, onBack = { navController.popBackStack() })
        return
    }
    val context = LocalContext.current
    val db = AppDatabase.getDatabase(context)
    val scope = rememberCoroutineScope()
    val namaKasir = UserSession.getNama(context)
    val tanggal = remember { mutableStateOf(hariIni()) }
    val namaProduk = remember { mutableStateOf("") }
    val merkProduk = remember { mutableStateOf("") }
    val jenisProduk = remember { mutableStateOf("") }
    val qty = remember { mutableStateOf("") }
    val ukuran = remember { mutableStateOf("") }
    val catatan = remember { mutableStateOf("") }
    var menyimpan by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Tambah Stok") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali")
                    }
                }
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState())) {
            TambahStokForm(namaKasir, tanggal, namaProduk, merkProduk, jenisProduk, qty, ukuran, catatan)
            Button(
                onClick = {
                    val jumlah = qty.value.toIntOrNull() ?: 0
                    if (menyimpan || namaProduk.value.isBlank() || jumlah <= 0) return@Button
                    menyimpan = true
                    scope.launch {
                        val nama = namaProduk.value.trim()
                        if (db.stockDao().getAllStockOnce().any { it.namaProduk == nama }) {
                            db.stockDao().tambahQty(nama, jumlah)
                        } else {
                            db.stockDao().insertStock(
                                StockEntity(
                                    tanggal = tanggal.value, namaKasir = namaKasir, namaProduk = nama,
                                    merkProduk = merkProduk.value, jenisProduk = jenisProduk.value,
                                    qty = jumlah, ukuranBerat = ukuran.value, catatan = catatan.value
                                )
                            )
                        }
                        db.stockHistoryDao().insert(
                            StockHistoryEntity(
                                tanggal = tanggal.value, namaKasir = namaKasir, namaProduk = nama,
                                qty = jumlah, tipe = "MASUK", catatan = catatan.value
                            )
                        )
                        navController.popBackStack()
                    }
                },
                colors = ButtonDefaults.buttonColors(Color(0xFF8B0000)),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp)
            ) {
                Text("Simpan Stok")
            }
        }
    }
}

@Composable
internal fun ModernTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    leadingIcon: ImageVector,
    modifier: Modifier = Modifier.fillMaxWidth()
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(label) },
        leadingIcon = { Icon(leadingIcon, contentDescription = null) },
        shape = RoundedCornerShape(16.dp)
    )
}

// The date is picked with the system date picker and kept as dd/MM/yyyy text.
@Composable
internal fun ModernDatePickerField(value: String, onValueChange: (String) -> Unit) {
    val context = LocalContext.current
    OutlinedTextField(
        value = value,
        onValueChange = {},
        readOnly = true,
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Tanggal") },
        trailingIcon = {
            IconButton(onClick = {
                val cal = Calendar.getInstance()
                DatePickerDialog(
                    context,
                    { _, y, m, d -> onValueChange(String.format(Locale.getDefault(), "%02d/%02d/%04d", d, m + 1, y)) },
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)
                ).show()
            }) { Icon(Icons.Default.CalendarMonth, contentDescription = "Pilih tanggal") }
        },
        shape = RoundedCornerShape(16.dp)
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun UkuranDropdownField(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier) {
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }, modifier = modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = {},
            readOnly = true,
            modifier = Modifier.menuAnchor().fillMaxWidth(),
            label = { Text("Ukuran") },
            leadingIcon = { Icon(Icons.Default.Scale, contentDescription = null) },
            shape = RoundedCornerShape(16.dp)
        )
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            listOf("Pcs", "Liter", "Kg", "Pack").forEach { ukuran ->
                DropdownMenuItem(text = { Text(ukuran) }, onClick = { onValueChange(ukuran); expanded = false })
            }
        }
    }
}
