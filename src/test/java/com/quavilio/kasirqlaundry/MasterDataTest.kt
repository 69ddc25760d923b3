/*
 * Exercises the master-data screens for kategori, layanan, pelanggan and harga through a Compose
 * test rule. Each test builds the screen's view model on DAOs of an in-memory Room database, types
 * into the form and clicks its buttons. It then polls the DAO with tunggu until the stored rows
 * match, or checks the view model's error text when input is refused. The RuleChain registers
 * ComponentActivity before the compose rule starts it. Each screen's five other callbacks are
 * passed as empty lambdas.
 */
package com.quavilio.kasirqlaundry

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import com.quavilio.kasirqlaundry.ui.screen.HargaScreen
import com.quavilio.kasirqlaundry.ui.screen.KategoriScreen
import com.quavilio.kasirqlaundry.ui.screen.LayananScreen
import com.quavilio.kasirqlaundry.ui.screen.PelangganScreen
import com.quavilio.kasirqlaundry.viewmodel.HargaViewModel
import com.quavilio.kasirqlaundry.viewmodel.KategoriViewModel
import com.quavilio.kasirqlaundry.viewmodel.LayananViewModel
import com.quavilio.kasirqlaundry.viewmodel.PelangganViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// Each master-data screen, driven through its own form, view model and DAO on an in-memory database.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class MasterDataTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    val compose = createComposeRule()

    // The compose rule starts a plain ComponentActivity, which the app's manifest doesn't declare.
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                // The registration has to come before base.evaluate(), because that is where the
                // compose rule starts its activity.
                shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }.around(compose)

    /**
     * A new database for each test instance, so every test starts with empty tables. Main-thread
     * queries let runBlocking DAO calls run on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(
        context, AppDatabase::class.java
    ).allowMainThreadQueries().build()

    // The database is left open: the view models' flows outlive the test's composition, and a closed
    // database makes their next query throw in whichever test runs then.

    private fun tampil(content: @Composable () -> Unit) = compose.setContent(content)

    // Room answers on its own threads and the view models resume on the main looper, so idle it while waiting.
    private fun tunggu(cek: suspend () -> Boolean) {
        // Up to 100 tries 50 ms apart, about five seconds in all. Each try first idles the main
        // looper, then runs the suspend check in runBlocking, and the test fails if no try
        // succeeds.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            if (runBlocking { cek() }) return
            Thread.sleep(50)
        }
        fail("kondisi tidak tercapai")
    }

    @Test
    fun kategoriTambahDuplikatUbahHapus() {
        val dao = db.kategoriDao()
        val vm = KategoriViewModel(dao)
        // Only the view model matters here; the five other callbacks are no-ops.
        tampil { KategoriScreen(vm, {}, {}, {}, {}, {}) }

        compose.onNodeWithText("Nama Kategori").performTextInput("Kemeja")
        compose.onNodeWithText("Tambah").performClick()
        // Adding is checked in the database, not on screen: exactly one category, named Kemeja.
        tunggu { dao.getAllOnce().map { it.nama } == listOf("Kemeja") }

        // Another spelling of the same name is refused.
        compose.onNodeWithText("Nama Kategori").performTextInput("KEMEJA ")
        compose.onNodeWithText("Tambah").performClick()
        tunggu { vm.error.value == "Kategori sudah ada!" }
        // The refusal must leave the table unchanged, still with one row.
        assertEquals(1, runBlocking { dao.getAllOnce().size })

        // Edit loads the first row into the form, whose button becomes "Simpan Perubahan". The
        // replacement overwrites the loaded name instead of appending.
        compose.onAllNodesWithContentDescription("Edit")[0].performClick()
        compose.onNodeWithText("Nama Kategori").performTextReplacement("Jas")
        compose.onNodeWithText("Simpan Perubahan").performClick()
        tunggu { dao.getAllOnce().map { it.nama } == listOf("Jas") }

        // Delete opens a confirmation, and only its "Hapus" removes the row.
        compose.onAllNodesWithContentDescription("Delete")[0].performClick()
        compose.onNodeWithText("Hapus").performClick()
        tunggu { dao.getAllOnce().isEmpty() }
    }

    @Test
    fun layananTambahUbahHapus() {
        val dao = db.layananDao()
        val vm = LayananViewModel(dao)
        tampil { LayananScreen(vm, {}, {}, {}, {}, {}) }

        compose.onNodeWithText("Nama Layanan").performTextInput("Reguler")
        compose.onNodeWithText("Durasi").performTextInput("2")
        // The two selectable unit options sit in tree order, Jam then Hari. The unit is stored in
        // lowercase as "hari".
        compose.onAllNodes(isSelectable())[1].performClick() // Hari
        compose.onNodeWithText("Simpan").performClick()
        tunggu { dao.getAllOnce().map { Triple(it.nama, it.durasiValue, it.durasiUnit) } == listOf(Triple("Reguler", 2, "hari")) }

        // The row's edit fills the form; a duration of 0 is refused.
        tombolBaris("2 hari")[0].performClick()
        // Zero must be refused with the error below. The stored row keeps 2 hari, so the row is
        // still found by "2 hari" afterwards.
        compose.onNodeWithText("Durasi").performTextReplacement("0")
        compose.onNodeWithText("Update").performClick()
        tunggu { vm.error.value == "Durasi harus lebih dari 0" }

        // The form is loaded again from the stored row before the name and unit are changed.
        tombolBaris("2 hari")[0].performClick()
        compose.onNodeWithText("Nama Layanan").performTextReplacement("Kilat")
        compose.onAllNodes(isSelectable())[0].performClick() // Jam
        compose.onNodeWithText("Update").performClick()
        tunggu { dao.getAllOnce().map { Triple(it.nama, it.durasiValue, it.durasiUnit) } == listOf(Triple("Kilat", 2, "jam")) }

        // The row's label now reads "2 jam", and index 1 of its buttons is delete.
        tombolBaris("2 jam")[1].performClick()
        compose.onNodeWithText("Hapus").performClick()
        tunggu { dao.getAllOnce().isEmpty() }
    }

    // The edit and delete buttons of the layanan row showing this duration (their icons carry no description).
    private fun tombolBaris(durasi: String) = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(durasi)))

    @Test
    fun pelangganTambahDuplikatUbahHapus() {
        val dao = db.pelangganDao()
        val vm = PelangganViewModel(dao)
        tampil { PelangganScreen(vm, {}, {}, {}, {}, {}) }

        compose.onNodeWithText("Nama").performTextInput("Budi")
        compose.onNodeWithText("No HP").performTextInput("0811")
        compose.onNodeWithText("Simpan").performClick()
        tunggu { dao.getAllOnce().map { it.nama } == listOf("Budi") }

        // A number already registered is refused.
        compose.onNodeWithText("Nama").performTextInput("Andi")
        compose.onNodeWithText("No HP").performTextInput("0811")
        compose.onNodeWithText("Simpan").performClick()
        tunggu { vm.error.value == "Nomor HP sudah terdaftar" }
        assertEquals(1, runBlocking { dao.getAllOnce().size })

        // Editing keeps the customer's points.
        runBlocking { dao.tambahPoin(dao.getAllOnce()[0].id, 5) }
        compose.onAllNodesWithContentDescription("Edit")[0].performClick()
        compose.onNodeWithText("Alamat").performTextReplacement("Jl. Mawar")
        compose.onNodeWithText("Update").performClick()
        tunggu { dao.getAllOnce().map { Triple(it.nama, it.alamat, it.poin) } == listOf(Triple("Budi", "Jl. Mawar", 5)) }

        // On this screen the delete icon is described as "Hapus", the same word as the confirm
        // button clicked next.
        compose.onAllNodesWithContentDescription("Hapus")[0].performClick()
        compose.onNodeWithText("Hapus").performClick()
        tunggu { dao.getAllOnce().isEmpty() }
    }

    @Test
    fun hargaSatuanDisimpanDiubahDihapus() {
        // One category and one service, whose generated ids are read back below to check the saved
        // price row.
        runBlocking {
            db.kategoriDao().insert(KategoriEntity(nama = "Kemeja"))
            db.layananDao().insert(LayananEntity(nama = "Reguler"))
        }
        val kategori = runBlocking { db.kategoriDao().getAllOnce()[0] }
        val layanan = runBlocking { db.layananDao().getAllOnce()[0] }
        val dao = db.hargaSatuanDao()
        // The view model gets several DAOs, but only the hargaSatuan table is checked here.
        val vm = HargaViewModel(db.kategoriDao(), db.layananDao(), db.hargaKategoriDao(), db.hargaLayananDao(), dao)
        tampil { HargaScreen(vm, {}, {}, {}, {}, {}) }

        // Each list arrives from its own query; its menu is empty until it does.
        compose.onNodeWithText("Pilih Kategori").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Kemeja").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Kemeja").performClick()
        compose.onNodeWithText("Pilih Layanan").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Reguler").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Reguler").performClick()
        compose.onNodeWithText("Harga Cuci + Setrika").performTextInput("7000")
        compose.onNodeWithText("Simpan Harga").performClick()
        // The row the order form looks up by kategori and layanan, with the price it offers for "Cuci + Setrika".
        tunggu {
            dao.getAllOnce().map { Triple(it.kategoriId, it.layananId, it.hargaCuciSetrika) } ==
                listOf(Triple(kategori.id, layanan.id, 7000))
        }
        // The id is kept so that the update can be shown to change this row rather than add a
        // second one.
        val id = runBlocking { dao.getAllOnce()[0].id }

        // History: edit goes back to the Kategori tab filled in, and updates the same row.
        compose.onNodeWithText("History").performClick()
        compose.onAllNodesWithContentDescription("Edit")[0].performClick()
        compose.onNodeWithText("Harga Cuci + Setrika").performTextReplacement("8000")
        compose.onNodeWithText("Update Harga").performClick()
        // Exactly one row, with the same id and the new price of 8000.
        tunggu { dao.getAllOnce().map { it.id to it.hargaCuciSetrika } == listOf(id to 8000) }

        compose.onNodeWithText("History").performClick()
        compose.onAllNodesWithContentDescription("Hapus")[0].performClick()
        compose.onNodeWithText("Hapus").performClick()
        tunggu { dao.getAllOnce().isEmpty() }
    }
}
