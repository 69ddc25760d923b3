/*
 * Robolectric tests that drive TransaksiScreen through the Compose test APIs against the app's own
 * database. siapkan empties the database and seeds one category (Kemeja), one service (Reguler), a
 * 5,000 Cuci + Setrika price and cash shift 1, which every test prices and books against. Each
 * test opens the screen with buka, fills rows with pilih and isiItem, and saves with simpan.
 * tunggu then idles the main looper until the DAOs show the writes, and the test checks the order,
 * its items, the payment, the shift's income and the customer's points.
 */
package com.quavilio.kasirqlaundry

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import java.io.File
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.content.FileProvider
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.DatabaseProvider
import com.quavilio.kasirqlaundry.data.local.entity.HargaSatuanEntity
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderItemEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import com.quavilio.kasirqlaundry.data.repository.KasRepository
import com.quavilio.kasirqlaundry.ui.screen.PengaturanPoinScreen
import com.quavilio.kasirqlaundry.ui.screen.TransaksiScreen
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** New order, settling a pay-at-pickup order and the receipt to WhatsApp, through TransaksiScreen. */
@RunWith(RobolectricTestRunner::class)
class TransaksiTest {

    /**
     * An empty rule launches no activity of its own; each test launches a ComponentActivity and
     * sets its content, and the rule finds that content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var db: AppDatabase
    /**
     * Holds whichever scenario was launched last so tutup can close it; it stays null if a test
     * fails before launching.
     */
    private var scenario: ActivityScenario<ComponentActivity>? = null

    @Before
    fun siapkan() {
        db = DatabaseProvider.getDatabase(context)
        runBlocking {
            // clearAllTables may not run on the main thread, which is the test's own thread here,
            // so it runs on a separate thread; join keeps the seeding below from starting before
            // the tables are empty.
            Thread { db.clearAllTables() }.apply { start(); join() }
            db.kategoriDao().insert(KategoriEntity(id = 1, nama = "Kemeja"))
            db.layananDao().insert(LayananEntity(id = 1, nama = "Reguler", durasiValue = 2, durasiUnit = "hari"))
            // Only the Cuci + Setrika price is non-zero, so a row priced by it costs 5,000 × qty:
            // qty 2 gives 10,000.
            db.hargaSatuanDao().insert(
                HargaSatuanEntity(kategoriId = 1, layananId = 1, hargaCuci = 0, hargaSetrika = 0, hargaCuciSetrika = 5000)
            )
            // Shift 1 is the shift that orders, settlements and income are expected to land on
            // (shiftId 1L, shiftPelunasanId 1L, totalPemasukan).
            db.kasShiftDao().insert(KasShiftEntity(id = 1, namaKasir = ""))
        }
        // ActivityScenario.launch needs ComponentActivity to resolve through the package manager,
        // so the shadow registers it.
        shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        // FileProvider caches each authority's roots statically; an earlier test's app had other directories.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Builds both view models straight from the test database's DAOs and shows TransaksiScreen in
     * a blank activity. A null orderId opens an empty form; an existing id opens that order for
     * settlement, as orderBayarSaatAmbilDilunasi does.
     */
    private fun buka(orderId: Int? = null): ActivityScenario<ComponentActivity> {
        val viewModel = TransaksiViewModel(
            db.orderDao(), db.orderItemDao(), db.layananDao(), db.kategoriDao(), db.hargaLayananDao(),
            db.hargaKategoriDao(), db.pelangganDao(), db.hargaSatuanDao(), db.kasShiftDao(), db.paymentDao()
        )
        val kasViewModel = KasViewModel(KasRepository(db.kasShiftDao(), db.pengeluaranKasDao(), db.orderDao()))
        // onActivity runs on the main thread, where setContent has to be called.
        return ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent {
                TransaksiScreen(rememberNavController(), viewModel, kasViewModel, orderId, onBack = {})
            }
        }.also { scenario = it }
    }

    @After
    fun tutup() {
        scenario?.close()
    }

