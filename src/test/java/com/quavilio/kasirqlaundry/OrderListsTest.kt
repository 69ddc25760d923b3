/*
 * Covers the Proses and Selesai lists, the name search on the all-transactions screen and the
 * admin-password delete, on an in-memory Room database. The empty compose rule attaches to a
 * ComponentActivity built by Robolectric, and each test sets that activity's content itself. Tests
 * with stored data seed the DAOs first, then wait with tungguSampai, which idles the main looper
 * on each check inside rule.waitUntil. The search test passes its lists straight to the screen,
 * with no database behind them. The database is closed after each test.
 */
package com.quavilio.kasirqlaundry

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderItemEntity
import com.quavilio.kasirqlaundry.data.local.entity.PaymentEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import com.quavilio.kasirqlaundry.ui.screen.ProsesScreen
import com.quavilio.kasirqlaundry.ui.screen.SelesaiScreen
import com.quavilio.kasirqlaundry.ui.screen.SemuaTransaksiDestination
import com.quavilio.kasirqlaundry.ui.screen.SemuaTransaksiScreen
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Status lists (J13), all-transactions search (J15) and deleting a transaction (J16).
@RunWith(RobolectricTestRunner::class)
class OrderListsTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java
    ).allowMainThreadQueries().build()

    /**
     * A new activity for each test instance; createEmptyComposeRule launches none, so the content
     * set on this one is what the rule sees.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @After
    fun tutup() = db.close()

    /**
     * Every order totals 10,000, earned 5 points and redeemed 2; the delete test computes the
     * returned points from these numbers. It also carries shiftId 1, matching the shift rows
     * inserted in the tests.
     */
    private fun order(nama: String, antrian: String, status: String = "Baru", pelangganId: Int? = null) =
        OrderEntity(
            namaPelanggan = nama, pelangganId = pelangganId, qty = 1.0, harga = 10000, total = 10000,
            nomorAntrian = antrian, jenisLayanan = "Cuci Kering", status = status, shiftId = 1L,
            poinDidapat = 5, redeemPoin = 2
        )

    // Room answers on its own threads and the view models resume on the main looper, so that is
    // run between the checks.
    private fun tungguSampai(kondisi: () -> Boolean) = rule.waitUntil(5_000) {
        // Runs pending main-looper work before each check, for up to five seconds.
        shadowOf(Looper.getMainLooper()).idle()
        kondisi()
    }

    @Test
    fun orderPindahDariProsesKeSelesaiSaatStatusnyaBerubah() {
        // The shift goes in before the order that names it, and the test later reads that order
        // back as id 1.
        runBlocking {
            db.kasShiftDao().insert(KasShiftEntity(id = 1))
            db.orderDao().insert(order("Ani", "A-001", status = "Proses"))
        }
        val vm = DashboardViewModel(db.orderDao(), db.pelangganDao(), db.paymentDao())
        // Both lists share one DashboardViewModel, so a single status change must move the row
        // from one list to the other.
        activity.setContent {
            val nav = rememberNavController()
            Column {
                Box(Modifier.weight(1f)) { ProsesScreen(nav, vm) }
                Box(Modifier.weight(1f)) { SelesaiScreen(nav, vm) }
            }
        }
        // Exactly one node containing A-001 means the order shows in Proses only.
        tungguSampai { rule.onAllNodes(hasText("A-001", substring = true)).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("Belum ada order selesai").assertExists()

        // The Proses row opens the detail, whose button moves the order on to "Selesai".
        rule.onNodeWithText("No Antrian A-001").performClick()
        // The clickable "Selesai" is the detail's button, not plain text that reads Selesai.
        rule.onNode(hasText("Selesai") and hasClickAction()).performClick()

        // Proses shows its empty message, while Selesai no longer shows its own and lists the
        // order.
        tungguSampai { rule.onAllNodes(hasText("Belum ada order diproses")).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("Belum ada order selesai").assertDoesNotExist()
        rule.onNodeWithText("No Antrian A-001").assertExists()
        assertEquals("Selesai", runBlocking { db.orderDao().getOrderById(1) }!!.status)
    }

    @Test
    fun pencarianMenemukanOrderDariNama() {
        activity.setContent {
            // The lists are passed in directly, with ids set by copy because nothing is inserted.
            SemuaTransaksiScreen(
                navController = rememberNavController(),
                semuaTransaksi = listOf(order("Ani", "A-001").copy(id = 1), order("Budi", "B-002").copy(id = 2)),
                semuaItem = emptyList(),
                semuaPelanggan = emptyList(),
                onDeleteTransaksi = {}
            )
        }
        rule.onNodeWithText("2 Data").assertExists()
        // Lowercase "bud" finds Budi, so the name search ignores case.
        rule.onNode(hasSetTextAction()).performTextInput("bud")
        rule.onNodeWithText("1 Data").assertExists()
        rule.onNodeWithText("Budi").assertExists()
        rule.onNodeWithText("Ani").assertDoesNotExist()
    }

    @Test
    fun hapusTransaksiHanyaDenganPasswordAdminDanPoinKembali() {
        runBlocking {
            db.kasShiftDao().insert(KasShiftEntity(id = 1))
            // Customer 1 starts with 10 points. The order refers to it and has two items and one
            // cash payment of 10,000, all of which the delete should touch.
            db.pelangganDao().insert(PelangganEntity(id = 1, nama = "Ani", noHp = "0812", poin = 10))
            db.orderDao().insert(order("Ani", "A-001", pelangganId = 1))
            db.orderItemDao().insertAll(listOf(OrderItemEntity(orderId = 1, qty = 1.0), OrderItemEntity(orderId = 1, qty = 2.0)))
            db.paymentDao().insert(PaymentEntity(orderId = 1, shiftId = 1L, nominalPembayaran = 10000, metodePembayaran = "Cash"))
        }
        val vm = TransaksiViewModel(
            db.orderDao(), db.orderItemDao(), db.layananDao(), db.kategoriDao(), db.hargaLayananDao(),
            db.hargaKategoriDao(), db.pelangganDao(), db.hargaSatuanDao(), db.kasShiftDao(), db.paymentDao()
        )
        activity.setContent {
            val nav = rememberNavController()
            // The lists as MainScreen hands them to the route.
            val semuaTransaksi = vm.semuaTransaksi.collectAsState(emptyList())
            val semuaItem = db.orderItemDao().getAll().collectAsState(emptyList())
            val semuaPelanggan = db.pelangganDao().getAll().collectAsState(emptyList())
            val rute = SemuaTransaksiDestination(nav, vm, semuaTransaksi, semuaItem, semuaPelanggan)
            NavHost(nav, "semua_transaksi") {
                composable("semua_transaksi") { rute(this, it) }
            }
        }
        tungguSampai { rule.onAllNodes(hasText("No Transaksi A-001")).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("No Transaksi A-001").performClick()
        // The delete button may lie below the visible part of the detail, so it is scrolled into
        // view first.
        rule.onNodeWithText("Hapus Transaksi").performScrollTo().performClick()

        // The field is identified by its label, "Password Admin".
        val password = rule.onNode(hasSetTextAction() and hasText("Password Admin"))
        password.performTextInput("salah")
        rule.onNodeWithText("Hapus").performClick()
        // After a wrong password nothing may change: one order, two items and 10 points.
        rule.waitForIdle()
        runBlocking {
            assertEquals(1, db.orderDao().getAllOnce().size)
            assertEquals(2, db.orderItemDao().getAllOnce().size)
            assertEquals(10, db.pelangganDao().getById(1)!!.poin)
        }

        // The wrong text is replaced, not appended to, so the field holds exactly 1234.
        password.performTextReplacement("1234")
        rule.onNodeWithText("Hapus").performClick()
        tungguSampai { runBlocking { db.orderDao().getAllOnce().isEmpty() } }
        runBlocking {
            // The order's items are removed together with it.
            assertEquals(0, db.orderItemDao().getAllOnce().size)
            // Its payment leaves the shift's totals with it.
            assertEquals(0, db.paymentDao().getAllOnce().size)
            // 10 points, less the 5 this order earned, plus the 2 it redeemed.
            assertEquals(7, db.pelangganDao().getById(1)!!.poin)
        }
        // The list re-emits without the order, so the count drops to 0.
        rule.onNodeWithText("0 Data").assertExists()
    }
}
