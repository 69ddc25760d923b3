/*
 * Wraps LaporanStatusScreen in an invokable object that holds its navigation controller and report
 * ViewModel. Unlike the Guarded routes, it does not apply PremiumGuard.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/** Konten layar laporan status. */
internal class LaporanStatusContent(
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel
) {
    @Composable
    operator fun invoke() {
        LaporanStatusScreen(
            navController = navController,
            laporanViewModel = laporanViewModel
        )
    }
}
