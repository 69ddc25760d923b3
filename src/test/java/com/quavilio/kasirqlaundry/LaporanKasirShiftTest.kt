/*
 * Drives the report screens on one Robolectric activity built when the test class is instantiated,
 * over rows inserted directly into the app's database singleton. tampilkan composes a small
 * NavHost into that activity holding only the routes a test needs. Tests wait for visible text
 * with tunggu, which idles the main looper between polls, and check text presence with ada. They
 * check which shifts and orders each report includes, how amounts are summed and formatted with
 * dot thousands separators, the PDF and XLS exports through their files and started intents, and a
 * printed report through the printer log and toast.
 */
package com.quavilio.kasirqlaundry

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.PaymentEntity
import com.quavilio.kasirqlaundry.data.repository.KasRepository
import com.quavilio.kasirqlaundry.ui.screen.LaporanCetakRoute
import com.quavilio.kasirqlaundry.ui.screen.AnalisaLaundryScreen
import com.quavilio.kasirqlaundry.ui.screen.LaporanBulananScreen
import com.quavilio.kasirqlaundry.ui.screen.LaporanHarianScreen
import com.quavilio.kasirqlaundry.ui.screen.LaporanKasirScreen
import com.quavilio.kasirqlaundry.ui.screen.LaporanShiftScreen
import com.quavilio.kasirqlaundry.ui.screen.exportLaporanKasirExcel
import com.quavilio.kasirqlaundry.ui.screen.exportLaporanKasirPdf
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel
import java.io.File
import java.util.Calendar
import jxl.Workbook
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

