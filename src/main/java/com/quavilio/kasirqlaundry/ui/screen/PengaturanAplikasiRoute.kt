package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

// Pengaturan Aplikasi
@Composable
fun AnimatedContentScope.PengaturanAplikasiRoute(
    backStackEntry: NavBackStackEntry,
    isLocked: MutableState<Boolean>,
    navController: NavHostController
) {
    // Reading isLocked.value during composition makes this destination recompose whenever the
    // shared lock state changes.
    PremiumGuard(isLocked.value) {
        PengaturanAplikasiContent(navController)()
    }
}
