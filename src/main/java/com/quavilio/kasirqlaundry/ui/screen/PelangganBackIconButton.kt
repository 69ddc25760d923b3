/*
 * Draws a back-arrow icon button that mirrors in right-to-left layouts, is labelled "Kembali" for
 * screen readers and calls onBack when tapped.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
internal fun PelangganBackIconButton(
    onBack: () -> Unit
) = IconButton(onClick = onBack) {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Kembali")
}
