/*
 * Shows PremiumScreen and, when the user leaves it, recomputes the shared lock flag from trial
 * expiry and premium status. It then opens the dashboard only if the result is unlocked.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.utils.FirebasePremiumManager
import com.quavilio.kasirqlaundry.utils.PremiumManager

class PremiumRoute(
    private val navController: NavHostController,
    private val isLocked: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val context = LocalContext.current
        // Keyed only on navController, so the lambda keeps the context and lock state captured
        // when it was first remembered.
        val onUpgrade = remember(navController) {
            {
                // Unlocked only when the trial still runs or premium is active: the lock stays in force.
                isLocked.value = PremiumManager.isTrialExpired(context) && !FirebasePremiumManager.isPremium(context)
                // For example, an expired trial with no premium gives true, so the user stays
                // here. popUpTo keeps the start destination on the stack, and launchSingleTop
                // avoids stacking a second dashboard.
                if (!isLocked.value) navController.navigate("dashboard") {
                    popUpTo(navController.graph.startDestinationId)
                    launchSingleTop = true
                }
            }
        }
        // In this route, the back action is the only thing that triggers the recheck.
        PremiumScreen(onBack = onUpgrade)
    }
}
