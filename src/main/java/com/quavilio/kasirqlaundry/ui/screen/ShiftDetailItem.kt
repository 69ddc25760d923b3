/*
 * Wraps the shift cash summary in a card with 24dp rounded corners so it can be placed as a single
 * lazy list item.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity

internal class ShiftDetailItem(
    private val selectedShift: KasShiftEntity?,
    private val totalPendapatan: Long
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Card(
            shape = RoundedCornerShape(24.dp)
        ) {
            // this is the Card content's ColumnScope, passed on as ShiftDetailContent's scope
            // argument.
            ShiftDetailContent(selectedShift, totalPendapatan).invoke(this)
        }
    }

}
