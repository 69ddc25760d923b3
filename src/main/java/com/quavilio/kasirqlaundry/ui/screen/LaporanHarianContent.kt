package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * Body for the daily-report route. It needs only the nav controller and the report view model, and
 * ignores route arguments.
 */
internal class LaporanHarianContent(
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    LaporanHarianScreen(navController, laporanViewModel)
  }
}
