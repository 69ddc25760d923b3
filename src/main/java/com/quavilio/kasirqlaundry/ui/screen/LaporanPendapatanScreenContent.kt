/*
 * Adapts the revenue report screen into an object typed as a composable lambda, so it can be
 * passed or invoked wherever a composable block is expected.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/** Layar laporan pendapatan */
internal class LaporanPendapatanScreenContent(
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Forwards both stored dependencies unchanged on every invocation.
        LaporanPendapatanScreen(
            navController,
            laporanViewModel
        )
    }
}
