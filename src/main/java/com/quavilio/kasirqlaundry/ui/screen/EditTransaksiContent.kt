package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel

/**
 * Body for the transaction route. It reads an optional "orderId" argument and builds a back
 * callback remembered against the nav controller.
 */
internal class EditTransaksiContent(
  private val backStackEntry: NavBackStackEntry,
  private val navController: NavHostController,
  private val transaksiViewModel: TransaksiViewModel,
  private val kasViewModel: KasViewModel
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Stays null when the bundle, the key or a valid Int is missing. Unlike pelangganId, it is
    // passed to TransaksiScreen as null, not defaulted.
    val orderId: Int? = backStackEntry.arguments?.getString("orderId")?.toIntOrNull()
    // Remembered back callback, recreated when the nav controller instance changes. The
    // popBackStack result is dropped so the lambda fits the () -> Unit type.
    val onBack: () -> Unit = remember(navController) {
      {
        navController.popBackStack()
        Unit
      }
    }
    TransaksiScreen(navController, transaksiViewModel, kasViewModel, orderId, onBack)
  }
}
