/*
 * Shows a payment-method settings block in Compose, driven by four boolean states that the caller
 * owns. The caller builds the class with a theme string and the states, then calls the instance
 * inside a composable. Each toggle reads its state and writes the new value back, so the caller
 * sees changes directly. The note card follows the pay-at-pickup state.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quavilio.kasirqlaundry.utils.AppTheme

/**
 * Keeps no state of its own: every toggle value lives in a MutableState the caller creates, and
 * tema is used only for the icon tint through AppTheme.
 */
class PengaturanPembayaranColumnContent internal constructor(
    private val tema: String,
    private val cashAktif: MutableState<Boolean>,
    private val transferAktif: MutableState<Boolean>,
    private val qrisAktif: MutableState<Boolean>,
    private val bayarSaatPengambilan: MutableState<Boolean>
) {
    /**
     * As an operator, an instance can be called like a composable function, and the states are
     * read during composition, so a change to any of them recomposes this block.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.Payments,
                    contentDescription = null,
                    tint = AppTheme.primaryColor(tema)
                )

                Spacer(Modifier.width(10.dp))

                Text(
                    "Metode Pembayaran",
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp
                )
            }

            // Each SettingSwitch gets a label, the current value and a callback that stores the
            // value it is handed back into the same state. All four switches follow this pattern.
            SettingSwitch(
                "Pembayaran Cash",
                cashAktif.value
            ) {
                cashAktif.value = it
            }

            SettingSwitch(
                "Transfer Bank",
                transferAktif.value
            ) {
                transferAktif.value = it
            }

            SettingSwitch(
                "QRIS",
                qrisAktif.value
            ) {
                qrisAktif.value = it
            }

            SettingSwitch(
                "Bayar Saat Pengambilan",
                bayarSaatPengambilan.value
            ) {
                bayarSaatPengambilan.value = it
            }

            // Because this state is read during composition, switching the pickup option off
            // removes the card on the next recomposition.
            if (bayarSaatPengambilan.value) {
                Card(
                    shape = RoundedCornerShape(14.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = Color(0xFFFFF8E1)
                    )
                ) {
                    Text(
                        "Customer dapat membayar langsung saat pengambilan pesanan laundry.",
                        modifier = Modifier.padding(12.dp),
                        fontWeight = FontWeight.Bold,
                        lineHeight = 20.sp
                    )
                }
            }
        }
    }
}
