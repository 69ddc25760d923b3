/*
 * Builds a form for entering three prices (cuci setrika, setrika, cuci kering) for either a
 * kategori or a layanan, and lists the prices already stored for the chosen type. The caller
 * supplies the entity lists, the stored price lists and two save callbacks. All form state is held
 * locally in remembered Compose state. Control flows in order: a radio choice sets the type and
 * reveals the matching dropdown. The user then picks an item and types the three prices. The save
 * button parses the input, calls the matching callback with the item id, and then clears the form.
 */
package com.quavilio.kasirqlaundry.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity

/**
 * Both save callbacks take arguments in this order: the selected entity's id, the cuci setrika
 * price, the setrika price and the cuci kering price. This composable does not keep any list in
 * sync itself, so the displayed prices change only when the caller passes new lists.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HargaFormTab(
    kategoriList: List<KategoriEntity>,
    layananList: List<LayananEntity>,
    hargaKategoriList: List<HargaKategoriEntity>,
    hargaLayananList: List<HargaLayananEntity>,
    onSaveKategori: (Int, Int, Int, Int) -> Unit,
    onSaveLayanan: (Int, Int, Int, Int) -> Unit
) {
    // Holds null, "kategori" or "layanan". No control sets it back to null, so after the first
    // radio click the form stays visible, and a save does not reset it.
    var selectedType by remember { mutableStateOf<String?>(null) }
    var selectedKategori by remember { mutableStateOf<KategoriEntity?>(null) }
    var selectedLayanan by remember { mutableStateOf<LayananEntity?>(null) }
    var expandKategori by remember { mutableStateOf(false) }
    var expandLayanan by remember { mutableStateOf(false) }

    // Raw text for the cuci setrika, setrika and cuci kering fields, in that order. These strings
    // are kept across type switches and parsed only when the user saves.
    var firstText by remember { mutableStateOf("") }
    var secondText by remember { mutableStateOf("") }
    var thirdText by remember { mutableStateOf("") }

    Column(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp)) {

        // Pilih tipe
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Choosing a type clears the selection of the other type. This way the save button can
            // only act on an entity of the active type, although the typed prices are kept.
            RadioButton(selected = (selectedType == "kategori"), onClick = {
                selectedType = "kategori"
                selectedLayanan = null
            })
            Text("Kategori")
            Spacer(modifier = Modifier.width(16.dp))
            RadioButton(selected = (selectedType == "layanan"), onClick = {
                selectedType = "layanan"
                selectedKategori = null
            })
            Text("Layanan")
        }

        // This hint is shown only until the user picks a type for the first time.
        if (selectedType == null) {
            Spacer(modifier = Modifier.height(12.dp))
            Text("Pilih tipe terlebih dahulu", color = Color.Gray)
        }

        // Dropdown kategori / layanan
        if (selectedType != null) {
            Spacer(modifier = Modifier.height(12.dp))
            if (selectedType == "kategori") {
                ExposedDropdownMenuBox(
                    expanded = expandKategori,
                    onExpandedChange = { expandKategori = it }
                ) {
                    // The field is read-only and ignores edits, so it only displays the selected
                    // name, or blank if none. menuAnchor ties the menu's toggling and placement to
                    // this field.
                    OutlinedTextField(
                        value = selectedKategori?.nama ?: "",
                        onValueChange = {},
                        readOnly = true,
                        label = { Text("Pilih Kategori") },
                        modifier = Modifier
                            .menuAnchor()
                            .fillMaxWidth()
                    )
                    ExposedDropdownMenu(
                        expanded = expandKategori,
                        onDismissRequest = { expandKategori = false }
                    ) {
                        // If kategoriList is empty, the menu opens with no entries,
                        // selectedKategori stays null, and saving sends nothing.
                        kategoriList.forEach { kat ->
                            DropdownMenuItem(
                                text = { Text(kat.nama) },
                                onClick = {
                                    selectedKategori = kat
                                    expandKategori = false
                                }
                            )
                        }
                    }
                }
            }

            if (selectedType == "layanan") {
                ExposedDropdownMenuBox(
                    expanded = expandLayanan,
                    onExpandedChange = { expandLayanan = it }
                ) {
                    OutlinedTextField(
                        value = selectedLayanan?.nama ?: "",
                        onValueChange = {},
                        readOnly = true,
                        label = { Text("Pilih Layanan") },
                        modifier = Modifier
                            .menuAnchor()
                            .fillMaxWidth()
                    )
                    ExposedDropdownMenu(
                        expanded = expandLayanan,
                        onDismissRequest = { expandLayanan = false }
                    ) {
                        // Picking an entry stores the whole entity, and its id is what the save
                        // button sends.
                        layananList.forEach { lyn ->
                            DropdownMenuItem(
                                text = { Text(lyn.nama) },
                                onClick = {
                                    selectedLayanan = lyn
                                    expandLayanan = false
                                }
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))
            // The input is not filtered, so any text can be typed here, and only the save button
            // turns it into a number.
            OutlinedTextField(
                value = firstText,
                onValueChange = { firstText = it },
                label = { Text("Harga Cuci Setrika") },
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(8.dp))
            OutlinedTextField(
                value = secondText,
                onValueChange = { secondText = it },
                label = { Text("Harga Setrika") },
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(8.dp))
            OutlinedTextField(
                value = thirdText,
                onValueChange = { thirdText = it },
                label = { Text("Harga Cuci Kering") },
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(12.dp))

            // Each field is parsed with toIntOrNull, and any failure becomes 0. For example,
            // "15000" gives 15000, while "15.000", "abc" or blank each give 0. The callback fires
            // only if an entity of the active type is selected, yet the selections and all three
            // texts are cleared either way. This means a save with no selection silently discards
            // the input.
            Button(
                onClick = {
                    val val1 = firstText.toIntOrNull() ?: 0
                    val val2 = secondText.toIntOrNull() ?: 0
                    val val3 = thirdText.toIntOrNull() ?: 0
                    if (selectedType == "kategori") selectedKategori?.let { onSaveKategori(it.id, val1, val2, val3) }
                    if (selectedType == "layanan") selectedLayanan?.let { onSaveLayanan(it.id, val1, val2, val3) }
                    selectedKategori = null
                    selectedLayanan = null
                    firstText = ""
                    secondText = ""
                    thirdText = ""
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Simpan Harga")
            }

            // The list below uses weight(1f) to take the Column's remaining height, which gives
            // the LazyColumn a bounded size to scroll in.
            Spacer(modifier = Modifier.height(16.dp))

            // Daftar harga
            LazyColumn(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                // Kategori
                if (selectedType=="kategori") {
                    // Each row looks up its name by kategoriId with a linear search. If no
                    // kategori matches, the row shows the label "ID:" followed by the number, for
                    // example "ID:7".
                    items(hargaKategoriList) { harga ->
                        val namaKategori = kategoriList.find { it.id==harga.kategoriId }?.nama ?: "ID:${harga.kategoriId}"
                        Text("• $namaKategori: ${harga.hargaCuciSetrika} (CuciSetrik) ${harga.hargaSetrika} (Setrik) ${harga.hargaCuciKering} (CuciKering)", fontSize = 12.sp)
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                }

                // Layanan
                if (selectedType=="layanan") {
                    // When no layanan matches, the fallback here is the bare id, for example "7",
                    // without the "ID:" prefix used for kategori rows.
                    items(hargaLayananList) { harga ->
                        val namaLayanan = layananList.find { it.id==harga.layananId }?.nama ?: harga.layananId.toString()
                        Text("• $namaLayanan: ${harga.hargaCuciSetrika} (CuciSetrik) ${harga.hargaSetrika} (Setrik) ${harga.hargaCuciKering} (CuciKering)", fontSize = 12.sp)
                        Spacer(modifier = Modifier.height(4.dp))
                    }
                }
            }
        }
    }
}
