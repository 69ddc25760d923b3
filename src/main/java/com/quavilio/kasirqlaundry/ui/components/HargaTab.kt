/*
 * Builds the price screens: a Kategori tab and a Layanan tab, each a form above the saved prices,
 * and a History tab that searches, filters and deletes the saved prices passed to it. Both form
 * tabs keep their eight price fields as a list of text states in hargaLabels order. A selection
 * held by HargaViewModel is copied into the form by a LaunchedEffect, and saving or cancelling
 * clears that selection and empties the form. Typed text becomes numbers only at save time,
 * through angka. The History tab shares one set of delete-target holders and a dialog flag among
 * all its rows, and HargaCard draws each row.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaSatuanEntity
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import com.quavilio.kasirqlaundry.util.toRupiah
import com.quavilio.kasirqlaundry.viewmodel.HargaViewModel

// The eight prices in entity order; the labels are the chips the order form offers.
private val hargaLabels = listOf(
    "Cuci", "Setrika", "Cuci + Setrika", "Cuci Wangi",
    "Setrika Wangi", "Cuci Kering + Lipat", "Cuci Basah", "Cuci Kering + Basah"
)

// Blank or non-numeric text counts as 0.
private fun List<MutableState<String>>.angka() = map { it.value.toIntOrNull() ?: 0 }

/**
 * Writes the given prices into the states by position and empties every state past the last one
 * given. For example isi(5000, 7000, 9000) leaves "5000", "7000", "9000" and five empty fields,
 * and isi() with no arguments clears the whole form.
 */
private fun List<MutableState<String>>.isi(vararg harga: Int) =
    forEachIndexed { i, s -> s.value = harga.getOrNull(i)?.toString() ?: "" }

/**
 * Draws one numeric field per hargaLabels entry and reads harga by the same index, so the list
 * passed in needs at least eight states. The number keyboard does not stop other text; angka turns
 * such text into 0 at save time.
 */
