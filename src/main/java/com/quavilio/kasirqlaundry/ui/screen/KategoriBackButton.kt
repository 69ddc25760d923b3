/*
 * Draws a back-arrow icon button that passes its click straight to the caller's onBack lambda and
 * holds no state of its own.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
internal fun KategoriBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        // The AutoMirrored arrow flips in right-to-left layouts, and the onBackground tint keeps
        // it readable against the screen background.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = MaterialTheme.colorScheme.onBackground
        )
    }
}
