/*
 * Renders the paid-transactions screen inside PremiumGuard, using the shared lock flag, nav
 * controller and dashboard view model given at construction, in the same way as the new-order
 * destination.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel

class TransaksiLunasDestination(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController,
    private val viewModel: DashboardViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The lock flag is read at composition time, so toggling it recomposes the guard with the
        // new value.
        PremiumGuard(isLocked.value) {
            TransaksiLunasScreen(
                navController = navController,
                viewModel = viewModel
            )
        }
    }
}
