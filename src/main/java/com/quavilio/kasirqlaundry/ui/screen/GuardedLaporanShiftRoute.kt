package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel

/**
 * Route content that reads isLocked on each call and hands its value, with a LaporanShiftContent
 * built from the nav controller and both view models, to PremiumGuard.
 */
internal class GuardedLaporanShiftRoute(
  private val isLocked: MutableState<Boolean>,
  private val navController: NavHostController,
  private val transaksiViewModel: TransaksiViewModel,
  private val kasViewModel: KasViewModel
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
  @Composable
  override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    PremiumGuard(isLocked.value) {
      LaporanShiftContent(navController, transaksiViewModel, kasViewModel)()
    }
  }
}
