package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A null contentDescription makes accessibility services skip this icon. A label must come from
 * elsewhere.
 */
@Composable internal fun LaporanStatusBackIcon() { Icon(Icons.Filled.ArrowBack, null, tint = Color.White) }
