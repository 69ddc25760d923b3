/*
 * Renders a white back-arrow icon button that returns to the previous screen by popping the given
 * navigation controller's back stack.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

@Composable
fun NavBackButton(navController: NavController) {
    IconButton(onClick = { navController.popBackStack() }) {
        // The description is the label screen readers announce for the icon.
        Icon(Icons.Default.ArrowBack, contentDescription = "Kembali", tint = Color.White)
    }
}
