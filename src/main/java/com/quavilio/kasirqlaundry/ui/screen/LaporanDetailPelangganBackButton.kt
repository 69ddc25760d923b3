/*
 * Shows an icon button that pops the navigation back stack, returning to the previous destination.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
internal fun LaporanDetailPelangganBackButton(navController: NavController) {
    IconButton(onClick = { navController.popBackStack() }) {
        LaporanDetailPelangganBackIcon()
    }
}
