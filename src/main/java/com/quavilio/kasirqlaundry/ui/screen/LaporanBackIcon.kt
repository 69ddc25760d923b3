package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val LaporanBackIcon: @Composable () -> Unit =
    @Composable() {
      // The null description hides the icon from accessibility services, and the tint stays white
      // under any theme.
      Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null, tint = Color.White)
    }
