/*
 * Shows the customer-detail report screen only through PremiumGuard. The lock flag is read from a
 * shared MutableState on each composition, and the customer name comes from the back-stack entry's
 * arguments.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/** Membungkus LaporanDetailPelangganScreen dengan PremiumGuard; nama pelanggan diambil dari argumen "nama". */
internal class GuardedLaporanDetailPelangganRoute(
    private val isLockedDelegate: MutableState<Boolean>,
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        PremiumGuard(isLocked = isLockedDelegate.value) {
            // If the arguments bundle or the "nama" key is missing, the name falls back to an
            // empty string, so the screen always gets a non-null name.
            val nama = backStackEntry.arguments?.getString("nama") ?: ""
            LaporanDetailPelangganScreen(
                navController   = navController,
                viewModel = laporanViewModel,
                namaPelanggan   = nama
            )
        }
    }
}
