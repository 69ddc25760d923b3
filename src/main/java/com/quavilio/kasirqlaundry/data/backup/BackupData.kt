/*
 * Holds one whole backup snapshot as a single Gson-serializable object: descriptive metadata
 * strings, the row lists of each local entity table, and the app's settings as loose key-value
 * maps. A backup is built by filling these fields and serializing the object to JSON. A restore
 * deserializes the same shape and writes each list and map back. Because settings maps are typed
 * as Any?, their numeric values lose their exact type in JSON, so tipePengaturan records each
 * value's type name for the restore side. Receipt images travel inline as Base64 strings.
 */
package com.quavilio.kasirqlaundry.data.backup

import com.google.gson.annotations.SerializedName
import com.quavilio.kasirqlaundry.data.local.entity.HargaKategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaLayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.HargaSatuanEntity
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderItemEntity
import com.quavilio.kasirqlaundry.data.local.entity.PaymentEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import com.quavilio.kasirqlaundry.data.local.entity.PengeluaranEntity
import com.quavilio.kasirqlaundry.data.local.entity.PengeluaranKasEntity
import com.quavilio.kasirqlaundry.data.local.entity.StockEntity
import com.quavilio.kasirqlaundry.data.local.entity.StockHistoryEntity
import com.quavilio.kasirqlaundry.data.local.entity.TransaksiItemEntity
import com.quavilio.kasirqlaundry.data.local.entity.UserEntity

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can use it, which lets a JSON file that lacks some keys still load, with those lists empty,
 * those maps empty, and backupType set to "ONLINE_OFFLINE". logoStrukBase64 and qrisStrukBase64
 * default to null rather than empty, so a missing image stays distinct from an empty one. Gson
 * reads untyped JSON numbers inside the Any? maps back as Double, which is why the stored type
 * names are needed.
 */
data class BackupData(
    // ── Info metadata ──────────────────────────────────────────────────
    val licenseKey: String = "",
    val backupDate: String = "",
    val deviceName: String = "",
    val androidVersion: String = "",
    val appVersion: String = "",
    val backupBy: String = "",
    val backupType: String = "ONLINE_OFFLINE",

    // ── Tabel utama ────────────────────────────────────────────────────
    val orders: List<OrderEntity> = emptyList(),
    val orderItems: List<OrderItemEntity> = emptyList(),
    val transaksiItems: List<TransaksiItemEntity> = emptyList(),
    val payments: List<PaymentEntity> = emptyList(),
    val pelanggan: List<PelangganEntity> = emptyList(),
    val kasShift: List<KasShiftEntity> = emptyList(),
    val pengeluaran: List<PengeluaranEntity> = emptyList(),
    val pengeluaranKas: List<PengeluaranKasEntity> = emptyList(),
    val kategori: List<KategoriEntity> = emptyList(),
    val layanan: List<LayananEntity> = emptyList(),

    // Di JSON disimpan dengan key "stok".
    @SerializedName("stok")
    val stocks: List<StockEntity> = emptyList(),
    val stockHistory: List<StockHistoryEntity> = emptyList(),
    val hargaKategori: List<HargaKategoriEntity> = emptyList(),
    val hargaLayanan: List<HargaLayananEntity> = emptyList(),
    val hargaSatuan: List<HargaSatuanEntity> = emptyList(),
    val users: List<UserEntity> = emptyList(),

    // ── Pengaturan ─────────────────────────────────────────────────────
    val pengaturanApp: Map<String, Any?> = emptyMap(),
    val pengaturanPoin: Map<String, Any?> = emptyMap(),
    val pengaturanPembayaran: Map<String, Any?> = emptyMap(),
    val pengaturanPrinter: Map<String, Any?> = emptyMap(),
    val pengaturanStruk: Map<String, Any?> = emptyMap(),
    val logoStrukBase64: String? = null,
    val qrisStrukBase64: String? = null,

    // ── Pengaturan kas, stok, dan user ─────────────────────────────────
    val pengaturanKas: Map<String, Any?> = emptyMap(),
    val pengaturanStok: Map<String, Any?> = emptyMap(),
    val pengaturanUser: Map<String, Any?> = emptyMap(),
    // Tipe asli tiap nilai pengaturan (nama file → key → Integer/Long/Float/...), agar restore
    // menulis kembali tipe yang sama.
    val tipePengaturan: Map<String, Map<String, String>> = emptyMap()
)
