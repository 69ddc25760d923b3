/*
 * Restores app data from a JSON backup picked by URI: the file is parsed with Gson into
 * BackupData, which feeds both the Room database and named settings groups. Price tables are
 * emptied and refilled in one transaction, settings and the receipt logo and QRIS images follow,
 * and users are replaced in a second transaction. The elapsed time goes into restoreDuration, and
 * success or failure is shown on the main thread.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.room.withTransaction
import com.google.gson.Gson
import com.quavilio.kasirqlaundry.data.backup.BackupData
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun restoreBackup(context: Context, uri: Uri, restoreDuration: MutableState<String>) {
    try {
        val startTime = System.currentTimeMillis()
        val gson = Gson()
        // The whole file is read into memory and use closes the reader; if the provider returns no
        // stream, json stays null.
        val json = context.contentResolver.openInputStream(uri)?.bufferedReader()?.use { it.readText() }
        val data = gson.fromJson(json, BackupData::class.java)
        
        val db = AppDatabase.getDatabase(context)
        restoreBackupData(db, data)

        // Deletes and inserts share one transaction, so a failure partway rolls back and the old
        // prices stay.
        db.withTransaction {
        // Hapus harga lama
        db.hargaKategoriDao().deleteAll()
        db.hargaLayananDao().deleteAll()
        db.hargaSatuanDao().deleteAll()
        
        // Insert dari backup
        data.hargaKategori.forEach { db.hargaKategoriDao().insert(it) }
        data.hargaLayanan.forEach { db.hargaLayananDao().insert(it) }
        data.hargaSatuan.forEach { db.hargaSatuanDao().insert(it) }
        }

        // Each group gets its own entry from tipePengaturan, and orEmpty turns a missing entry
        // into an empty value.
        restorePrefs(context, "pengaturan_app", data.pengaturanApp, data.tipePengaturan["pengaturan_app"].orEmpty())
        restorePrefs(context, "pengaturan_poin", data.pengaturanPoin, data.tipePengaturan["pengaturan_poin"].orEmpty())
        restorePrefs(context, "pengaturan_pembayaran", data.pengaturanPembayaran, data.tipePengaturan["pengaturan_pembayaran"].orEmpty())
        restorePrefs(context, "pengaturan_printer", data.pengaturanPrinter, data.tipePengaturan["pengaturan_printer"].orEmpty())
        restorePrefs(context, "pengaturan_struk", data.pengaturanStruk, data.tipePengaturan["pengaturan_struk"].orEmpty())
        restoreLogoFromBase64(context, data.logoStrukBase64)
        restoreQrisFromBase64(context, data.qrisStrukBase64)
        restorePrefs(context, "pengaturan_kas", data.pengaturanKas, data.tipePengaturan["pengaturan_kas"].orEmpty())
        restorePrefs(context, "pengaturan_stok", data.pengaturanStok, data.tipePengaturan["pengaturan_stok"].orEmpty())
        Log.d("RESTORE_STOK", data.pengaturanStok.toString())
        restorePrefs(context, "pengaturan_user", data.pengaturanUser, data.tipePengaturan["pengaturan_user"].orEmpty())

        // Ganti user dengan data dari backup
        db.withTransaction {
        // Users change in a separate transaction, so a failure here leaves the prices and settings
        // already restored.
        db.userDao().deleteAll()
        data.users.forEach { db.userDao().insertUser(it) }
        }

        // For example, 2350 ms becomes 2.35, shown as "2.35 detik".
        val duration = (System.currentTimeMillis() - startTime).toDouble() / 1000
        restoreDuration.value = "$duration detik"
        CoroutineScope(Dispatchers.Main).launch { showRestoreSuccess(context) }
    } catch (e: Exception) {
        // Any error from reading, parsing or writing ends here, and steps that already finished
        // stay applied.
        e.printStackTrace()
        CoroutineScope(Dispatchers.Main).launch { showRestoreFailure(context, e) }
    }
}
