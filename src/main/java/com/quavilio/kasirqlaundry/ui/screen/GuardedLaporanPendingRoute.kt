/*
 * Pending-payment report destination. As a class with operator invoke, it passes the current lock
 * value to PremiumGuard. The guarded content builds a LaporanPendingContent from the nav
 * controller and LaporanViewModel.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

// Route content wrapped in PremiumGuard, which gets the current lock state.
internal class GuardedLaporanPendingRoute(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel
) {
    /**
     * Not a function type, so callers invoke it explicitly rather than passing the instance as
     * destination content.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        PremiumGuard(
            isLocked.value,
            { LaporanPendingContent(navController, laporanViewModel)() }
        )
    }
}
