package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * Body for the daily-report route. It needs only the nav controller and the report view model, and
 * ignores route arguments.
 */
internal class MainScreenRoute37Body(
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int): Unit {
    sourceInformation(composer, "C1257@33631L150:MainScreen.kt#c6pblg")
    // Skips the whole group when the changed bits report unchanged inputs and the composer allows
    // skipping.
    if ((changed and 3) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(589980452, changed, -1, "com.quavilio.kasirqlaundry.ui.screen.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:1257)")
      }
      LaporanHarianScreen(navController, laporanViewModel, composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
