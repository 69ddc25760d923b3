/*
 * Laundry analysis destination: implements the (AnimatedContentScope, NavBackStackEntry)
 * composable function type and passes the lock value to PremiumGuard. The guarded content builds a
 * new AnalisaLaundryContent from the nav controller and LaporanViewModel each time it composes.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * Because the class is itself a composable function value, an instance can be passed directly
 * where destination content is expected.
 */
internal class GuardedAnalisaLaundryRoute(
  private val isLocked: MutableState<Boolean>,
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
  @Composable
  override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // The lock flag is read on every call, so toggling isLocked recomposes this route.
    PremiumGuard(isLocked.value) { AnalisaLaundryContent(navController, laporanViewModel)() }
  }
}
