package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class GuardedStokRoute(private val isLocked: MutableState<Boolean>, private val navController: NavHostController) :
    @Composable (AnimatedContentScope,
NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // isLocked.value is read in composition, so PremiumGuard receives the current lock on each
        // recomposition; back simply pops this entry.
        PremiumGuard(
            isLocked = isLocked.value,
            content = {
                StokScreen(
                    navController = navController,
                    onBack = { navController.popBackStack() }
                )
            }
        )
    }
}
