package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.quavilio.kasirqlaundry.ui.viewmodel.KasViewModel
import com.quavilio.kasirqlaundry.viewmodel.TransaksiViewModel

/**
 * LaporanShiftScreen needs both view models, passed transaksiViewModel first then kasViewModel;
 * this class does no lock check.
 */
internal class LaporanShiftContent(
    private val navController: NavHostController,
    private val transaksiViewModel: TransaksiViewModel,
    private val kasViewModel: KasViewModel
) {
    @Composable
    operator fun invoke() {
        LaporanShiftScreen(navController, transaksiViewModel, kasViewModel)
    }
}
