/*
 * Hosts the login destination. After a successful sign-in, the callback it gives LoginScreen moves
 * the app to the dashboard and removes login from the back stack.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class MainScreenLoginRoute(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onLoginSuccess = remember(navController) {
            {
                // popUpTo("login") with inclusive removes the login entry itself, so pressing Back
                // on the dashboard cannot return here. launchSingleTop prevents a second dashboard
                // from being stacked on one already on top.
                navController.navigate("dashboard") {
                    popUpTo("login") { inclusive = true }
                    launchSingleTop = true
                }
            }
        }
        LoginScreen(onLoginSuccess = onLoginSuccess)
    }
}
