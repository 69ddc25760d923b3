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

internal class MainScreenRoute38(
  private val isLocked: MutableState<Boolean>,
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  /**
   * The entry parameter is ignored here because this report screen takes no route arguments.
   */
  override fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    composer: Composer,
    changed: Int
  ): Unit {
    sourceInformation(composer, "C1266@33876L215:MainScreen.kt#c6pblg")
    if (isTraceInProgress()) {
      traceEventStart(1571797505, changed, -1, "com.quavilio.kasirqlaundry.ui.screen.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:1266)")
    }
    // PremiumGuard receives the current lock value and a body lambda whose fixed key keeps it
    // stable across recompositions. Reading isLocked here subscribes the route to changes.
    PremiumGuard(
      isLocked.value,
      composableLambda(composer, -1169379419, true, MainScreenRoute38Body(navController,
          laporanViewModel)),
      composer,
      48
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
