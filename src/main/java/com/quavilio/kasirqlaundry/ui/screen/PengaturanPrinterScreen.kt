/*
 * Compose screen for the Bluetooth thermal printer settings, with the helpers it uses to find,
 * choose, check and test a printer. The screen reads the printer name, paper size and auto-print
 * flag from preferences into Compose state, and writes them back only when the save button is
 * pressed. For the screen's lifetime it registers a receiver that adds discovered devices to a
 * shared snapshot list. startBluetoothScan fills that list with bonded devices first, then starts
 * discovery, while a shared loading flag drives the spinner. The connection check and the test
 * print each store a message in state and then set a flag that shows the result dialog.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.dantsu.escposprinter.EscPosPrinter
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection
import com.quavilio.kasirqlaundry.utils.AppPreferences
import com.quavilio.kasirqlaundry.utils.AppTheme
import kotlinx.coroutines.delay

@Composable
fun PengaturanPrinterScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // Uses a preferences file separate from AppPreferences, so the keys read here and written by
    // the save button must match exactly.
    val prefs = remember { context.getSharedPreferences("pengaturan_printer", Context.MODE_PRIVATE) }
    val temaColor = AppPreferences.getTemaColor(context)
    val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    val showDeviceSelector = remember { mutableStateOf(false) }
    val showPermissionInfo = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val pairedList = remember { mutableStateListOf<BluetoothDevice>() }
    val savedName = remember { mutableStateOf(prefs.getString("nama_printer", "") ?: "") }
    val selectedDevice = remember { mutableStateOf<BluetoothDevice?>(null) }
    // A missing key and a stored null both fall back to "58mm", so the paper size is never null.
    val savedPagerSize = remember { mutableStateOf(prefs.getString("ukuran_kertas", "58mm") ?: "58mm") }
    // Auto-print counts as on until the user saves it as off.
    val autoPrintEnabled = remember { mutableStateOf(prefs.getBoolean("auto_print", true)) }
    val showResultDialog = remember { mutableStateOf(false) }
    val testPrintResultDialog = remember { mutableStateOf(false) }
    val resultMessage = remember { mutableStateOf("") }
    // "Belum dicek" is a sentinel: the result dialog compares against it to decide whether a
    // connection check has produced a message yet.
    val printerConnected = remember { mutableStateOf("Belum dicek") }

    // Keyed on Unit, so the receiver is registered once when the screen enters composition and
    // removed when it leaves.
    DisposableEffect(Unit) {
        val receiver = DeviceFoundReceiver(pairedList, isLoading)
        val filter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_FOUND)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        }
        context.registerReceiver(receiver, filter)
        // Cancels any running discovery so it does not continue after the screen is gone;
        // unregistering is wrapped so that a failure while unregistering cannot throw during
        // disposal.
        onDispose { bluetoothAdapter?.cancelDiscovery(); runCatching { context.unregisterReceiver(receiver) } }
    }

    // Stop the scanning indicator after 10 seconds
    LaunchedEffect(isLoading.value) {
        // Because the effect is keyed on the flag, it restarts whenever the flag changes; if
        // discovery finishes early and the flag turns false, the pending delay is cancelled rather
        // than firing later.
        if (isLoading.value) { delay(10000); isLoading.value = false }
    }

    // Scans only if every requested permission was granted; all() on an empty result map is true,
    // so an empty grant result also starts a scan.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { treeResult ->
        if (treeResult.values.all { it }) startBluetoothScan(bluetoothAdapter, pairedList, isLoading)
        else isLoading.value = false
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5)),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.fillMaxWidth().background(AppTheme.headerGradient(temaColor)).padding(20.dp), contentAlignment = Alignment.TopStart) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, "Kembali", tint = Color.White) }
                Spacer(Modifier.width(8.dp))
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text("Pengaturan Printer", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                    Text("Bluetooth thermal printer", color = Color.White.copy(alpha = 0.8f))
                }
            }
        }
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.Start) {
            Card(shape = RoundedCornerShape(24.dp)) {
                PrinterCardContent(
                    context, bluetoothAdapter, launcher, temaColor,
                    savedName, showDeviceSelector, pairedList, isLoading, selectedDevice, showPermissionInfo,
                    savedPagerSize, autoPrintEnabled, printerConnected, showResultDialog, resultMessage
                )
            }
            // Preferences are written only here, so leaving with the back arrow discards any
            // edits. apply() writes asynchronously, and onBack runs straight after it.
            Button(onClick = {
                prefs.edit().putString("nama_printer", savedName.value)
                    .putString("ukuran_kertas", savedPagerSize.value)
                    .putBoolean("auto_print", autoPrintEnabled.value).apply(); onBack()
            }, modifier = Modifier.fillMaxWidth().height(58.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppTheme.primaryColor(temaColor)),
                shape = RoundedCornerShape(18.dp)) { Icon(Icons.Default.Save, null); Spacer(Modifier.width(8.dp)); Text("Simpan Pengaturan", fontWeight = FontWeight.Bold) }
        }
    }

    // Result dialog
    if (showResultDialog.value) {
        AlertDialog(
            onDismissRequest = { showResultDialog.value = false },
            confirmButton = { Button(onClick = { showResultDialog.value = false }) { Text("OK") } },
            title = { Text("Test Print") },
            text = { Text(if (printerConnected.value != "Belum dicek") printerConnected.value else if (resultMessage.value.isNotEmpty()) resultMessage.value else "Test print berhasil dikirim ke printer") }
        )
    }

    // Test print dialog
    if (testPrintResultDialog.value) {
        AlertDialog(
            onDismissRequest = { testPrintResultDialog.value = false },
            confirmButton = { Button(onClick = { testPrintResultDialog.value = false }) { Text("OK") } },
            title = { Text("Test Print") },
            text = { Text("Test print berhasil dikirim ke printer") }
        )
    }
}

/**
 * From Android 12 (API 31, S) both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted. On older
 * versions these runtime permissions do not exist, so the result is true.
 */
