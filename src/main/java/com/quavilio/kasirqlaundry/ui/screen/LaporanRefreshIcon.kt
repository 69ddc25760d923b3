package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val LaporanRefreshIcon: @Composable () -> Unit =
    @Composable() {
      // Null description marks the icon decorative, so the enclosing control must supply any
      // spoken label.
      Icon(imageVector = Icons.Default.Refresh, contentDescription = null, tint = Color.White)
    }
