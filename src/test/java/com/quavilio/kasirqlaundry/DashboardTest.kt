/*
 * Puts the dashboard and the order-detail dialog on screen in a Robolectric activity backed by an
 * in-memory Room database. It clicks through them as a cashier would and checks what lands in the
 * database, the session, the preferences, the printer log and the WhatsApp intents. tampilkan
 * registers and launches the activity and keeps its scenario so tutup can close it. tunggu pumps
 * the main looper and the compose clock until a condition holds. The shift test runs open, count,
 * print, share and close in that order, each step waiting for the previous one's result.
 */
package com.quavilio.kasirqlaundry

import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import com.quavilio.kasirqlaundry.data.local.entity.PaymentEntity
import com.quavilio.kasirqlaundry.data.repository.KasRepository
import com.quavilio.kasirqlaundry.ui.screen.DashboardFullScreen
import com.quavilio.kasirqlaundry.ui.screen.DetailOrderDialog
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.utils.UserSession
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Dashboard jobs: opening and closing the cash shift, and an order's status from its detail. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val ctx: Context = ApplicationProvider.getApplicationContext()
    /**
     * A new in-memory database for each test instance rather than the app's singleton; tutup
     * closes it.
     */
    private val db = Room.inMemoryDatabaseBuilder(ctx, AppDatabase::class.java).build()
    /**
     * The same view model backs both the dashboard and the detail dialog.
     */
    private val dashboardViewModel = DashboardViewModel(db.orderDao(), db.pelangganDao(), db.paymentDao())

    private var scenario: ActivityScenario<ComponentActivity>? = null

    // The dashboard's empty-chart animation loops forever: the activity must go, or the main
    // looper never idles for the tests that run after these.
    @After
    fun tutup() {
        scenario?.close()
        db.close()
    }

    private fun tampilkan(content: @Composable () -> Unit): ComponentActivity {
        shadowOf(ctx.packageManager)
            .addActivityIfNotPresent(ComponentName(ctx, ComponentActivity::class.java))
        // onActivity runs synchronously on the main thread, so activity is already set when it is
        // returned.
        lateinit var activity: ComponentActivity
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            activity = it
            it.setContent(content = content)
        }
        return activity
    }

    /** Room answers on its own threads and resumes on the main looper, which runs only when idled;
     *  the dialog's buttons wait a second on the compose clock. */
    private fun tunggu(kondisi: () -> Boolean) {
        // Up to 100 rounds, each advancing the compose clock by 100 ms, so the dialog's one-second
        // wait passes within about ten rounds. The final assert fails the test if the condition
        // never held.
        repeat(100) {
            if (kondisi()) return
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeBy(100)
            Thread.sleep(50)
        }
        assertTrue(kondisi())
    }

    @Test
    fun bukaShiftLaluTutupDenganUangFisikMenyimpanSelisih() {
        // The session's display name is expected as the shift's cashier name, and closing the
        // shift must end the session. The owner's number in pengaturan_struk is the WhatsApp
        // target.
        UserSession.login(ctx, "sari", "Sari", "kasir")
        ctx.getSharedPreferences("pengaturan_struk", Context.MODE_PRIVATE).edit().putString("no_wa_owner", "0811").commit()
        val kasViewModel = KasViewModel(KasRepository(db.kasShiftDao(), db.pengeluaranKasDao(), db.orderDao()))
        var keluar = false
        val activity = tampilkan {
            DashboardFullScreen(
                viewModel = dashboardViewModel,
                kasViewModel = kasViewModel,
                navController = rememberNavController(),
                onTransaksi = {},
                onLogout = { keluar = true }
            )
        }

        // No shift yet: the opening-cash dialog asks for the amount.
        compose.onNodeWithText("Nominal Kas Awal").performTextInput("100000")
        compose.onNodeWithText("Mulai Kasir").performClick()
        // The view model writes the shift asynchronously, so the test waits for shiftAktif to be
        // filled.
        tunggu { kasViewModel.shiftAktif.value != null }
        val buka = kasViewModel.shiftAktif.value!!
        assertEquals(100000L, buka.kasAwal)
        assertEquals("Sari", buka.namaKasir)
        // A transfer does not go into the drawer, so the count is still held against 100,000.
        runBlocking {
            // The payment is filed under the open shift's id so that the close-out count sees it.
            db.paymentDao().insert(PaymentEntity(orderId = 1, shiftId = buka.id.toLong(), nominalPembayaran = 30000, metodePembayaran = "Transfer"))
        }

        // Power icon (the header's first clickable), count 90,000 against 100,000; print on the
        // paired printer, report to the owner on WhatsApp, then close anyway.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // One bonded device gives the print step a printer. The printed text is then read from the
        // EscPosPrinter log tag.
        shadowOf(adapter).setBondedDevices(setOf(adapter.getRemoteDevice("00:11:22:33:44:55")))
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        compose.onNodeWithText("Uang Fisik").performTextInput("90000")
        compose.onNode(hasText("Print Laporan") and hasClickAction()).performScrollTo().performClick()
        tunggu { ShadowToast.getTextOfLatestToast() == "Print laporan berhasil" }
        assertTrue(ShadowLog.getLogsForTag("EscPosPrinter").single().msg.contains("LAPORAN TUTUP SHIFT"))
        compose.onNode(hasText("Share WhatsApp") and hasClickAction()).performScrollTo().performClick()
        // The share button starts an activity. peek waits for it without taking it off the queue,
        // and the next line takes it.
        tunggu { shadowOf(activity).peekNextStartedActivity() != null }
        val wa = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, wa.action)
        // The owner's 0811 becomes 62811: the leading 0 is replaced by 62.
        assertTrue(wa.dataString!!.startsWith("https://wa.me/62811?text="))

        compose.onNode(hasText("Tutup Shift") and hasClickAction()).performScrollTo().performClick()
        // The count differs from the expected balance, so closing asks for confirmation first.
        compose.onNodeWithText("Ya, Tetap Tutup").performClick()
        // Closing is written asynchronously, so the loop re-reads the shift row until its status
        // reads TUTUP.
        tunggu { runBlocking { db.kasShiftDao().getAllOnce() }.single().statusShift == "TUTUP" }

        val tutup = runBlocking { db.kasShiftDao().getAllOnce() }.single()
        assertEquals(90000L, tutup.uangFisik)
        // Difference = 90,000 counted − 100,000 expected = −10,000. The 30,000 transfer is not
        // added to the expected drawer cash.
        assertEquals(-10000L, tutup.selisihKas)
        // Closing also fires onLogout, clears the session and resets the stored last shift id to
        // 0.
        assertTrue(keluar)
        assertFalse(UserSession.isLogin(ctx))
        assertEquals(0L, ctx.getSharedPreferences("pengaturan_kas", Context.MODE_PRIVATE).getLong("last_kas_shift_id", -1L))
    }

    @Test
    fun ubahStatusDariDetailSampaiKeDatabase() {
        val orderId = runBlocking {
            // The order needs an existing shift, whose id is read back from the table.
            db.kasShiftDao().insert(KasShiftEntity(namaKasir = "Sari", kasAwal = 50000L))
            val shiftId = db.kasShiftDao().getAllOnce().single().id.toLong()
            db.pelangganDao().insert(PelangganEntity(nama = "Budi", noHp = "0812-3456"))
            val pelangganId = db.pelangganDao().getAllOnce().single().id
            db.orderDao().insert(
                OrderEntity(namaPelanggan = "Budi", pelangganId = pelangganId, qty = 2.0, harga = 7000,
                    total = 14000, nomorAntrian = "A01", jenisLayanan = "Cuci Setrika", shiftId = shiftId)
            ).toInt()
        }
        // The dialog is given Selesai as the new status; the click below on that text applies it.
        val activity = tampilkan { DetailOrderDialog(orderId, dashboardViewModel, newStatus = "Selesai") {} }
        // The order loads asynchronously, so the customer name appearing marks the dialog as
        // filled.
        tunggu { compose.onAllNodes(hasText("Budi")).fetchSemanticsNodes().isNotEmpty() }

        // Moving the order to "Selesai" stores it and tells the customer on WhatsApp (0 → 62).
        compose.onNodeWithText("Selesai").performClick()
        tunggu { runBlocking { db.orderDao().getById(orderId) }?.status == "Selesai" }
        tunggu { shadowOf(activity).peekNextStartedActivity() != null }
        // 0812-3456 becomes 628123456: the dash is dropped and the leading 0 turned into 62.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("https://wa.me/628123456?text="))
    }
}
