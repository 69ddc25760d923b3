/*
 * Drives the reports screens under Robolectric by putting orders into an in-memory Room database,
 * building a NavHost of the report routes around one LaporanViewModel, and opening a menu card by
 * its label. Every later check reads the screen's semantics tree. The helpers teks, node, ada and
 * klik see only semantics text and click actions, so a test asserts on what is shown and clicks by
 * label. Orders are dated relative to the current time through umur, so "today" and "N days ago"
 * filters hold whenever the test runs. The database is closed after each test.
 */
package com.quavilio.kasirqlaundry

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import com.quavilio.kasirqlaundry.ui.screen.*
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Reports, part 1 (J33–J37): each report opened in the app from the bottom bar's reports menu,
// on figures from orders put in its database.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class LaporanTest {

    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Milliseconds in one day, 86,400,000, kept as Long because 40 * hari is 3,456,000,000, which
     * is past Int's maximum of 2,147,483,647.
     */
    private val hari = 24L * 60 * 60 * 1000

    /**
     * JUnit builds a new test-class instance for each test, so every test starts on its own empty
     * database. Main-thread queries are allowed so that runBlocking inserts and DAO reads can run
     * on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ctx, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun tutup() = db.close()

    /**
     * Each order has quantity 1 and a price equal to its total, and is dated umur milliseconds
     * before now. It always carries shiftId 1, the shift row that bukaLaporan inserts. By default
     * it is "Baru", fully paid ("Lunas") and has nothing outstanding.
     */
    private fun order(nama: String, antrian: String, total: Int, status: String = "Baru", bayar: String = "Lunas",
                      sisa: Int = 0, umur: Long = 0, pelangganId: Int? = null, poin: Int = 0, redeem: Int = 0) =
        OrderEntity(
            namaPelanggan = nama, pelangganId = pelangganId, qty = 1.0, harga = total, total = total,
            nomorAntrian = antrian, status = status, statusPembayaran = bayar, sisaPembayaran = sisa,
            tanggal = System.currentTimeMillis() - umur, shiftId = 1L, poinDidapat = poin, redeemPoin = redeem
        )

    // The reports menu and its screens as the NavHost holds them (the route classes are internal),
    // on a database holding these orders; the menu card [menu] opens the report.
    private fun bukaLaporan(menu: String, vararg orders: OrderEntity): Activity {
        // The shift goes in before the orders that name it. With no orders given, nothing is
        // inserted and the screen reads rows already in the database, so a second opening in the
        // same test does not insert shift 1 again.
        if (orders.isNotEmpty()) runBlocking {
            db.kasShiftDao().insert(KasShiftEntity(id = 1))
            orders.forEach { db.orderDao().insert(it) }
        }
        // One view model instance is handed to every route, so each report screen works on the
        // same instance and its state.
        val vm = LaporanViewModel(db.orderDao(), db.orderItemDao(), db.kategoriDao(), db.layananDao(), db.pelangganDao())
        // setup() takes the activity through create, start and resume before its content is set.
        val main = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        main.setContent {
            val nav = rememberNavController()
            NavHost(nav, "laporan") {
                composable("laporan") { LaporanScreen(nav, vm) }
                composable("laporan_pendapatan") { LaporanPendapatanScreen(nav, vm) }
                composable("laporan_transaksi") { LaporanTransaksiScreen(nav, vm) }
                composable("laporan_status") { LaporanStatusScreen(nav, vm) }
                composable("laporan_lunas") { LaporanLunasScreen(nav, vm) }
                composable("laporan_dp") { LaporanPendingScreen(nav, vm) }
                composable("laporan_pelanggan") { LaporanPelangganScreen(nav, vm) }
                // Route arguments arrive as strings. The detail route uses the customer name as it
                // is, and the points route converts pelangganId to Int; a missing argument throws
                // at the !!.
                composable("laporan_detail_pelanggan/{nama}") { LaporanDetailPelangganScreen(nav, vm, it.arguments!!.getString("nama")!!) }
                composable("laporan_poin") { LaporanPoinScreen(nav, vm) }
                composable("poin_pelanggan/{pelangganId}") { PoinPelangganScreen(nav, it.arguments!!.getString("pelangganId")!!.toInt(), vm) }
            }
        }
        // The report named by menu is opened before the activity is returned, so tests start on
        // that report and not on the menu.
        main.klik(menu)
        return main
    }

    /**
     * A node can carry several Text values, so all of them are flattened in node order; nodes
     * without text add nothing.
     */
    private fun Activity.teks(): List<String> =
        nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * The node must both show exactly this text and have a click action, so a plain label with the
     * same wording is passed over in favour of the button or row.
     */
    private fun Activity.node(text: String): SemanticsNode? = nodes().firstOrNull { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
            n.config.getOrNull(SemanticsActions.OnClick) != null
    }

    private fun Activity.ada(text: String) = tungguSampai { text in teks() }

    private fun Activity.klik(text: String) {
        // If no clickable node with the text turns up, the failure is rethrown as an
        // AssertionError that lists every text on screen, which shows what was there instead.
        runCatching { tungguSampai { node(text) != null } }.onFailure { throw AssertionError("$text not in ${teks()}") }
        // The OnClick semantics action is invoked directly, not a simulated touch; the main looper
        // is then idled so that recomposition and navigation finish before the next step.
        node(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pendapatanHariIniDieksporKePdfDanExcel() {
        // Today's figures are Ani 10,000 plus Budi 25,000, which makes 35,000. The 99,000 order
        // from three days ago must stay out of them.
        val main = bukaLaporan("Pendapatan",
            order("Ani", "A-001", 10000), order("Budi", "B-002", 25000), order("Lama", "L-009", 99000, umur = 3 * hari))
        main.ada("B-002 · Budi")
        // The range starts as today: the order of three days ago is out of the figures.
        main.ada("Rp35.000")
        assertFalse("L-009 · Lama" in main.teks())

        main.klik("PDF")
        main.klik("Excel")
        // Exports land in the app's external files directory under the report's prefix, and
        // single() below requires exactly one PDF and one XLS among them.
        val files = ctx.getExternalFilesDir(null)!!.listFiles()!!.filter { it.name.startsWith("Laporan_Pendapatan_") }
        val pdf = files.single { it.name.endsWith(".pdf") }
        // The text of every page is joined, so the checks do not depend on which page a row falls
        // on.
        val isi = PdfReader(pdf.path).let { r -> (1..r.numberOfPages).joinToString { PdfTextExtractor.getTextFromPage(r, it) } }
        assertTrue(isi, isi.contains("A-001") && isi.contains("B-002") && isi.contains("Rp35.000"))
        assertFalse(isi.contains("L-009"))
        val sheet = jxl.Workbook.getWorkbook(files.single { it.name.endsWith(".xls") }).getSheet(0)
        // jxl cells are (column, row) from 0. Column 2 of rows 1 and 2 holds the queue numbers,
        // with B-002 before A-001.
        assertEquals(listOf("B-002", "A-001"), (1..2).map { sheet.getCell(2, it).contents })
        // Row 3, just after the two orders, holds the total in column 6 as the plain number 35000,
        // with no currency format.
        assertEquals("35000", sheet.getCell(6, 3).contents)
        main.ada(pdf.name)
    }

    @Test
    fun transaksiDisaringPeriodeDanDibagiPerLima() {
        // Six orders of 1,000 each (P0–P5, T-000 to T-005) plus a 5,000 order from ten days ago.
        // The starting range includes all seven: 11,000 in total and, at five per page, two pages.
        val main = bukaLaporan("Transaksi",
            *Array(6) { order("P$it", "T-00$it", 1000) }, order("Lama", "L-009", 5000, umur = 10 * hari))
        main.ada("Halaman 1 / 2")
        main.ada("Rp11.000")
        // "Hari Ini" drops the ten-day-old order, leaving 6 × 1,000 = 6,000. The six orders still
        // span two pages.
        main.klik("Hari Ini")
        main.ada("Rp6.000")
        main.klik("Berikutnya")
        main.ada("Halaman 2 / 2")
        // The second page holds the one order left after the first five, which is P0, while P5 is
        // on page 1.
        main.ada("P0")
        assertFalse("P5" in main.teks())
    }

    @Test
    fun statusMenghitungOrderPerStatus() {
        val main = bukaLaporan("Status Order",
            order("A", "S-1", 1000, "Baru"), order("B", "S-2", 1000, "Proses"), order("C", "S-3", 1000, "Proses"),
            order("D", "S-4", 1000, "Selesai", bayar = "Belum Bayar"))
        // D is the last row, so waiting for it waits for the whole list to load.
        main.ada("D")
        // Total / Lunas / Proses, then Baru / Proses / Selesai.
        assertEquals(listOf("4", "3", "2", "1", "2", "1"), main.teks().filter { it.matches(Regex("\\d")) })
        // The first clickable node labelled "Proses" filters the list to that status, which yields
        // one page.
        main.klik("Proses")
        main.ada("Halaman 1 / 1")
        tungguSampai { "A" !in main.teks() }
        assertTrue("B" in main.teks() && "C" in main.teks())
    }

    @Test
    fun lunasDanPendingMemisahkanPembayaran() {
        // Paid orders are Ani 20,000 and Dedi 5,000, which makes 25,000. Outstanding amounts are
        // Budi 30,000 unpaid and Cici 15,000 left on a DP, which makes 45,000.
        val orders = arrayOf(order("Ani", "A-1", 20000), order("Dedi", "D-1", 5000),
            order("Budi", "B-1", 30000, bayar = "Belum Bayar", sisa = 30000), order("Cici", "C-1", 40000, bayar = "DP", sisa = 15000))
        val lunas = bukaLaporan("Lunas", *orders)
        lunas.ada("Dedi")
        assertTrue(lunas.teks().any { it.contains("25.000") })
        assertFalse("Budi" in lunas.teks())

        // No orders are passed, so this second activity reads the four rows already inserted
        // above.
        val dp = bukaLaporan("Pending / DP")
        dp.ada("Cici")
        dp.ada("Rp45.000")
        assertFalse("Ani" in dp.teks())
    }

    @Test
    fun pelangganMembukaDetailTransaksinya() {
        // Ani Sari has two orders, one of them 40 days old, and Budi has one. The customer list
        // counts Ani Sari's as "2 transaksi".
        val main = bukaLaporan("Pelanggan",
            order("Ani Sari", "A-1", 20000), order("Ani Sari", "A-2", 5000, umur = 40 * hari), order("Budi", "B-1", 7000))
        main.ada("2 transaksi")
        main.klik("Ani Sari")
        // The detail's starting range reaches back at least 40 days, so the old A-2 is shown and
        // only Ani Sari's orders appear.
        main.ada("No A-2")
        assertFalse("No B-1" in main.teks())
        // Narrowing to 30 days removes the 40-day-old A-2 and keeps today's A-1.
        main.klik("30 Hari")
        tungguSampai { "No A-2" !in main.teks() }
        main.ada("No A-1")
    }

    @Test
    fun poinMembukaHistoriDenganSaldoBerjalan() {
        // The customer row holds 6 points; the list's "6 poin" is checked against this stored
        // balance.
        runBlocking { db.pelangganDao().insert(PelangganEntity(id = 7, nama = "Ani", poin = 6)) }
        val main = bukaLaporan("Poin",
            order("Ani", "A-1", 10000, pelangganId = 7, poin = 10, umur = 2 * hari),
            order("Ani", "A-2", 10000, pelangganId = 7, redeem = 4))
        main.ada("6 poin")
        main.klik("Ani")
        main.ada("No A-2")
        // Earned 10 first, then redeemed 4: the balance after each order.
        main.ada("Sisa 10")
        main.ada("Sisa 6")
        // "Sisa -4" would come from taking the redemption before the earnings, 0 − 4.
        assertNull(main.teks().firstOrNull { it == "Sisa -4" })
    }
}
