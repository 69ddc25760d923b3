/*
 * Builds the body of the laundry cashier's transaction form as one scrolling column of sections:
 * customer lookup and quick add, the point-redeem switch, one card per item, a dated summary,
 * charges, payment method, the bill and the cash-change box. All editable state arrives as
 * MutableState objects owned by the caller and is written here directly, while amounts such as
 * grandTotal, kembalian and potonganRedeem arrive as plain values and are only displayed. The one
 * value worked out in this file is estimasiSelesai, set by an effect from the items' day
 * estimates. Most sections come from helper functions that return composable lambdas, which are
 * passed as the content slot of a Card or menu box.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import coil.compose.AsyncImage
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavilio.kasirqlaundry.data.local.dao.PelangganDao
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaSatuanEntity
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import com.quavilio.kasirqlaundry.data.model.ItemSatuan
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Draws the sections top to bottom in a fixed order inside a padded Column. It reads and writes
 * the caller's states and keeps no state of its own beyond the add-customer fields and the
 * remembered callbacks. It must be called from a ColumnScope, because the trailing Spacer is
 * placed in the caller's column.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.TransaksiScreenCardContent(
    dateFormat: SimpleDateFormat,
    isPelunasan: Boolean,
    showTambahPelangganDialog: MutableState<Boolean>,
    scope: CoroutineScope,
    pelangganDao: PelangganDao,
    context: Context,
    selectedPelanggan: MutableState<PelangganEntity?>,
    searchPelanggan: MutableState<String>,
    nama: MutableState<String>,
    expandPelanggan: MutableState<Boolean>,
    filteredPelanggan: List<PelangganEntity>,
    bisaRedeem: Boolean,
    minimalRedeemPoin: Int,
    nilaiRedeemPerPoin: Int,
    redeemPoin: MutableState<Boolean>,
    itemList: MutableState<List<ItemSatuan>>,
    kategoriList: State<List<KategoriEntity>>,
    layananList: State<List<LayananEntity>>,
    hargaSatuanList: State<List<HargaSatuanEntity>>,
    hargaLayananList: State<List<HargaLayananEntity>>,
    estimasiSelesai: MutableState<String>,
    tanggalMasuk: String,
    showDiskonDialog: MutableState<Boolean>,
    diskon: MutableState<String>,
    showPajakDialog: MutableState<Boolean>,
    pajak: MutableState<String>,
    showServiceDialog: MutableState<Boolean>,
    service: MutableState<String>,
    transferAktif: Boolean,
    namaBank: String,
    noRekening: String,
    atasNama: String,
    metodePembayaran: MutableState<String>,
    diskonValue: Int,
    pajakValue: Int,
    serviceValue: Int,
    grandTotal: Int,
    uangDibayarValue: Int,
    tampilQris: Boolean,
    qrisImagePath: String,
    total: State<Int>,
    pajakPersen: Int,
    potonganRedeem: Int,
    poinDidapat: State<Int>,
    sudahDapatPoin: MutableState<Boolean>,
    uangDibayar: MutableState<String>,
    statusPembayaranFinal: String,
    kembalian: Int
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // ================= PELANGGAN =================
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                "Data Pelanggan",
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp
            )

            OutlinedButton(
                onClick = {
                    showTambahPelangganDialog.value = true
                },
                shape = RoundedCornerShape(12.dp),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
            ) {
                Text("Tambah", fontSize = 12.sp)
            }

            // The dialog sits inside the header Row but shows as a window while the flag is true.
            // Its three field states are remembered inside this branch, so they are dropped when
            // the dialog closes, and a reopened dialog starts blank.
            if (showTambahPelangganDialog.value) {

                val namaBaru = remember { mutableStateOf("") }
                val telpBaru = remember { mutableStateOf("") }
                val alamatBaru = remember { mutableStateOf("") }

                AlertDialog(
                    onDismissRequest = {
                        showTambahPelangganDialog.value = false
                    },

                    title = { Text("Tambah Pelanggan") },

                    text = {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            OutlinedTextField(
                                value = namaBaru.value,

                                onValueChange = {
                                    namaBaru.value = it
                                },

                                modifier = Modifier.fillMaxWidth(),

                                label = {
                                    Text("Nama Pelanggan")
                                }
                            )

                            OutlinedTextField(
                                value = telpBaru.value,

                                onValueChange = {
                                    telpBaru.value = it
                                },

                                modifier = Modifier.fillMaxWidth(),

                                label = {
                                    Text("No. Telpon")
                                }
                            )

                            OutlinedTextField(
                                value = alamatBaru.value,

                                onValueChange = {
                                    alamatBaru.value = it
                                },

                                modifier = Modifier.fillMaxWidth(),

                                label = {
                                    Text("Alamat")
                                }
                            )
                        }
                    },

                    confirmButton = {
                        Button(
                            onClick = {
                                scope.launch {
                                    // Only the phone number is trimmed; the name and address are
                                    // stored exactly as typed, empty strings included.
                                    pelangganDao.insert(
                                        PelangganEntity(
                                            nama = namaBaru.value,
                                            noHp = telpBaru.value.trim(),
                                            alamat = alamatBaru.value
                                        )
                                    )
                                    Toast.makeText(
                                        context,
                                        "Pelanggan ditambahkan",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // The new customer is selected as the last row of
                                    // getAllOnce(), so this relies on that list ending with the
                                    // row just inserted; on an empty list last() would throw.
                                    selectedPelanggan.value =
                                        pelangganDao.getAllOnce().last()
                                    searchPelanggan.value =
                                        namaBaru.value
                                    nama.value =
                                        namaBaru.value
                                    expandPelanggan.value = false
                                    // The dialog flag is cleared last, after the selection and
                                    // text fields already point at the new customer.
                                    showTambahPelangganDialog.value = false
                                }
                            }
                        ) {
                            Text("Simpan")
                        }
                    },

                    dismissButton = {
                        TextButton(
                            onClick = {
                                showTambahPelangganDialog.value = false
                            }
                        ) {
                            Text("Batal")
                        }
                    }
                )
            }
        }


        val dropdownPelanggan = expandPelanggan.value

        // The remembered lambda has no keys, so it keeps writing to the expandPelanggan object
        // from the first composition, even if the caller later passes a different state object.
        val setDropdownPelanggan = remember {
            state@ { expanded: Boolean ->
                expandPelanggan.value = expanded
            }
        }
        // The box only reports open and close requests through setDropdownPelanggan; the search
        // field and the filtered list come from pelangganDropdown.
        ExposedDropdownMenuBox(
            expanded = dropdownPelanggan,
            onExpandedChange = setDropdownPelanggan,
            content = pelangganDropdown(searchPelanggan, selectedPelanggan, expandPelanggan, nama, filteredPelanggan)
        )
        val namaText = nama.value
        // Remembered without keys, like setDropdownPelanggan, so it stays bound to the first nama
        // state object.
        val setNama = remember {
            state@ { value: String ->
                nama.value = value
            }
        }
        // Typing here changes only nama and leaves selectedPelanggan untouched, so the label can
        // still say terdaftar after the name has been edited by hand.
        OutlinedTextField(
            value = namaText,
            onValueChange = setNama,
            modifier = Modifier.fillMaxWidth(),
            label = pelangganLabel(selectedPelanggan),
            singleLine = true
        )

        // With no customer selected the line still shows and reads 0 poin.
        Text(
            text = "Poin Pelanggan: ${selectedPelanggan.value?.poin ?: 0} Poin",
            color = Color(0xFFF9A825),
            fontWeight = FontWeight.SemiBold
        )
        // The redeem switch appears only for a selected customer; whether it can be flipped
        // depends on bisaRedeem, which is passed in.
        if (selectedPelanggan.value != null) {

            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(18.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color(0xFFFFF8E1)
                ),
                content = pelangganRedeemCard(bisaRedeem, minimalRedeemPoin, nilaiRedeemPerPoin, redeemPoin)
            )
        }


        // One card per item. The index lets TransaksiItemContent change that entry of itemList.
        // Its result is a ColumnScope lambda that is run at once with the Card's own scope.
        itemList.value.forEachIndexed { index, item ->
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                shape = RoundedCornerShape(20.dp),
                content = { TransaksiItemContent(index, item, itemList, kategoriList, layananList, hargaSatuanList, hargaLayananList)(this) }
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Copying the list and assigning a new instance is what makes the state change observable,
        // and it also restarts the LaunchedEffect keyed on the list below.
        val additem = remember {
            state@ {
                val updated = itemList.value.toMutableList()
                updated.add(ItemSatuan())
                itemList.value = updated
            }
        }
        Button(
            onClick = additem,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp)
        ) {
            Text("+ Tambah Item")
        }


        // Runs again whenever itemList gets a list not equal to the last one. The finish date uses
        // the largest estimate: for items with estimasi "2", null and "abc" the values are 2, 0
        // and 0, so the date is today plus 2 days. An empty list gives 0, which is today.
        LaunchedEffect(itemList.value) {
            val days = itemList.value.maxOfOrNull { item ->
                item.estimasi?.toIntOrNull() ?: 0
            } ?: 0

            val cal = Calendar.getInstance()
            // Calendar.add carries into the month and year, so 30 January plus 3 days gives 2
            // February.
            cal.add(Calendar.DAY_OF_MONTH, days)
            estimasiSelesai.value = dateFormat.format(cal.time)
        }

        // The summary shows one finish date per item, while estimasiSelesai above holds only the
        // latest of them.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(18.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFFF8F9FA)),
            content = ringkasanCard(tanggalMasuk, itemList, dateFormat)
        )

        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            content = { TransaksiColumnContent(showDiskonDialog, diskon, showPajakDialog, pajak, showServiceDialog, service)(this) }
        )
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            content = { MetodePembayaranContent(isPelunasan, transferAktif, namaBank, noRekening, atasNama, metodePembayaran)(this) }
        )
        
        Spacer(modifier = Modifier.height(16.dp))
        
        // The bill card needs one of the four known methods, or pelunasan mode. Any other value of
        // metodePembayaran, such as one not picked yet, hides it outside pelunasan.
        if (metodePembayaran.value == "Cash" || 
            metodePembayaran.value == "Transfer" || 
            metodePembayaran.value == "QRIS" || 
            metodePembayaran.value == "Bayar Saat Pengambilan" ||
            isPelunasan
        ) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFF5F7FA)),
                content = pembayaranDetailCard(diskonValue, pajakValue, serviceValue, isPelunasan, grandTotal, uangDibayarValue, tampilQris, qrisImagePath, itemList, total, pajakPersen, redeemPoin, potonganRedeem, poinDidapat, sudahDapatPoin, metodePembayaran, uangDibayar, statusPembayaranFinal)
            )
        }

        // Only pay-on-pickup hides the amount-paid card, so it still shows when no method has been
        // picked.
        if (metodePembayaran.value != "Bayar Saat Pengambilan") {
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(22.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                border = BorderStroke(1.dp, Color(0xFFE0E0E0)),
                content = kembalianCard(metodePembayaran, uangDibayar, grandTotal, kembalian)
            )
        }
    }
    // Placed in the caller's column after the padded inner Column, not inside it.
    Spacer(modifier = Modifier.height(12.dp))
}

/** Search field and list of the customer picker; picking one fills the name and closes the list. */
@OptIn(ExperimentalMaterial3Api::class)
internal fun pelangganDropdown(
    searchPelanggan: MutableState<String>,
    selectedPelanggan: MutableState<PelangganEntity?>,
    expandPelanggan: MutableState<Boolean>,
    nama: MutableState<String>,
    filteredPelanggan: List<PelangganEntity>
): @Composable ExposedDropdownMenuBoxScope.() -> Unit = {
    OutlinedTextField(
        value = searchPelanggan.value,
        onValueChange = {
            searchPelanggan.value = it
            expandPelanggan.value = true
        },
        label = { Text("Cari Pelanggan") },
        singleLine = true,
        modifier = Modifier.menuAnchor().fillMaxWidth()
    )
    ExposedDropdownMenu(
        expanded = expandPelanggan.value && filteredPelanggan.isNotEmpty(),
        onDismissRequest = { expandPelanggan.value = false }
    ) {
        // The menu opens only when expandPelanggan is true and the filtered list is not empty, so
        // a search with no matches shows no menu. Picking an entry copies the customer's name into
        // both the search text and nama, then closes the menu.
        filteredPelanggan.forEach { pelanggan ->
            DropdownMenuItem(
                text = { Text("${pelanggan.nama} (${pelanggan.noHp})") },
                onClick = {
                    selectedPelanggan.value = pelanggan
                    searchPelanggan.value = pelanggan.nama
                    nama.value = pelanggan.nama
                    expandPelanggan.value = false
                }
            )
        }
    }
}

