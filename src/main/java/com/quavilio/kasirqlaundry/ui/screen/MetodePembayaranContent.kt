/*
 * Draws a payment-method picker with Compose: selectable cards for a fixed set of methods, cut
 * down by on/off switches stored in SharedPreferences, followed by a card with bank details. The
 * caller owns the chosen method as a MutableState<String>. Each card click writes its label into
 * that state, and the next recomposition reads it back to mark the chosen card and to decide
 * whether the bank card appears. invoke draws each card's row with MetodeOptionContent and the
 * bank text with BankInfoContent.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Takes its settings once, at construction, and reads them on every call to invoke;
 * metodePembayaran is the only value it writes.
 */
class MetodePembayaranContent(
    private val isPelunasan: Boolean,
    private val transferAktif: Boolean,
    private val namaBank: String,
    private val noRekening: String,
    private val atasNama: String,
    private val metodePembayaran: MutableState<String>
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Runs the body inside the caller's ColumnScope, so the outer Column is emitted into the
        // caller's column.
        with(columnScope) {
            // Methods switched off in Pengaturan Pembayaran are not offered.
            val pembayaranPrefs = androidx.compose.ui.platform.LocalContext.current
                .getSharedPreferences("pengaturan_pembayaran", android.content.Context.MODE_PRIVATE)
            // Maps each option label to its preference key. getValue throws for a label with no
            // entry, so every label added to the lists below needs a key here too.
            val kunciAktif = mapOf("Cash" to "cash_aktif", "Transfer" to "transfer_aktif", "QRIS" to "qris_aktif", "Bayar Saat Pengambilan" to "bayar_saat_pengambilan")
            // Settling an outstanding payment offers no pay-at-pickup option
            val paymentOptions = (if (isPelunasan) {
                // Used when settling a payment, so only methods that take the money at once are
                // listed.
                listOf(
                    Triple("Cash", Icons.Default.Payments, Color(0xFFE8F5E9)),
                    Triple("Transfer", Icons.Default.AccountBalance, Color(0xFFE3F2FD)),
                    Triple("QRIS", Icons.Default.QrCode, Color(0xFFF3E5F5))
                )
            } else {
                // Filtering uses a default of true, so a key never saved counts as switched on.
                // For example, with qris_aktif saved as false and isPelunasan false, three cards
                // remain: Cash, Transfer and Bayar Saat Pengambilan.
                listOf(
                    Triple("Cash", Icons.Default.Payments, Color(0xFFE8F5E9)),
                    Triple("Transfer", Icons.Default.AccountBalance, Color(0xFFE3F2FD)),
                    Triple("QRIS", Icons.Default.QrCode, Color(0xFFF3E5F5)),
                    Triple("Bayar Saat Pengambilan", Icons.Default.Schedule, Color(0xFFFFF3E0))
                )
            }).filter { pembayaranPrefs.getBoolean(kunciAktif.getValue(it.first), true) }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(
                    text = "Metode Pembayaran",
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp
                )

                // The Spacer is itself a child of the spacedBy(12.dp) column, so the gap between
                // the title and the first card is 12 + 14 + 12 = 38dp.
                Spacer(Modifier.height(14.dp))

                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    paymentOptions.forEach { item ->
                        val selected = metodePembayaran.value == item.first
                        val borderColor = if (selected) Color(0xFF8B0000) else androidx.compose.ui.graphics.Color.LightGray

                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { metodePembayaran.value = item.first },
                            shape = RoundedCornerShape(18.dp),
                            colors = CardDefaults.cardColors(
                                containerColor = if (selected) item.third.copy(alpha = 0.35f) else androidx.compose.ui.graphics.Color.White
                            ),
                            border = BorderStroke(if (selected) 2.dp else 1.dp, borderColor)
                        ) {
                            MetodeOptionContent(item, selected)
                        }
                    }
                }

                // Bank details are shown only when transfer is enabled and fully configured
                if (
                    metodePembayaran.value == "Transfer" &&
                    transferAktif &&
                    namaBank.isNotBlank() &&
                    noRekening.isNotBlank() &&
                    atasNama.isNotBlank() &&
                    noRekening != "-" &&
                    atasNama != "-"
                ) {
                    // This card draws only while every check above holds. A noRekening or atasNama
                    // equal to "-" hides it just as a blank value does.
                    Card(
                        shape = RoundedCornerShape(16.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = androidx.compose.ui.graphics.Color(0xFFF5F7FA)
                        )
                    ) {
                        BankInfoContent(
                            namaBank = namaBank,
                            noRekening = noRekening,
                            atasNama = atasNama
                        )
                    }
                }
            }
        }
    }
}

/** One payment option: its icon, its label and a radio mark for the chosen one. */
@Composable
internal fun MetodeOptionContent(item: Triple<String, ImageVector, Color>, selected: Boolean) {
    // Weight 1f on the label pushes the radio mark to the right edge, whatever the label's length.
    Row(
        modifier = Modifier.fillMaxWidth().padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(item.second, contentDescription = null, tint = Color(0xFF8B0000))
        Spacer(Modifier.width(12.dp))
        Text(
            item.first,
            modifier = Modifier.weight(1f),
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
        )
        // A null onClick leaves the radio mark with no click handler of its own, so taps land on
        // the Card's clickable instead.
        RadioButton(selected = selected, onClick = null)
    }
}

/**
 * Shows the bank name in bold, then the account number and the holder name, each with its label
 * and each as given with no formatting.
 */
@Composable
internal fun BankInfoContent(namaBank: String, noRekening: String, atasNama: String) {
    Column(modifier = Modifier.padding(14.dp)) {
        Text(namaBank, fontWeight = FontWeight.Bold)
        Text("No. Rekening : $noRekening")
        Text("Atas Nama : $atasNama")
    }
}