@Composable
private fun HargaFields(harga: List<MutableState<String>>) {
    hargaLabels.forEachIndexed { i, label ->
        OutlinedTextField(
            value = harga[i].value,
            onValueChange = { harga[i].value = it },
            label = { Text("Harga $label") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * A read-only text field that opens a menu of choices. The caller owns the expanded flag and
 * supplies the menu rows, and each row must close the menu itself after a pick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PilihDropdown(
    label: String,
    value: String,
    expanded: MutableState<Boolean>,
    items: @Composable ColumnScope.() -> Unit
) {
    ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { expanded.value = it }) {
        OutlinedTextField(
            value = value,
            onValueChange = {},
            readOnly = true,
            label = { Text(label) },
            modifier = Modifier.menuAnchor().fillMaxWidth()
        )
        // Tapping outside the menu closes it without changing the chosen value.
        ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }, content = items)
    }
}

/**
 * The save label tells a new price from an update; Batal, which abandons an edit, appears only
 * while editing.
 */
@Composable
private fun SimpanBatal(enabled: Boolean, editing: Boolean, onSimpan: () -> Unit, onBatal: () -> Unit) {
    Button(onClick = onSimpan, enabled = enabled, modifier = Modifier.fillMaxWidth()) {
        Text(if (editing) "Update Harga" else "Simpan Harga")
    }
    if (editing) TextButton(onClick = onBatal, modifier = Modifier.fillMaxWidth()) { Text("Batal") }
}

/* =====================================================
   TAB KATEGORI: harga satuan per kategori + layanan
===================================================== */

@Composable
fun HargaKategoriTab(
    model: HargaViewModel,
    kategoriList: List<KategoriEntity>,
    layananList: List<LayananEntity>,
    onSaveHargaKategori: (Int, Int, Int, Int, Int, Int, Int, Int, Int, Int) -> Unit
) {
    // Empty until the flow first emits.
    val hargaKategoriList by model.hargaKategoriList.collectAsState(initial = emptyList())
    // Two kinds of edit selection can arrive: a unit price with kategori and layanan, or a
    // kategori price.
    val editSatuan by model.selectedHargaSatuan.collectAsState()
    val editKategori by model.selectedKategori.collectAsState()
    val kategori = remember { mutableStateOf<KategoriEntity?>(null) }
    val layanan = remember { mutableStateOf<LayananEntity?>(null) }
    val expandKategori = remember { mutableStateOf(false) }
    val expandLayanan = remember { mutableStateOf(false) }
    // One text state per hargaLabels entry, remembered for the life of this composable so typing
    // survives recomposition.
    val harga = remember { List(8) { mutableStateOf("") } }

    // A price picked for editing in the History tab fills the form.
    LaunchedEffect(editSatuan, editKategori) {
        // A unit-price selection wins: isi returns Unit, so the elvis branch runs only when
        // editSatuan is null. When both are null the effect changes nothing and the form keeps its
        // text.
        editSatuan?.let { h ->
            kategori.value = kategoriList.find { it.id == h.kategoriId }
            // find yields null when the saved id is not in the list, leaving that dropdown blank.
            layanan.value = layananList.find { it.id == h.layananId }
            harga.isi(h.hargaCuci, h.hargaSetrika, h.hargaCuciSetrika, h.hargaCuciWangi, h.hargaSetrikaWangi, h.hargaCuciKering, h.hargaCuciBasah, h.hargaCuciKeringBasah)
        } ?: editKategori?.let { h ->
            kategori.value = kategoriList.find { it.id == h.kategoriId }
            // A kategori price has no layanan and fills only the first three fields; isi empties
            // the other five.
            layanan.value = null
            harga.isi(h.hargaCuci, h.hargaSetrika, h.hargaCuciSetrika)
        }
    }

    // The form is the first list item, and the saved kategori prices follow as rows.
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                PilihDropdown("Pilih Kategori", kategori.value?.nama ?: "", expandKategori) {
                    kategoriList.forEach { kat ->
                        DropdownMenuItem(text = { Text(kat.nama) }, onClick = { kategori.value = kat; expandKategori.value = false })
                    }
                }
                // The layanan rows come from LayananDropdownItems, invoked with the menu's
                // ColumnScope as receiver.
                PilihDropdown("Pilih Layanan", layanan.value?.nama ?: "", expandLayanan) {
                    LayananDropdownItems(layananList, layanan, expandLayanan)(this)
                }
                HargaFields(harga)
                // Saving needs a kategori, plus a layanan unless a kategori price is being edited;
                // this guard is what lets onSimpan use kategori.value!! and, for a new price,
                // layanan.value!!. Exactly one target is chosen, in this order: update the unit
                // price, update the kategori price, or create one through onSaveHargaKategori. The
                // form is then reset. Example: fields "12000", "" and "abc" give 12000, 0 and 0.
                SimpanBatal(
                    enabled = kategori.value != null && (layanan.value != null || editKategori != null),
                    editing = editSatuan != null || editKategori != null,
                    onSimpan = {
                        val k = kategori.value!!.id
                        val v = harga.angka()
                        val s = editSatuan
                        val hk = editKategori
                        when {
                            // With no layanan picked, the unit price keeps its stored layananId.
                            s != null -> model.updateHargaSatuan(s.id, k, layanan.value?.id ?: s.layananId, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7])
                            // Only the first three fields are sent, with the stored tipe; whatever
                            // is typed into the other five is dropped.
                            hk != null -> model.updateKategori(hk.id, k, v[0], v[1], v[2], hk.tipe)
                            else -> onSaveHargaKategori(k, layanan.value!!.id, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7])
                        }
                        model.clearSelection()
                        kategori.value = null
                        layanan.value = null
                        harga.isi()
                    },
                    onBatal = { model.clearSelection(); kategori.value = null; layanan.value = null; harga.isi() }
                )
            }
        }
        // Each saved kategori price is drawn by index from the list read in this composition.
        items(hargaKategoriList.size) { index -> KategoriItemContent(hargaKategoriList, kategoriList)(this, index) }
    }
}

/* =====================================================
   TAB LAYANAN: harga kiloan per layanan
===================================================== */

