/*
 * Opens the add-stock screen, which may target an existing stock item whose id arrives as a string
 * route argument.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class TambahStokDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Parsing gives "12" as 12, while a missing or non-numeric value such as "abc" gives null.
        val id = backStackEntry.arguments?.getString("id")?.toIntOrNull()
        TambahStokScreen(
            navController = navController,
            stokId = id
        )
    }
}
