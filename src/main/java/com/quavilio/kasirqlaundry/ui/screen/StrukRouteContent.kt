/*
 * Renders the receipt settings route through PremiumGuard, passing the current lock flag and the
 * receipt settings screen as its content.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Konten route pengaturan struk, dibungkus PremiumGuard */
internal class StrukRouteContent(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Because isLocked.value is read during composition, toggling the flag recomposes this
        // guard with the updated value.
        PremiumGuard(isLocked.value) { StrukScreenContent(navController)() }
    }
}
