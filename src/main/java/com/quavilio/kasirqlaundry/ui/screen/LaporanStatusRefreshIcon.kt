package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The null contentDescription hides this icon from screen readers, and its tint is fixed white.
 */
@Composable internal fun LaporanStatusRefreshIcon() { Icon(Icons.Filled.Sync, null, tint = Color.White) }
