/*
 * Renders the pending-payment destination through PremiumGuard. The route object holds the lock
 * flag, the navigation controller and the dashboard view model, and passes the controller and view
 * model to PembayaranPendingScreen.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.DashboardViewModel

internal class MainScreenPembayaranRoute(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController,
    private val viewModel: DashboardViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Reading isLocked.value during composition ties this route to the flag, so the guard is
        // recomposed whenever the lock state changes.
        PremiumGuard(isLocked = isLocked.value) {
            PembayaranPendingScreen(navController, viewModel)
        }
    }
}
