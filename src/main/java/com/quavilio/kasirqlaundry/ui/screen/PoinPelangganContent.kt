package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * Body for the customer-points route. It keeps the back stack entry so it can read the
 * "pelangganId" route argument on every composition.
 */
internal class PoinPelangganContent(
  private val backStackEntry: NavBackStackEntry,
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // Falls back to 0 when the bundle, the key or a parsable Int is missing. "15" gives 15,
    // while "abc", " 15" or "3000000000" (past Int range) give 0.
    val pelangganId = backStackEntry.arguments?.getString("pelangganId")?.toIntOrNull() ?: 0
    PoinPelangganScreen(navController, pelangganId, laporanViewModel)
  }
}
