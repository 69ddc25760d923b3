/*
 * Cashier report destination built on KasViewModel. This holder declares operator invoke without
 * implementing the composable function type, so it can be called like a function but cannot be
 * passed directly as a function-typed value.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel

// Route content wrapped in PremiumGuard, which gets the current lock state.
internal class GuardedLaporanKasirRoute(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController,
    private val kasViewModel: KasViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // isLocked.value is read inside the composable, so flipping the flag recomposes the guard.
        PremiumGuard(
            isLocked.value,
            { LaporanKasirContent(navController, kasViewModel)() }
        )
    }
}
