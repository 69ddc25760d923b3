/*
 * Defines a private composable icon button that navigates back by popping the NavController back
 * stack when tapped.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/* ================= BACK BUTTON ================= */

@Composable
private fun BackButton(navController: NavController) {
    IconButton(
        onClick = { navController.popBackStack() }
    ) {
    }

}
