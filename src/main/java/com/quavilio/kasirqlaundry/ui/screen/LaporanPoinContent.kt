package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * Performs no lock check; GuardedLaporanPoinRoute wraps it before LaporanPoinScreen renders.
 */
internal class LaporanPoinContent(
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel
) {
    @Composable
    operator fun invoke() {
        LaporanPoinScreen(navController, laporanViewModel)
    }
}
