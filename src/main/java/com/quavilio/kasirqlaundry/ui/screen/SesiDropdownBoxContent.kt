/*
 * Renders the session picker: a small white card that opens a dropdown of the day's shifts. The
 * open flag and the chosen index are MutableState objects owned by the caller, so the card, the
 * menu and the menu items all read and write the same values. Clicking the card sets the flag
 * true, dismissing the menu sets it false, and SesiMenuItems receives both states.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity

internal class SesiDropdownBoxContent(
    private val expandedSesi: MutableState<Boolean>,
    private val selectedSesiIndex: MutableIntState,
    private val shiftPerHari: List<KasShiftEntity>
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // apply makes the dropdown box scope the receiver, which menuAnchor and
        // ExposedDropdownMenu need; neither can be called outside that scope.
        scope.apply {
            Card(
                modifier = Modifier
                    .size(58.dp)
                    .menuAnchor()
                    .clickable { expandedSesi.value = true },
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                border = BorderStroke(1.dp, Color.LightGray.copy(alpha = 0.4f))
            ) {
                SesiCardContent(selectedSesiIndex)
            }
            ExposedDropdownMenu(
                expanded = expandedSesi.value,
                onDismissRequest = { expandedSesi.value = false }
            ) {
                SesiMenuItems(shiftPerHari, selectedSesiIndex, expandedSesi)
            }
        }
    }

}
