package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * Performs no lock check; MainScreenGuard34 wraps it before LaporanPoinScreen renders.
 */
internal class MainScreenGuard34Content(
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel
) {
    @Composable
    operator fun invoke() {
        LaporanPoinScreen(navController, laporanViewModel)
    }
}