// Cashier report and its exports (J38), shift report (J39), daily/monthly/analysis (J40), printing a report (J41).
// A tall screen, so that each report's list is composed whole.
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class LaporanKasirShiftTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val db = AppDatabase.getDatabase(ctx)
    /**
     * setup() takes the activity through create, start and resume, so setContent can be called on
     * it directly.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * Lock flag handed to LaporanCetakRoute; it stays false throughout.
     */
    private val terkunci = mutableStateOf(false)

    @After
    fun tutup() = AppDatabase.destroyInstance()

    private fun kasViewModel() = KasViewModel(KasRepository(db.kasShiftDao(), db.pengeluaranKasDao(), db.orderDao()))

    /** A NavHost with the report routes under test (the route classes of MainScreenNavContent are internal). */
    private fun tampilkan(awal: String, rute: NavGraphBuilder.(NavHostController) -> Unit): () -> NavHostController {
        // nav is only assigned once the content composes, so the function returns a getter that
        // reads it later instead of the value now.
        lateinit var nav: NavHostController
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, awal) { rute(nav) }
        }
        return { nav }
    }

    /**
     * Waits up to five seconds for text containing teks, idling the main looper in each poll so
     * database results posted to it reach the screen.
     */
    private fun tunggu(teks: String) = rule.waitUntil(5_000) {
        shadowOf(Looper.getMainLooper()).idle()
        rule.onAllNodes(hasText(teks, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun ada(teks: String) = rule.onAllNodes(hasText(teks, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Today's date at the given hour, keeping the current minutes and seconds.
     */
    private fun jamHariIni(jam: Int) = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, jam) }.timeInMillis

    /**
     * Builds an order with harga equal to total and qty 1; lunas chooses between the Lunas and
     * Belum Bayar payment statuses.
     */
    private fun order(antrian: String, total: Int, shiftId: Long, lunas: Boolean, status: String = "Proses", tanggal: Long = System.currentTimeMillis()) =
        OrderEntity(namaPelanggan = "Pelanggan $antrian", qty = 1.0, harga = total, total = total, nomorAntrian = antrian,
            status = status, statusPembayaran = if (lunas) "Lunas" else "Belum Bayar", shiftId = shiftId, tanggal = tanggal)

    @Test
    fun laporanKasirHanyaShiftTutupDanMemisahkanNormalDariSelisih() {
        runBlocking {
            // Only closed shifts are listed, so the open third shift must not appear. The shift
            // with no selisihKas set shows under Normal, and the one with −5,000 under Selisih.
            db.kasShiftDao().insert(KasShiftEntity(namaKasir = "Sari", statusShift = "TUTUP", totalCash = 70000, totalQris = 5000))
            db.kasShiftDao().insert(KasShiftEntity(namaKasir = "Budi", statusShift = "TUTUP", totalCash = 40000, selisihKas = -5000))
            db.kasShiftDao().insert(KasShiftEntity(namaKasir = "Dodi", statusShift = "BUKA", totalCash = 90000))
        }
        val kas = kasViewModel()
        tampilkan("laporan_kasir") { nav -> composable("laporan_kasir") { LaporanKasirScreen(nav, kas) } }
        tunggu("Sari")
        assertTrue(ada("Budi"))
        assertTrue(!ada("Dodi"))

        rule.onNodeWithText("Normal").performClick()
        tunggu("Sari")
        assertTrue(!ada("Budi"))
        rule.onNodeWithText("Selisih").performClick()
        tunggu("Budi")
        assertTrue(!ada("Sari"))

        // The card opens the cashier's detail: 40,000 cash, and the -5,000 difference.
        rule.onNodeWithText("Budi").performClick()
        tunggu("Detail Budi")
        // Matching is by substring, so a signed -5.000 also satisfies the 5.000 check.
        assertTrue(ada("40.000") && ada("5.000"))
    }

    @Test
    fun eksporPdfDanExcelMemuatShiftYangDitampilkan() {
        val shift = listOf(
            KasShiftEntity(namaKasir = "Sari", statusShift = "TUTUP", kasAwal = 100000, uangFisik = 175000),
            KasShiftEntity(namaKasir = "Budi", statusShift = "TUTUP", kasAwal = 50000, uangFisik = 80000)
        )
        // FileProvider caches each authority's roots statically; an earlier test's app had other directories.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        exportLaporanKasirPdf(activity, shift)
        // Text of page 1 of the written PDF, read back with iText.
        val pdf = PdfTextExtractor.getTextFromPage(PdfReader(File(ctx.cacheDir, "laporan_kasir.pdf").absolutePath), 1)
        assertTrue(pdf.contains("Sari") && pdf.contains("Budi") && pdf.contains("175.000"))
        // The export then starts an activity for the file, and its MIME type is checked on the
        // started intent.
        assertEquals("application/pdf", shadowOf(activity).nextStartedActivity.type)

        exportLaporanKasirExcel(activity, shift)
        val sheet = Workbook.getWorkbook(File(ctx.cacheDir, "laporan_kasir.xls")).getSheet(0)
        assertTrue(sheet.findCell("Sari") != null && sheet.findCell("Budi") != null)
        // The grand total is the sum of the physical cash: 255,000.
        assertTrue(sheet.findCell("TOTAL KESELURUHAN") != null && sheet.getRow(sheet.findCell("TOTAL KESELURUHAN").row)[10].contents.contains("255.000"))
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun laporanShiftMenjumlahPembayaranPerMetodeTiapSesi() {
        runBlocking {
            // Fixed ids 1 and 2 let the orders and payments refer to these shifts. The 8:00 and
            // 14:00 times put the two sessions in order today.
            db.kasShiftDao().insert(KasShiftEntity(id = 1, tanggal = jamHariIni(8), namaKasir = "Sari", kasAwal = 100000, statusShift = "TUTUP"))
            db.kasShiftDao().insert(KasShiftEntity(id = 2, tanggal = jamHariIni(14), namaKasir = "Budi"))
            db.orderDao().insert(order("A01", 20000, 1, lunas = true))
            db.orderDao().insert(order("A02", 30000, 1, lunas = true, status = "Selesai"))
            db.orderDao().insert(order("A03", 25000, 1, lunas = false, status = "Diambil"))
            db.orderDao().insert(order("B01", 40000, 2, lunas = true))
            // Four payments on session 1; Cash and cash are expected to be summed together as
            // 11,000 + 6,000 = 17,000.
            listOf("Cash" to 11000, "cash" to 6000, "QRIS" to 13000, "Transfer" to 9000).forEach { (metode, nominal) ->
                db.paymentDao().insert(PaymentEntity(orderId = 1, shiftId = 1, nominalPembayaran = nominal, metodePembayaran = metode))
            }
            db.paymentDao().insert(PaymentEntity(orderId = 4, shiftId = 2, nominalPembayaran = 40000, metodePembayaran = "Cash"))
        }
        val transaksi = TransaksiViewModel(
            db.orderDao(), db.orderItemDao(), db.layananDao(), db.kategoriDao(), db.hargaLayananDao(),
            db.hargaKategoriDao(), db.pelangganDao(), db.hargaSatuanDao(), db.kasShiftDao(), db.paymentDao()
        )
        val kas = kasViewModel()
        tampilkan("laporan_shift") { nav -> composable("laporan_shift") { LaporanShiftScreen(nav, transaksi, kas) } }

        // Session 1: cash 17,000 (either case), QRIS 13,000, transfer 9,000; income is the Lunas
        // orders (50,000), so the system balance is 150,000.
        tunggu("17.000")
        // Income from the Lunas orders is 20,000 + 30,000 = 50,000, and adding the 100,000 opening
        // cash gives 150,000. A03 is unpaid but is still one of the three listed orders.
        listOf("13.000", "9.000", "50.000", "150.000", "A03", "Transaksi Shift (3)").forEach { assertTrue(it, ada(it)) }

        // Clicking the S1 selector and then the Sesi 2 entry switches the report to the second
        // session and its single order.
        rule.onNodeWithText("S1").performClick()
        rule.onNode(hasText("Sesi 2", substring = true)).performClick()
        tunggu("Transaksi Shift (1)")
        assertTrue(ada("B01") && ada("40.000"))
        assertTrue(!ada("17.000") && !ada("A03"))
    }

    @Test
    fun laporanBulananHanyaBulanIniHarianHariIniDanAnalisaPersennya() {
        // 40 days back always lands in an earlier calendar month, since no month is longer than 31
        // days.
        val bulanLalu = System.currentTimeMillis() - 40L * 24 * 60 * 60 * 1000
        runBlocking {
            db.kasShiftDao().insert(KasShiftEntity(id = 1))
            db.orderDao().insert(order("A01", 20000, 1, lunas = true, status = "Selesai"))
            db.orderDao().insert(order("A02", 30000, 1, lunas = false))
            db.orderDao().insert(order("L01", 50000, 1, lunas = true, status = "Selesai", tanggal = bulanLalu))
        }
        val laporan = LaporanViewModel(db.orderDao(), db.orderItemDao(), db.kategoriDao(), db.layananDao(), db.pelangganDao())
        val nav = tampilkan("laporan_bulanan") { nav ->
            composable("laporan_harian") { LaporanHarianScreen(nav, laporan) }
            composable("laporan_bulanan") { LaporanBulananScreen(nav, laporan) }
            composable("laporan_analisa") { AnalisaLaundryScreen(nav, laporan) }
        }

        // This month: 2 orders, 1 Lunas, 1 not yet Selesai, and only this month's 20,000 earned.
        tunggu("20.000")
        // 70,000 would mean last month's 50,000 had been added to this month's Lunas 20,000.
        assertTrue(!ada("70.000") && !ada("50.000"))
        // Exact text match: one node reads 2, the count of this month's orders.
        assertEquals(1, rule.onAllNodes(hasText("2")).fetchSemanticsNodes().size)

        // Navigation runs on the UI thread, and nav() reads the controller captured from the
        // composition.
        rule.runOnUiThread { nav().navigate("laporan_harian") }
        tunggu("A02")
        assertTrue(ada("A01") && !ada("L01"))

        rule.runOnUiThread { nav().navigate("laporan_analisa") }
        tunggu("Persentase Transaksi Lunas")
        assertTrue(ada("1 dari 2 order sudah lunas"))
        // 1 of 2 orders Lunas is 50%, expected in exactly two places on the analysis screen.
        assertEquals(2, rule.onAllNodes(hasText("50%")).fetchSemanticsNodes().size)
    }

    @Test
    fun cetakLaporanLewatPrinter() {
        runBlocking {
            db.kasShiftDao().insert(KasShiftEntity(id = 1))
            db.orderDao().insert(order("A07", 35000, 1, lunas = true))
        }
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // One bonded device for the print path; the printed text is read from the EscPosPrinter
        // log tag.
        shadowOf(adapter).setBondedDevices(setOf(adapter.getRemoteDevice("00:11:22:33:44:55")))
        // LaporanCetakRoute returns a composable content function, invoked here with the
        // destination's scope and back-stack entry.
        tampilkan("laporan_cetak") { nav -> composable("laporan_cetak") { LaporanCetakRoute(terkunci, nav)(this, it) } }
        tunggu("A07")

        rule.onNode(hasText("Cetak Laporan") and hasClickAction()).performClick()
        // The result toast is posted to the main looper, which is idled before the latest toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Print laporan berhasil", ShadowToast.getTextOfLatestToast())
        val cetak = ShadowLog.getLogsForTag("EscPosPrinter").single().msg
        assertTrue(cetak.contains("LAPORAN HARIAN") && cetak.contains("A07") && cetak.contains("35.000"))
    }
}
