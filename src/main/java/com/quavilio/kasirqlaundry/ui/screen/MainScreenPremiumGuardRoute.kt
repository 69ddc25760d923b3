/*
 * Serves EditTransaksiContent as a navigation destination behind PremiumGuard. The back stack
 * entry, the controller and both view models are handed to EditTransaksiContent, which is built
 * and invoked in a single expression inside the guarded content.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel

class MainScreenPremiumGuardRoute(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController,
    private val transaksiViewModel: TransaksiViewModel,
    private val kasViewModel: KasViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        PremiumGuard(isLocked = isLocked.value) {
            // The trailing () calls invoke on the newly built object, so a fresh instance is
            // constructed each time the guarded block composes.
            EditTransaksiContent(
                backStackEntry = backStackEntry,
                navController = navController,
                transaksiViewModel = transaksiViewModel,
                kasViewModel = kasViewModel
            )()
        }
    }
}
