/*
 * Shows the settings screen and pops the navigation back stack when that screen asks to go back.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/**
 * Implementing the composable function type lets an instance be passed wherever a composable
 * content lambda is expected.
 */
internal class PengaturanAplikasiContent(private val navController: NavHostController) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PengaturanAplikasiScreen(
            onBack = { navController.popBackStack() }
        )
    }
}
