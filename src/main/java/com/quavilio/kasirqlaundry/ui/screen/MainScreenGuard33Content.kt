package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel

/**
 * Takes KasViewModel rather than LaporanViewModel; MainScreenGuard33 handles the lock check.
 */
internal class MainScreenGuard33Content(
    private val navController: NavHostController,
    private val kasViewModel: KasViewModel
) {
    @Composable
    operator fun invoke() {
        LaporanKasirScreen(navController, kasViewModel)
    }
}
