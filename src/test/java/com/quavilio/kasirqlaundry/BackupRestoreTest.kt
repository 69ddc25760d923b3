/*
 * Drives the backup and restore functions end to end against the app's database singleton and
 * SharedPreferences. A helper fills every kind of table and several typed settings, calls
 * runBackup to write a JSON file, then wipes the tables and settings, so restoreBackup or
 * restoreBackupFromLink must bring each value back for a second helper to check. One test starts a
 * separate local HTTP server process to receive the upload and serve the link. Another drives the
 * screen's interval dropdown, and the last feeds in a truncated file. The main looper is idled so
 * that toasts and link updates posted by these functions actually run.
 */
package com.quavilio.kasirqlaundry

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import com.quavilio.kasirqlaundry.data.local.entity.UserEntity
import com.quavilio.kasirqlaundry.data.repository.KasRepository
import com.quavilio.kasirqlaundry.ui.screen.BackupRestoreScreen
import com.quavilio.kasirqlaundry.ui.screen.restoreBackup
import com.quavilio.kasirqlaundry.ui.screen.restoreBackupFromLink
import com.quavilio.kasirqlaundry.ui.screen.runBackup
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Backup & Restore (J42–J43): runBackup writes the JSON to the chosen file, restoreBackup reads it back. */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Fetched before every test and dropped by destroyInstance after it, so each test calls
     * getDatabase after the previous instance is gone.
     */
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        db = AppDatabase.getDatabase(ctx)
    }

    @After
    fun close() = AppDatabase.destroyInstance()

    /**
     * The tests write with commit() rather than apply(), so each value is stored before backup or
     * restore reads it.
     */
    private fun prefs(name: String) = ctx.getSharedPreferences(name, Context.MODE_PRIVATE)

    @Test
    fun backupToFileRestoresIntoEmptiedDatabaseWithSettingTypes() {
        // the upload goes to this machine, where nothing listens: the file backup still stands
        prefs("backup_settings").edit().putString("server_url", "http://127.0.0.1:9").commit()
        // Backup and restore are suspend functions doing database and file work. They run blocking
        // on the IO dispatcher, so the test thread waits for both before checking anything.
        runBlocking(Dispatchers.IO) {
            val shiftId = isiDataLaluBackup(mutableStateOf(""))
            val restoreDuration = mutableStateOf("")
            // The path matches the file isiDataLaluBackup wrote. The restore writes its duration
            // into restoreDuration, and the test only checks that it ends with the unit word.
            restoreBackup(ctx, Uri.fromFile(File(ctx.cacheDir, "QuaviLio_Backup.json")), restoreDuration)
            assertTrue(restoreDuration.value.endsWith("detik"))
            cekDataKembali(shiftId)
        }
        // the toasts of backup and restore
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Fills each kind of data, backs it up to a file, then empties the database and the settings. */
    private suspend fun isiDataLaluBackup(restoreLink: androidx.compose.runtime.MutableState<String>): Long {
        // The shift is opened through the repository so that getShiftAktifHariIni finds it as the
        // cashier's active shift. Its id ties the order below to it.
        val kas = KasRepository(db.kasShiftDao(), db.pengeluaranKasDao(), db.orderDao())
        kas.bukaShift(KasShiftEntity(namaShift = "PAGI", namaKasir = "Sari", kasAwal = 100_000L))
        val shift = kas.getShiftAktifHariIni("Sari")!!
        db.layananDao().insert(LayananEntity(nama = "Reguler", durasiValue = 2, durasiUnit = "hari"))
        // single() asserts there is exactly one layanan row, so the id is the one just inserted.
        val layananId = db.layananDao().getAllOnce().single().id
        db.hargaLayananDao().insert(HargaLayananEntity(layananId = layananId, hargaCuci = 5_000, hargaSetrika = 4_000, hargaCuciSetrika = 7_000))
        db.pelangganDao().insert(PelangganEntity(nama = "Budi", noHp = "0811"))
        db.userDao().insertUser(UserEntity(nama = "Administrator", username = "admin", password = "admin", role = "admin"))
        // simpan with total 0 derives the total from the layanan price. jenisLayanan Cuci takes
        // hargaCuci 5,000, and 5,000 × qty 2.0 gives the 10,000 that cekDataKembali expects after
        // the restore.
        TransaksiViewModel(
            db.orderDao(), db.orderItemDao(), db.layananDao(), db.kategoriDao(), db.hargaLayananDao(),
            db.hargaKategoriDao(), db.pelangganDao(), db.hargaSatuanDao(), db.kasShiftDao(), db.paymentDao()
        ).simpan(shiftId = shift.id.toLong(), pelangganId = null, nama = "Budi", layananId = layananId,
            kategoriId = null, qty = 2.0, jenisLayanan = "Cuci", nomorAntrian = "A1", total = 0,
            metodePembayaran = "Cash", sisaPembayaran = 0, statusPembayaran = "Lunas", keterangan = null)
        // Each settings file gets values of a different type (int, boolean, long, float, string),
        // so the restore must keep the types apart.
        prefs("pengaturan_poin").edit().putInt("minimal_belanja", 50_000).putBoolean("aktifkan_poin", true).commit()
        prefs("pengaturan_kas").edit().putLong("last_shift_time", 1_734_567_890_123L).commit()
        prefs("pengaturan_app").edit().putFloat("volume_reminder", 0.5f).putString("tema", "Biru").commit()

        val file = File(ctx.cacheDir, "QuaviLio_Backup.json")
        // The third state holds the file name the backup is saved under. restoreLink is the state
        // the second test watches for the link the upload returns.
        runBackup(ctx, Uri.fromFile(file), mutableStateOf("QuaviLio_Backup.json"), restoreLink, mutableStateOf(""))
        // The size check only guards against an empty or near-empty backup file.
        assertTrue(file.length() > 1000)

        // After the tables and the three settings files are emptied here, every value
        // cekDataKembali finds must come from the restore. backup_settings is left alone, so the
        // server URL survives.
        db.clearAllTables()
        listOf("pengaturan_poin", "pengaturan_kas", "pengaturan_app").forEach { prefs(it).edit().clear().commit() }

        return shift.id.toLong()
    }

    /**
     * Each single() also asserts that the restore added no duplicate rows.
     */
    private suspend fun cekDataKembali(shiftId: Long) {
        val order = db.orderDao().getAllOnce().single()
        assertEquals(10_000, order.total)
        assertEquals(shiftId, order.shiftId)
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

    /** Polls while the main looper runs the posted toasts and link updates. */
    private fun tunggu(cek: () -> Boolean) {
        // Up to 200 rounds of 50 ms, about ten seconds, before failing. The looper is idled first
        // in each round so posted work runs before the check.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cek()) return
            Thread.sleep(50)
        }
        fail("kondisi tidak tercapai")
    }

    @Test
    fun uploadToReplacementServerThenRestoreFromLinkBringsDataBack() {
        // The stand-in server of stubs/ on this machine, reached through the backup_settings/server_url setting.
        val port = java.net.ServerSocket(0).use { it.localPort }
        // A free port is found by binding port 0 and closing the socket at once, and the server
        // process is then told to use it. Its files and log go into a fresh temp folder.
        val folder = java.nio.file.Files.createTempDirectory("backup-files").toFile()
        // The current JVM's own executable runs the single Java source file directly, with port,
        // folder and bind address as arguments.
        val server = ProcessBuilder(
            ProcessHandle.current().info().command().get(), "stubs/backup-server/BackupServer.java", "$port", "$folder", "127.0.0.1"
        ).redirectErrorStream(true).redirectOutput(File(folder, "server.log")).start()
        try {
            prefs("backup_settings").edit().putString("server_url", "http://127.0.0.1:$port").commit()
            // Polls until the new process accepts a connection, so the upload does not start
            // before the server is listening.
            tunggu { runCatching { java.net.Socket("127.0.0.1", port).close() }.isSuccess }
            val link = mutableStateOf("")
            val shiftId = runBlocking(Dispatchers.IO) { isiDataLaluBackup(link) }
            // The link is set through the main looper after the upload, so the test idles until it
            // appears. Its expected form is the server URL plus /backup/ and the file name.
            tunggu { link.value.isNotEmpty() }
            assertEquals("http://127.0.0.1:$port/backup/QuaviLio_Backup.json", link.value)
            // restoreBackupFromLink downloads from the URL held in link. Success is only visible
            // through the toast it posts, hence the wait on that text.
            runBlocking(Dispatchers.IO) { restoreBackupFromLink(ctx, link) }
            tunggu { ShadowToast.getTextOfLatestToast() == "Restore via link berhasil" }
            runBlocking(Dispatchers.IO) { cekDataKembali(shiftId) }
        } finally {
            // Destroying the process in finally stops it even when an assertion fails.
            server.destroy()
        }
    }

    @Test
    fun backupIntervalPickedIsShownAgainWhenTheScreenOpensNext() {
        // Robolectric only resolves ActivityScenario launches for activities the package manager
        // knows, so the plain ComponentActivity is registered first.
        shadowOf(ctx.packageManager).addActivityIfNotPresent(ComponentName(ctx, ComponentActivity::class.java))
        // Each call launches a new activity with a new composition of the screen, so whatever the
        // second launch shows must come from stored state.
        fun buka() = ActivityScenario.launch(ComponentActivity::class.java)
            .onActivity { it.setContent { BackupRestoreScreen(rememberNavController()) } }
        buka().use {
            compose.onNodeWithText("Tidak Pernah").performClick()
            // The ancestor check aims the click at the item inside the open dropdown popup.
            compose.onNode(hasText("Seminggu Sekali") and hasAnyAncestor(isPopup())).performClick()
        }
        // use closes the first scenario before this launch, so the label found here is the choice
        // read back when the screen opens again.
        buka().use { compose.onNodeWithText("Seminggu Sekali").assertExists() }
    }

    @Test
    fun corruptFileShowsErrorAndLeavesDatabase() {
        runBlocking(Dispatchers.IO) { db.pelangganDao().insert(PelangganEntity(nama = "Budi", noHp = "0811")) }
        // Truncated JSON that cannot be parsed.
        val file = File(ctx.cacheDir, "rusak.json").apply { writeText("{\"orders\": [ rusak") }
        runBlocking(Dispatchers.IO) { restoreBackup(ctx, Uri.fromFile(file), mutableStateOf("")) }
        shadowOf(Looper.getMainLooper()).idle()
        // The failure reaches the user as a toast beginning with the failure text, which becomes
        // readable after the looper is idled just above.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Restore gagal"))
        // The customer inserted before the failed restore is still the only row, so a parse error
        // leaves the existing data in place.
        assertEquals(listOf("Budi"), runBlocking(Dispatchers.IO) { db.pelangganDao().getAllOnce() }.map { it.nama })
    }
}
