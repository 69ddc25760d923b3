/*
 * Works like the ProsesScreen wrapper but for SelesaiScreen: it holds the shared lock state, nav
 * controller and view model from construction and hands them to PremiumGuard and the screen on
 * each composition.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel

class MainScreenPremiumSelesai(
    private val isLockedDelegate: MutableState<Boolean>,
    private val navController: NavHostController,
    private val viewModel: DashboardViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Because value is read here, changing the shared lock recomposes this route with the new
        // flag.
        PremiumGuard(isLocked = isLockedDelegate.value) {
            SelesaiScreen(
                navController = navController,
                viewModel = viewModel
            )
        }
    }
}
