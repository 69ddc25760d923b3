package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel

/**
 * Takes KasViewModel rather than LaporanViewModel; GuardedLaporanKasirRoute handles the lock check.
 */
internal class LaporanKasirContent(
    private val navController: NavHostController,
    private val kasViewModel: KasViewModel
) {
    @Composable
    operator fun invoke() {
        LaporanKasirScreen(navController, kasViewModel)
    }
}
