package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * Renders the same LaporanLunasScreen as MainScreenGuard30Content; GuardedLaporanLunasRoute
 * applies the lock.
 */
internal class LaporanLunasContent(
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel
) {
    @Composable
    operator fun invoke() {
        LaporanLunasScreen(navController, laporanViewModel)
    }
}
