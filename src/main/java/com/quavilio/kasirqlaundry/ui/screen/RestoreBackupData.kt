/*
 * Replaces the entire Room database with the contents of a BackupData snapshot, all inside one
 * withTransaction block. It first clears every table, then inserts each backup list through its
 * DAO in a fixed order. Stock history is copied as is when present, or derived from the stock list
 * when absent.
 */
package com.quavilio.kasirqlaundry.ui.screen

import com.quavilio.kasirqlaundry.data.backup.BackupData
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.StockHistoryEntity
import androidx.room.withTransaction

suspend fun restoreBackupData(db: AppDatabase, backupData: BackupData) {
    db.withTransaction {
    // Clearing first means restored rows replace the current data rather than merging with it.
    db.clearAllTables()
    backupData.kategori.forEach { db.kategoriDao().insert(it) }
    backupData.layanan.forEach { db.layananDao().insert(it) }
    backupData.stocks.forEach { db.stockDao().insertStock(it) }
    // Example: a backup with 3 stocks and an empty history yields 3 "MASUK" history rows, one per
    // stock, each carrying that stock's date, cashier, product, qty and note.
    if (backupData.stockHistory.isNotEmpty()) {
        backupData.stockHistory.forEach { db.stockHistoryDao().insertHistory(it) }
    } else {
        // Backups without history: rebuild it as incoming entries from the stock list
        backupData.stocks.forEach { stock ->
            db.stockHistoryDao().insertHistory(
                StockHistoryEntity(
                    tanggal = stock.tanggal,
                    namaKasir = stock.namaKasir,
                    namaProduk = stock.namaProduk,
                    qty = stock.qty,
                    tipe = "MASUK",
                    catatan = stock.catatan
                )
            )
        }
    }
    backupData.hargaKategori.forEach { db.hargaKategoriDao().insert(it) }
    backupData.hargaLayanan.forEach { db.hargaLayananDao().insert(it) }
    backupData.hargaSatuan.forEach { db.hargaSatuanDao().insert(it) }
    backupData.users.forEach { db.userDao().insertUser(it) }
    // Shift dulu: orders.shiftId menunjuk ke kas_shift (foreign key)
    backupData.kasShift.forEach { db.kasShiftDao().insert(it) }
    backupData.orders.forEach { db.orderDao().insert(it) }
    // Order items, transaction items and payments are inserted only after all orders exist.
    backupData.orderItems.forEach { db.orderItemDao().insert(it) }
    backupData.transaksiItems.forEach { db.transaksiItemDao().insert(it) }
    backupData.payments.forEach { db.paymentDao().insert(it) }
    backupData.pelanggan.forEach { db.pelangganDao().insert(it) }
    backupData.pengeluaran.forEach { db.pengeluaranDao().insert(it) }
    backupData.pengeluaranKas.forEach { db.pengeluaranKasDao().insert(it) }
    }
}
