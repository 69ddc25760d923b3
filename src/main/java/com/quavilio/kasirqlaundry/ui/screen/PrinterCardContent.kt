/*
 * Builds the thermal-printer settings card as a Compose column: a read-only printer name, a
 * scan-and-pick dialog, a paper-size dropdown, an auto-print switch and two test buttons. All
 * state comes in from the caller as MutableState or SnapshotStateList. The dialog helpers and the
 * background check and print routines write back into those same holders, and this card reads
 * them, which is what triggers recomposition. Both tests need selectedDevice, which only the
 * picker dialog receives, so a printer must be picked before either test does its work.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bluetooth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavilio.kasirqlaundry.utils.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The lint suppression covers the Bluetooth calls reached from this body. The runtime check
 * through hasBluetoothPermission happens only on the select button; the two test buttons pass the
 * adapter and device to their helpers without a check here.
 */
@SuppressLint("MissingPermission")
@Composable
fun ColumnScope.PrinterCardContent(
    context: Context,
    adapter: BluetoothAdapter?,
    permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    tema: String,
    namaPrinter: MutableState<String>,
    expandPrinter: MutableState<Boolean>,
    discoveredDevices: SnapshotStateList<BluetoothDevice>,
    isScanning: MutableState<Boolean>,
    selectedDevice: MutableState<BluetoothDevice?>,
    expandUkuran: MutableState<Boolean>,
    ukuranKertas: MutableState<String>,
    autoPrint: MutableState<Boolean>,
    koneksiPrinter: MutableState<String>,
    showDialog: MutableState<Boolean>,
    errorMessage: MutableState<String>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // HEADER
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.Bluetooth,
                contentDescription = null,
                tint = AppTheme.primaryColor(tema)
            )
            Spacer(Modifier.width(10.dp))
            Text(
                "Thermal Printer",
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
        }
        // PILIH PRINTER
        OutlinedTextField(
            value = namaPrinter.value,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            label = { Text("Nama Printer") },
            placeholder = { Text("Pilih printer") }
        )
        // expandPrinter is set before the permission branch, so the picker dialog opens on every
        // click. When permission is already held, scanning starts right away and fills
        // discoveredDevices while the dialog is showing.
        OutlinedButton(
            onClick = {
                expandPrinter.value = true
                if (hasBluetoothPermission(context)) {
                    startBluetoothScan(
                        adapter,
                        discoveredDevices,
                        isScanning
                    )
                } else {
                    // Both permissions are requested in one array. In that case this click starts
                    // no scan, and the granted-or-denied map goes to whatever callback the caller
                    // registered on the launcher.
                    permissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                        )
                    )
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Select Paired Printer")
        }
        // Dialog pilih printer
        if (expandPrinter.value) {
            // confirmButton is empty, so the dialog has no button of its own. It closes on
            // dismiss, and PrinterDialogText also receives expandPrinter, selectedDevice and
            // namaPrinter, so a pick made inside it can update the name field above and close the
            // dialog.
            AlertDialog(
                onDismissRequest = {
                    expandPrinter.value = false
                },
                title = {
                    PrinterDialogTitle(
                        adapter = adapter,
                        discoveredDevices = discoveredDevices,
                        isScanning = isScanning
                    )
                },
                text = {
                    PrinterDialogText(
                        discoveredDevices = discoveredDevices,
                        context = context,
                        isScanning = isScanning,
                        selectedDevice = selectedDevice,
                        namaPrinter = namaPrinter,
                        expandPrinter = expandPrinter
                    )
                },
                confirmButton = {}
            )
        }
        // Dropdown Ukuran Kertas
        ExposedDropdownMenuBox(
            expanded = expandUkuran.value,
            onExpandedChange = { expandUkuran.value = it },
            content = {
                UkuranKertasDropdown(
                    ukuranKertas = ukuranKertas,
                    expandUkuran = expandUkuran
                ).invoke(this)
            }
        )
        // SpaceBetween keeps the label column at the left edge and the switch at the right edge
        // across the full width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text("Auto Print")
                Text(
                    "Cetak otomatis setelah order",
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
            // autoPrint is only flipped here, and the new value is written straight into the
            // caller's state.
            Switch(
                checked = autoPrint.value,
                onCheckedChange = { autoPrint.value = it }
            )
        }
        // Button tes koneksi
        OutlinedButton(
            onClick = {
                val device = selectedDevice.value
                if (device == null) {
                    // With no device selected, no coroutine is started: the message and dialog
                    // flag are set at once on the main thread.
                    koneksiPrinter.value = "Printer belum dipilih"
                    showDialog.value = true
                } else {
                    // The status is reset before the background check starts, so the dialog never
                    // shows the previous device's result while the new check runs. showDialog is
                    // not set in this branch; it is passed on to checkPrinterConnection.
                    koneksiPrinter.value = "Belum dicek"
                    // A new scope is created on each click and is not tied to this composable. The
                    // Bluetooth work runs on the IO dispatcher off the main thread and keeps going
                    // even if the card leaves the screen.
                    CoroutineScope(Dispatchers.IO).launch {
                        checkPrinterConnection(
                            adapter,
                            device,
                            koneksiPrinter,
                            showDialog
                        )
                    }
                }
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("TEST KONEKSI PRINTER")
        }
        // Button test print
        OutlinedButton(
            onClick = {
                val device = selectedDevice.value ?: return@OutlinedButton
                CoroutineScope(Dispatchers.IO).launch {
                    // Unlike the connection test, a null device makes this click return silently
                    // with no dialog. Otherwise showDialog is set to true right after launch, so
                    // the dialog can appear before printTestPage finishes; the helper reports
                    // through errorMessage and showDialog.
                    printTestPage(
                        adapter,
                        device,
                        namaPrinter,
                        errorMessage,
                        showDialog
                    )
                }
                showDialog.value = true
            },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("TEST PRINTER")
        }
    }
}
