/*
 * Renders the cash settings route through PremiumGuard, giving it the current lock flag and the
 * cash settings screen as content.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Konten route pengaturan uang kas, dibungkus PremiumGuard */
internal class UangKasRouteContent(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Reading isLocked.value in composition means a change to the flag recomposes the guard
        // with the new value.
        PremiumGuard(isLocked.value) { UangKasScreenContent(navController)() }
    }
}
