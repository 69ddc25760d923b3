/*
 * Opens the stock history screen for one product, whose name comes from the navigation arguments
 * of the back stack entry.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class RiwayatStokDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing arguments bundle or a missing key falls back to an empty name instead of null.
        val namaProduk = backStackEntry.arguments?.getString("namaProduk") ?: ""
        RiwayatStokScreen(
            navController = navController,
            namaProduk = namaProduk
        )
    }
}
