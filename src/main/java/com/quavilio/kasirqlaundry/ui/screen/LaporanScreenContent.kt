/*
 * Wraps the report screen as a callable composable object that forwards its navigation controller
 * and report view model. LaporanRouteContent builds and invokes it.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/** Layar laporan */
internal class LaporanScreenContent(
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        LaporanScreen(navController, laporanViewModel)
    }
}
