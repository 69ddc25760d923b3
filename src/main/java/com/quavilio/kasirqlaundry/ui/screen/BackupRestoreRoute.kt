/*
 * Serves BackupRestoreScreen as a navigation destination, passing the shared lock flag to
 * PremiumGuard with the screen as its guarded content.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class BackupRestoreRoute(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Reading value during composition means a change to the lock state recomposes this route.
        PremiumGuard(isLocked = isLocked.value) {
            BackupRestoreScreen(navController)
        }
    }
}
