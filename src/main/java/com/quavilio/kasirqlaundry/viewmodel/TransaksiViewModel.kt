/*
 * Backs the laundry cashier's transaction screens. It exposes the stored customers, categories,
 * services, price tables and orders as streams, and orderList keeps its order query shared for
 * five seconds after the last collector leaves, starting as an empty list. The two lookup
 * functions write a unit price into the shared _harga state, and hitungTotal multiplies that price
 * by a quantity into _total. Because the lookups run in launched coroutines, hitungTotal only sees
 * a new price once its lookup has finished. simpan and updatePelunasan add to the active cash
 * shift's income and insert a PaymentEntity only when the payment status is Lunas, while
 * hapusTransaksi reverses a customer's point changes before removing the order's rows.
 */
package com.quavilio.kasirqlaundry.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavilio.kasirqlaundry.data.local.dao.HargaKategoriDao
import com.quavilio.kasirqlaundry.data.local.dao.HargaLayananDao
import com.quavilio.kasirqlaundry.data.local.dao.HargaSatuanDao
import com.quavilio.kasirqlaundry.data.local.dao.KasShiftDao
import com.quavilio.kasirqlaundry.data.local.dao.KategoriDao
import com.quavilio.kasirqlaundry.data.local.dao.LayananDao
import com.quavilio.kasirqlaundry.data.local.dao.OrderDao
import com.quavilio.kasirqlaundry.data.local.dao.OrderItemDao
import com.quavilio.kasirqlaundry.data.local.dao.PaymentDao
import com.quavilio.kasirqlaundry.data.local.dao.PelangganDao
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderItemEntity
import com.quavilio.kasirqlaundry.data.local.entity.PaymentEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Every data source is a DAO passed in through the constructor. Apart from these, the only state
 * the class keeps is the _harga and _total flows.
 */
