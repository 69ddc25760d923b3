/*
 * Sends the customer report destination to LaporanPelangganScreen behind PremiumGuard, passing on
 * the navigation controller and report ViewModel given at construction.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/** Membungkus LaporanPelangganScreen dengan PremiumGuard. */
internal class GuardedLaporanPelangganRoute(
    private val isLockedDelegate: MutableState<Boolean>,
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Reading the MutableState value here subscribes this composition to it, so changing the
        // lock flag recomposes the guard without rebuilding the route object.
        PremiumGuard(isLocked = isLockedDelegate.value) {
            LaporanPelangganScreen(
                navController = navController,
                laporanViewModel = laporanViewModel
            )
        }
    }
}
