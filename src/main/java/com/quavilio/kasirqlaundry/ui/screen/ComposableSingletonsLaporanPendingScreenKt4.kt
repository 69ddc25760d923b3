/*
 * Holds a RowScope composable that shows the label "Prev", suited to a row-content slot such as a
 * button's.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val ComposableSingletonsLaporanPendingScreenKt4: @Composable RowScope.() -> Unit =
    @Composable() {
      Text("Prev")
    }
