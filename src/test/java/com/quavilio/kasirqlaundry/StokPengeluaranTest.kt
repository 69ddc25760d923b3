/*
 * Each test drives the real MainActivity through semantics actions across all windows, waits on
 * database state with tunggu, and asserts rows read back through the DAOs' one-shot queries. main
 * keeps the activity controller so tutup can shut the activity down and let collectors stop before
 * resetDatabase. The export test calls the export functions directly. Stock files land in the
 * app's external files directory, while expense exports are caught by output streams registered on
 * the shadow content resolver for the Downloads ids it will hand out.
 */
package com.quavilio.kasirqlaundry

import android.content.Context
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.activity.ComponentDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavController
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.quavilio.kasirqlaundry.data.local.DatabaseProvider
import com.quavilio.kasirqlaundry.data.local.entity.PengeluaranEntity
import com.quavilio.kasirqlaundry.data.local.entity.StockHistoryEntity
import com.quavilio.kasirqlaundry.ui.screen.exportExcel
import com.quavilio.kasirqlaundry.ui.screen.exportPdf
import com.quavilio.kasirqlaundry.ui.screen.simpanStokKeluar
import com.quavilio.kasirqlaundry.util.exportPengeluaranExcel
import com.quavilio.kasirqlaundry.util.exportPengeluaranPdf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import jxl.Workbook
import kotlinx.coroutines.runBlocking
import org.robolectric.android.controller.ActivityController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Stock in/out and an expense from the cash drawer, driven from the app's start (MainActivity, login,
// opening cash) on the app's own dispatchers as StartTest does; then the PDF/Excel exports.
@RunWith(RobolectricTestRunner::class)
class StokPengeluaranTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db get() = DatabaseProvider.getDatabase(context)
    /**
     * Null until mulaiShift runs. tutup uses it to take the activity through pause, stop and
     * destroy.
     */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun tutup() {
        // The screens and view models stop collecting (WhileSubscribed(5000)) before the database closes.
        main?.pause()?.stop()?.destroy()
        // Ten seconds of looper time covers the 5,000 ms WhileSubscribed timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        resetDatabase()
    }

    /**
     * A 15-second budget instead of the default 10 seconds.
     */
    private fun tunggu(kondisi: () -> Boolean) = tungguSampai(15_000, kondisi)

    // Every node of every window (the activity, dialogs, dropdown popups), topmost window last.
    private fun nodes(): List<Pair<ViewRootForTest, SemanticsNode>> {
        // Unlike nodes() in StartTest, this collects every Compose root under each view and covers
        // every window WindowManagerGlobal tracks.
        fun roots(v: View): List<ViewRootForTest> = (v as? ViewRootForTest)?.let { listOf(it) }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        val wmg = WindowManagerGlobal.getInstance()
        return wmg.viewRootNames.flatMap { roots(wmg.getRootView(it)) }
            .flatMap { r -> r.semanticsOwner.rootSemanticsNode.all().map { r to it } }
    }

    private fun SemanticsNode.teks() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    /**
     * lastOrNull picks the match in the topmost window, so a dialog's text wins over the same text
     * behind it.
     */
    private fun cari(teks: String) = nodes().lastOrNull { teks in it.second.teks() }
    private fun ada(teks: String) = cari(teks) != null

    /**
     * One second of looper time after each click lets navigation and recomposition settle.
     */
    private fun klik(n: SemanticsNode) {
        n.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Waits for the text first, because click targets often belong to content still loading.
     */
    private fun klik(teks: String) {
        tunggu { ada(teks) }
        klik(cari(teks)!!.second)
    }

    /**
     * Compares against whole entries of the ContentDescription list and clicks the last match, the
     * one in the topmost window.
     */
    private fun klikDesc(desc: String) {
        tunggu { nodes().any { it.second.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(desc) == true } }
        klik(nodes().last { it.second.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(desc) == true }.second)
    }

    /**
     * Same as ketik in StartTest, but it waits for the label and searches all windows.
     */
    private fun ketik(label: String, isi: String) {
        tunggu { ada(label) }
        cari(label)!!.second.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(isi))
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Start, log in as the first-run admin and open the shift with 100,000 in the drawer.
    private fun mulaiShift() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.quavilio.kasirqlaundry.androidx-startup")
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        tunggu { runBlocking { db.userDao().getUserByUsername("admin") } != null && ada("Login") }
        ketik("Username", "admin")
        ketik("Password", "admin")
        klik("Login")
        // After login the shift prompt asks for the drawer's opening amount.
        ketik("Nominal Kas Awal", "100000")
        klik("Mulai Kasir")
        // singleOrNull is null for zero or several rows, so this needs exactly one shift holding
        // 100,000 and the prompt gone.
        tunggu { runBlocking { db.kasShiftDao().getAllOnce() }.singleOrNull()?.kasAwal == 100_000L && !ada("Mulai Kasir") }
    }

    @Test
    fun stokMasukLaluKeluarMengubahQtyDanMenulisDuaRiwayat() {
        mulaiShift()
        // The dashboard's FAB (no label: the lowest, rightmost clickable without text) opens the menu.
        klik(nodes().map { it.second }.filter { SemanticsActions.OnClick in it.config && it.teks().isEmpty() && !it.boundsInRoot.isEmpty }
            .maxBy { it.boundsInRoot.bottom + it.boundsInRoot.right })
        tunggu { ada("Stok Bahan Pendukung") }
        // The item's button sits to the right of its label.
        val label = cari("Stok Bahan Pendukung")!!.second.boundsInRoot
        // Clickable nodes that start at or right of the label's right edge and span its vertical
        // center; the leftmost one, the nearest, is chosen.
        klik(nodes().map { it.second }.filter {
            SemanticsActions.OnClick in it.config && it.boundsInRoot.left >= label.right &&
                it.boundsInRoot.top <= label.center.y && it.boundsInRoot.bottom >= label.center.y
        }.minBy { it.boundsInRoot.left })

        klik("Stok Masuk")
        ketik("Nama Produk", "Deterjen")
        ketik("Qty", "10")
        klik("Simpan Stok")
        // Exactly one stock row is expected: Deterjen with qty 10.
        tunggu { runBlocking { db.stockDao().getAllStockOnce() }.map { it.namaProduk to it.qty } == listOf("Deterjen" to 10) }

        // Stock out: the screen opens from the list; its save (simpanStokKeluar) is called as the screen calls it with
        // Deterjen picked, since an open ExposedDropdownMenu keeps Robolectric's main looper from ever idling.
        klik("Stok Keluar")
        tunggu { ada("Qty Keluar") }
        runBlocking {
            simpanStokKeluar(db, "Administrator", NavController(context), mutableStateOf("Deterjen"), mutableStateOf("3"),
                mutableStateOf("02/05/2025"), mutableStateOf(""))
        }
        // The NavController passed above is a new one built from the context, so back is sent
        // through the activity to leave the stock-out screen.
        main!!.get().onBackPressedDispatcher.onBackPressed()
        // 10 in minus 3 out leaves 7, both in the row and in the list's Qty text.
        tunggu { runBlocking { db.stockDao().getAllStockOnce() }.single().qty == 7 && ada("Qty 7 ") }

        val riwayat = runBlocking { db.stockHistoryDao().getAllHistoryOnce() }
        // The expected order puts the later stock-out entry ahead of the stock-in.
        assertEquals(listOf("KELUAR" to 3, "MASUK" to 10), riwayat.map { it.tipe to it.qty })
        // The product's history and the stock report open from the list.
        klikDesc("Riwayat")
        tunggu { ada("Riwayat Deterjen") }
        main!!.get().onBackPressedDispatcher.onBackPressed()
        // The list's Laporan button, not the bottom bar's Laporan tab.
        val tombol = { nodes().lastOrNull { "Laporan" in it.second.teks() && it.second.config.getOrNull(SemanticsProperties.Role) == Role.Button } }
        tunggu { tombol() != null }
        klik(tombol()!!.second)
        tunggu { ada("Laporan Stok") }
    }

    @Test
    fun pengeluaranDariKasMengurangiKasShift() {
        mulaiShift()
        // The dashboard's Pengeluaran stat opens the expenses.
        klik("Pengeluaran")
        klikDesc("Tambah Pengeluaran")
        ketik("Nama Pengeluaran", "Sabun")
        ketik("Nominal", "20000")
        klik("Simpan")
        // Saving must raise the shift's totalPengeluaranKas by the expense amount.
        tunggu { runBlocking { db.kasShiftDao().getAllOnce() }.single().totalPengeluaranKas == 20_000L }
        assertEquals(listOf("Sabun" to 20_000L), runBlocking { db.pengeluaranDao().getAllOnce() }.map { it.nama to it.nominal })

        // More than the 80,000 left in the drawer is refused and nothing is written.
        klikDesc("Tambah Pengeluaran")
        ketik("Nama Pengeluaran", "Mesin")
        ketik("Nominal", "90000")
        klik("Simpan")
        // A refusal gives nothing to wait for, so 2 seconds of looper time pass before checking
        // that nothing changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, runBlocking { db.pengeluaranDao().getAllOnce() }.size)
        assertEquals(20_000L, runBlocking { db.kasShiftDao().getAllOnce() }.single().totalPengeluaranKas)

        // An edit reverses the old amount and applies the new one: 20,000 + 15,000, then 15,000 edited to 18,000.
        ketik("Nama Pengeluaran", "Plastik")
        ketik("Nominal", "15000")
        klik("Simpan")
        // 20,000 + 15,000 = 35,000. The closed form and the Plastik row in the list show that the
        // save finished.
        tunggu { runBlocking { db.kasShiftDao().getAllOnce() }.single().totalPengeluaranKas == 35_000L && !ada("Simpan") && ada("Plastik") }
        // The vertical center of the Plastik row, used to pick that row's Edit button.
        val plastik = cari("Plastik")!!.second.boundsInRoot.center.y
        // Clicks the Edit button whose vertical center is closest to the Plastik row.
        val editPlastik = {
            klik(nodes().map { it.second }.filter { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Edit") == true }
                .minBy { kotlin.math.abs(it.boundsInRoot.center.y - plastik) })
        }
        editPlastik()
        ketik("Nominal", "18000")
        klik("Simpan")
        // 35,000 − 15,000 + 18,000 = 38,000.
        tunggu { runBlocking { db.kasShiftDao().getAllOnce() }.single().totalPengeluaranKas == 38_000L && !ada("Simpan") }

        // An edit left with back (as by a tap outside) leaves the next add a new expense.
        editPlastik()
        tunggu { ada("Edit Pengeluaran") }
        (ShadowDialog.getLatestDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed()
        tunggu { !ada("Edit Pengeluaran") }
        klikDesc("Tambah Pengeluaran")
        ketik("Nama Pengeluaran", "Tisu")
        ketik("Nominal", "2000")
        klik("Simpan")
        // 38,000 + 2,000 = 40,000. The three rows below show that Tisu was added rather than
        // replacing Plastik.
        tunggu { runBlocking { db.kasShiftDao().getAllOnce() }.single().totalPengeluaranKas == 40_000L }
        assertEquals(listOf("Plastik" to 18_000L, "Sabun" to 20_000L, "Tisu" to 2_000L),
            runBlocking { db.pengeluaranDao().getAllOnce() }.map { it.nama to it.nominal }.sortedBy { it.first })
    }

    /**
     * Joins the extracted text of all pages; PdfReader numbers pages from 1.
     */
    private fun teksPdf(file: File): String {
        val reader = PdfReader(file.absolutePath)
        return (1..reader.numberOfPages).joinToString("\n") { PdfTextExtractor.getTextFromPage(reader, it) }
    }

    /**
     * Flattens the first sheet, with cells joined by spaces and rows by newlines.
     */
    private fun isiExcel(file: File): String {
        val sheet = Workbook.getWorkbook(file).getSheet(0)
        return (0 until sheet.rows).joinToString("\n") { r -> sheet.getRow(r).joinToString(" ") { it.contents } }
    }

    @Test
    fun eksporLaporanStokDanPengeluaranMenulisBarisnya() {
        val riwayat = listOf(
            StockHistoryEntity(tanggal = "01/05/2025", namaKasir = "Sari", namaProduk = "Deterjen", qty = 10, tipe = "MASUK", catatan = ""),
            StockHistoryEntity(tanggal = "02/05/2025", namaKasir = "Sari", namaProduk = "Pewangi", qty = 4, tipe = "KELUAR", catatan = "")
        )
        exportPdf(context, "stok_masuk.pdf", "Laporan Stok Masuk", riwayat, 10, 4, 6)
        exportExcel(context, "stok_keluar.xls", "Laporan Stok Keluar", riwayat, 10, 4, 6)
        // The stock exports are read back from getExternalFilesDir(null) under the file names
        // passed in.
        assertTrue(teksPdf(File(context.getExternalFilesDir(null), "stok_masuk.pdf")).contains("Deterjen"))
        assertTrue(isiExcel(File(context.getExternalFilesDir(null), "stok_keluar.xls")).contains("Pewangi"))

        // The expense exports go to Downloads through MediaStore; catch what they write.
        val data = listOf(PengeluaranEntity(nama = "Sabun", kategori = "Operasional", nominal = 20_000))
        val resolver = shadowOf(context.contentResolver)
        val pdf = File(context.cacheDir, "pengeluaran.pdf")
        val xls = File(context.cacheDir, "pengeluaran.xls")
        // The next insert gets id 1, and the stream registered for that Downloads uri sends the
        // PDF export into the cache file.
        resolver.setNextDatabaseIdForInserts(1)
        resolver.registerOutputStream(android.content.ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), FileOutputStream(pdf))
        exportPengeluaranPdf(context, data)
        // The same for the Excel export, under id 2.
        resolver.setNextDatabaseIdForInserts(2)
        resolver.registerOutputStream(android.content.ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 2), FileOutputStream(xls))
        exportPengeluaranExcel(context, data)
        assertTrue(teksPdf(pdf).contains("Sabun"))
        assertTrue(isiExcel(xls).contains("Sabun"))
    }
}
