package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver matches the content slot type of Material3 buttons.
 */
@Composable internal fun RowScope.LaporanStatusPrevLabel() { Text("Prev") }
