package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * Body for the laundry-analysis route. It forwards the nav controller and report view model, and
 * never touches back stack arguments.
 */
internal class MainScreenRoute39Body(
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int): Unit {
    sourceInformation(composer, "C1279@34214L151:MainScreen.kt#c6pblg")
    // Recomposition is skipped when the changed bits say inputs are unchanged and skipping is
    // permitted.
    if ((changed and 3) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1366228006, changed, -1, "com.quavilio.kasirqlaundry.ui.screen.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:1279)")
      }
      AnalisaLaundryScreen(navController, laporanViewModel, composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
