/*
 * Provides a Compose screen for backing up and restoring the laundry app's data, along with the
 * helpers that convert settings and images to and from a backup. The screen builds a restore link
 * from the server address, the sanitized license key and the device id. Its two launchers pass the
 * chosen document Uri to runBackup or restoreBackup on an IO coroutine, and the same MutableState
 * holders for durations, file name and link are shared with the cards. On restore, restoreFromFile
 * parses the JSON into BackupData and replays it into Room inside one transaction, then rewrites
 * each SharedPreferences file with restorePrefs, then writes the logo and QRIS images.
 * uploadBackupToServer posts a backup file as multipart form data with OkHttp.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.net.Uri
import android.provider.Settings
import android.util.Base64
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.room.withTransaction
import com.google.gson.Gson
import com.quavilio.kasirqlaundry.data.backup.BackupData
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import kotlin.io.readBytes
import kotlin.io.writeBytes

/**
 * Holds all screen state locally and passes it down to the cards, so the launchers and the cards
 * read and write the same holders.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackupRestoreScreen(navController: NavController) {

    val context = LocalContext.current

    // Kept as MutableState objects rather than delegated vars so they can be passed by reference
    // to the workers and to the card composables.
    val backupDuration = remember { mutableStateOf("") }
    val restoreDuration = remember { mutableStateOf("") }

    // Mode 0 is Context.MODE_PRIVATE.
    val prefsUser = context.getSharedPreferences("pengaturan_user", 0)
    // Falls back to "FREE" both when the key is absent and when a null was stored.
    val licenseKey = prefsUser.getString("license_key", "FREE") ?: "FREE"

    // Turns the license into a file-name token, e.g. "PRO-77 X#" becomes "PRO-77_X#", then
    // "PRO_77_X#", and after the regex drops non-word characters, "PRO_77_X".
    val safeLicense = licenseKey
        .replace(" ", "_")
        .replace("-", "_")
        .replace(Regex("[^A-Za-z0-9_]"), "")
    // Keeps at most the first 10 characters, so a missing id becomes "UNKNOWN_DE".
    val deviceId = getDeviceId(context).take(10)

    // Computed once per composition, so a change to the license, device id or server_url setting
    // shows up only after the screen is recomposed from scratch.
    val restoreLink = remember {
        mutableStateOf(
            "${backupServerUrl(context, "https://backup-server.example")}/backup/QuaviLio_${safeLicense}_${deviceId}.json"
        )
    }

    // Shared by the manual-backup card and runBackup as the suggested document name.
    val fileName = remember { mutableStateOf("QuaviLio_Backup.json") }

    // The label itself is what gets stored in backup_settings, so renaming any of these strings
    // leaves previously saved values matching no entry.
    val schedules = listOf("Tidak Pernah", "Setiap Hari", "Seminggu Sekali", "Sebulan Sekali")
    var expandedBackup by remember { mutableStateOf(false) }
    // Read from preferences only on first composition, and afterwards driven by onIntervalChange.
    var selectedBackupInterval by remember {
        mutableStateOf(
            context.getSharedPreferences("backup_settings", 0)
                .getString("backup_interval", "Tidak Pernah") ?: "Tidak Pernah"
        )
    }

    // Dismissal lasts only while the screen stays in composition and is not saved.
    var showInfoCard by remember { mutableStateOf(true) }

    // The picker returns null when the user cancels, so no backup runs in that case.
    val backupLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/json")
    ) { uri ->
        uri?.let {
            // A new standalone scope is used, so the work is not cancelled when the screen leaves
            // composition.
            CoroutineScope(Dispatchers.IO).launch {
                runBackup(context, it, fileName, restoreLink, backupDuration)
            }
        }
    }

    // OpenDocument hands back a Uri the app can read; a cancelled picker again yields null and
    // does nothing.
    val restoreLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        uri?.let {
            CoroutineScope(Dispatchers.IO).launch {
                restoreBackup(context, it, restoreDuration)
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text( "") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { padding ->

        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(18.dp)
        ) {

            // Sliding the card out instead of removing it abruptly depends on AnimatedVisibility
            // keeping the content until the exit animation ends.
            AnimatedVisibility(visible = showInfoCard) {
                InfoCardContent(onDismiss = { showInfoCard = false })
            }

            Card(shape = RoundedCornerShape(24.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
                BackupCardContent(
                    expanded = expandedBackup,
                    onExpandedChange = { expandedBackup = it },
                    selectedInterval = selectedBackupInterval,
                    onIntervalChange = { selectedBackupInterval = it },
                    schedules = schedules
                )
            }

            Card(shape = RoundedCornerShape(24.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
                with(ManualBackupContent(
                    context = context,
                    backupLauncher = backupLauncher,
                    fileName = fileName,
                    backupDuration = backupDuration
                )) { Content() }
            }

            Card(shape = RoundedCornerShape(24.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
                with(RestoreCardContent(
                    restoreLauncher = restoreLauncher,
                    context = context,
                    restoreLink = restoreLink,
                    restoreDuration = restoreDuration
                )) { invoke() }
            }

            Spacer(Modifier.height(30.dp))
        }
    }
}

/**
 * Shows a dismissible hint; the close button only calls onDismiss, and the parent owns the
 * visibility flag.
 */
