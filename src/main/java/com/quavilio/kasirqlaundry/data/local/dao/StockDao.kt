/*
 * Room access to stock rows: two inserts with different conflict rules, update and delete by key,
 * a Flow newest id first, a name-sorted snapshot, a lookup by id, and qty adjustments in SQL
 * matched by namaProduk.
 */
package com.quavilio.kasirqlaundry.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.quavilio.kasirqlaundry.data.local.entity.StockEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface StockDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(stock: StockEntity)

    @Query("SELECT * FROM stock ORDER BY namaProduk ASC")
    suspend fun getAllStockOnce(): List<StockEntity>

    @Update suspend fun updateStock(stock: StockEntity)

    @Delete suspend fun deleteStock(stock: StockEntity)

    @Query("DELETE FROM stock") suspend fun deleteAll()

    @Insert suspend fun insertStock(stock: StockEntity)

    @Query("SELECT * FROM stock ORDER BY id DESC")
    fun getAllStock(): Flow<List<StockEntity>>

    @Query("SELECT * FROM stock WHERE id = :id LIMIT 1")
    suspend fun getStockById(id: Int): StockEntity?

    @Query("UPDATE stock SET qty = qty + :qty WHERE namaProduk = :namaProduk")
    suspend fun tambahQty(namaProduk: String, qty: Int)

    /**
     * One UPDATE with no lower bound, so qty 3 minus 5 stores -2; every row with this namaProduk
     * changes, and an unknown name changes nothing.
     */
    @Query("UPDATE stock SET qty = qty - :qty WHERE namaProduk = :namaProduk")
    suspend fun kurangiQty(namaProduk: String, qty: Int)
}
