package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The LazyItemScope receiver lets this be passed directly as a lazy list item's content.
 */
@Composable internal fun LazyItemScope.LaporanStatusEmptyItem() { EmptyStatusState() }