internal fun hasBluetoothPermission(context: android.content.Context): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
    }
    return true
}

internal fun startBluetoothScan(
    bluetoothAdapter: BluetoothAdapter?,
    pairedList: SnapshotStateList<BluetoothDevice>,
    isLoading: MutableState<Boolean>
) {
    // Without an adapter there is nothing to scan, so only the spinner is cleared.
    if (bluetoothAdapter == null) { isLoading.value = false; return }
    // Clearing first means a rescan rebuilds the list from scratch instead of keeping devices from
    // an earlier scan.
    pairedList.clear()
    // Always add bonded devices immediately
    bluetoothAdapter.bondedDevices?.forEach { bonded ->
        if (pairedList.any { it.address == bonded.address }) return@forEach
        // Bonded devices show even when Bluetooth is off or discovery fails. The address check
        // keeps duplicates out of the list.
        pairedList.add(bonded)
    }
    // With the adapter disabled, discovery cannot run, so the list holds only bonded devices and
    // loading stops.
    if (!bluetoothAdapter.isEnabled) {
        isLoading.value = false
        return
    }
    isLoading.value = true
    try {
        // A discovery that is already running is cancelled first, so a rescan starts a fresh pass
        // and the receiver's finish event matches this scan.
        if (bluetoothAdapter.isDiscovering) bluetoothAdapter.cancelDiscovery()
        bluetoothAdapter.startDiscovery()
    } catch (_: Exception) {
        // If starting discovery throws, no finish broadcast would ever clear the spinner, so it is
        // cleared here.
        isLoading.value = false
    }
}

/**
 * Receives the platform's discovery broadcasts: each device found joins the list once (by address),
 * and the end of discovery stops the loading state.
 */
internal class DeviceFoundReceiver(
    private val pairedList: SnapshotStateList<BluetoothDevice>,
    private val isLoading: MutableState<Boolean>
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            BluetoothDevice.ACTION_FOUND -> {
                // The typed getParcelableExtra overload is only on newer APIs, so the deprecated
                // form is used for all versions. A broadcast without a device is ignored.
                @Suppress("DEPRECATION")
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
                // Matches on address, the same key startBluetoothScan uses, so a bonded device
                // found again by discovery is not listed twice.
                if (pairedList.none { it.address == device.address }) pairedList.add(device)
            }
            BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> isLoading.value = false
        }
    }
}

/**
 * Shows a refresh button only while not scanning, so a rescan cannot be started over a running one
 * from this title.
 */
@Composable
internal fun PrinterDialogTitle(
    adapter: BluetoothAdapter?,
    discoveredDevices: SnapshotStateList<BluetoothDevice>,
    isScanning: MutableState<Boolean>
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text("Pilih Printer", modifier = Modifier.weight(1f))
        // While scanning a spinner shows; afterwards the icon scans again.
        if (isScanning.value) CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        else IconButton(onClick = { startBluetoothScan(adapter, discoveredDevices, isScanning) }) { Icon(Icons.Default.Refresh, "Scan ulang") }
    }
}