@Composable private fun InfoCardContent(onDismiss: () -> Unit) {
    Card(shape = RoundedCornerShape(24.dp), colors = CardDefaults.cardColors(containerColor = Color(0xFFE3F2FD))) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Info, contentDescription = null, tint = Color(0xFF1976D2))
            Text(
                "Simpan data ke file atau server, lalu pulihkan dari file atau link backup.",
                Modifier.weight(1f).padding(horizontal = 12.dp)
            )
            IconButton(onClick = onDismiss) { Icon(Icons.Default.Close, contentDescription = "Tutup") }
        }
    }
}

/* The chosen interval is kept under backup_settings/backup_interval, so the screen shows it again (no scheduler reads it). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable private fun BackupCardContent(
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    selectedInterval: String,
    onIntervalChange: (String) -> Unit,
    schedules: List<String>
) {
    // Needed so a menu click can write the choice straight to preferences.
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().padding(20.dp)) {
        Text("Jadwal Backup", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(12.dp))
        ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = onExpandedChange) {
            // Read-only with an empty onValueChange, so the value can only change through a menu
            // item.
            OutlinedTextField(
                value = selectedInterval,
                onValueChange = {},
                modifier = Modifier.menuAnchor().fillMaxWidth(),
                readOnly = true,
                label = { Text("Interval Backup") }
            )
            // Tapping outside closes the menu without changing the selection.
            ExposedDropdownMenu(expanded = expanded, onDismissRequest = { onExpandedChange(false) }) {
                schedules.forEach { jadwal ->
                    DropdownMenuItem(
                        text = { Text(jadwal) },
                        onClick = {
                            context.getSharedPreferences("backup_settings", Context.MODE_PRIVATE)
                                .edit().putString("backup_interval", jadwal).apply()
                            onIntervalChange(jadwal)
                            onExpandedChange(false)
                        }
                    )
                }
            }
        }
    }
}

/* ------------------------------------
   RESTORE SEMUA KEY KE SHAREDPREFERENCES
------------------------------------ */
fun restorePrefs(context: Context, prefsName: String, data: Map<String, Any?>, tipe: Map<String, String> = emptyMap()) {

    // Every change goes through one editor, so the clear and all the puts take effect together on
    // commit.
    val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    val editor = prefs.edit()

    // Clearing first makes the file match the backup exactly: keys that are not in the backup are
    // removed, and so are keys whose value is null, because null matches no branch below and is
    // only logged.
    editor.clear()

    // Values parsed by Gson arrive as String, Boolean, Double or List. The Int, Long and Float
    // branches serve callers that pass typed maps.
    for ((key, value) in data) {
        when (value) {
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)

            // Gson parses JSON numbers as Double:
            // integer-based keys are converted back to Int
            // Tipe yang tercatat saat backup menang; backup lama tanpa tipe memakai aturan di bawah
            is Double -> when (tipe[key]) {
                "Integer" -> editor.putInt(key, value.toInt())
                "Long" -> editor.putLong(key, value.toLong())
                "Float" -> editor.putFloat(key, value.toFloat())
                else -> {
                // Used only when no type was recorded. For example, stokMinimum = 5.0 is stored as
                // Int 5, and 3.9 would become 3 because toInt truncates. Any other key, such as
                // 2.5, is stored as Float 2.5f.
                val intKeys = setOf(
                    "stokMinimum",
                    "hariReminderRestock",
                    "minimumDeterjen",
                    "minimumParfum",
                    "minimumKemasan",
                    "minimumPewangi",
                    "minimumSoftener",
                    "minimumPemutih",
                    "minimumKarbol",
                    "minimumPlastik",
                    "minimumHanger",
                    "minimumNota",
                    "minimumTintaPrinter"
                )

                if (key in intKeys) {
                    editor.putInt(key, value.toInt())
                } else {
                    // All other doubles are stored as Float
                    editor.putFloat(key, value.toFloat())
                }
                }
            }
            // Set<String> tersimpan di JSON sebagai array
            is List<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())

            else -> Log.d("RESTORE_PREFS", "Unknown type: $key = $value")
        }
    }

    // commit writes synchronously, which suits the IO thread. Its result is only logged, so a
    // failed write does not stop the rest of the restore.
    val success = editor.commit()
    Log.d("RESTORE_PREFS", "Restore $prefsName success = $success")
}


