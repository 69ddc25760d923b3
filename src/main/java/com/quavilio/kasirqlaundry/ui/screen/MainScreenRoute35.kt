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
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel

/**
 * Route content that reads isLocked on each call and hands its value, with a MainScreenRoute35Body
 * built from the nav controller and both view models, to PremiumGuard.
 */
internal class MainScreenRoute35(
  private val isLocked: MutableState<Boolean>,
  private val navController: NavHostController,
  private val transaksiViewModel: TransaksiViewModel,
  private val kasViewModel: KasViewModel
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
    composer: Composer,
    changed: Int
  ): Unit {
    sourceInformation(composer, "C1222@32589L268:MainScreen.kt#c6pblg")
    // Start and end are gated by the same check so trace events always stay paired.
    if (isTraceInProgress()) {
      traceEventStart(-1740057474, changed, -1, "com.quavilio.kasirqlaundry.ui.screen.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:1222)")
    }
    // The composableLambda key must stay fixed so Compose reuses the same lambda and its state
    // across recompositions.
    PremiumGuard(
      isLocked.value,
      composableLambda(composer, -186267102, true, MainScreenRoute35Body(navController,
          transaksiViewModel, kasViewModel)),
      composer,
      48
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
