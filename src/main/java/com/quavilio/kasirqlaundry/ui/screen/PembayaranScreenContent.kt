/*
 * Shows the payment settings screen with a back action that pops the navigation back stack.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

/** Layar pengaturan pembayaran dengan aksi kembali ke halaman sebelumnya */
internal class PembayaranScreenContent(
    private val navController: NavHostController,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // remember keyed on navController keeps one lambda across recompositions and creates a new
        // one only for a different controller. The Boolean from popBackStack is discarded because
        // the lambda returns Unit.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        PengaturanPembayaranScreen(onBack)
    }
}
