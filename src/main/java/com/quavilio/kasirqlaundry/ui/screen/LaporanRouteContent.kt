/*
 * Renders the report route by passing the current lock flag to PremiumGuard and handing it the
 * report screen as its content.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.viewmodel.LaporanViewModel

/** Konten route laporan, dibungkus PremiumGuard */
internal class LaporanRouteContent(
    private val isLocked: MutableState<Boolean>,
    private val navController: NavHostController,
    private val laporanViewModel: LaporanViewModel,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Reading isLocked.value during composition subscribes this call to the state, so changing
        // the flag recomposes PremiumGuard with the new value. Each run of the content lambda
        // builds a new LaporanScreenContent and calls it at once.
        PremiumGuard(isLocked.value) { LaporanScreenContent(navController, laporanViewModel)() }
    }
}
