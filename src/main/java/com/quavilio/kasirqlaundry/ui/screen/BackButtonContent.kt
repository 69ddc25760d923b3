/*
 * Shows an icon button that pops the given NavController's back stack when tapped, returning to
 * the previous destination.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
internal fun BackButtonContent(
    navController: NavController
) {
    IconButton(
        onClick =
            {
                navController.popBackStack()
            }
    ) {
        BackIcon()
    }
}
