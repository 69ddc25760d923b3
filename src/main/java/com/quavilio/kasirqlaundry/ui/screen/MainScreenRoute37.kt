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

internal class MainScreenRoute37(
  private val isLocked: MutableState<Boolean>,
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  /**
   * The scope and entry parameters go unused. This route has no arguments, so only the lock state
   * and captured dependencies matter.
   */
  override fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    composer: Composer,
    changed: Int
  ): Unit {
    sourceInformation(composer, "C1255@33585L214:MainScreen.kt#c6pblg")
    if (isTraceInProgress()) {
      traceEventStart(-963809920, changed, -1, "com.quavilio.kasirqlaundry.ui.screen.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:1255)")
    }
    // The lock flag is read on every call, so toggling isLocked recomposes this route. The
    // composableLambda key stays constant, which keeps the body lambda's identity.
    PremiumGuard(
      isLocked.value,
      composableLambda(composer, 589980452, true, MainScreenRoute37Body(navController,
          laporanViewModel)),
      composer,
      48
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
