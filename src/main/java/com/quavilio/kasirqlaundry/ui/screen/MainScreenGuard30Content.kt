package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/**
 * Does no lock check itself, and no route uses it; it renders LaporanLunasScreen as
 * LaporanLunasContent does.
 */
internal class MainScreenGuard30Content(
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel
) {
    @Composable
    operator fun invoke() {
        LaporanLunasScreen(navController, laporanViewModel)
    }
}
