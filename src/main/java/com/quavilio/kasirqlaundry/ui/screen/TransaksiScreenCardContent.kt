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
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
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
 * This is the transaction form body. All its state is owned by the caller; this function only
 * reads the passed values and writes the passed MutableStates.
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

            if (showTambahPelangganDialog.value) {

                // These are remembered inside the if, so they are forgotten when the dialog leaves
                // composition, and each reopening starts with empty fields.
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
                                    // The steps after insert run only once it returns, so the
                                    // dialog stays open until the row is written and read back.
                                    pelangganDao.insert(
                                        PelangganEntity(
                                            nama = namaBaru.value,
                                            telp = telpBaru.value,
                                            alamat = alamatBaru.value
                                        )
                                    )
                                    Toast.makeText(
                                        context,
                                        "Pelanggan ditambahkan",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // The new customer is taken as the last row getAll returns, so
                                    // which customer gets selected here depends on getAll's
                                    // ordering.
                                    selectedPelanggan.value =
                                        pelangganDao.getAll().last()
                                    // The search text and name field are synced to the new
                                    // customer so the form shows who was just added.
                                    searchPelanggan.value =
                                        namaBaru.value
                                    nama.value =
                                        namaBaru.value
                                    expandPelanggan.value = false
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

        // This is remembered without keys, so it keeps writing to the MutableState passed in the
        // first composition. The caller must keep passing the same state object.
        val setDropdownPelanggan = remember {
            state@ { expanded: Boolean ->
                expandPelanggan.value = expanded
            }
        }
        ExposedDropdownMenuBox(
            expanded = dropdownPelanggan,
            onExpandedChange = setDropdownPelanggan,
            content = pelangganDropdown(searchPelanggan, selectedPelanggan, expandPelanggan, nama, filteredPelanggan)
        )
        val namaText = nama.value
        val setNama = remember {
            state@ { value: String ->
                nama.value = value
            }
        }
        OutlinedTextField(
            value = namaText,
            onValueChange = setNama,
            modifier = Modifier.fillMaxWidth(),
            label = pelangganLabel(selectedPelanggan),
            singleLine = true
        )

        // With no customer selected, the balance shows as 0.
        Text(
            text = "Poin Pelanggan: ${selectedPelanggan.value?.poin ?: 0} Poin",
            color = Color(0xFFF9A825),
            fontWeight = FontWeight.SemiBold
        )
        // Redeeming points needs a selected customer, so the card is only shown when one is set.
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


        itemList.value.forEachIndexed { index, item ->
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                shape = RoundedCornerShape(20.dp),
                content = itemCard(index, item, itemList, kategoriList, layananList, hargaSatuanList, hargaLayananList)
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // This is remembered without keys, like setDropdownPelanggan, so it is bound to the first
        // itemList state object passed in.
        val additem = remember {
            state@ {
                // The list is copied and a new instance is assigned instead of mutating in place.
                // This lets the state change be seen and re-keys the LaunchedEffect below.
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


        // Keys are compared with equals, so this reruns whenever the list contents change, not
        // only its identity.
        LaunchedEffect(itemList.value) {
            // The finish estimate uses the longest item estimate in days. A null or non-numeric
            // estimasi counts as 0, and an empty list gives 0, which means today. Example:
            // estimates "2", "3" and "x" give 3 days.
            val days = itemList.value.maxOfOrNull { item ->
                item.estimasi?.toIntOrNull() ?: 0
            } ?: 0

            val cal = Calendar.getInstance()
            // Calendar.add carries over month and year, so day 30 of a 31-day month plus 3 days
            // gives day 2 of the next month.
            cal.add(Calendar.DAY_OF_MONTH, days)
            estimasiSelesai.value = dateFormat.format(cal.time)
        }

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
            content = diskonPajakServiceCard(showDiskonDialog, diskon, showPajakDialog, pajak, showServiceDialog, service)
        )
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            content = pembayaranCard(isPelunasan, transferAktif, namaBank, noRekening, atasNama, metodePembayaran)
        )
        
        Spacer(modifier = Modifier.height(16.dp))
        
        // The detail card needs a recognised payment method, or a settlement (pelunasan). Any
        // other value of metodePembayaran hides it, such as one not yet chosen.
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

        // Only "Bayar Saat Pengambilan" hides this card, so it also shows while no method is
        // chosen.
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
    // This spacer is outside the inner Column, so it is added to the caller's ColumnScope below
    // the form.
    Spacer(modifier = Modifier.height(12.dp))
}