/* Tipe tiap nilai pengaturan, agar restore menulis tipe yang sama */
fun tipePrefs(data: Map<String, Any?>): Map<String, String> =
    data.mapValues { it.value?.javaClass?.simpleName ?: "" }


/* Convert SharedPreferences → MAP agar masuk backup JSON */
fun prefsToMap(context: Context, prefsName: String): Map<String, Any?> {
    val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    // The map holds boxed values. tipePrefs names them by simple class name, for example Int
    // becomes "Integer", and these are the names restorePrefs matches; a Set<String> is written to
    // JSON as an array.
    return prefs.all
}


/* =========================
   Convert Uri Image to Base64
   ========================= */
fun imageUriToBase64(context: Context, uriString: String?): String? {
    // Null or empty input returns null without touching the resolver.
    if (uriString.isNullOrEmpty()) return null
    return try {
        val uri = Uri.parse(uriString)
        // Any failure while opening, reading or encoding, including a missing provider, makes the
        // function return null instead of throwing.
        val inputStream = context.contentResolver.openInputStream(uri)
        val bytes = inputStream?.use { it.readBytes() }
        // DEFAULT inserts line breaks, and Base64.decode with DEFAULT in the restore helpers
        // accepts them.
        Base64.encodeToString(bytes, Base64.DEFAULT)
    } catch (e: Exception) {
        null
    }
}

/* =========================
   Restore Logo dari Base64
   ========================= */
fun restoreLogoFromBase64(context: Context, base64: String?) {
    // A null value means the backup had no logo, and the current logo preference is left as it is.
    if (base64 == null) return
    try {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        // The same file name is reused, so each restore overwrites the previous logo copy in
        // private storage.
        val file = File(context.filesDir, "logo_restore.png")
        file.writeBytes(bytes)
        val uri = Uri.fromFile(file).toString()
        context.getSharedPreferences("pengaturan_struk", Context.MODE_PRIVATE)
            .edit()
            .putString("logo_uri", uri)
            .putLong("logo_updated_at", System.currentTimeMillis())
            .apply()
    } catch (e: Exception) {
        // A decode or write error is only printed, and the preferences stay unchanged.
        e.printStackTrace()
    }
}

/* =========================
   Restore QRIS dari Base64
   ========================= */
