/*
 * Keeps stock in one in-memory Compose state list shared app-wide, matching entries by namaProduk.
 */
package com.quavilio.kasirqlaundry.data.repository

import androidx.compose.runtime.mutableStateListOf
import com.quavilio.kasirqlaundry.data.model.StockItem

object StockRepository {

    val stockList = mutableStateListOf<StockItem>()

    fun tambahStock(item: StockItem) {
        // Adds qty to an entry with the same name, otherwise appends the item.
        val existing = stockList.find { it.namaProduk == item.namaProduk }

        if (existing != null) {
            existing.qty += item.qty
            stockList[stockList.indexOf(existing)] = existing
        } else {
            stockList.add(item)
        }
    }

    fun keluarStock(namaProduk: String, qtyKeluar: Int) {

        val item = stockList.find { it.namaProduk == namaProduk }

        // An unknown name, or qty 3 against qtyKeluar 5, leaves the list unchanged.
        if (item != null && item.qty >= qtyKeluar) {
            item.qty -= qtyKeluar
            stockList[stockList.indexOf(item)] = item
        }

    }

}
