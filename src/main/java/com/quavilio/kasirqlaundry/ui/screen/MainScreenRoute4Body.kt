package com.quavilio.kasirqlaundry.ui.screen

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel

/**
 * Body for the transaction route. It reads an optional "orderId" argument and builds a back
 * callback remembered against the nav controller.
 */
internal class MainScreenRoute4Body(
  private val backStackEntry: NavBackStackEntry,
  private val navController: NavHostController,
  private val transaksiViewModel: TransaksiViewModel,
  private val kasViewModel: KasViewModel
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int): Unit {
    sourceInformation(composer, "C705@18574L84,700@18317L363:MainScreen.kt#c6pblg")
    if ((changed and 3) != 2 || !composer.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(1687362500, changed, -1, "com.quavilio.kasirqlaundry.ui.screen.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:694)")
      }
      val args: Bundle? = backStackEntry.arguments
      val orderIdStr: String? = args?.getString("orderId")
      // Stays null when the bundle, the key or a valid Int is missing. Unlike pelangganId, it is
      // passed to TransaksiScreen as null, not defaulted.
      val orderId: Int? = orderIdStr?.toIntOrNull()
      val controller: NavController = navController
      val transaksiModel = transaksiViewModel
      val kasModel = kasViewModel
      // This group must close with endReplaceableGroup on every path, or the slot table falls out
      // of step.
      composer.startReplaceableGroup(631386030)
      sourceInformation(composer, "CC(remember):MainScreen.kt#9igjgp")
      // changedInstance compares by identity, so a new controller instance forces a new callback.
      val navChanged = composer.changedInstance(navController)
      val remembered = composer.rememberedValue()
      // Remembered back callback, recreated when the nav controller instance changes
      val onBack = if (navChanged || remembered == Composer.Empty) {
        // The popBackStack result is dropped so the lambda fits the () -> Unit type.
        val popBack: () -> Unit = {
          navController.popBackStack()
          Unit
        }
        composer.updateRememberedValue(popBack)
        popBack
      } else { remembered }
      composer.endReplaceableGroup()
      // The cast holds because this slot only ever stores popBack.
      @Suppress("UNCHECKED_CAST")
      TransaksiScreen(
        controller,
        transaksiModel,
        kasModel,
        orderId,
        onBack as () -> Unit,
        composer,
        0,
        0
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
