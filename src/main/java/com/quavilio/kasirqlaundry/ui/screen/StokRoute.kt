/*
 * Serves StokScreen as a navigation destination, giving it the controller and a back action that
 * pops the current entry.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class StokRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Remembered per navController, so StokScreen gets the same lambda instance across
        // recompositions. The Boolean result of popBackStack is dropped.
        val onBack: () -> Unit = remember(navController) {
            {
                navController.popBackStack()
            }
        }
        StokScreen(navController = navController, onBack = onBack)
    }
}