@Composable
fun HargaLayananTab(
    model: HargaViewModel,
    layananList: List<LayananEntity>,
    onSaveHargaLayanan: (Int, Int, Int, Int, Int, Int, Int, Int, Int) -> Unit
) {
    val hargaLayananList by model.hargaLayananList.collectAsState(initial = emptyList())
    val edit by model.selectedLayanan.collectAsState()
    val layanan = remember { mutableStateOf<LayananEntity?>(null) }
    val expandLayanan = remember { mutableStateOf(false) }
    val harga = remember { List(8) { mutableStateOf("") } }

    // Fills the form for a selected layanan price; a cleared selection leaves the fields alone,
    // because onSimpan and onBatal empty them themselves.
    LaunchedEffect(edit) {
        edit?.let { h ->
            layanan.value = layananList.find { it.id == h.layananId }
            harga.isi(h.hargaCuci, h.hargaSetrika, h.hargaCuciSetrika, h.hargaCuciWangi, h.hargaSetrikaWangi, h.hargaCuciKering, h.hargaCuciBasah, h.hargaCuciKeringBasah)
        }
    }

    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                PilihDropdown("Pilih Layanan", layanan.value?.nama ?: "", expandLayanan) {
                    LayananDropdownItems(layananList, layanan, expandLayanan)(this)
                }
                HargaFields(harga)
                // Saving needs a chosen layanan. An edit keeps the stored tipe and goes to
                // updateLayanan, otherwise onSaveHargaLayanan creates the price; both paths then
                // clear the selection and the form.
                SimpanBatal(
                    enabled = layanan.value != null,
                    editing = edit != null,
                    onSimpan = {
                        val l = layanan.value!!.id
                        val v = harga.angka()
                        val e = edit
                        if (e != null) model.updateLayanan(e.id, l, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], e.tipe)
                        else onSaveHargaLayanan(l, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7])
                        model.clearSelection()
                        layanan.value = null
                        harga.isi()
                    },
                    onBatal = { model.clearSelection(); layanan.value = null; harga.isi() }
                )
            }
        }
        items(hargaLayananList.size) { index -> LayananItemContent(hargaLayananList, layananList)(this, index) }
    }
}

/* =====================================================
   TAB HISTORY: every saved price, searchable, edit / delete
===================================================== */

