/*
 * Wraps LaporanStokScreen as a navigation destination and holds the nav controller the screen uses
 * to move on or go back.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class LaporanStokDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Back is handled by popping the current entry off the stack rather than by navigating to
        // a fixed route.
        LaporanStokScreen(
            navController = navController,
            onBack = { navController.popBackStack() }
        )
    }
}
