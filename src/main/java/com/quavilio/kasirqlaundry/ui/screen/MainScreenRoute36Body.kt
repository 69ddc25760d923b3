package com.quavilio.kasirqlaundry.ui.screen

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * Body for the customer-points route. It keeps the back stack entry so it can read the
 * "pelangganId" route argument on every composition.
 */
internal class MainScreenRoute36Body(
  private val backStackEntry: NavBackStackEntry,
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int): Unit {
    sourceInformation(composer, "C1245@33290L201:MainScreen.kt#c6pblg")
    // If the low two bits of changed equal 2 and the composer allows skipping, nothing needs
    // recomposing and the whole group is skipped.
    if ((changed and 3) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-1945626973, changed, -1, "com.quavilio.kasirqlaundry.ui.screen.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:1238)")
      }
      val args: Bundle? = backStackEntry.arguments
      val pelangganIdStr: String? = args?.getString("pelangganId")
      val pelangganId: Int? = pelangganIdStr?.toIntOrNull()
      // Falls back to 0 when the bundle, the key or a parsable Int is missing. "15" gives 15,
      // while "abc", " 15" or "3000000000" (past Int range) give 0.
      PoinPelangganScreen(navController, (if (args != null && pelangganIdStr != null &&
          pelangganId != null) pelangganId else 0), laporanViewModel, composer, 0)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
