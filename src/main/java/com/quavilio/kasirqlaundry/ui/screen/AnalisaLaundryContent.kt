/*
 * Wraps AnalisaLaundryScreen with its nav controller and LaporanViewModel as a plain @Composable
 * () -> Unit, so the screen can be handed around as a value.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

internal class AnalisaLaundryContent(
  private val navController: NavHostController,
  private val laporanViewModel: LaporanViewModel
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    AnalisaLaundryScreen(navController, laporanViewModel)
  }
}
