/*
 * Shows the receipt settings screen and supplies a back action that pops the navigation back
 * stack.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

/** Layar pengaturan struk dengan aksi kembali ke halaman sebelumnya */
internal class StrukScreenContent(
    private val navController: NavHostController,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Keyed on navController, so recompositions reuse the same callback. The popBackStack
        // result is dropped because the lambda returns Unit.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        PengaturanStrukScreen(onBack)
    }
}
