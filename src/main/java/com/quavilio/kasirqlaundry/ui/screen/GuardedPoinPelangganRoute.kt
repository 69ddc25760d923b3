package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * Unlike routes 37 to 39, this route passes its back stack entry into the body, because the screen
 * needs the route argument.
 */
internal class GuardedPoinPelangganRoute(
  private val isLocked: MutableState<Boolean>,
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
  @Composable
  override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
    // Reading isLocked.value here subscribes this route to the state, so a change recomposes it
    // and PremiumGuard gets the new value.
    PremiumGuard(isLocked.value) { PoinPelangganContent(backStackEntry, navController, laporanViewModel)() }
  }
}
