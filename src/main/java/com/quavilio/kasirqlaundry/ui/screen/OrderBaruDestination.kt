/*
 * Renders the new-order screen inside PremiumGuard, passing it the shared lock flag, nav
 * controller and dashboard view model given at construction.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel

class OrderBaruDestination(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController,
    private val viewModel: DashboardViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Reading isLocked.value during composition subscribes this destination to the flag, so
        // changing it recomposes the destination and PremiumGuard gets the new value.
        PremiumGuard(isLocked.value) {
            OrderBaruScreen(
                navController = navController,
                viewModel = viewModel
            )
        }
    }
}