@Composable
fun HargaHistoryTab(
    model: HargaViewModel,
    kategoriList: List<KategoriEntity>,
    layananList: List<LayananEntity>,
    hargaKategoriList: List<HargaKategoriEntity>,
    hargaLayananList: List<HargaLayananEntity>,
    onEditKategori: (HargaKategoriEntity) -> Unit,
    onEditLayanan: (HargaLayananEntity) -> Unit,
    onDeleteKategori: (HargaKategoriEntity) -> Unit,
    onDeleteLayanan: (HargaLayananEntity) -> Unit,
    onEditHarga: (HargaSatuanEntity) -> Unit,
    onDeleteHarga: (HargaSatuanEntity) -> Unit,
    hargaSatuanList: List<HargaSatuanEntity>
) {
    val search = remember { mutableStateOf("") }
    val selectedFilter = remember { mutableStateOf("Semua") }
    // One holder per price kind records the price awaiting deletion; every row shares these
    // holders and the dialog flag, and the confirm button reads them.
    val deleteKategoriItem = remember { mutableStateOf<HargaKategoriEntity?>(null) }
    val deleteLayananItem = remember { mutableStateOf<HargaLayananEntity?>(null) }
    val deleteHargaSatuan = remember { mutableStateOf<HargaSatuanEntity?>(null) }
    val showDeleteDialog = remember { mutableStateOf(false) }

    // Recomputed on every recomposition, so the lists below follow each keystroke.
    val cari = search.value.trim().lowercase()
    // An empty query matches everything; otherwise a name matches when it contains the query,
    // ignoring case, and a null name never does. Example: "  Kaos " becomes "kaos" and matches
    // "Kaos Polos".
    fun cocok(vararg nama: String?) = cari.isEmpty() || nama.any { it?.lowercase()?.contains(cari) == true }
    // Semua lets every tipe through; any other filter must equal the tipe, ignoring case.
    fun lolos(tipe: String) = selectedFilter.value == "Semua" || selectedFilter.value.equals(tipe, ignoreCase = true)
    fun namaKategori(id: Int) = kategoriList.find { it.id == id }?.nama
    fun namaLayanan(id: Int) = layananList.find { it.id == id }?.nama

    // Unit prices are filtered as the SATUAN type and match on either their kategori name or their
    // layanan name.
    val satuan = hargaSatuanList.filter { lolos(HargaViewModel.SATUAN) && cocok(namaKategori(it.kategoriId), namaLayanan(it.layananId)) }
    val kategori = hargaKategoriList.filter { lolos(it.tipe) && cocok(namaKategori(it.kategoriId)) }
    // The split uses an exact, case-sensitive match with SATUAN; every other tipe lands in
    // kategoriLain.
    val kategoriSatuan = kategori.filter { it.tipe == HargaViewModel.SATUAN }
    val kategoriLain = kategori.filter { it.tipe != HargaViewModel.SATUAN }
    val layanan = hargaLayananList.filter { lolos(it.tipe) && cocok(namaLayanan(it.layananId)) }

    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        HargaHistorySearchField(search, { Text("Cari kategori / layanan") }, { Icon(Icons.Default.Search, null) })()
        HargaHistoryFilterRow(selectedFilter, { Text("Semua") }, { Text("Satuan") }, { Text("Kiloan") })()
        // Row order: unit prices, SATUAN kategori prices, other kategori prices, then layanan
        // prices.
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Unit-price rows take the item itself; the three groups below build a renderer per
            // index over their filtered list.
            items(satuan) { item ->
                HargaSatuanItemContent(item, kategoriList, layananList, onEditHarga, deleteHargaSatuan, deleteKategoriItem, deleteLayananItem, showDeleteDialog)
            }
            items(kategoriSatuan.size) { index ->
                HargaHistoryKategoriSatuanItem(kategoriSatuan, kategoriList, onEditKategori, deleteKategoriItem, deleteLayananItem, showDeleteDialog)(this, index)
            }
            items(kategoriLain.size) { index ->
                HargaHistoryKategoriLainItem(kategoriLain, kategoriList, onEditKategori, deleteKategoriItem, deleteLayananItem, showDeleteDialog)(this, index)
            }
            items(layanan.size) { index ->
                HargaHistoryLayananItem(layanan, layananList, onEditLayanan, deleteLayananItem, deleteKategoriItem, showDeleteDialog)(this, index)
            }
        }
    }

    // Shown while the flag is set. Confirm hands all three holders and the flag to
    // HargaHistoryTabDeleteButton; Batal or dismissing only hides the dialog and leaves the
    // holders as they were.
    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            title = { Text("Hapus Harga") },
            text = { Text("Harga ini akan dihapus.") },
            confirmButton = {
                HargaHistoryTabDeleteButton(
                    onDeleteKategori, onDeleteLayanan, onDeleteHarga,
                    deleteKategoriItem, deleteLayananItem, deleteHargaSatuan, showDeleteDialog
                ) { Text("Hapus") }()
            },
            dismissButton = { TextButton(onClick = { showDeleteDialog.value = false }) { Text("Batal") } }
        )
    }
}

/* =====================================================
   HARGA CARD: one saved price row in the History tab
===================================================== */

@Composable
internal fun HargaCard(
    nama: String,
    hargaCuci: Int,
    hargaSetrika: Int,
    hargaCuciSetrika: Int,
    hargaCuciWangi: Int,
    hargaSetrikaWangi: Int,
    hargaCuciKering: Int,
    hargaCuciBasah: Int,
    hargaCuciKeringBasah: Int,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    // Kept in hargaLabels order, so the zip below pairs each label with its own price.
    val harga = listOf(hargaCuci, hargaSetrika, hargaCuciSetrika, hargaCuciWangi, hargaSetrikaWangi, hargaCuciKering, hargaCuciBasah, hargaCuciKeringBasah)
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(nama, fontWeight = FontWeight.Bold)
                // Only the prices that are set; the order form offers no chip for a price of 0.
                hargaLabels.zip(harga).filter { it.second > 0 }.forEach { (label, h) ->
                    Text("$label: ${h.toRupiah()}", fontSize = 13.sp)
                }
            }
            IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = "Edit") }
            IconButton(onClick = onDelete) {
                Icon(Icons.Default.Delete, contentDescription = "Hapus", tint = MaterialTheme.colorScheme.error)
            }
        }
    }
}
