/*
 * Price-settings destination: PremiumGuard gets the current isLocked value and, as content, a new
 * HargaScreenContent built from the database, nav controller and context.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.data.local.AppDatabase

internal class GuardedHargaRoute(private val isLocked: MutableState<Boolean>, private val db: AppDatabase, private val navController: NavHostController, private val context: Context) :
    @Composable (AnimatedContentScope,
NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The content receives the isLocked MutableState itself, not its value, so it works with
        // the same flag as the guard.
        PremiumGuard(isLocked.value) { HargaScreenContent(db, navController, context, isLocked)() }
    }
}
