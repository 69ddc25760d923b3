/*
 * Shows the user settings screen with a back action that pops the navigation back stack.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

/** Layar pengaturan user dengan aksi kembali ke halaman sebelumnya */
internal class UserScreenContent(
    private val navController: NavHostController,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The callback is remembered per navController, so recompositions keep the same instance.
        // The Boolean result of popBackStack is ignored because the lambda returns Unit.
        val onBack: () -> Unit = remember(navController) { { navController.popBackStack() } }
        PengaturanUserScreen(onBack)
    }
}
