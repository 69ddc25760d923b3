/*
 * Declares the app's single Room database at version 39, with sixteen entity tables and sixteen
 * DAO accessors. Callers get it through getDatabase, which lazily builds one process-wide instance
 * named "kasir_db" and registers the migrations that carry an existing database from version 36 up
 * to 39. destroyInstance closes that instance and clears the cache, so the next getDatabase call
 * opens a fresh one.
 */
package com.quavilio.kasirqlaundry.data.local

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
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
import com.quavilio.kasirqlaundry.data.local.dao.PengeluaranDao
import com.quavilio.kasirqlaundry.data.local.dao.PengeluaranKasDao
import com.quavilio.kasirqlaundry.data.local.dao.StockDao
import com.quavilio.kasirqlaundry.data.local.dao.StockHistoryDao
import com.quavilio.kasirqlaundry.data.local.dao.TransaksiItemDao
import com.quavilio.kasirqlaundry.data.local.dao.UserDao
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
import java.io.IOException

/**
 * Raising the version requires adding a matching Migration in getDatabase, or Room refuses to open
 * the upgraded file. With exportSchema set, Room writes each version's schema to JSON at build
 * time.
 */
@Database(
    entities = [
        OrderEntity::class,
        TransaksiItemEntity::class,
        PelangganEntity::class,
        PaymentEntity::class,
        LayananEntity::class,
        KategoriEntity::class,
        HargaLayananEntity::class,
        KasShiftEntity::class,
        PengeluaranKasEntity::class,
        UserEntity::class,
        HargaSatuanEntity::class,
        HargaKategoriEntity::class,
        PengeluaranEntity::class,
        OrderItemEntity::class,
        StockEntity::class,
        StockHistoryEntity::class
    ],
    version = 39,
    exportSchema = true,
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun orderDao(): OrderDao
    abstract fun transaksiItemDao(): TransaksiItemDao
    abstract fun pelangganDao(): PelangganDao
    abstract fun paymentDao(): PaymentDao
    abstract fun layananDao(): LayananDao
    abstract fun kategoriDao(): KategoriDao
    abstract fun hargaLayananDao(): HargaLayananDao
    abstract fun kasShiftDao(): KasShiftDao
    abstract fun pengeluaranKasDao(): PengeluaranKasDao
    abstract fun userDao(): UserDao
    abstract fun hargaSatuanDao(): HargaSatuanDao
    abstract fun hargaKategoriDao(): HargaKategoriDao
    abstract fun pengeluaranDao(): PengeluaranDao
    abstract fun orderItemDao(): OrderItemDao
    abstract fun stockDao(): StockDao
    abstract fun stockHistoryDao(): StockHistoryDao

    companion object {

        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * This migration is empty: it only lets Room advance the stored version from 36 to 37,
         * since the schema stays the same.
         */
        val MIGRATION_36_37 = object : Migration(36, 37) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Tidak ada perubahan skema
            }
        }

        /**
         * After migrating, Room checks the table against its entity, so column names, types and
         * NOT NULL flags here must match that entity exactly or opening fails.
         */
        val MIGRATION_37_38 = object : Migration(37, 38) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS stock (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        tanggal TEXT NOT NULL,
                        namaKasir TEXT NOT NULL,
                        namaProduk TEXT NOT NULL,
                        merkProduk TEXT NOT NULL,
                        jenisProduk TEXT NOT NULL,
                        qty INTEGER NOT NULL,
                        ukuranBerat TEXT NOT NULL,
                        catatan TEXT NOT NULL
                    )
                """.trimIndent())
            }
        }

        /**
         * The same matching rule holds for stock_history, and IF NOT EXISTS lets this step run
         * against a database that already has the table.
         */
        val MIGRATION_38_39 = object : Migration(38, 39) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS stock_history (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        tanggal TEXT NOT NULL,
                        namaKasir TEXT NOT NULL,
                        namaProduk TEXT NOT NULL,
                        qty INTEGER NOT NULL,
                        tipe TEXT NOT NULL,
                        catatan TEXT NOT NULL
                    )
                """.trimIndent())
            }
        }

        /**
         * Double-checked locking: the first check skips the lock once the database is built, and
         * the second, inside synchronized, stops two threads that both saw null from building two
         * instances.
         */
        fun getDatabase(context: Context): AppDatabase {
            INSTANCE?.let { return it }

            synchronized(this) {
                INSTANCE?.let { return it }

                // applicationContext keeps the database from holding on to the calling activity.
                // Only the chain 36→37→38→39 is registered, so Room can upgrade only a file at
                // version 36 or later, and no destructive fallback is set.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "kasir_db"
                )
                    .addMigrations(MIGRATION_36_37, MIGRATION_37_38, MIGRATION_38_39)
                    .build()

                // getDatabasePath only resolves the file location for the log; it neither creates
                // nor opens the file.
                Log.d("ROOM_PATH", context.getDatabasePath("kasir_db").absolutePath)
                Log.d("ROOM_DB", "Database berhasil dibuka")

                INSTANCE = instance

                return instance
            }
        }

        /**
         * Closes the cached database and clears the field, so a later getDatabase call builds a
         * new instance; it does nothing when no instance exists.
         */
        @Throws(IOException::class)
        fun destroyInstance() {
            INSTANCE?.close()
            INSTANCE = null
        }
    }
}
