package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

internal class MainScreenRoute39(
  private val isLocked: MutableState<Boolean>,
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  /**
   * Scope and entry stay unused. Only the lock state and the captured controller and view model
   * reach the screen.
   */
  override fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    composer: Composer,
    changed: Int
  ): Unit {
    sourceInformation(composer, "C1277@34168L215:MainScreen.kt#c6pblg")
    if (isTraceInProgress()) {
      traceEventStart(-187562366, changed, -1, "com.quavilio.kasirqlaundry.ui.screen.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:1277)")
    }
    // Reading isLocked.value inside composition means a lock change recomposes this route. The
    // constant key keeps the body lambda's identity across those recompositions.
    PremiumGuard(
      isLocked.value,
      composableLambda(composer, 1366228006, true, MainScreenRoute39Body(navController,
          laporanViewModel)),
      composer,
      48
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
