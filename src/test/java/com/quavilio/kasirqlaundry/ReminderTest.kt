/*
 * Robolectric tests of the order reminder path. WorkManager is replaced by a synchronous test
 * instance, orders are inserted into the app's Room database, and ReminderWorker is run directly.
 * The posted notification is read back from the shadow NotificationManager. Each test starts with
 * one shift row so orders can point at shift 1, and ends by dropping the database and closing the
 * WorkManager test database. Settings are written to pengaturan_app before the worker or
 * MainActivity reads them.
 */
package com.quavilio.kasirqlaundry

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.quavilio.kasirqlaundry.data.local.DatabaseProvider
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.utils.UserSession
import com.quavilio.kasirqlaundry.worker.ReminderWorker
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

// Order reminders (J44): scheduled from the app's start, posted by ReminderWorker from the
// database, and their tap opens the order they name.
@RunWith(RobolectricTestRunner::class)
class ReminderTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * These are getters, not stored values, so each access after resetDatabase fetches whatever
     * database instance is current.
     */
    private val db get() = DatabaseProvider.getDatabase(context)
    private val prefsApp get() = context.getSharedPreferences("pengaturan_app", Context.MODE_PRIVATE)
    /**
     * allNotifications lists what has been posted; the tests expect at most one.
     */
    private val notifications get() =
        shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun workManager() {
        // SynchronousExecutor runs enqueued work on the calling thread, so the work state can be
        // queried right after MainActivity sets up.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        // The first shift row. order() attaches every order to shiftId 1, the id this row is
        // expected to get on an empty database.
        runBlocking { db.kasShiftDao().insert(KasShiftEntity(namaShift = "PAGI", namaKasir = "admin")) }
    }

    @After
    fun tutup() {
        // The app database is reset first, then WorkManager's test database is closed.
        resetDatabase()
        WorkManagerTestInitHelper.closeWorkDatabase()
    }

    /**
     * Inserts an order priced at 10,000 for one unit of Cuci Kering, by default paid in cash. It
     * returns the new row id narrowed to Int, the type the tap intent carries as id_transaksi.
     */
    private fun order(
        status: String, antrian: String, nama: String,
        metode: String = "Tunai", bayar: String = "Lunas"
    ) = runBlocking {
        db.orderDao().insert(
            OrderEntity(
                namaPelanggan = nama, qty = 1.0, harga = 10000, total = 10000, nomorAntrian = antrian,
                jenisLayanan = "Cuci Kering", metodePembayaran = metode, statusPembayaran = bayar,
                status = status, shiftId = 1L
            )
        ).toInt()
    }

    /**
     * Builds the worker directly and awaits doWork, with no WorkManager scheduling involved.
     */
    private fun runWorker(): ListenableWorker.Result =
        runBlocking { TestListenableWorkerBuilder<ReminderWorker>(context).build().doWork() }

    /**
     * Requires exactly one notification on the expected channel. Returns its body text and the
     * Intent its content PendingIntent would send.
     */
    private fun reminder(): Pair<String, Intent> {
        val n = notifications.single()
        assertEquals("reminder_order_v2_true_true_0", n.channelId)
        return n.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString() to shadowOf(n.contentIntent).savedIntent
    }

    @Test
    fun appStartSchedulesReminderByTheSettings() {
        val wm = WorkManager.getInstance(context)
        // The unique work name order_reminder must hold exactly one work item, otherwise single()
        // fails.
        fun reminderWork() = wm.getWorkInfosForUniqueWork("order_reminder").get().single()

        // "30 Menit" is the one interval counted in minutes.
        prefsApp.edit().putString("reminder_interval", "30 Menit").commit()
        // Creating MainActivity is what enqueues the periodic reminder with the stored interval.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(WorkInfo.State.ENQUEUED, reminderWork().state)
        assertEquals(TimeUnit.MINUTES.toMillis(30), reminderWork().periodicityInfo!!.repeatIntervalMillis)

        // With notifikasi off, a second start must cancel the same unique work instead of leaving
        // it enqueued.
        prefsApp.edit().putBoolean("notifikasi", false).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(WorkInfo.State.CANCELLED, reminderWork().state)
    }

    @Test
    fun workerPostsReminderAndItsTapOpensTheOrder() {
        order("Baru", "A1", "Budi")
        order("Baru", "A2", "Tono")
        val selesaiId = order("Selesai", "A3", "Sari")

        // Three orders, two of them new and one finished.
        assertEquals(ListenableWorker.Result.success(), runWorker())

        // One reminder; a finished order comes first, and the tap carries its route and id.
        val (teks, tap) = reminder()
        // The text joins queue number, customer, service and a status phrase with bullets.
        assertEquals("A3 • Sari • Cuci Kering • siap diambil", teks)
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("selesai", tap.getStringExtra("tujuan_notifikasi"))
        assertEquals(selesaiId, tap.getIntExtra("id_transaksi", 0))

        // Logged in, opening MainActivity from the reminder lands on that order's transaction:
        // its form holds the order's customer (the Selesai list only shows the name as a label).
        context.getSharedPreferences("app_state", Context.MODE_PRIVATE).edit().putBoolean("first_install", false).commit()
        // first_install false and an active admin session skip the first-run and login steps, so
        // the intent's destination is acted on.
        UserSession.login(context, "admin", "Administrator", "admin")
        // The reminder's own intent starts the activity, just as tapping it would.
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        // Success means some editable field holds the order's customer name, found by searching
        // the activity's semantics tree.
        tungguSampai { main.nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Sari" } }
    }

    @Test
    fun unpaidPickupPaymentIsRemindedWhateverItsStatus() {
        // Order Proses is off by default: a paid order in Proses gives no reminder...
        order("Proses", "B1", "Rina", metode = "Bayar Saat Pengambilan", bayar = "Lunas")
        runWorker()
        assertTrue(notifications.isEmpty())

        // ...an unpaid pay-at-pickup one does, and its tap opens Proses.
        val id = order("Proses", "B2", "Dewi", metode = "Bayar Saat Pengambilan", bayar = "Belum Bayar")
        runWorker()
        val (teks, tap) = reminder()
        // The status phrase here is the one for an order in process, not the ready-for-pickup
        // phrase.
        assertEquals("B2 • Dewi • Cuci Kering • sedang diproses", teks)
        assertEquals("proses", tap.getStringExtra("tujuan_notifikasi"))
        assertEquals(id, tap.getIntExtra("id_transaksi", 0))
    }

    @Test
    fun noReminderOutsideWorkingHours() {
        order("Selesai", "A3", "Sari")
        // Working hours as the app settings screen saves them: a one-minute window half an hour away.
        val jam = SimpleDateFormat("HH:mm", Locale.getDefault()).format(System.currentTimeMillis() + 30 * 60_000L)
        prefsApp.edit()
            .putBoolean("reminder_jam_kerja", true)
            .putString("jam_mulai_reminder", jam)
            .putString("jam_selesai_reminder", jam)
            .commit()

        // Outside the window the worker still reports success; it simply posts nothing.
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertTrue(notifications.isEmpty())
    }
}
