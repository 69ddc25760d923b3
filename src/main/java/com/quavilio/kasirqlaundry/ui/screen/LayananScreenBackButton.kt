/*
 * Draws a white back-arrow icon button that does nothing itself except call the onBack callback
 * that the caller passes in.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// ── Compose helpers ───────────────────────────────────────────────────────────

@Composable
internal fun LayananScreenBackButton(onBack: () -> Unit) {
    IconButton(onClick = onBack) {
        // A null content description leaves the icon without a spoken label for accessibility
        // services.
        Icon(Icons.Default.ArrowBack, null, tint = Color.White)
    }
}
