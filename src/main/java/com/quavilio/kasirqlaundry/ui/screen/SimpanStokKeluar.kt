/*
 * Saves an outgoing stock entry by passing the product name and parsed quantity to the stock DAO,
 * inserting a matching history row of type KELUAR, and then navigating back.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.data.local.AppDatabase
import com.quavilio.kasirqlaundry.data.local.entity.StockHistoryEntity

suspend fun simpanStokKeluar(
    db: AppDatabase,
    namaKasir: String,
    navController: NavController,
    namaProduk: MutableState<String>,
    qty: MutableState<String>,
    tanggal: MutableState<String>,
    catatan: MutableState<String>
) {


    // A blank or non-numeric quantity, such as "abc", is parsed as 0.
    db.stockDao().kurangiQty(namaProduk.value, qty.value.toIntOrNull() ?: 0)


    // The quantity is parsed the same way as above, so the history row records the same number
    // that was sent to the stock DAO.
    db.stockHistoryDao().insert(
        StockHistoryEntity(
            tanggal = tanggal.value,
            namaKasir = namaKasir,
            namaProduk = namaProduk.value,
            qty = qty.value.toIntOrNull() ?: 0,
            tipe = "KELUAR",
            catatan = catatan.value
        )
    )

    // This runs only after both suspend calls return, so if either call throws, the screen stays
    // open.
    navController.popBackStack()
}
