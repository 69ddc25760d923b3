/*
 * Points report destination. It hands PremiumGuard the lock value and a lambda that creates
 * LaporanPoinContent from the nav controller and LaporanViewModel, then invokes it.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

// Route content wrapped in PremiumGuard, which gets the current lock state.
internal class GuardedLaporanPoinRoute(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel
) {
    /**
     * Only the held view model and nav controller reach the report; the scope and entry parameters
     * are passed in but not forwarded.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        PremiumGuard(
            isLocked.value,
            { LaporanPoinContent(navController, laporanViewModel)() }
        )
    }
}
