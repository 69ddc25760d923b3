package com.quavilio.kasirqlaundry

import android.content.ComponentName
import android.content.Context
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.PengeluaranEntity
import com.quavilio.kasirqlaundry.data.local.entity.StockHistoryEntity
import com.quavilio.kasirqlaundry.data.repository.KasRepository
import com.quavilio.kasirqlaundry.data.repository.PengeluaranRepository
import com.quavilio.kasirqlaundry.ui.screen.PengeluaranScreen
import com.quavilio.kasirqlaundry.ui.screen.StokKeluarDestination
import com.quavilio.kasirqlaundry.ui.screen.StokRoute
import com.quavilio.kasirqlaundry.ui.screen.TambahStokDestination
import com.quavilio.kasirqlaundry.ui.screen.exportExcel
import com.quavilio.kasirqlaundry.ui.screen.exportPdf
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.util.exportPengeluaranExcel
import com.quavilio.kasirqlaundry.util.exportPengeluaranPdf
import com.quavilio.kasirqlaundry.utils.UserSession
import com.quavilio.kasirqlaundry.viewmodel.PengeluaranViewModel
import java.io.File
import java.io.FileOutputStream
import jxl.Workbook
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// Stock in/out through the stock routes, an expense from the cash drawer, and the PDF/Excel exports.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class StokPengeluaranTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    val compose = createComposeRule()

    // The compose rule starts a plain ComponentActivity, which the app's manifest doesn't declare.
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(compose)

    private val db = AppDatabase.getDatabase(context)

    @After
    fun tutup() = AppDatabase.destroyInstance()

    private fun tunggu(cek: suspend () -> Boolean) {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (runBlocking { cek() }) return
            Thread.sleep(50)
        }
        fail("kondisi tidak tercapai")
    }

    @Test
    fun stokMasukLaluKeluarMengubahQtyDanMenulisDuaRiwayat() {
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, startDestination = "stok_screen") {
                composable("stok_screen") { StokRoute(nav)(this, it) }
                composable("tambah_stok?id={id}") { TambahStokDestination(nav)(this, it) }
                composable("stok_keluar") { StokKeluarDestination(nav)(this, it) }
            }
        }

        compose.onNodeWithText("Stok Masuk").performClick()
        compose.onNodeWithText("Nama Produk").performTextInput("Deterjen")
        compose.onNodeWithText("Qty").performTextInput("10")
        compose.onNodeWithText("Simpan Stok").performClick()
        tunggu { db.stockDao().getAllStockOnce().map { it.namaProduk to it.qty } == listOf("Deterjen" to 10) }

        compose.onNodeWithText("Stok Keluar").performClick()
        compose.onNodeWithText("Nama Produk").performClick()
        compose.onNodeWithText("Deterjen (10)").performClick()
        compose.onNodeWithText("Qty Keluar").performTextInput("3")
        compose.onNodeWithText("Simpan Stok Keluar").performClick()
        tunggu { db.stockDao().getAllStockOnce().single().qty == 7 }

        val riwayat = runBlocking { db.stockHistoryDao().getAllHistoryOnce() }
        assertEquals(listOf("KELUAR" to 3, "MASUK" to 10), riwayat.map { it.tipe to it.qty })
        compose.onNodeWithText("Qty 7 ").assertExists()
    }

    @Test
    fun pengeluaranDariKasMengurangiKasShift() {
        UserSession.login(context, "sari", "Sari", "kasir")
        runBlocking { db.kasShiftDao().insert(KasShiftEntity(namaKasir = "Sari", kasAwal = 100_000)) }
        val kasViewModel = KasViewModel(KasRepository(db.kasShiftDao(), db.pengeluaranKasDao(), db.orderDao()))
        val viewModel = PengeluaranViewModel(PengeluaranRepository(db.pengeluaranDao()))
        compose.setContent { PengeluaranScreen(rememberNavController(), viewModel, kasViewModel) }
        tunggu { kasViewModel.shiftAktif.value != null }

        compose.onNodeWithContentDescription("Tambah Pengeluaran").performClick()
        compose.onNodeWithText("Nama Pengeluaran").performTextInput("Sabun")
        compose.onNodeWithText("Nominal").performTextInput("20000")
        compose.onNodeWithText("Simpan").performClick()
        tunggu { db.kasShiftDao().getAllOnce().single().totalPengeluaranKas == 20_000L }
        assertEquals(listOf("Sabun" to 20_000L), runBlocking { db.pengeluaranDao().getAllOnce() }.map { it.nama to it.nominal })

        // More than the 80,000 left in the drawer is refused and nothing is written.
        compose.onNodeWithContentDescription("Tambah Pengeluaran").performClick()
        compose.onNodeWithText("Nama Pengeluaran").performTextInput("Mesin")
        compose.onNodeWithText("Nominal").performTextInput("90000")
        compose.onNodeWithText("Simpan").performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, runBlocking { db.pengeluaranDao().getAllOnce() }.size)
        assertEquals(20_000L, runBlocking { db.kasShiftDao().getAllOnce() }.single().totalPengeluaranKas)
    }

    private fun teksPdf(file: File): String {
        val reader = PdfReader(file.absolutePath)
        return (1..reader.numberOfPages).joinToString("\n") { PdfTextExtractor.getTextFromPage(reader, it) }
    }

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
        assertTrue(teksPdf(File(context.getExternalFilesDir(null), "stok_masuk.pdf")).contains("Deterjen"))
        assertTrue(isiExcel(File(context.getExternalFilesDir(null), "stok_keluar.xls")).contains("Pewangi"))

        // The expense exports go to Downloads through MediaStore; catch what they write.
        val data = listOf(PengeluaranEntity(nama = "Sabun", kategori = "Operasional", nominal = 20_000))
        val resolver = shadowOf(context.contentResolver)
        val pdf = File(context.cacheDir, "pengeluaran.pdf")
        val xls = File(context.cacheDir, "pengeluaran.xls")
        resolver.setNextDatabaseIdForInserts(1)
        resolver.registerOutputStream(android.content.ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), FileOutputStream(pdf))
        exportPengeluaranPdf(context, data)
        resolver.setNextDatabaseIdForInserts(2)
        resolver.registerOutputStream(android.content.ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 2), FileOutputStream(xls))
        exportPengeluaranExcel(context, data)
        assertTrue(teksPdf(pdf).contains("Sabun"))
        assertTrue(isiExcel(xls).contains("Sabun"))
    }
}
