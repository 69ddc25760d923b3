/*
 * Wraps ProsesScreen as a navigation destination, passing it to PremiumGuard with the current lock
 * flag; invoke fits a composable route lambda, though scope and backStackEntry go unused.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel

class MainScreenPremiumProses(
    private val isLockedDelegate: MutableState<Boolean>,
    private val navController: NavHostController,
    private val viewModel: DashboardViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Reading value during composition makes this route recompose whenever the shared lock
        // state flips.
        PremiumGuard(isLocked = isLockedDelegate.value) {
            ProsesScreen(
                navController = navController,
                viewModel = viewModel
            )
        }
    }
}
