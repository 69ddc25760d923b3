/*
 * Draws the label inside a button's row: a 22 dp white spinner while loading is true, otherwise a
 * bold "Activate Premium" text.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.PremiumScreenButtonLabel(loading: MutableState<Boolean>) {
    // Reading loading.value here makes the label recompose when the caller flips the state, which
    // swaps the spinner and the text with no other wiring.
    if (loading.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(22.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = "Activate Premium",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
