/*
 * Exposes the stock-out screen as a navigation destination that takes no route arguments and
 * passes only the nav controller to the screen.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class StokKeluarDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        StokKeluarScreen(navController = navController)
    }
}
