/*
 * Manages categories on one screen from KategoriViewModel's list and error flows, with remembered
 * state for the form text, the item being edited, the item pending deletion and the current page.
 * The list is cut into slices of five, and a LaunchedEffect pulls the page back into range when
 * the count shrinks. The form and card objects are built from the same nama and editItem states,
 * so a write made by one is read by the other. Whenever deleteItem is non-null, a confirmation
 * dialog is drawn above the Scaffold.
 */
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.viewmodel.KategoriViewModel

/* Kategori screen: quick access, the add/edit form, five cards a page, and a delete confirmation. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KategoriScreen(
    viewModel: KategoriViewModel,
    onBack: () -> Unit,
    onLayananAddOn: () -> Unit,
    onKategoriHarga: () -> Unit,
    onPelanggan: () -> Unit,
    onPengaturan: () -> Unit
) {
    // The empty initial list means the first frame shows zero pages until the flow emits.
    val list by viewModel.list.collectAsState(initial = emptyList())
    // The error is kept as a State object, not a delegated value, because the form is given the
    // state itself.
    val error = viewModel.error.collectAsState()
    val nama = remember { mutableStateOf("") }
    val editItem = remember { mutableStateOf<KategoriEntity?>(null) }
    val deleteItem = remember { mutableStateOf<KategoriEntity?>(null) }
    val currentPage = remember { mutableIntStateOf(0) }
    val pageSize = 5
    // Ceiling division: 11 items give (11 + 4) / 5 = 3 pages, and 0 items give 0 pages.
    val totalPages = (list.size + pageSize - 1) / pageSize
    // After a delete empties the last page, step back to the page before it.
    LaunchedEffect(totalPages) {
        // maxOf stops the page from going to -1 when the list is empty. With 6 items on page 1,
        // deleting one leaves 1 page, so the page drops to 0.
        if (currentPage.intValue >= totalPages) currentPage.intValue = maxOf(0, totalPages - 1)
    }
    // On page 2 with 11 items, 10 are dropped and 1 is left.
    val pageItems = list.drop(currentPage.intValue * pageSize).take(pageSize)
    val form = KategoriItemContent(viewModel, nama, editItem, error)
    val card = KategoriCardItem(pageItems, editItem, nama, deleteItem)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Kategori") },
                navigationIcon = { KategoriBackButton(onBack) }
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier.padding(padding).fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item { QuickAccessRow(onLayananAddOn, onKategoriHarga, onPelanggan, onPengaturan) }
            item { form(this) }
            // The index counts from the start of the current slice, not the whole list.
            items(pageItems.size) { index -> with(card) { Content(index) } }
            item { KategoriPager(totalPages, currentPage) }
        }
    }

    // Dismissing and Batal only clear deleteItem. Hapus calls delete first and then clears it,
    // which closes the dialog.
    deleteItem.value?.let { item ->
        AlertDialog(
            onDismissRequest = { deleteItem.value = null },
            title = { Text("Hapus Kategori") },
            text = { Text("Hapus kategori \"${item.nama}\"?") },
            confirmButton = {
                TextButton(onClick = { viewModel.delete(item); deleteItem.value = null }) { Text("Hapus") }
            },
            dismissButton = { TextButton(onClick = { deleteItem.value = null }) { Text("Batal") } }
        )
    }
}
