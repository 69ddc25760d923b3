package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

// Pengaturan Printer
@Composable
fun AnimatedContentScope.PengaturanPrinterRoute(
    backStackEntry: NavBackStackEntry,
    isLocked: MutableState<Boolean>,
    navController: NavHostController
) {
    PremiumGuard(isLocked.value) {
        // Back pops only this entry, returning to whichever screen opened printer settings.
        PengaturanPrinterScreen(onBack = { navController.popBackStack() })
    }
}
