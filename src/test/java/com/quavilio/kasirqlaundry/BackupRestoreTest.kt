package com.quavilio.kasirqlaundry

import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import com.quavilio.kasirqlaundry.data.local.entity.UserEntity
import com.quavilio.kasirqlaundry.data.repository.KasRepository
import com.quavilio.kasirqlaundry.ui.screen.restoreBackup
import com.quavilio.kasirqlaundry.ui.screen.runBackup
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Backup & Restore (J42–J43): runBackup writes the JSON to the chosen file, restoreBackup reads it back. */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {

    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        db = AppDatabase.getDatabase(ctx)
    }

    @After
    fun close() = AppDatabase.destroyInstance()

    private fun prefs(name: String) = ctx.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Test
    fun backupToFileRestoresIntoEmptiedDatabaseWithSettingTypes() {
        runBlocking(Dispatchers.IO) { backupThenRestore() }
        // the toasts of backup and restore
        shadowOf(Looper.getMainLooper()).idle()
    }

    private suspend fun backupThenRestore() {
        val kas = KasRepository(db.kasShiftDao(), db.pengeluaranKasDao(), db.orderDao())
        kas.bukaShift(KasShiftEntity(namaShift = "PAGI", namaKasir = "Sari", kasAwal = 100_000L))
        val shift = kas.getShiftAktifHariIni("Sari")!!
        db.layananDao().insert(LayananEntity(nama = "Reguler", durasiValue = 2, durasiUnit = "hari"))
        val layananId = db.layananDao().getAllOnce().single().id
        db.hargaLayananDao().insert(HargaLayananEntity(layananId = layananId, hargaCuci = 5_000, hargaSetrika = 4_000, hargaCuciSetrika = 7_000))
        db.pelangganDao().insert(PelangganEntity(nama = "Budi", noHp = "0811"))
        db.userDao().insertUser(UserEntity(nama = "Administrator", username = "admin", password = "admin", role = "admin"))
        TransaksiViewModel(
            db.orderDao(), db.orderItemDao(), db.layananDao(), db.kategoriDao(), db.hargaLayananDao(),
            db.hargaKategoriDao(), db.pelangganDao(), db.hargaSatuanDao(), db.kasShiftDao(), db.paymentDao()
        ).simpan(shiftId = shift.id.toLong(), pelangganId = null, nama = "Budi", layananId = layananId,
            kategoriId = null, qty = 2.0, jenisLayanan = "Cuci", nomorAntrian = "A1", total = 0,
            metodePembayaran = "Cash", sisaPembayaran = 0, statusPembayaran = "Lunas", keterangan = null)
        prefs("pengaturan_poin").edit().putInt("minimal_belanja", 50_000).putBoolean("aktifkan_poin", true).commit()
        prefs("pengaturan_kas").edit().putLong("last_shift_time", 1_734_567_890_123L).commit()
        prefs("pengaturan_app").edit().putFloat("volume_reminder", 0.5f).putString("tema", "Biru").commit()
        // the upload goes to this machine, where nothing listens: the file backup still stands
        prefs("backup_settings").edit().putString("server_url", "http://127.0.0.1:9").commit()

        val file = File(ctx.cacheDir, "QuaviLio_Backup.json")
        runBackup(ctx, Uri.fromFile(file), mutableStateOf("QuaviLio_Backup.json"), mutableStateOf(""), mutableStateOf(""))
        assertTrue(file.length() > 1000)

        db.clearAllTables()
        listOf("pengaturan_poin", "pengaturan_kas", "pengaturan_app").forEach { prefs(it).edit().clear().commit() }

        val restoreDuration = mutableStateOf("")
        restoreBackup(ctx, Uri.fromFile(file), restoreDuration)

        assertTrue(restoreDuration.value.endsWith("detik"))
        val order = db.orderDao().getAllOnce().single()
        assertEquals(10_000, order.total)
        assertEquals(shift.id.toLong(), order.shiftId)
        assertEquals("Budi", db.pelangganDao().getAllOnce().single().nama)
        assertEquals(7_000, db.hargaLayananDao().getAllOnce().single().hargaCuciSetrika)
        assertEquals(100_000L, db.kasShiftDao().getAllOnce().single().kasAwal)
        assertEquals("admin", db.userDao().getAllOnce().single().username)
        // each setting is read back with the getter of the type it was saved with
        assertEquals(50_000, prefs("pengaturan_poin").getInt("minimal_belanja", 0))
        assertTrue(prefs("pengaturan_poin").getBoolean("aktifkan_poin", false))
        assertEquals(1_734_567_890_123L, prefs("pengaturan_kas").getLong("last_shift_time", 0L))
        assertEquals(0.5f, prefs("pengaturan_app").getFloat("volume_reminder", 0f))
        assertEquals("Biru", prefs("pengaturan_app").getString("tema", ""))
    }
}
