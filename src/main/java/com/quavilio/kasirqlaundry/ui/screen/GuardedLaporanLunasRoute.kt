/*
 * Paid-order report destination. It is a plain class with operator invoke rather than a function
 * type. It gives PremiumGuard the lock value and a content lambda that builds LaporanLunasContent
 * from the nav controller and LaporanViewModel.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

// Route content wrapped in PremiumGuard, which gets the current lock state.
internal class GuardedLaporanLunasRoute(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel
) {
    /**
     * Callable as route(scope, entry), but a lambda or reference is needed wherever a
     * function-typed value is required.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        PremiumGuard(
            isLocked.value,
            { LaporanLunasContent(navController, laporanViewModel)() }
        )
    }
}
