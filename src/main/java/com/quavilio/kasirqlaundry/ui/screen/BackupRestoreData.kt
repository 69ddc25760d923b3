/*
 * Restores a backup by wiping the Room database and re-inserting every list in BackupData, one row
 * per DAO insert call, in a fixed order. Stock history is copied as stored when the backup has
 * any, otherwise one entry is built from each stock row.
 */
package com.quavilio.kasirqlaundry.ui.screen

import com.quavilio.kasirqlaundry.data.backup.BackupData
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.StockHistoryEntity

internal suspend fun AppDatabase.restoreBackupData(backupData: BackupData) {
    // Runs before any insert, so the restore replaces existing data instead of merging with it,
    // and an empty list in the backup leaves that table empty.
    clearAllTables()

    backupData.kategori.forEach { kategoriDao().insert(it) }
    backupData.layanan.forEach { layananDao().insert(it) }

    backupData.stocks.forEach { stockDao().insertStock(it) }
    if (backupData.stockHistory.isEmpty()) {
        // No stock history in the backup: record each stock entry as an incoming ("MASUK") movement
        backupData.stocks.forEach { stock ->
            stockHistoryDao().insertHistory(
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
    } else {
        // Only one branch fills the history, so built entries never mix with backed-up ones; for
        // example, 3 history rows in the backup restore exactly 3.
        backupData.stockHistory.forEach { stockHistoryDao().insertHistory(it) }
    }

    backupData.hargaKategori.forEach { hargaKategoriDao().insert(it) }
    backupData.hargaLayanan.forEach { hargaLayananDao().insert(it) }
    backupData.hargaSatuan.forEach { hargaSatuanDao().insert(it) }

    backupData.users.forEach { userDao().insertUser(it) }
    backupData.orders.forEach { orderDao().insert(it) }
    backupData.orderItems.forEach { orderItemDao().insert(it) }
    backupData.transaksiItems.forEach { transaksiItemDao().insert(it) }
    backupData.payments.forEach { paymentDao().insert(it) }
    backupData.kasShift.forEach { kasShiftDao().insert(it) }
    backupData.pelanggan.forEach { pelangganDao().insert(it) }
    backupData.pengeluaran.forEach { pengeluaranDao().insert(it) }
}
