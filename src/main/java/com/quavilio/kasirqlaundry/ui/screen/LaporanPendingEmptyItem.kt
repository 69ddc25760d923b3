package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The LazyItemScope receiver means this can only be passed as lazy-list item content.
 */
internal val LaporanPendingEmptyItem: @Composable LazyItemScope.() -> Unit =
    @Composable() {
      EmptyPendingState()
    }
