/*
 * Renders the payment settings route through PremiumGuard, giving it the current lock flag and the
 * payment settings screen as content.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Konten route pengaturan pembayaran, dibungkus PremiumGuard */
internal class PembayaranRouteContent(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Reading isLocked.value here makes any later change to the flag recompose the guard with
        // the new value.
        PremiumGuard(isLocked.value) { PembayaranScreenContent(navController)() }
    }
}
