package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * Body for the monthly-report route. Like the daily route, it forwards only the nav controller and
 * the report view model.
 */
internal class MainScreenRoute38Body(
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int): Unit {
    sourceInformation(composer, "C1268@33922L151:MainScreen.kt#c6pblg")
    // Low two bits equal to 2 plus a skipping composer mean no input changed, so the group end is
    // jumped to.
    if ((changed and 3) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-1169379419, changed, -1, "com.quavilio.kasirqlaundry.ui.screen.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:1268)")
      }
      LaporanBulananScreen(navController, laporanViewModel, composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