    /**
     * Several item rows carry the same field label, so index picks the row (0 first, 1 after "+
     * Tambah Item").
     */
    private fun pilih(label: String, index: Int, pilihan: String) {
        compose.onAllNodesWithText(label)[index].performScrollTo().performClick()
        // The options arrive from their own query; the menu is empty until it does.
        val opsi = hasText(pilihan) and hasAnyAncestor(isPopup())
        // Throws a timeout after 5 seconds if the option never shows up in the popup.
        compose.waitUntil(5_000) { compose.onAllNodes(opsi).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(opsi).performClick()
    }

    /**
     * Fills row index with Kemeja, Reguler and the Cuci + Setrika price, then types qty as text,
     * so "2" prices the row at 2 × 5,000 = 10,000.
     */
    private fun isiItem(index: Int, qty: String) {
        pilih("Kategori", index, "Kemeja")
        pilih("Layanan", index, "Reguler")
        compose.onAllNodesWithText("Cuci + Setrika")[index].performScrollTo().performClick()
        compose.onAllNodesWithText("Qty Satuan")[index].performScrollTo().performTextInput(qty)
    }

    /** The view model's coroutines resume on the main looper, which waitUntil alone doesn't run. */
    private fun tunggu(kondisi: () -> Boolean) = compose.waitUntil(20_000) {
        // Each poll drains the main looper's queue, so coroutine resumptions posted there run
        // before the condition is checked again, for up to 20 seconds.
        shadowOf(Looper.getMainLooper()).idle()
        kondisi()
    }

    private fun simpan() {
        compose.onNodeWithText("Simpan Transaksi").performScrollTo().performClick()
    }

    /**
     * Two rows, 2 × 5,000 and 1 × 5,000, give a total of 15,000. Budi pays 20,000, but only the
     * 15,000 total is recorded as paid, and the order counts as Lunas.
     */
    @Test
    fun orderBaruDuaItemTersimpanDanStrukKeWhatsApp() {
        val scenario = buka()
        isiItem(0, "2")
        // Adds a second row, whose fields isiItem then reaches with index 1.
        compose.onNodeWithText("+ Tambah Item").performScrollTo().performClick()
        isiItem(1, "1")
        compose.onAllNodesWithText("Nama Pelanggan").onFirst().performScrollTo().performTextInput("Budi")
        compose.onNodeWithText("Nominal Bayar").performScrollTo().performTextInput("20000")
        simpan()

        // Polls the payment table, not the UI, because the save is written from view-model
        // coroutines.
        tunggu { runBlocking { db.paymentDao().getAllOnce().isNotEmpty() } }
        val order = runBlocking { db.orderDao().getAllOnce() }.single()
        assertEquals("Budi", order.namaPelanggan)
        assertEquals(15000, order.total)
        assertEquals("Lunas", order.statusPembayaran)
        assertEquals(1L, order.shiftId)
        val items = runBlocking { db.orderItemDao().getAllOnce() }
        // Subtotals of this order's items in stored order: row 0 is 2 × 5,000 = 10,000 and row 1
        // is 1 × 5,000 = 5,000.
        assertEquals(listOf(10000, 5000), items.filter { it.orderId == order.id }.map { it.subtotal })
        val payment = runBlocking { db.paymentDao().getAllOnce() }.single()
        // The payment records the 15,000 total, not the 20,000 typed into Nominal Bayar.
        assertEquals(order.id to 15000, payment.orderId to payment.nominalPembayaran)
        assertEquals("Cash", payment.metodePembayaran)
        // Shift 1 started with no income in the seed, so its total income equals this single
        // order.
        assertEquals(15000L, runBlocking { db.kasShiftDao().getShiftAktif() }!!.totalPemasukan)

        // The receipt dialog sends the receipt image to WhatsApp
        compose.onNodeWithText("Kirim WA").performClick()
        // The started activity is a chooser; the ACTION_SEND it wraps is aimed at WhatsApp and
        // carries a content Uri from the app's FileProvider authority.
        scenario.onActivity { activity ->
            val chooser = shadowOf(activity).nextStartedActivity
            val kirim = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, kirim.action)
            assertEquals("com.whatsapp", kirim.`package`)
            val uri = kirim.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals("${context.packageName}.provider", uri.authority)
            // Looks for the shared file directly under cacheDir by the Uri's last segment;
            // decodeFile returning non-null shows that a readable image was written.
            val gambar = File(activity.cacheDir, uri.lastPathSegment!!)
            assertNotNull(BitmapFactory.decodeFile(gambar.path))
        }
    }

    /**
     * Seeds Celana with its own 7,000 price, so switching the row from Kemeja to Celana changes
     * which price applies.
     */
    @Test
    fun kategoriLainMenghapusHargaYangSudahDipilih() {
        runBlocking {
            db.kategoriDao().insert(KategoriEntity(id = 2, nama = "Celana"))
            db.hargaSatuanDao().insert(
                HargaSatuanEntity(kategoriId = 2, layananId = 1, hargaCuci = 0, hargaSetrika = 0, hargaCuciSetrika = 7000)
            )
        }
        buka()
        isiItem(0, "1")
        // Kemeja's 5,000 does not carry over to Celana: its jenis layanan must be picked again.
        pilih("Kategori", 0, "Celana")
        compose.onAllNodesWithText("Nama Pelanggan").onFirst().performScrollTo().performTextInput("Budi")
        compose.onNodeWithText("Nominal Bayar").performScrollTo().performTextInput("20000")
        simpan()

        // The save is refused with this message rather than priced, and the assertion below
        // confirms that no order row was written.
        compose.onNodeWithText("Jenis layanan belum dipilih").assertExists()
        assertEquals(0, runBlocking { db.orderDao().getAllOnce() }.size)
    }

