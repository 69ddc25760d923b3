/*
 * Sends the transaction report destination to LaporanTransaksiScreen behind PremiumGuard. The
 * LaporanViewModel instance passed in goes straight to the screen, so its report state is shared
 * with any other route built with the same instance.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/** Membungkus LaporanTransaksiScreen dengan PremiumGuard. */
internal class GuardedLaporanTransaksiRoute(
    private val isLockedDelegate: MutableState<Boolean>,
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The lock flag is read on each composition, so the guard follows the flag's current
        // value.
        PremiumGuard(isLocked = isLockedDelegate.value) {
            LaporanTransaksiScreen(
                navController = navController,
                laporanViewModel = laporanViewModel
            )
        }
    }
}
