package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The label is a literal rather than a string resource, so it is never localized.
 */
@Composable internal fun RowScope.LaporanStatusNextLabel() { Text("Next") }
