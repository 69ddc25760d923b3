package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class GuardedPengaturanRoute(private val isLocked: MutableState<Boolean>, private val navController: NavHostController) :
    @Composable (AnimatedContentScope,
NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // PengaturanScreen gets the controller for onward navigation, while back is handed in as a
        // pop, so the screen needn't know its caller.
        PremiumGuard(
            isLocked = isLocked.value,
            content = {
                PengaturanScreen(
                    onBack = { navController.popBackStack() },
                    navController = navController
                )
            }
        )
    }
}
