/*
 * Exercises the data layer through the singleton that AppDatabase.getDatabase hands out in the
 * app, destroying it after each test. It covers the schema version and tables, the user, shift,
 * order, stock and customer DAOs, and the repository and view model that write through them.
 * Helpers build a fresh KasRepository or TransaksiViewModel over the DAOs on each call and open a
 * morning shift, so a test can start from an active shift. Checks read back through one-shot
 * queries or the first value of a Flow.
 */
package com.quavilio.kasirqlaundry

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.dao.KasShiftDao_Impl
import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderItemEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import com.quavilio.kasirqlaundry.data.local.entity.StockEntity
import com.quavilio.kasirqlaundry.data.local.entity.StockHistoryEntity
import com.quavilio.kasirqlaundry.data.local.entity.UserEntity
import com.quavilio.kasirqlaundry.data.repository.KasRepository
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Room database "kasir_db" as the app opens it (AppDatabase.getDatabase), with its DAOs. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // Each test takes the instance getDatabase gives after destroyInstance dropped the
        // previous one.
        db = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext<Context>())
    }

    @After
    fun close() = AppDatabase.destroyInstance()

    private fun kasRepository() = KasRepository(db.kasShiftDao(), db.pengeluaranKasDao(), db.orderDao())

    private fun transaksiViewModel() = TransaksiViewModel(
        db.orderDao(), db.orderItemDao(), db.layananDao(), db.kategoriDao(), db.hargaLayananDao(),
        db.hargaKategoriDao(), db.pelangganDao(), db.hargaSatuanDao(), db.kasShiftDao(), db.paymentDao()
    )

    /**
     * Returns the row as stored, read back through getShiftAktifHariIni, so the generated id and
     * status are filled. The !! fails the test if no active shift is found.
     */
    private suspend fun bukaShift(kasir: String): KasShiftEntity {
        kasRepository().bukaShift(KasShiftEntity(namaShift = "PAGI", namaKasir = kasir, kasAwal = 100_000L))
        return kasRepository().getShiftAktifHariIni(kasir)!!
    }

    @Test
    fun databaseOpensAtVersion39WithAllTables() {
        // The raw SQLite handle exposes the schema version and sqlite_master, which the DAOs do
        // not.
        val sqlite = db.openHelper.readableDatabase
        assertEquals(39, sqlite.version)
        val tables = mutableSetOf<String>()
        // sqlite_master lists every table. containsAll lets extra ones, such as Room's own
        // bookkeeping table, pass.
        sqlite.query("SELECT name FROM sqlite_master WHERE type = 'table'").use {
            while (it.moveToNext()) tables += it.getString(0)
        }
        assertTrue(
            tables.containsAll(
                listOf(
                    "orders", "transaksi_items", "pelanggan", "payments", "layanan", "kategori",
                    "harga_layanan", "kas_shift", "pengeluaran_kas", "users", "harga_satuan",
                    "harga_kategori", "pengeluaran", "order_items", "stock", "stock_history"
                )
            )
        )
        // the hand-kept implementation is the one the database hands out
        assertTrue(db.kasShiftDao() is KasShiftDao_Impl)
    }

    @Test
    fun firstRunAdminReadsBack() = runBlocking {
        val dao = db.userDao()
        // No admin exists at first, so the insert below is the only source of the row.
        assertNull(dao.getUserByUsername("admin"))
        dao.insertUser(UserEntity(nama = "Administrator", username = "admin", password = "admin", role = "admin"))
        val admin = dao.getUserByUsername("admin")!!
        assertEquals("admin", admin.password)
        assertEquals("admin", admin.role)
    }

    @Test
    fun shiftOpensAndClosesThroughHandKeptDao() = runBlocking {
        val shift = bukaShift("Sari")
        assertEquals("BUKA", shift.statusShift)
        assertEquals(100_000L, shift.kasAwal)

        // Closing with the three method totals. The test expects totalPendapatan of 10,000 +
        // 20,000 + 30,000 = 60,000, and saldoSistem to stay at the 100,000 opening cash.
        kasRepository().tutupShift(shift, uangFisik = 95_000L, selisih = -5_000L, totalCash = 10_000L,
            totalTransfer = 20_000L, totalQris = 30_000L)

        // A closed shift no longer counts as today's active shift.
        assertNull(kasRepository().getShiftAktifHariIni("Sari"))
        val tutup = db.kasShiftDao().getAllOnce().single()
        assertEquals("TUTUP", tutup.statusShift)
        assertEquals(95_000L, tutup.uangFisik)
        assertEquals(-5_000L, tutup.selisihKas)
        assertEquals(100_000L, tutup.saldoSistem)
        assertEquals(60_000L, tutup.totalPendapatan)
    }

    @Test
    fun orderTakesItsPriceAndIsCountedInTheOpenShift() = runBlocking {
        val shift = bukaShift("Sari")
        db.layananDao().insert(LayananEntity(nama = "Reguler", durasiValue = 2, durasiUnit = "hari"))
        val layananId = db.layananDao().getAllOnce().single().id
        db.hargaLayananDao().insert(HargaLayananEntity(layananId = layananId, hargaCuci = 5_000, hargaSetrika = 4_000, hargaCuciSetrika = 7_000))
        val kategoriId = db.kategoriDao().insert(KategoriEntity(nama = "Selimut")).toInt()
        db.hargaKategoriDao().insert(HargaKategoriEntity(kategoriId = kategoriId, hargaCuci = 20_000, hargaSetrika = 15_000, hargaCuciSetrika = 30_000))

        val vm = transaksiViewModel()
        // layanan price wins over kategori; "Cuci" takes hargaCuci; total 0 means harga × qty
        val orderId = vm.simpan(shiftId = shift.id.toLong(), pelangganId = null, nama = "Budi",
            layananId = layananId, kategoriId = kategoriId, qty = 1.5, jenisLayanan = "Cuci",
            nomorAntrian = "A1", total = 0, metodePembayaran = "Cash", sisaPembayaran = 0,
            statusPembayaran = "Lunas", keterangan = null)
        // kategori price when there is no layanan; any other jenisLayanan takes hargaCuciSetrika
        val orderId2 = vm.simpan(shiftId = shift.id.toLong(), pelangganId = null, nama = "Ani",
            layananId = null, kategoriId = kategoriId, qty = 1.0, jenisLayanan = "Cuci Setrika",
            nomorAntrian = "A2", total = 0, metodePembayaran = "Bayar Nanti", sisaPembayaran = 30_000,
            statusPembayaran = "Belum Bayar", keterangan = null)

        // First order: the layanan price for Cuci is 5,000, so the total is 5,000 × 1.5 = 7,500.
        // Second order: with no layanan, the kategori hargaCuciSetrika gives 30,000 × 1.0 =
        // 30,000.
        val order = db.orderDao().getById(orderId)!!
        assertEquals(5_000, order.harga)
        assertEquals(7_500, order.total)
        assertEquals(30_000, db.orderDao().getById(orderId2)!!.total)
        // only the paid order adds to the shift and to its income
        assertEquals(7_500L, db.kasShiftDao().getShiftAktif()!!.totalPemasukan)
        // Income per shift comes back as a Double from a Flow. Only the Lunas 7,500 is counted,
        // not the unpaid 30,000.
        assertEquals(7_500.0, db.orderDao().getPendapatanByShift(shift.id.toLong()).first())

        db.orderItemDao().insertAll(listOf(
            OrderItemEntity(orderId = orderId, layananId = layananId, layananNama = "Reguler", qty = 1.5, harga = 5_000, subtotal = 7_500),
            OrderItemEntity(orderId = orderId2, kategoriId = kategoriId, kategoriNama = "Selimut", qty = 1.0, harga = 30_000, subtotal = 30_000)
        ))
        // getByOrder returns only this order's item, so the list holds the single 7,500 subtotal.
        assertEquals(listOf(7_500), db.orderItemDao().getByOrder(orderId).first().map { it.subtotal })
        // simpan records the paid order's payment under the shift
        assertEquals(listOf(orderId), db.paymentDao().getByShift(shift.id.toLong()).first().map { it.orderId })

        // deleting the shift deletes its orders (foreign key)
        db.kasShiftDao().delete(shift)
        // The cascade leaves no order behind, the unpaid one included.
        assertTrue(db.orderDao().getAllOnce().isEmpty())
    }

    @Test
    fun stockGoesInAndOut() = runBlocking {
        db.stockDao().insertStock(StockEntity(tanggal = "01-01-2025", namaKasir = "Sari", namaProduk = "Deterjen",
            merkProduk = "X", jenisProduk = "Sabun", qty = 10, ukuranBerat = "1 kg", catatan = ""))
        // Stock is adjusted by product name: 10 + 5 − 3 = 12.
        db.stockDao().tambahQty("Deterjen", 5)
        db.stockDao().kurangiQty("Deterjen", 3)
        db.stockHistoryDao().insert(StockHistoryEntity(tanggal = "01-01-2025", namaKasir = "Sari", namaProduk = "Deterjen", qty = 5, tipe = "MASUK", catatan = ""))
        db.stockHistoryDao().insert(StockHistoryEntity(tanggal = "02-01-2025", namaKasir = "Sari", namaProduk = "Deterjen", qty = 3, tipe = "KELUAR", catatan = ""))

        assertEquals(12, db.stockDao().getAllStockOnce().single().qty)
        // getHistoryByProduk returns the KELUAR row, inserted second with the later date, before
        // the MASUK row.
        assertEquals(listOf("KELUAR", "MASUK"), db.stockHistoryDao().getHistoryByProduk("Deterjen").first().map { it.tipe })
    }

    @Test
    fun pointsAddUpAndRankCustomers() = runBlocking {
        val dao = db.pelangganDao()
        dao.insert(PelangganEntity(nama = "Budi", noHp = "0811"))
        dao.insert(PelangganEntity(nama = "Ani", noHp = "0812"))
        val budi = dao.getByNoHp("0811")!!
        val ani = dao.getByNoHp("0812")!!
        // tambahPoin adds to the stored total, so the second customer ends at 3 + 2 = 5 and ranks
        // above 4 in getLaporanPoin.
        dao.tambahPoin(budi.id, 4)
        dao.tambahPoin(ani.id, 3)
        dao.tambahPoin(ani.id, 2)

        assertEquals(listOf("Ani" to 5, "Budi" to 4), dao.getLaporanPoin().first().map { it.nama to it.poin })
    }
}
