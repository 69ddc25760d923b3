package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * Body for the monthly-report route. Like the daily route, it forwards only the nav controller and
 * the report view model.
 */
internal class LaporanBulananContent(
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    LaporanBulananScreen(navController, laporanViewModel)
  }
}
