/*
 * Renders the user settings route through PremiumGuard, passing the current lock flag and the user
 * settings screen as its content.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/** Konten route pengaturan user, dibungkus PremiumGuard */
internal class UserRouteContent(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Since isLocked.value is read during composition, updating the flag recomposes the guard
        // with its new value.
        PremiumGuard(isLocked.value) { UserScreenContent(navController)() }
    }
}
