/*
 * Renders the ambil destination through PremiumGuard. The route object holds the lock flag, the
 * navigation controller and the dashboard view model, and hands the controller and view model to
 * AmbilScreen inside the guard.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel

internal class MainScreenAmbilRoute(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController,
    private val viewModel: DashboardViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Because isLocked.value is read during composition, any change to the flag recomposes
        // this route, so the guard always gets the current value.
        PremiumGuard(isLocked = isLocked.value) {
            AmbilScreen(navController, viewModel)
        }
    }
}
