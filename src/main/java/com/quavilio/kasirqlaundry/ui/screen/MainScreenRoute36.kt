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

/**
 * Unlike routes 37 to 39, this route passes its back stack entry into the body, because the screen
 * needs the route argument.
 */
internal class MainScreenRoute36(
  private val isLocked: MutableState<Boolean>,
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    composer: Composer,
    changed: Int
  ): Unit {
    sourceInformation(composer, "C1236@32995L514:MainScreen.kt#c6pblg")
    if (isTraceInProgress()) {
      traceEventStart(795549951, changed, -1, "com.quavilio.kasirqlaundry.ui.screen.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:1236)")
    }
    // Reading isLocked.value here subscribes this route to the state, so a change recomposes it
    // and PremiumGuard gets the new value.
    PremiumGuard(
      isLocked.value,
      composableLambda(composer, -1945626973, true, MainScreenRoute36Body(backStackEntry, navController,
          laporanViewModel)),
      composer,
      48
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
