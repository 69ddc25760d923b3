/*
 * Shows the all-transactions screen from three lists, orders, order items and customers, which are
 * passed in as State objects, and sends deletions to the transaction view model. The lists are
 * read when the destination is composed, so the screen itself only receives plain lists.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderItemEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel

class SemuaTransaksiDestination(
    private val navController: NavHostController,
    private val transaksiViewModel: TransaksiViewModel,
    private val semuaTransaksi: State<List<OrderEntity>>,
    private val semuaItem: State<List<OrderItemEntity>>,
    private val semuaPelanggan: State<List<PelangganEntity>>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Each .value read subscribes to that state, so a change to any of the three lists
        // recomposes the screen with the current contents. Deleting a row calls hapusTransaksi
        // with the chosen OrderEntity.
        SemuaTransaksiScreen(
            navController = navController,
            semuaTransaksi = semuaTransaksi.value,
            semuaItem = semuaItem.value,
            semuaPelanggan = semuaPelanggan.value,
            onDeleteTransaksi = { transaksi -> transaksiViewModel.hapusTransaksi(transaksi) }
        )
    }
}
