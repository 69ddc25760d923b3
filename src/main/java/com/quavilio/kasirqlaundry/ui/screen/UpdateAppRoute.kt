/*
 * Serves UpdateAppScreen as a navigation destination with no premium check. It takes the same
 * invoke parameters as the other routes but passes only the NavHostController on.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class UpdateAppRoute(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        UpdateAppScreen(navController)
    }
}
