/*
 * Income report destination. The lock state field is named isLockedDelegate, and its value is
 * passed to PremiumGuard as isLocked. The guarded content builds and invokes a
 * LaporanPendapatanScreenContent with the nav controller and LaporanViewModel.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/** Membungkus konten rute laporan dengan PremiumGuard. */
internal class GuardedLaporanPendapatanRoute(
    private val isLockedDelegate: MutableState<Boolean>,
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The value is read on each composition, so a change to isLockedDelegate recomposes the
        // guard with the new flag.
        PremiumGuard(isLocked = isLockedDelegate.value) {
            LaporanPendapatanScreenContent(navController = navController, laporanViewModel = laporanViewModel)()
        }
    }
}
