package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme
import com.quavilio.kasirqlaundry.viewmodel.LayananViewModel

/* Layanan screen: quick access, the add/edit form with its duration, the rows, and a delete confirmation. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LayananScreen(
    viewModel: LayananViewModel,
    onBack: () -> Unit,
    onKategoriAddOn: () -> Unit,
    onKategoriHarga: () -> Unit,
    onPelanggan: () -> Unit,
    onPengaturan: () -> Unit
) {
    val list by viewModel.list.collectAsState(initial = emptyList())
    val error = viewModel.error.collectAsState()
    val nama = remember { mutableStateOf("") }
    val durasiValue = remember { mutableStateOf("") }
    val durasiUnit = remember { mutableStateOf("jam") }
    val editItem = remember { mutableStateOf<LayananEntity?>(null) }
    val deleteItem = remember { mutableStateOf<LayananEntity?>(null) }
    val temaColor = AppPreferences.getTemaColor(LocalContext.current)
    val form = LayananItemContent(viewModel, nama, durasiValue, durasiUnit, editItem, error)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Layanan", color = Color.White) },
                navigationIcon = { LayananScreenBackButton(onBack) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppTheme.primaryColor(temaColor))
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding).fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item { LayananScreenQuickAccessRow(onKategoriAddOn, onKategoriHarga, onPelanggan, onPengaturan) }
            item { form(this) }
            items(list.size) { index ->
                LayananItemContent(list, index, editItem, nama, durasiValue, durasiUnit, deleteItem)
            }
        }
    }

    deleteItem.value?.let { item ->
        AlertDialog(
            onDismissRequest = { deleteItem.value = null },
            title = { Text("Hapus Layanan") },
            text = { Text("Hapus layanan \"${item.nama}\"?") },
            confirmButton = {
                TextButton(onClick = { viewModel.delete(item); deleteItem.value = null }) { Text("Hapus") }
            },
            dismissButton = { TextButton(onClick = { deleteItem.value = null }) { Text("Batal") } }
        )
    }
}
