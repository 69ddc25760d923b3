/*
 * Daily report destination, implemented as a composable function value over (AnimatedContentScope,
 * NavBackStackEntry). The lock value goes to PremiumGuard, and a new LaporanHarianContent built
 * from the nav controller and LaporanViewModel is invoked as the guarded content.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

internal class GuardedLaporanHarianRoute(
  private val isLocked: MutableState<Boolean>,
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
  @Composable
  override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // The lock flag is read on every call, so toggling isLocked recomposes this route.
    PremiumGuard(isLocked.value) { LaporanHarianContent(navController, laporanViewModel)() }
  }
}