class TransaksiViewModel(
    private val orderDao: OrderDao,
    private val orderItemDao: OrderItemDao,
    private val layananDao: LayananDao,
    private val kategoriDao: KategoriDao,
    private val hargaLayananDao: HargaLayananDao,
    private val hargaKategoriDao: HargaKategoriDao,
    private val pelangganDao: PelangganDao,
    private val hargaSatuanDao: HargaSatuanDao,
    private val kasShiftDao: KasShiftDao,
    private val paymentDao: PaymentDao
) : ViewModel() {

    /**
     * These properties pass the DAO results through exactly as the DAO returns them. Unlike
     * orderList, they are not converted with stateIn.
     */
    val pelangganList = pelangganDao.getAll()
    val kategoriList = kategoriDao.getAll()
    val layananList = layananDao.getAll()
    val hargaLayananList = hargaLayananDao.getAll()
    val hargaKategoriList = hargaKategoriDao.getAll()
    val hargaSatuanList = hargaSatuanDao.getAll()
    val semuaTransaksi = orderDao.getAll()
    val semuaItem = orderItemDao.getAll()

    /**
     * Holds the unit price for the chosen service or category. Only the two lookup functions write
     * it and hitungTotal reads it, with 0 meaning no price was found.
     */
    private val _harga = MutableStateFlow(0)
    val harga = _harga.asStateFlow()

    /**
     * Holds the last result of hitungTotal. It is not recomputed when _harga changes, so it keeps
     * its old value until hitungTotal is called again.
     */
    private val _total = MutableStateFlow(0)
    val total = _total.asStateFlow()

    // ─────────────────────────────
    // ORDER LIST
    // ─────────────────────────────

    val orderList: StateFlow<List<OrderEntity>> =
        orderDao.getAllOrder().stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList()
        )

    // ─────────────────────────────
    // LOAD HARGA
    // ─────────────────────────────

    fun ambilHargaLayanan(layananId: Int, jenisLayanan: String) {

        // The lookup runs asynchronously, so _harga keeps its old value until the DAO returns. A
        // missing price row or a null column yields 0.
        viewModelScope.launch {

            val hargaLayanan =
                hargaLayananDao.getByLayananId(layananId)

            // Cuci and Setrika must match exactly, including case. Any other jenisLayanan selects
            // hargaCuciSetrika.
            _harga.value =
                when (jenisLayanan) {

                    "Cuci" ->
                        hargaLayanan?.hargaCuci ?: 0

                    "Setrika" ->
                        hargaLayanan?.hargaSetrika ?: 0

                    else ->
                        hargaLayanan?.hargaCuciSetrika ?: 0
                }
        }
    }

    // ─────────────────────────────
    // HARGA BORONGAN
    // ─────────────────────────────

    fun ambilHargaKategori(kategoriId: Int, jenisLayanan: String) {

        // Makes the same choice as ambilHargaLayanan but reads the per-category price table. It
        // overwrites the same _harga, so whichever lookup finishes last decides the price.
        viewModelScope.launch {

            val hargaBorongan =
                hargaKategoriDao.getByKategoriId(kategoriId)

            _harga.value =
                when (jenisLayanan) {

                    "Cuci" ->
                        hargaBorongan?.hargaCuci ?: 0

                    "Setrika" ->
                        hargaBorongan?.hargaSetrika ?: 0

                    else ->
                        hargaBorongan?.hargaCuciSetrika ?: 0
                }
        }
    }

    // ─────────────────────────────
    // HITUNG TOTAL
    // ─────────────────────────────

    fun hitungTotal(qty: Double) {
        // toInt truncates toward zero. For example, qty 1.5 at harga 3333 gives 4999.5 and stores
        // 4999.
        _total.value =
            (qty * _harga.value).toInt()
    }

    // ─────────────────────────────
    // SIMPAN ORDER
    // ─────────────────────────────

    suspend fun simpan(
        shiftId : Long,
        parentOrderId : Int? = null,

        pelangganId: Int?,
        nama: String?,
        layananId: Int?,
        kategoriId: Int?,
        qty: Double,
        jenisLayanan: String?,
        nomorAntrian: String?,
        total: Int,
        metodePembayaran: String?,
        sisaPembayaran: Int,
        statusPembayaran: String?,
        keterangan: String?,
        poinDidapat: Int = 0,
        redeemPoin: Int = 0,
        redeemNominal: Int = 0,
        diskon: Int = 0,
        pajak: Int = 0,
        service: Int = 0,
    ): Int {

        // Any exception while reading prices or writing rows is printed and turned into a return
        // value of 0, so callers must treat 0 as a failed save. Rows already written before the
        // exception stay in place.
        return try {

            // layananId takes priority, so when both ids are set the category price is never read.
            // When neither is set, the unit price is 0.
            val hargaUnit =

                when {

                    layananId != null -> {

                        val hargaLayanan =
                            hargaLayananDao.getByLayananId(layananId)

                        // jenisLayanan may be null here, and null falls into the else branch,
                        // which selects hargaCuciSetrika.
                        when (jenisLayanan) {

                            "Cuci" ->
                                hargaLayanan?.hargaCuci ?: 0

                            "Setrika" ->
                                hargaLayanan?.hargaSetrika ?: 0

                            else ->
                                hargaLayanan?.hargaCuciSetrika ?: 0
                        }
                    }

                    kategoriId != null -> {

                        val hargaBorongan =
                            hargaKategoriDao.getByKategoriId(kategoriId)

                        when (jenisLayanan) {

                            "Cuci" ->
                                hargaBorongan?.hargaCuci ?: 0

                            "Setrika" ->
                                hargaBorongan?.hargaSetrika ?: 0

                            else ->
                                hargaBorongan?.hargaCuciSetrika ?: 0
                        }
                    }

                    else -> 0
                }

            // A total of zero or less is replaced by unit price times quantity, truncated. For
            // example, total 0 with hargaUnit 6000 and qty 2.5 gives 15000. A caller total such as
            // 20000 is kept as given.
            val totalFinal =
                if (total <= 0) {
                    (hargaUnit * qty).toInt()
                } else {
                    total
                }

            // The remaining amount and the status are stored exactly as passed in; nothing here
            // compares them with totalFinal.
            val sisaFinal =
                sisaPembayaran

            val statusFinal =
                statusPembayaran

            // Null text fields become empty strings and a null status becomes Belum Bayar. Every
            // new order starts with status Baru and the current time, and harga stores the unit
            // price rather than the total.
            val order = OrderEntity(
                namaPelanggan = nama ?: "",
                pelangganId = pelangganId,
                layananId = layananId,
                kategoriId = kategoriId,
                qty = qty,
                jenisLayanan = jenisLayanan ?: "",
                harga = hargaUnit,
                diskon = diskon,
                pajak = pajak,
                service = service,
                redeemPoin = redeemPoin,
                redeemNominal = redeemNominal,
                poinDidapat = poinDidapat,
                total = totalFinal,
                nomorAntrian = nomorAntrian ?: "",
                metodePembayaran = metodePembayaran ?: "",
                sisaPembayaran = sisaFinal,
                statusPembayaran = statusFinal ?: "Belum Bayar",
                keterangan = keterangan ?: "",
                status = "Baru",
                tanggal = System.currentTimeMillis(),

                shiftId = shiftId,

                parentOrderId = parentOrderId
            )

            // The Long row id returned here links the payment row below and becomes the return
            // value.
            val insertId = orderDao.insert(order)

            // ─────────────────────────────
            // AUTO UPDATE KAS SHIFT
            // ─────────────────────────────

            if (

                (
                        metodePembayaran.equals(
                            "Cash",
                            true
                        ) ||

                                metodePembayaran.equals(
                                    "QRIS",
                                    true
                                ) ||

                                metodePembayaran.equals(
                                    "Transfer",
                                    true
                                )

                        ) &&

                statusFinal.equals(
                    "Lunas",
                    true
                )

            ) {

                // This block is reached only for Cash, QRIS or Transfer, compared without case,
                // together with status Lunas. A null method or status makes equals return false,
                // so such orders add nothing to the shift or to the payments.
                val shiftAktif =
                    kasShiftDao.getShiftAktif()

                // With no active shift, the income total is left unchanged. The payment row below
                // is still inserted, falling back to the shiftId argument.
                shiftAktif?.let {

                    // Writes a copy of the shift with totalPemasukan raised by totalFinal. For
                    // example, 50000 plus an order of 15000 becomes 65000.
                    kasShiftDao.update(

                        it.copy(

                            totalPemasukan =
                                it.totalPemasukan +
                                        totalFinal,

                            updatedAt =
                                System.currentTimeMillis()

                        )
                    )
                }

                // The payment is recorded under the same shift that took the income
                paymentDao.insert(
                    PaymentEntity(
                        orderId = insertId.toInt(),
                        shiftId = shiftAktif?.id?.toLong() ?: shiftId,
                        nominalPembayaran = totalFinal,
                        metodePembayaran = metodePembayaran ?: ""
                    )
                )
            }
            

            // The Long id is narrowed to Int for callers.
            insertId.toInt()

        } catch (e: Exception) {

            e.printStackTrace()

            println(
                "ERROR SIMPAN ORDER = ${e.message}"
            )

            // 0 is the value callers receive when the save failed.
            0
        }
    }

    /**
     * Forwards the DAO's order count query.
     */
    suspend fun debugJumlahOrders(): Int {
        return orderDao.debugCountOrders()
    }

    suspend fun simpanOrderItem(
        orderId: Int,
        items: List<OrderItemEntity>
    ) {
        // All items go to the DAO in a single insertAll call.
        orderItemDao.insertAll(items)
    }

    fun getOrderItems(orderId: Int): Flow<List<OrderItemEntity>> {
        // Returns the DAO's stream of items for one order; nothing is cached here.
        return orderItemDao.getByOrder(orderId)
    }

    suspend fun getOrderById(id: Int): OrderEntity? {
        // Reads a single order once, giving null when the DAO finds no row.
        return orderDao.getById(id)
    }

    fun updatePelunasan(
        orderId: Int,
        statusPembayaran: String,
        sisaPembayaran: Int,
        tanggalPelunasan: Long,
        shiftPelunasanId: Long,
        kasirPelunasan: String,
        metodePembayaran: String
    ) {

        // The caller gets no result. A missing order makes the coroutine return before anything is
        // written.
        viewModelScope.launch {

            try {

                // → AMBIL ORDER LAMA
                val orderLama =
                    orderDao.getById(orderId) ?: return@launch

                // ─────────────────────────────
                // UPDATE DATABASE
                // ─────────────────────────────

                orderDao.updatePelunasan(
                    orderId = orderId,
                    statusPembayaran = statusPembayaran,
                    sisaPembayaran = sisaPembayaran,
                    tanggalPelunasan = tanggalPelunasan,
                    shiftPelunasanId = shiftPelunasanId,
                    kasirPelunasan = kasirPelunasan
                )

                // ─────────────────────────────
                // AUTO UPDATE KAS SHIFT
                // ─────────────────────────────

                if (
                    statusPembayaran.equals(
                        "Lunas",
                        true
                    )
                ) {

                    // Runs only when the new status is Lunas, compared without case. The shift
                    // income and the payment use orderLama.total, the order's full total read
                    // before the update; any other status updates just the order row.
                    val shiftAktif =
                        kasShiftDao.getShiftAktif()

                    shiftAktif?.let {

                        kasShiftDao.update(

                            it.copy(

                                totalPemasukan =
                                    it.totalPemasukan +
                                            orderLama.total,

                                updatedAt =
                                    System.currentTimeMillis()

                            )
                        )
                    }

                    // As in simpan, the payment row is written even without an active shift, using
                    // shiftPelunasanId instead, and its method comes from the argument.
                    paymentDao.insert(
                        PaymentEntity(
                            orderId = orderId,
                            shiftId = shiftAktif?.id?.toLong() ?: shiftPelunasanId,
                            nominalPembayaran = orderLama.total,
                            metodePembayaran = metodePembayaran
                        )
                    )
                }

            } catch (e: Exception) {

                // Failures are only printed and the caller is not told. By this point the order
                // row may already have been updated.
                e.printStackTrace()

                println(
                    "ERROR UPDATE PELUNASAN = ${e.message}"
                )
            }
        }
    }

    fun tambahPoin(
        pelangganId: Int,
        jumlah: Int
    ) {

        // Adds jumlah points to the customer in a launched coroutine that the caller does not wait
        // for.
        viewModelScope.launch {

            pelangganDao.tambahPoin(
                pelangganId,
                jumlah
            )
        }
    }

    fun orderShiftAsli(
        shiftId: Long
    ): Flow<List<OrderEntity>> {

        // Returns the DAO's order stream for the given shift.
        return orderDao.getOrderShiftAsli(shiftId)
    }
    fun paymentShift(
        shiftId: Long
    ): Flow<List<PaymentEntity>> {

        // Returns payments for one shift, as recorded by simpan and updatePelunasan under the
        // active or fallback shift id.
        return paymentDao.getByShift(
            shiftId
        )
    }

    suspend fun insertOrder(
        order: OrderEntity
    ): Long {

        // Inserts a prepared order directly, without the price lookup, shift income or payment
        // steps that simpan performs.
        return orderDao.insert(order)
    }

    fun hapusTransaksi(
        transaksi: OrderEntity
    ) {

        // The deletion runs in a launched coroutine, so the caller gets no confirmation when it
        // completes.
        viewModelScope.launch {

            val pelangganId =
                transaksi.pelangganId

            // Orders without a customer have no points to roll back, so only the items, payments
            // and the order are removed.
            if (pelangganId == null) {

                orderItemDao.deleteByOrderId(transaksi.id)

                paymentDao.deleteByOrderId(transaksi.id)

                orderDao.delete(transaksi)

                return@launch
            }

            // If the customer row no longer exists, the points step is skipped but the order is
            // still deleted.
            val pelanggan =
                pelangganDao.getById(pelangganId)

            // Kembalikan poin pelanggan sebelum order dihapus
            if (pelanggan != null) {

                // Undoes the order's point effects: earned points are taken back and redeemed
                // points returned, floored at 0. For example, poin 100 with poinDidapat 20 and
                // redeemPoin 50 gives 130, and poin 10 with poinDidapat 15 gives 0 rather than -5.
                val poinBaru =
                    (
                            pelanggan.poin -
                                    transaksi.poinDidapat +
                                    transaksi.redeemPoin
                            ).coerceAtLeast(0)

                // Writes back a copy of the customer with only poin changed.
                pelangganDao.update(

                    pelanggan.copy(
                        poin = poinBaru
                    )
                )
            }

            // Items and payments are deleted before their parent order, both on this path and when
            // there is no customer, so the shift's totals no longer count the order.
            orderItemDao.deleteByOrderId(transaksi.id)

            paymentDao.deleteByOrderId(transaksi.id)

            orderDao.delete(transaksi)
        }
    }
}