    @Test
    fun orderBayarSaatAmbilDilunasi() {
        // Seeds Ani with a 10,000 pay-at-pickup order that is still fully owed, plus its one item
        // row (2 × 5,000), then opens it for settlement.
        val orderId = runBlocking {
            db.pelangganDao().insert(PelangganEntity(nama = "Ani", noHp = "0812"))
            // single() holds because siapkan emptied the tables, so Ani is the only customer.
            val ani = db.pelangganDao().getAllOnce().single().id
            // insert returns the new row id as a Long; toInt matches the Int orderId that buka and
            // getById take.
            db.orderDao().insert(
                OrderEntity(
                    pelangganId = ani, namaPelanggan = "Ani", qty = 2.0, harga = 5000, total = 10000, nomorAntrian = "A-007",
                    metodePembayaran = "Bayar Saat Pengambilan", sisaPembayaran = 10000,
                    statusPembayaran = "Belum Bayar", shiftId = 1L
                )
            ).toInt().also {
                db.orderItemDao().insertAll(
                    listOf(
                        OrderItemEntity(
                            orderId = it, kategoriId = 1, kategoriNama = "Kemeja", layananId = 1,
                            layananNama = "Reguler", status = "Cuci + Setrika", qty = 2.0, harga = 5000, subtotal = 10000
                        )
                    )
                )
            }
        }
        buka(orderId)
        // The form takes the order's name and then its items
        tunggu { compose.onAllNodesWithText("2.0").fetchSemanticsNodes().isNotEmpty() }
        // Pays exactly the 10,000 owed, so sisaPembayaran should fall to 0.
        compose.onNodeWithText("Nominal Bayar").performScrollTo().performTextInput("10000")
        simpan()

        tunggu { runBlocking { db.paymentDao().getAllOnce().isNotEmpty() } }
        val order = runBlocking { db.orderDao().getById(orderId) }!!
        assertEquals("Lunas", order.statusPembayaran)
        assertEquals(0, order.sisaPembayaran)
        // Settlement is booked on the active shift 1, separately from the shiftId the order was
        // created under.
        assertEquals(1L, order.shiftPelunasanId)
        assertEquals(10000, runBlocking { db.paymentDao().getAllOnce() }.single().nominalPembayaran)
        // Only the settlement payment counts as shift income: 10,000, while the seeded order
        // itself added none.
        assertEquals(10000L, runBlocking { db.kasShiftDao().getShiftAktif() }!!.totalPemasukan)
        // The point held back while payment waited for pickup is given on settlement (1 per full 10,000).
        tunggu { runBlocking { db.pelangganDao().getAllOnce() }.single().poin == 1 }
    }

    /**
     * Saves a points rule on PengaturanPoinScreen, then checks that a new order for a picked
     * customer earns points by that rule.
     */
    @Test
    fun aturanPoinDariPengaturanMenentukanPoinOrderBaru() {
        // The points rule saved on its settings screen: 2 points for each full 5,000.
        scenario = ActivityScenario.launch(ComponentActivity::class.java).onActivity { it.setContent { PengaturanPoinScreen {} } }
        // Replacement clears whatever value the field already shows before typing.
        compose.onNodeWithText("Minimal Belanja per Poin (Rp)").performTextReplacement("5000")
        compose.onNodeWithText("Poin Didapat").performTextReplacement("2")
        compose.onNodeWithText("Simpan Pengaturan").performScrollTo().performClick()
        // Closes the settings activity before buka launches the transaction screen and overwrites
        // scenario.
        scenario?.close()

        runBlocking { db.pelangganDao().insert(PelangganEntity(nama = "Budi", noHp = "0811")) }
        buka()
        // Qty 3 at 5,000 gives an order total of 15,000.
        isiItem(0, "3")
        compose.onNodeWithText("Cari Pelanggan").performScrollTo().performTextInput("Bu")
        // The customer is picked from the search popup; typing "Bu" is enough to list "Budi
        // (0811)".
        compose.onNode(hasText("Budi (0811)") and hasAnyAncestor(isPopup())).performClick()
        compose.onNodeWithText("Nominal Bayar").performScrollTo().performTextInput("20000")
        simpan()

        // 15,000 holds three full 5,000s.
        tunggu { runBlocking { db.pelangganDao().getAllOnce() }.single().poin == 6 }
    }
}
