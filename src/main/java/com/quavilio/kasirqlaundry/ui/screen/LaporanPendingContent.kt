package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * No lock check here; GuardedLaporanPendingRoute wraps this before LaporanPendingScreen is shown.
 */
internal class LaporanPendingContent(
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel
) {
    @Composable
    operator fun invoke() {
        LaporanPendingScreen(navController, laporanViewModel)
    }
}