/**
 * The label text follows only whether a customer object is selected, not whether the name field
 * still matches that customer.
 */
internal fun pelangganLabel(
    selectedPelanggan: MutableState<PelangganEntity?>
): @Composable () -> Unit = {
    Text(if (selectedPelanggan.value == null) "Nama Pelanggan" else "Nama Pelanggan (terdaftar)")
}

/** Switch that spends minimalRedeemPoin points for nilaiRedeemPerPoin off the bill. */
internal fun pelangganRedeemCard(
    bisaRedeem: Boolean,
    minimalRedeemPoin: Int,
    nilaiRedeemPerPoin: Int,
    redeemPoin: MutableState<Boolean>
): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text take the spare width and pushes the switch to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text("Tukar Poin", fontWeight = FontWeight.Bold)
            Text(
                if (bisaRedeem) "$minimalRedeemPoin poin = potongan Rp $nilaiRedeemPerPoin"
                else "Minimal $minimalRedeemPoin poin untuk redeem",
                fontSize = 12.sp
            )
        }
        // When bisaRedeem is false the switch is disabled, and the text above shows the minimum
        // needed instead of the rate.
        Switch(
            checked = redeemPoin.value,
            onCheckedChange = { redeemPoin.value = it },
            enabled = bisaRedeem
        )
    }
}

