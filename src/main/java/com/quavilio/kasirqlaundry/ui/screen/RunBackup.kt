/*
 * Builds one JSON backup of the laundry cashier data and settings, writes it to two places, then
 * tries to upload it. runBackup reads sixteen lists through DAOs and dumps eight SharedPreferences
 * files along with their type maps. It also embeds the receipt logo and QRIS images as Base64, and
 * packs everything into a single BackupData that Gson turns into a string. The same bytes go first
 * to the caller's uri and then to a file named by fileNameState in the app's external Documents
 * folder. That local file is what gets uploaded. Results reach the caller through
 * backupDurationState, the restoreLinkState passed on, and helpers launched on the main
 * dispatcher.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.compose.runtime.MutableState
import com.google.gson.Gson
import com.quavilio.kasirqlaundry.data.backup.BackupData
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Expects a writable document uri; no exception escapes, since every failure is reported through
 * the failure toast instead of being thrown.
 */
suspend fun runBackup(
    context: Context,
    uri: Uri,
    fileNameState: MutableState<String>,
    restoreLinkState: MutableState<String>,
    backupDurationState: MutableState<String>
) {
    // Any exception from reading, encoding, writing or the upload call jumps to the catch below
    // and skips all later steps; e.g. if the uri write throws, no local file is created and no
    // upload is attempted.
    try {
        // === MULAI HITUNG DURASI ===
        val backupStart = System.currentTimeMillis()

        val gson = Gson()
        val db = AppDatabase.getDatabase(context)

        // =======================
        // ===== AMBIL DATA ======
        // =======================
        val analisisList  = db.stockDao().getAllStockOnce()
        val orderList     = db.orderDao().getAllOnce()
        val pelangganList = db.pelangganDao().getAllOnce()
        val paymentList   = db.paymentDao().getAllOnce()
        val kasShiftList  = db.kasShiftDao().getAllOnce()
        val orderItemList = db.orderItemDao().getAllOnce()
        val transaksiItemList = db.transaksiItemDao().getAllOnce()
        val kategoriList  = db.kategoriDao().getAllOnce()
        val layananList   = db.layananDao().getAllOnce()
        val stockList     = db.stockHistoryDao().getAllHistoryOnce()
        val pengeluaranList = db.pengeluaranDao().getAllOnce()
        val pengeluaranKasList = db.pengeluaranKasDao().getAllOnce()
        val hargaKategoriList = db.hargaKategoriDao().getAllOnce()
        val hargaLayananList  = db.hargaLayananDao().getAllOnce()
        val hargaSatuanList   = db.hargaSatuanDao().getAllOnce()
        val userList  = db.userDao().getAllOnce()

        // prefs.all maps each stored key to its value, but Gson writes Int, Long and Float alike
        // as plain JSON numbers, so each map is paired with tipePrefs of itself under
        // tipePengaturan, keyed by the same file name.
        val prefApp = context.getSharedPreferences("pengaturan_app", Context.MODE_PRIVATE)
        val appSettings = prefApp.all

        // SETTING POIN
        val prefPoin = context.getSharedPreferences("pengaturan_poin", Context.MODE_PRIVATE)
        val poinSettings = prefPoin.all

        // SETTING PEMBAYARAN
        val prefPembayaran = context.getSharedPreferences("pengaturan_pembayaran", Context.MODE_PRIVATE)
        val pembayaranSettings = prefPembayaran.all

        // SETTING PRINTER
        val prefPrinter = context.getSharedPreferences("pengaturan_printer", Context.MODE_PRIVATE)
        val printerSettings = prefPrinter.all

        // SETTING STRUK (termasuk logo dan qris)
        val prefStruk = context.getSharedPreferences("pengaturan_struk", Context.MODE_PRIVATE)
        val strukSettings = prefStruk.all
        // The preferences hold only uri strings for the images, so the backup carries the image
        // content itself as Base64; a missing key passes null.
        val logoBase64 = imageUriToBase64(context, prefStruk.getString("logo_uri", null))
        val qrisBase64 = imageUriToBase64(context, prefStruk.getString("qris_uri", null))

        // SETTING KAS
        val prefKas = context.getSharedPreferences("pengaturan_kas", Context.MODE_PRIVATE)
        val kasSettings = prefKas.all

        // SETTING STOK
        val prefStok = context.getSharedPreferences("pengaturan_stok", Context.MODE_PRIVATE)
        val stokSettings = prefStok.all

        val prefUser = context.getSharedPreferences("pengaturan_user", Context.MODE_PRIVATE)
        val userSettings = prefUser.all


        // =======================
        // ===== SAVE JSON =======
        // =======================
        val backupJsonString = gson.toJson(
            BackupData(
                stocks  = analisisList,
                orders     = orderList,
                pelanggan = pelangganList,
                payments   = paymentList,
                kasShift  = kasShiftList,
                orderItems = orderItemList,
                transaksiItems = transaksiItemList,
                kategori  = kategoriList,
                layanan   = layananList,
                stockHistory     = stockList,
                pengeluaran = pengeluaranList,
                pengeluaranKas = pengeluaranKasList,
                hargaKategori = hargaKategoriList,
                hargaLayanan = hargaLayananList,
                hargaSatuan  = hargaSatuanList,
                pengaturanApp     = appSettings,
                pengaturanPoin = poinSettings,
                pengaturanPembayaran = pembayaranSettings,
                pengaturanPrinter = printerSettings,
                pengaturanStruk = strukSettings,
                logoStrukBase64 = logoBase64,
                qrisStrukBase64 = qrisBase64,
                pengaturanKas = kasSettings,
                pengaturanStok = stokSettings,
                users = userList,
                pengaturanUser = userSettings,
                tipePengaturan = mapOf(
                    "pengaturan_app" to tipePrefs(appSettings),
                    "pengaturan_poin" to tipePrefs(poinSettings),
                    "pengaturan_pembayaran" to tipePrefs(pembayaranSettings),
                    "pengaturan_printer" to tipePrefs(printerSettings),
                    "pengaturan_struk" to tipePrefs(strukSettings),
                    "pengaturan_kas" to tipePrefs(kasSettings),
                    "pengaturan_stok" to tipePrefs(stokSettings),
                    "pengaturan_user" to tipePrefs(userSettings)
                )
            )
        )

        // === SAVE KE URI ===
        context.contentResolver.openOutputStream(uri)?.use {
            // toByteArray encodes as UTF-8; if openOutputStream returns null, the safe call skips
            // the write without raising an error.
            it.write(backupJsonString.toByteArray())
        }

        // === SAVE LOKAL ===
        val fileDirLocal = File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
            fileNameState.value
        )

        // The upload below is given this File rather than the uri; FileOutputStream overwrites any
        // existing file of the same name with the same bytes.
        FileOutputStream(fileDirLocal).buffered().use { out: BufferedOutputStream ->
            out.write(backupJsonString.toByteArray())
        }

        Log.d("BACKUP_LOCAL_SIZE", fileDirLocal.length().toString())

        // === UPLOAD ===
        uploadBackupToServer(
            file = fileDirLocal,
            onSuccess = { url ->
                Log.d("UPLOAD_RESULT", url)
                CoroutineScope(Dispatchers.Main).launch{
                    // The UI helpers are launched on Dispatchers.Main from the upload callbacks;
                    // the online-success helper receives the local file and restoreLinkState.
                    showBackupOnlineSuccess(fileDirLocal, context, restoreLinkState)
                }
            },
            onError = { code ->
                CoroutineScope(Dispatchers.Main).launch {
                    // On upload error only the offline notice is shown; this code leaves the uri
                    // copy and the local file in place.
                    showBackupOfflineSaved(context)
                }
            },
            serverUrl = backupServerUrl(context, "https://backup-server.example")
        )

        // === HITUNG DURASI PROSES (DETIK) ===
        val backupEndTime = System.currentTimeMillis()
        val durationMs = backupEndTime - backupStart
        // Dividing by 1000.0 keeps the fraction, e.g. 2345 ms gives 2.345 and the state reads
        // "2.345 detik", where integer division would give 2; the span ends after
        // uploadBackupToServer returns.
        val durationSec = durationMs / 1000.0

        backupDurationState.value = "$durationSec detik"


        // === DONE ===
        CoroutineScope(Dispatchers.Main).launch{
            // Runs whenever no exception was thrown, including after the upload's onError path.
            showBackupSuccessToast(context)
        }

    } catch (e: Exception) {
        // backupDurationState keeps its old value here, because the assignment above is skipped on
        // failure.
        e.printStackTrace()
        CoroutineScope(Dispatchers.Main).launch{
            showBackupFailureToast(context, e)
        }
    }
}
