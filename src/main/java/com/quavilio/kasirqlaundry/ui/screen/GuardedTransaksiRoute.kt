/*
 * Sends the transaction entry destination to TransaksiScreen behind PremiumGuard, with the
 * transaction and cash ViewModels and a back callback. The lock flag comes from a shared
 * MutableState read at composition time.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel

/** Membungkus TransaksiScreen dengan PremiumGuard. */
class GuardedTransaksiRoute(
    private val isLockedDelegate: MutableState<Boolean>,
    private val navController: NavHostController,
    private val transaksiViewModel: TransaksiViewModel,
    private val kasViewModel: KasViewModel
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        PremiumGuard(isLocked = isLockedDelegate.value) {
            // The back lambda is remembered and keyed on navController, so recompositions pass the
            // same instance to TransaksiScreen until the controller changes. Calling it pops one
            // entry off the back stack.
            val navBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
            TransaksiScreen(
                navController     = navController,
                viewModel         = transaksiViewModel,
                kasViewModel      = kasViewModel,
                onBack            = navBack
            )
        }
    }
}
