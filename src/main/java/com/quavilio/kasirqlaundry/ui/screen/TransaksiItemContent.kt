/*
 * Renders the editable form for one laundry transaction item and writes every edit back into a
 * shared list of items. Each edit copies `itemList.value` and replaces the entry at `index` with a
 * modified copy. It then assigns the new list back, so Compose sees a new value and recomposes.
 * The flow is tipe, then kategori (SATUAN only), then layanan, then a jenis layanan chip that
 * fixes `status` and `harga`, then qty. Earlier choices clear later ones so a stale price is not
 * kept. The subtotal is qty times harga, and the item can be removed while more than one remains.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaSatuanEntity
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import com.quavilio.kasirqlaundry.data.model.ItemSatuan

/**
 * Composable content for displaying a "Transaksi Item", including tipe laundry selection (SATUAN/KILOAN),
 * category/layanan dropdowns, jenis layanan chips, quantity, and subtotal.
 */
internal class TransaksiItemContent(
    private val index: Int,
    private val item: ItemSatuan,
    private val itemList: MutableState<List<ItemSatuan>>,
    private val kategoriList: State<List<KategoriEntity>>,
    private val layananList: State<List<LayananEntity>>,
    private val hargaSatuanList: State<List<HargaSatuanEntity>>,
    private val hargaLayananList: State<List<HargaLayananEntity>>
) {
    /**
     * Draws the item's fields. Most displayed values come from the `item` snapshot given to the
     * constructor, while every write goes through `itemList` at `index`. Because of this, `index`
     * must still point at this item in the list when a callback fires.
     */
    @OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        columnScope: ColumnScope
    ) {
        // `satuan` is the constructor's snapshot. The tipe chips below instead read the current
        // list entry.
        val satuan = item
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // `index` is zero-based, so the first item is labelled "Item 1".
            Text(
                text = "Item ${index+1}",
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(12.dp))
            Text(("Tipe Laundry"), fontWeight = FontWeight.SemiBold)

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Switching tipe clears kategori, layanan, qty and harga because prices come from
                // different tables for SATUAN and KILOAN. Both switches also clear status.
                val itemLocal = itemList.value[index]
                // Copying `itemLocal` keeps untouched fields such as `estimasi`. Only the
                // tipe-dependent fields are reset.
                FilterChip(
                    selected = itemLocal.tipe == "SATUAN",
                    onClick = {
                        val newList = itemList.value.toMutableList()
                        newList[index] = itemLocal.copy(
                            tipe = "SATUAN",
                            status = "",
                            kategori = null,
                            layanan = null,
                            qty = "",
                            harga = 0
                        )
                        itemList.value = newList
                    },
                    label = { Text("SATUAN") }
                )

                // Same reset as the SATUAN chip, so switching between the two tipes always starts
                // price selection from scratch.
                FilterChip(
                    selected = itemLocal.tipe == "KILOAN",
                    onClick = {
                        val newList = itemList.value.toMutableList()
                        newList[index] = itemLocal.copy(
                            tipe = "KILOAN",
                            status = "",
                            kategori = null,
                            layanan = null,
                            qty = "",
                            harga = 0
                        )
                        itemList.value = newList
                    },
                    label = { Text("KILOAN") })
            }

            Spacer(modifier = Modifier.height(12.dp))

            // Only SATUAN shows a kategori picker, because the KILOAN price lookup below matches
            // on layanan alone.
            if (satuan.tipe == "SATUAN") {
                // Open or closed state of the menu is local UI state and is never stored in the
                // item.
                var kategoriExpanded by remember { mutableStateOf(false) }
                // Keyed on the kategori id, so the shown name is rebuilt when the item's kategori
                // changes from outside. For example, a tipe switch sets kategori to null and the
                // field becomes empty.
                var kategoriName by remember(satuan.kategori?.id) {
                    mutableStateOf(satuan.kategori?.nama ?: "")
                }

                ExposedDropdownMenuBox(
                    expanded = kategoriExpanded,
                    onExpandedChange = { kategoriExpanded = it },
                    content = {
                        OutlinedTextField(
                            value = kategoriName,
                            onValueChange = {},
                            readOnly = true,
                            label = { Text("Kategori") },
                            trailingIcon = {
                                ExposedDropdownMenuDefaults.TrailingIcon(
                                    expanded = kategoriExpanded
                                )
                            },
                            modifier = Modifier.menuAnchor().fillMaxWidth()
                        )

                        ExposedDropdownMenu(
                            expanded = kategoriExpanded,
                            onDismissRequest = { kategoriExpanded = false }
                        ) {
                            // Picking a kategori replaces kategori and clears status and harga,
                            // since the price depends on the kategori and layanan pair.
                            kategoriList.value.forEach { kategoriItem ->
                                DropdownMenuItem(
                                    text = { Text(kategoriItem.nama) },
                                    onClick = {
                                        kategoriName = kategoriItem.nama
                                        kategoriExpanded = false
                                        val newList = itemList.value.toMutableList()
                                        newList[index] = newList[index].copy(
                                            kategori = kategoriItem,
                                            status = "",
                                            harga = 0
                                        )
                                        itemList.value = newList
                                    }
                                )
                            }
                        }
                    }
                )

                Spacer(modifier = Modifier.height(12.dp))
            }


            // The layanan picker appears for both tipes. With any other tipe value neither
            // dropdown is drawn, but the chip section below still runs.
            if (satuan.tipe == "SATUAN" || satuan.tipe == "KILOAN") {


                // Local menu state, kept separate from the kategori menu so each dropdown opens on
                // its own.
                var layananExpanded by remember { mutableStateOf(false) }
                // Keyed on the layanan id for the same reason as `kategoriName`: a tipe switch
                // that nulls layanan also blanks this field.
                var layananName by remember(satuan.layanan?.id) {
                    mutableStateOf(satuan.layanan?.nama ?: "")
                }
                ExposedDropdownMenuBox(
                    expanded = layananExpanded,
                    onExpandedChange = { layananExpanded = it },
                    content = {
                        OutlinedTextField(
                            value = layananName,
                            onValueChange = {},
                            readOnly = true,
                            label = { Text("Layanan") },
                            trailingIcon = {
                                ExposedDropdownMenuDefaults.TrailingIcon(
                                    expanded = layananExpanded
                                )
                            },
                            modifier = Modifier.menuAnchor().fillMaxWidth()
                        )

                        ExposedDropdownMenu(
                            expanded = layananExpanded,
                            onDismissRequest = { layananExpanded = false }
                        ) {
                            // Choosing a layanan resets `status` and `harga` like a kategori
                            // choice does, and also recomputes `estimasi`. A duration of 3 in
                            // "hari" gives 3. A duration of 48 in any other unit is divided by 24
                            // and gives 2.
                            layananList.value.forEach { layananItem ->
                                DropdownMenuItem(
                                    text = { Text(layananItem.nama) },
                                    onClick = {
                                        layananName = layananItem.nama
                                        layananExpanded = false
                                        val newList = itemList.value.toMutableList()
                                        newList[index] = newList[index].copy(
                                            layanan = layananItem,
                                            status = "",
                                            harga = 0,
                                            // The item's estimate in whole days from the layanan's duration
                                            estimasi = (if (layananItem.durasiUnit == "hari") layananItem.durasiValue else layananItem.durasiValue / 24).toString()
                                        )
                                        itemList.value = newList
                                    }
                                )
                            }
                        }
                    }
                )

                Spacer(modifier = Modifier.height(12.dp))
            }

            // The chips offered depend on which prices exist for the current selection. An empty
            // row means no price is set up for it yet.
            Text("Jenis Layanan", fontWeight = FontWeight.SemiBold)


            Spacer(modifier = Modifier.height(8.dp))

            // FlowRow wraps the chips onto new lines when they do not fit the width.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Taken from the snapshot, so the chips reflect the selection as of the last
                // recomposition.
                val kategori = satuan.kategori
                val layanan = satuan.layanan

                // SATUAN prices are looked up by the kategori and layanan pair, and every other
                // tipe uses the per-layanan price table. When no row matches, every price falls
                // back to 0 and no chips are shown.
                val chips = if (satuan.tipe == "SATUAN") {
                    // `find` returns the first matching row. `updatePriceForChip` uses
                    // `firstOrNull` with the same condition, so the chip list and the charged
                    // price come from the same row.
                    val harga = hargaSatuanList.value.find {
                        it.kategoriId == kategori?.id && it.layananId == layanan?.id
                    }

                    buildList {
                        // A chip is offered only when its price is above 0. A row whose
                        // hargaCuciWangi is 0 therefore never shows "Cuci Wangi".
                        if ((harga?.hargaCuciWangi ?: 0) > 0) add("Cuci Wangi")
                        if ((harga?.hargaCuciSetrika ?: 0) > 0) add("Cuci + Setrika")
                        if ((harga?.hargaCuciKering ?: 0) > 0) add("Cuci Kering + Lipat")
                        if ((harga?.hargaSetrikaWangi ?: 0) > 0) add("Setrika Wangi")
                    }
                } else {
                    // KILOAN PAKE HARGA LAYANAN
                    val harga = hargaLayananList.value.find {
                        // Kategori plays no part here, so two KILOAN items with the same layanan
                        // always see the same chips.
                        it.layananId == layanan?.id
                    }

                    // KILOAN can offer eight jenis, while SATUAN offers four.
                    buildList {
                        if ((harga?.hargaCuciWangi ?: 0) > 0) add("Cuci Wangi")
                        if ((harga?.hargaCuci ?: 0) > 0) add("Cuci")
                        if ((harga?.hargaSetrika ?: 0) > 0) add("Setrika")
                        if ((harga?.hargaCuciSetrika ?: 0) > 0) add("Cuci + Setrika")
                        if ((harga?.hargaSetrikaWangi ?: 0) > 0) add("Setrika Wangi")
                        if ((harga?.hargaCuciKering ?: 0) > 0) add("Cuci Kering + Lipat")
                        if ((harga?.hargaCuciBasah ?: 0) > 0) add("Cuci Basah")
                        if ((harga?.hargaCuciKeringBasah ?: 0) > 0) add("Cuci Kering + Basah")
                    }
                }

                // Each label is both the chip text and the value saved as `status`. It is also the
                // key the `when` blocks below switch on, so a label must be spelled the same in
                // `buildList` and in `when` or its price comes out as 0.
                chips.forEach { layanan ->

                    fun updatePriceForChip(
                        satuan: ItemSatuan,
                        layanan: String,
                        hargaSatuanList: State<List<HargaSatuanEntity>>,
                        hargaLayananList: State<List<HargaLayananEntity>>,
                        itemList: MutableState<List<ItemSatuan>>,
                        index: Int
                    ) {

                        // Looks the price up again rather than reusing `harga` from the
                        // chip-building step. The lookup uses the same tipe split and the same
                        // match conditions.
                        val harga = if (satuan.tipe == "SATUAN") {
                            val data = hargaSatuanList.value.firstOrNull {
                                it.kategoriId == satuan.kategori?.id &&
                                        it.layananId == satuan.layanan?.id
                            }

                            // Maps the chosen label to its price column. For instance, "Cuci +
                            // Setrika" reads `hargaCuciSetrika`, and a missing row gives 0.
                            when (layanan) {
                                "Cuci Wangi" -> data?.hargaCuciWangi ?: 0
                                "Cuci + Setrika" -> data?.hargaCuciSetrika ?: 0
                                "Cuci Kering + Lipat" -> data?.hargaCuciKering ?: 0
                                "Setrika Wangi" -> data?.hargaSetrikaWangi ?: 0
                                else -> 0
                            }

                        } else {

                            // Same layanan-only match as the KILOAN chip list above.
                            val data = hargaLayananList.value.firstOrNull {
                                it.layananId == satuan.layanan?.id
                            }

                            // Any label not listed, including a SATUAN-only one, falls to 0.
                            when (layanan) {
                                "Cuci Wangi" -> data?.hargaCuciWangi ?: 0
                                "Cuci" -> data?.hargaCuci ?: 0
                                "Setrika" -> data?.hargaSetrika ?: 0
                                "Cuci + Setrika" -> data?.hargaCuciSetrika ?: 0
                                "Setrika Wangi" -> data?.hargaSetrikaWangi ?: 0
                                "Cuci Kering + Lipat" -> data?.hargaCuciKering ?: 0
                                "Cuci Basah" -> data?.hargaCuciBasah ?: 0
                                "Cuci Kering + Basah" -> data?.hargaCuciKeringBasah ?: 0
                                else -> 0
                            }
                        }

                        // Writes `status` and `harga` together, so the selected chip and its price
                        // always change as one list update.
                        val newList = itemList.value.toMutableList()
                        // Copies the current list entry, not the `satuan` snapshot, so fields
                        // changed since the last recomposition are kept.
                        newList[index] = itemList.value[index].copy(status = layanan, harga = harga)
                        itemList.value = newList
                    }

                    FilterChip(
                        selected = satuan.status == layanan,
                        onClick = {
                            updatePriceForChip(
                                satuan = satuan,
                                layanan = layanan,
                                hargaSatuanList = hargaSatuanList,
                                hargaLayananList = hargaLayananList,
                                itemList = itemList,
                                index = index
                            )
                        },
                        label = { Text(layanan) }
                    )
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The field shows `satuan.qty` as stored text. Parsing happens only in the subtotal.
            OutlinedTextField(
                value = satuan.qty,
                onValueChange = { newQty ->
                    if (newQty.isEmpty() || newQty.all { it.isDigit() || it == '.' }) {
                        // Unlike the chip and tipe handlers, qty changes leave `status` and
                        // `harga` as they are, because the price is per unit.
                        val newList = itemList.value.toMutableList()
                        newList[index] = newList[index].copy(qty = newQty)
                        itemList.value = newList
                    }
                },
                label = {
                    Text(if (satuan.tipe == "SATUAN") "Qty Satuan" else "Qty Kilogram")
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth()
            )

            // Together with the next spacer this leaves an 18dp gap above the subtotal.
            Spacer(modifier = Modifier.height(12.dp))
            Spacer(modifier = Modifier.height(6.dp))


            // Multiplies the parsed qty by the unit price and truncates with `toInt`. Qty "2.5" at
            // harga 7000 shows Rp 17500, and 1.5 at 3333 shows 4999 rather than 4999.5.
            Text(
                text = "Subtotal : Rp ${(safeDouble(satuan.qty) * satuan.harga).toInt()}",
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(12.dp))

            // The remove button appears only when more than one item exists, so this button cannot
            // empty the list.
            if (itemList.value.size > 1) {
                // `removeAt(index)` shifts every later item down by one, so their positions change
                // on the next composition.
                OutlinedButton(
                    onClick = {
                        val newList = itemList.value.toMutableList()
                        newList.removeAt(index)

                        itemList.value = newList
                    }
                ) {
                    // Red text marks this button as destructive.
                    Text("Hapus Estimasi", color = Color.Red)
                }

            }


        }
    }
}
