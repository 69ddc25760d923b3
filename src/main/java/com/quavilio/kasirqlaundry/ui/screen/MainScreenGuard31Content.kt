package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * Renders the same LaporanLunasScreen as MainScreenGuard30Content; MainScreenGuard31 applies the
 * lock.
 */
internal class MainScreenGuard31Content(
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel
) {
    @Composable
    operator fun invoke() {
        LaporanLunasScreen(navController, laporanViewModel)
    }
}
