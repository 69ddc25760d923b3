package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Shows the same points settings screen as PengaturanAplikasiRoute, behind the same lock; back
 * pops one entry.
 */
@Composable
fun AnimatedContentScope.PengaturanPoinRoute(
    backStackEntry: NavBackStackEntry,
    isLocked: MutableState<Boolean>,
    navController: NavHostController
) {
    PremiumGuard(isLocked.value) {
        PengaturanPoinScreen(onBack = { navController.popBackStack() })
    }
}
