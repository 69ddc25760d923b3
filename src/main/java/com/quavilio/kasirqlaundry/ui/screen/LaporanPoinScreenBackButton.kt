/*
 * Composable back button that pops the given NavController's back stack when tapped, going back to
 * the previous destination.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

internal class LaporanPoinScreenBackButton(private val navController: NavController) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = { navController.popBackStack() }) {
            // The second argument is the icon's content description, which accessibility services
            // read aloud.
            Icon(Icons.Default.ArrowBack, "Back")
        }
    }
}