@SuppressLint("MissingPermission")
@Composable
internal fun PrinterDialogText(
    discoveredDevices: SnapshotStateList<BluetoothDevice>,
    context: Context,
    isScanning: MutableState<Boolean>,
    selectedDevice: MutableState<BluetoothDevice?>,
    namaPrinter: MutableState<String>,
    expandPrinter: MutableState<Boolean>
) {
    Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (discoveredDevices.isEmpty()) {
            // An empty list means "searching" while the loading flag is set, and "nothing found"
            // after it clears.
            Text(if (isScanning.value) "Mencari printer..." else "Tidak ada printer ditemukan", color = Color.Gray)
        }
        // Picking a device fills the printer name and closes the dialog.
        discoveredDevices.forEach { device ->
            Column(modifier = Modifier.fillMaxWidth().clickable {
                selectedDevice.value = device
                // Falls back to the hardware address when the device reports no name, so choosing
                // a device never leaves the name blank.
                namaPrinter.value = device.name ?: device.address
                expandPrinter.value = false
            }.padding(vertical = 8.dp)) {
                // The list row shows a placeholder for a nameless device, while the saved name
                // uses the address instead.
                Text(device.name ?: "Tanpa nama", fontWeight = FontWeight.Bold)
                Text(device.address, color = Color.Gray, fontSize = 12.sp)
            }
        }
    }
}

/**
 * Opens and closes a connection to the chosen printer and reports the result in koneksiPrinter.
 */
@SuppressLint("MissingPermission")
internal fun checkPrinterConnection(
    adapter: BluetoothAdapter?,
    device: BluetoothDevice,
    koneksiPrinter: MutableState<String>,
    showDialog: MutableState<Boolean>
) {
    // The whole try expression yields the message, so each path, connected, not connected or
    // exception, stores exactly one string.
    koneksiPrinter.value = try {
        // Discovery is stopped before connecting because an ongoing inquiry slows or disrupts
        // Bluetooth connections. Any error from cancelling is ignored.
        runCatching { adapter?.cancelDiscovery() }
        // connect() throws if the socket cannot be opened, and the catch turns that into the
        // failure message.
        val connection = BluetoothConnection(device).connect()
        val terhubung = connection.isConnected()
        // The connection is only a probe, so it is closed straight away and the printer stays free
        // for printing.
        connection.disconnect()
        if (terhubung) "Printer terhubung: ${device.name ?: device.address}" else "Printer tidak terhubung"
    } catch (e: Exception) {
        "Gagal terhubung ke printer: ${e.message}"
    }
    // Set after the message is stored, so the dialog opens with the new text.
    showDialog.value = true
}

/**
 * Prints a short test page on the chosen printer, with the same geometry as the receipt printing.
 * A failure is reported in errorMessage.
 */
@SuppressLint("MissingPermission")
internal fun printTestPage(
    adapter: BluetoothAdapter?,
    device: BluetoothDevice,
    namaPrinter: MutableState<String>,
    errorMessage: MutableState<String>,
    showDialog: MutableState<Boolean>
) {
    // Created outside the try so the catch can still close it if connecting or printing fails.
    val connection = BluetoothConnection(device)
    try {
        runCatching { adapter?.cancelDiscovery() }
        // EscPosPrinter arguments are printer DPI, printable width in millimetres and characters
        // per line: 203 dpi, 48 mm, 32 characters.
        val printer = EscPosPrinter(connection.connect(), 203, 48f, 32)
        // [C] and [L] are the library's centre and left alignment tags, and <b> prints bold. The
        // current printer name from state goes on the second line.
        printer.printFormattedText(
            "[C]<b>TEST PRINTER</b>\n" +
                "[C]${namaPrinter.value}\n" +
                "[C]--------------------------------\n" +
                "[L]Printer siap digunakan\n\n"
        )
        // The connection is closed after the text is sent, so each test print opens and releases
        // its own connection.
        printer.disconnectPrinter()
        // Clearing the error lets the result dialog fall through to its success text, unless a
        // connection-check message takes precedence.
        errorMessage.value = ""
    } catch (e: Exception) {
        // The disconnect is wrapped so that an error while closing cannot replace the print error
        // stored on the next line.
        runCatching { connection.disconnect() }
        errorMessage.value = "Gagal print: ${e.message}"
    }
    // Runs on both paths, so the dialog opens after every attempt, successful or not.
    showDialog.value = true
}