/** Entry date and, per item, its kategori and its finish date from the item's estimate in days. */
internal fun ringkasanCard(
    tanggalMasuk: String,
    itemList: MutableState<List<ItemSatuan>>,
    dateFormat: SimpleDateFormat
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text("Ringkasan", fontWeight = FontWeight.Bold)
        Text("Tanggal Masuk : $tanggalMasuk", fontSize = 13.sp)
        // Each item gets its own fresh Calendar set to now plus that item's estimate. A missing or
        // non-numeric estimate counts as 0 days and shows today.
        itemList.value.forEachIndexed { index, item ->
            val selesai = Calendar.getInstance()
            selesai.add(Calendar.DAY_OF_MONTH, item.estimasi?.toIntOrNull() ?: 0)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Item ${index + 1} : ${item.layanan?.nama ?: "-"}", fontSize = 13.sp)
                ItemKategoriLabel(item)
            }
            Text("Selesai : ${dateFormat.format(selesai.time)}", fontSize = 12.sp, color = Color.Gray)
        }
    }
}

/** The bill: subtotal, charges, redeem, grand total, status, points, and the QRIS image for QRIS. */
internal fun pembayaranDetailCard(
    diskonValue: Int,
    pajakValue: Int,
    serviceValue: Int,
    isPelunasan: Boolean,
    grandTotal: Int,
    uangDibayarValue: Int,
    tampilQris: Boolean,
    qrisImagePath: String,
    itemList: MutableState<List<ItemSatuan>>,
    total: State<Int>,
    pajakPersen: Int,
    redeemPoin: MutableState<Boolean>,
    potonganRedeem: Int,
    poinDidapat: State<Int>,
    sudahDapatPoin: MutableState<Boolean>,
    metodePembayaran: MutableState<String>,
    uangDibayar: MutableState<String>,
    statusPembayaranFinal: String
): @Composable ColumnScope.() -> Unit = {
    @Composable
    fun baris(label: String, value: String, bold: Boolean = false) {
        // Label on the left, value on the right; bold is used only for the grand total and status
        // rows.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label)
            Text(value, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
        }
    }
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(if (isPelunasan) "Pelunasan" else "Rincian Pembayaran", fontWeight = FontWeight.Bold)
        // The subtotal counts every entry in itemList, including items that have no layanan picked
        // yet.
        baris("Subtotal (${itemList.value.size} item)", "Rp ${total.value}")
        // Discount, tax and service rows appear only for positive amounts, so a zero charge leaves
        // no row.
        if (diskonValue > 0) baris("Diskon", "- Rp $diskonValue")
        if (pajakValue > 0) baris("Pajak ($pajakPersen%)", "Rp $pajakValue")
        if (serviceValue > 0) baris("Service", "Rp $serviceValue")
        // This row follows the switch alone, so it shows even when potonganRedeem is 0.
        if (redeemPoin.value) baris("Redeem Poin", "- Rp $potonganRedeem")
        baris("Grand Total", "Rp $grandTotal", bold = true)
        baris("Metode", metodePembayaran.value)
        // For pay-on-pickup no amount paid is listed, matching the hidden amount-paid card.
        if (metodePembayaran.value != "Bayar Saat Pengambilan") baris("Dibayar", "Rp $uangDibayarValue")
        baris("Status", statusPembayaranFinal, bold = true)
        // Earned points are listed only when positive and when sudahDapatPoin is still false.
        if (poinDidapat.value > 0 && !sudahDapatPoin.value) {
            baris("Poin Didapat", "+${poinDidapat.value} Poin")
        }
        // The QRIS image needs all three conditions: QRIS chosen, tampilQris on, and a non-empty
        // path. The path is handed to Coil's AsyncImage as its model.
        if (metodePembayaran.value == "QRIS" && tampilQris && qrisImagePath.isNotEmpty()) {
            AsyncImage(
                model = qrisImagePath,
                contentDescription = "QRIS",
                modifier = Modifier.size(200.dp).align(Alignment.CenterHorizontally)
            )
        }
    }
}

/** The amount paid, and the change or what is still short of the grand total. */
internal fun kembalianCard(
    metodePembayaran: MutableState<String>,
    uangDibayar: MutableState<String>,
    grandTotal: Int,
    kembalian: Int
): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The raw text is stored as typed; the number keyboard is only an input hint and does not
        // filter characters.
        OutlinedTextField(
            value = uangDibayar.value,
            onValueChange = { uangDibayar.value = it },
            label = { Text("Uang Dibayar (${metodePembayaran.value})") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        // The shortfall is worked out here, while the change amount comes in as kembalian. With a
        // grand total of 50000, if safeInt gives 30000 the line reads Kurang : Rp 20000. At 50000
        // or more it shows the kembalian that was passed in.
        val dibayar = safeInt(uangDibayar.value)
        Text(
            if (dibayar < grandTotal) "Kurang : Rp ${grandTotal - dibayar}" else "Kembalian : Rp $kembalian",
            fontWeight = FontWeight.Bold
        )
    }
}
