/*
 * Shows the cash settings screen with a back action that pops the navigation back stack.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

/** Layar pengaturan uang kas dengan aksi kembali ke halaman sebelumnya */
internal class UangKasScreenContent(
    private val navController: NavHostController,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // remember with navController as key reuses this callback across recompositions. The
        // Boolean from popBackStack is discarded under the Unit return type.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        PengaturanUangKasScreen(onBack)
    }
}