fun restoreQrisFromBase64(context: Context, base64: String?) {
    // Works like the logo restore, but writes qris_restore.png and the qris_uri and
    // qris_updated_at keys.
    if (base64 == null) return
    try {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        val file = File(context.filesDir, "qris_restore.png")
        file.writeBytes(bytes)
        val uri = Uri.fromFile(file).toString()
        context.getSharedPreferences("pengaturan_struk", Context.MODE_PRIVATE)
            .edit()
            .putString("qris_uri", uri)
            .putLong("qris_updated_at", System.currentTimeMillis())
            .apply()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/* -----------------------------
 * UPLOAD BACKUP KE SERVER
 * ----------------------------- */
fun uploadBackupToServer(
    file: File,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit,
    serverUrl: String = "https://backup-server.example"
) {
    try {
        // A new client is created for every upload.
        val client = OkHttpClient()
        // The file is streamed when the request is written, so a missing file fails in onFailure
        // and not here.
        val requestBody = file.asRequestBody("application/json; charset=utf-8".toMediaType())

        // The server receives one form field named file, carrying the local file name.
        val multipart = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, requestBody)
            .build()

        // The endpoint is appended to serverUrl, so the default parameter or the caller decides
        // the host.
        val request = Request.Builder()
            .url("$serverUrl/upload_backup.php")
            .post(multipart)
            .build()

        // enqueue returns immediately, and both callbacks run on an OkHttp background thread, so
        // callers must switch threads before touching UI state.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onError(e.message ?: "Upload gagal")
            }
            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    // string() reads the body and closes it; when there is no body, an empty
                    // string is passed on.
                    onSuccess(response.body?.string() ?: "")
                } else {
                    // Closing releases the connection, because the error path does not read the
                    // body.
                    response.close()
                    onError("Upload gagal")
                }
            }
        })

    } catch (e: Exception) {
        // Catches exceptions thrown while building the request, such as an unparsable URL, and
        // reports them through the same callback.
        onError(e.message ?: "Error upload")
    }
}

/* -----------------------------
 * RESTORE FILE BACKUP DARI FILE DEVICE
 * ----------------------------- */
fun restoreFromFile(
    context: Context,
    file: File,
    onSuccess: () -> Unit,
    onError: (String) -> Unit
) {

    // Returns at once; onSuccess and onError are called on an IO thread.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val json = file.readText()
            // Gson fills BackupData by reflection from the JSON field names.
            val data = Gson().fromJson(json, BackupData::class.java)

            // The database is restored before any preferences are touched.
            val db = AppDatabase.getDatabase(context)

            // If restoreBackupData throws, the transaction rolls back and the catch skips every
            // preference and image step.
            db.withTransaction {
                restoreBackupData(db, data)
            }

            // restore semua SharedPreferences
            restorePrefs(context, "pengaturan_app", data.pengaturanApp, data.tipePengaturan["pengaturan_app"].orEmpty())
            // Each file gets the type map recorded at backup time; an older backup without types
            // gets an empty map, which triggers the fallback rules in restorePrefs.
            restorePrefs(context, "pengaturan_poin", data.pengaturanPoin, data.tipePengaturan["pengaturan_poin"].orEmpty())
            restorePrefs(context, "pengaturan_pembayaran", data.pengaturanPembayaran, data.tipePengaturan["pengaturan_pembayaran"].orEmpty())
            restorePrefs(context, "pengaturan_printer", data.pengaturanPrinter, data.tipePengaturan["pengaturan_printer"].orEmpty())
            restorePrefs(context, "pengaturan_struk", data.pengaturanStruk, data.tipePengaturan["pengaturan_struk"].orEmpty())
            restorePrefs(context, "pengaturan_kas", data.pengaturanKas, data.tipePengaturan["pengaturan_kas"].orEmpty())
            restorePrefs(context, "pengaturan_stok", data.pengaturanStok, data.tipePengaturan["pengaturan_stok"].orEmpty())
            restorePrefs(context, "pengaturan_user", data.pengaturanUser, data.tipePengaturan["pengaturan_user"].orEmpty())

            // restore logo & QRIS
            restoreLogoFromBase64(context, data.logoStrukBase64)
            // The images come after pengaturan_struk so that their Uri keys are not wiped by that
            // file's clear.
            restoreQrisFromBase64(context, data.qrisStrukBase64)

            // Reached only when the database step succeeds; a restorePrefs failure shows up only
            // in the log.
            onSuccess()

        } catch (e: Exception) {
            e.printStackTrace()
            // Failures after the transaction, for example while writing images, do not undo the
            // database restore that was already committed.
            onError(e.message ?: "Restore gagal")
        }
    }
}

/* Alamat server backup dari backup_settings/server_url; kosong = host bawaan */
fun backupServerUrl(context: Context, bawaan: String): String =
    context.getSharedPreferences("backup_settings", Context.MODE_PRIVATE)
        .getString("server_url", null)?.takeIf { it.isNotBlank() }?.trimEnd('/') ?: bawaan

/**
 * ANDROID_ID can be null, and in that case the fixed fallback is returned so the link is still
 * well formed.
 */
fun getDeviceId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        ?: "UNKNOWN_DEVICE"
