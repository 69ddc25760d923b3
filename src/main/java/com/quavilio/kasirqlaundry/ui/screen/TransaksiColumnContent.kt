/*
 * Shows a "Pengaturan Kasir" panel of three equal-width cards for the current discount, tax and
 * service values, all held in MutableState objects owned by the caller. Tapping a card only sets
 * that card's dialog flag to true. Showing the dialog, closing it and writing a new value into the
 * string state all happen outside this code. The card bodies read the string states and format
 * them through safeInt, so a card recomposes when its value changes.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The six states are shared with the owner, and this class keeps no state of its own; it only sets
 * the flags to true and never back to false.
 */
class TransaksiColumnContent(
    private val showDiskonDialog: MutableState<Boolean>,
    private val diskon: MutableState<String>,
    private val showPajakDialog: MutableState<Boolean>,
    private val pajak: MutableState<String>,
    private val showServiceDialog: MutableState<Boolean>,
    private val service: MutableState<String>
) {

    /**
     * As an operator, invoke lets an instance be called directly inside a composable, for example
     * content(scope).
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {


        // Each card below has weight(1f), so the three cards split the row width equally after the
        // two 10dp gaps.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = "Pengaturan Kasir",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            /* Row yang berisi Card Diskon, Pajak dan Service */
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {

                // Card Diskon
                Card(
                    modifier = Modifier
                        .weight(1f)
                        .clickable { showDiskonDialog.value = true },
                    shape = RoundedCornerShape(18.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF3E0))
                ) {
                    // The whole state object is passed rather than its value, so the read of
                    // .value happens inside the card content and only that content recomposes when
                    // the discount changes.
                    DiskonCardContent(
                        diskon = diskon
                    )
                }

                // Card Pajak
                Card(
                    modifier = Modifier
                        .weight(1f)
                        .clickable { showPajakDialog.value = true },
                    shape = RoundedCornerShape(18.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFE3F2FD))
                ) {
                    // Unlike the other two cards, tax is shown as a percentage, not a Rupiah
                    // amount.
                    PajakCardContent(
                        pajak = pajak
                    )
                }

                // Card Service
                Card(
                    modifier = Modifier
                        .weight(1f)
                        .clickable { showServiceDialog.value = true },
                    shape = RoundedCornerShape(18.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFE8F5E9))
                ) {
                    ServiceCardContent(
                        service = service
                    )
                }
            }

        }
    }
}

@Composable
internal fun DiskonCardContent(diskon: MutableState<String>) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text("Diskon", fontSize = 12.sp, color = Color.Gray)
        // The raw string goes through safeInt before display, so the card shows that result after
        // "Rp " rather than the text as typed.
        Text("Rp ${safeInt(diskon.value)}", fontWeight = FontWeight.Bold)
    }
}

@Composable
internal fun PajakCardContent(pajak: MutableState<String>) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text("Pajak", fontSize = 12.sp, color = Color.Gray)
        // The value gets a "%" suffix and no currency prefix, matching how this card treats tax as
        // a rate.
        Text("${safeInt(pajak.value)}%", fontWeight = FontWeight.Bold)
    }
}

@Composable
internal fun ServiceCardContent(service: MutableState<String>) {
    Column(modifier = Modifier.padding(12.dp)) {
        Text("Service", fontSize = 12.sp, color = Color.Gray)
        // Service is formatted like the discount, as a Rupiah amount.
        Text("Rp ${safeInt(service.value)}", fontWeight = FontWeight.Bold)
    }
}
