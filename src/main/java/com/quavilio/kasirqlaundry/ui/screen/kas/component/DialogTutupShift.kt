/*
 * Shows a close-shift dialog that sums up the shift's cash figures, asks the cashier for the
 * counted physical cash, and checks that count against a system balance built from the opening
 * balance, cash income and expenses. Typing into the digits-only field drives everything else.
 * Once the field is not empty, print and WhatsApp share buttons appear. Each of them waits one
 * second in a coroutine and then passes a TutupShiftData, built from the count and the three
 * payment totals, to its callback. The close button calls onTutup at once when the count matches,
 * or opens a second confirmation dialog that calls onTutup only if the cashier approves.
 * ShiftInfoItem draws each labelled amount row in the summary card.
 */
package com.quavilio.kasirqlaundry.ui.screen.kas.component

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.TrendingDown
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavilio.kasirqlaundry.ui.screen.rupiah
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Holds its own UI state in remember slots, so the typed count and the printed or shared flags
 * start fresh each time the dialog enters composition. The caller supplies only the figures and
 * four callbacks. None of the callbacks are invoked until the cashier taps a button.
 */
@Composable
fun DialogTutupShift(
    kasAwal: Long,
    pendapatan: Long,
    pengeluaran: Long,
    totalCash: Long,
    totalTransfer: Long,
    totalQris: Long,
    onTutup: (TutupShiftData) -> Unit,
    onPrintTutupShift: (TutupShiftData) -> Unit,
    onShareWhatsapp: (TutupShiftData) -> Unit,
    onDismiss: () -> Unit
) {

    // Raw text of the physical cash field. The onValueChange filter keeps it either empty or all
    // digits. Its emptiness is what shows or hides the print, share and match widgets and what
    // enables the close button.
    var uangFisik by remember { mutableStateOf("") }

    // Example: kasAwal 100000 + totalCash 250000 - pengeluaran 50000 = 300000. The physical count
    // is checked against this value. It uses only totalCash, so transfer and QRIS income are not
    // counted in it.
    val saldoSistem = kasAwal + totalCash - pengeluaran
    // Includes all of pendapatan. It is only displayed and never compared or passed on.
    val kasAkhir = kasAwal + pendapatan - pengeluaran

    // An empty field parses as 0. A digit string too long for a Long also makes toLongOrNull
    // return null, which falls back to 0. For example, "300000" gives 300000 and "" gives 0.
    val fisik = uangFisik.toLongOrNull() ?: 0L
    // Exact equality with saldoSistem. With saldoSistem 300000, a count of 300000 matches and
    // 299999 does not. An empty field gives 0, which would only match a zero balance, but the
    // widgets that read this value are hidden or disabled while the field is empty.
    val cocok = fisik == saldoSistem
    // Signed difference: positive when the drawer holds more than the system expects, negative
    // when it holds less. For example, a count of 290000 against 300000 gives -10000.
    val selisih = fisik - saldoSistem
    // While true, a second dialog asking whether to close despite the mismatch is drawn on top of
    // the main one.
    var showKonfirmasiSelisih by remember { mutableStateOf(false) }
    // Set to true only after onPrintTutupShift returns, and nothing here sets it back to false.
    // The print button therefore stays in its done look even if the count is edited later.
    var sudahPrint by remember { mutableStateOf(false) }
    // Same one-way flag for the WhatsApp share button. It is set after onShareWhatsapp returns.
    var sudahShare by remember { mutableStateOf(false) }
    // True only during the one-second wait before the print callback. It switches the print button
    // to a spinner and blocks repeat taps.
    var loadingPrint by remember { mutableStateOf(false) }
    var loadingShare by remember { mutableStateOf(false) }
    // This scope is tied to the dialog's composition, so leaving composition cancels a coroutine
    // still in its one-second delay. In that case the print or share callback never runs.
    val scope = rememberCoroutineScope()
    val interactionSourcePrint =
        remember {
            MutableInteractionSource()
        }

    val interactionSourceShare =
        remember {
            MutableInteractionSource()
        }

    val pressedCancel by interactionSourcePrint.collectIsPressedAsState()

    val pressedConfirm by interactionSourceShare.collectIsPressedAsState()
    // Both button slots are left empty and every button sits inside the scrollable text content.
    // The whole body, including the actions, is capped at 650 dp and scrolls as one column.
    AlertDialog(
        onDismissRequest = onDismiss,

        confirmButton = {},
        dismissButton = {},

        text = {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .heightIn(max = 650.dp)
                        .verticalScroll(
                            rememberScrollState(),
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // ICON
                Box(
                    modifier =
                        Modifier
                            .size(80.dp)
                            .background(
                                Brush.linearGradient(
                                    listOf(
                                        Color(0xFF4CAF50),
                                        Color(0xFF2E7D32),
                                    ),
                                ),
                                CircleShape,
                            ),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        Icons.Default.AccountBalanceWallet,
                        contentDescription = null,
                        modifier = Modifier.size(38.dp),
                        tint = Color.White,
                    )
                }

                Spacer(Modifier.height(18.dp))

                Text(
                    "Tutup Shift",
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )

                Spacer(Modifier.height(6.dp))

                Text(
                    "Pastikan laporan kas sesuai sebelum logout",
                    color = Color.Gray,
                    fontSize = 13.sp,
                )

                Spacer(Modifier.height(24.dp))

                // Summary card. Kas Akhir counts all income while Saldo Sistem counts only cash
                // income. The two rows therefore differ by the transfer and QRIS share of income
                // whenever that share is not zero.
                Card(
                    shape = RoundedCornerShape(24.dp),
                    colors =
                        CardDefaults.cardColors(
                            containerColor = Color(0xFFF7F7F7),
                        ),
                ) {
                    Column(
                        modifier = Modifier.padding(20.dp),
                    ) {
                        Text(
                            "Konfirmasi Pendapatan Terpisah",
                            fontWeight = FontWeight.Bold,
                        )

                        Spacer(Modifier.height(14.dp))

                        ShiftInfoItem(
                            title = "Saldo Awal",
                            value = kasAwal,
                            icon = Icons.Default.AccountBalanceWallet,
                            color = Color(0xFF2196F3),
                        )

                        ShiftInfoItem(
                            title = "Pendapatan",
                            value = pendapatan,
                            icon = Icons.Default.TrendingUp,
                            color = Color(0xFF00C853),
                        )

                        ShiftInfoItem(
                            title = "Pengeluaran",
                            value = pengeluaran,
                            icon = Icons.Default.TrendingDown,
                            color = Color(0xFFFF4D4F),
                        )

                        HorizontalDivider(
                            Modifier.padding(vertical = 12.dp),
                        )

                        ShiftInfoItem(
                            title = "Kas Akhir",
                            value = kasAkhir,
                            icon = Icons.Default.AccountBalance,
                            color = Color(0xFF2196F3),
                        )

                        ShiftInfoItem(
                            title = "Saldo Sistem",
                            value = saldoSistem,
                            icon = Icons.Default.Calculate,
                            color = Color(0xFF9C27B0),
                        )
                    }
                }

                Spacer(Modifier.height(20.dp))

                // The filter strips every non-digit on each change, so pasting "Rp 1.500" stores
                // "1500". Separators and minus signs can never be entered, so the count is never
                // negative.
                OutlinedTextField(
                    value = uangFisik,
                    onValueChange = {
                        uangFisik =
                            it.filter {
                                c ->
                                c.isDigit()
                            }
                    },
                    leadingIcon = {
                        Icon(
                            Icons.Default.AccountBalanceWallet,
                            contentDescription = null,
                        )
                    },
                    label = {
                        Text("Uang Fisik")
                    },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                )

                Spacer(Modifier.height(20.dp))

                // Print and share are offered only once a count has been typed, because both send
                // that count in their TutupShiftData.
                if (uangFisik.isNotEmpty()) {
                    // The early return plus setting loadingPrint before launching means that a
                    // second tap during the delay does nothing. Only one print callback runs per
                    // wait.
                    Button(
                        onClick = {
                            if (loadingPrint) return@Button
                            loadingPrint = true
                            scope.launch {
                                // A fixed one-second pause that keeps the spinner visible before
                                // the callback is invoked. Nothing is awaited here besides time.
                                delay(1000)
                                // The count is read from the field state when the delay ends, so
                                // edits made during the wait are what get printed. An empty or
                                // oversized value still becomes 0.
                                val data =
                                    TutupShiftData(
                                        uangFisik = uangFisik.toLongOrNull() ?: 0L,
                                        totalCash = totalCash,
                                        totalTransfer = totalTransfer,
                                        totalQris = totalQris,
                                    )
                                // The done flag and the loading reset both run after the callback
                                // has returned, so the button shows its spinner until the callback
                                // is complete.
                                onPrintTutupShift(data)
                                sudahPrint = true
                                loadingPrint = false
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(18.dp),
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor =
                                    when {
                                        // Loading is checked before done, so a reprint after a
                                        // first print shows the loading color during the wait and
                                        // the green done color only afterwards.
                                        loadingPrint -> Color(0xFF0D47A1)
                                        sudahPrint -> Color(0xFF2E7D32)
                                        else -> Color(0xFF1565C0)
                                    },
                            ),
                    ) {
                        // The label follows the same priority as the color: spinner while loading,
                        // then the done check mark, then the default print prompt.
                        when {
                            loadingPrint -> {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(18.dp),
                                    strokeWidth = 2.dp,
                                    color = Color.White,
                                )

                                Spacer(Modifier.width(8.dp))

                                Text(
                                    "Sedang dicetak...",
                                    color = Color.White,
                                )
                            }

                            sudahPrint -> {
                                Icon(
                                    Icons.Default.CheckCircle,
                                    contentDescription = null,
                                    tint = Color.White,
                                )

                                Spacer(Modifier.width(8.dp))

                                Text(
                                    "Sudah Print",
                                    color = Color.White,
                                )
                            }

                            else -> {
                                Icon(
                                    Icons.Default.Print,
                                    contentDescription = null,
                                    tint = Color.White,
                                )

                                Spacer(Modifier.width(8.dp))

                                Text(
                                    "Print Laporan",
                                    color = Color.White,
                                )
                            }
                        }
                    }

                    Spacer(Modifier.height(12.dp))

                    // Unlike print, this handler has no early return. loadingShare is set inside
                    // the coroutine, so each tap launches its own coroutine and its own
                    // onShareWhatsapp call after one second.
                    Button(
                        onClick = {
                            scope.launch {
                                loadingShare = true

                                delay(1000)
                                // Built the same way as the print payload: the count from the
                                // field at the end of the delay and the three payment totals
                                // passed into this composable.
                                val data =
                                    TutupShiftData(
                                        uangFisik = uangFisik.toLongOrNull() ?: 0L,
                                        totalCash = totalCash,
                                        totalTransfer = totalTransfer,
                                        totalQris = totalQris,
                                    )
                                onShareWhatsapp(data)

                                sudahShare = true
                                loadingShare = false
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(18.dp),
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor =
                                    when {
                                        // The share button uses the same state priority as print:
                                        // loading color first, then the done green, then the
                                        // default color.
                                        loadingShare -> Color(0xFF128C7E)
                                        sudahShare -> Color(0xFF2E7D32)
                                        else -> Color(0xFF25D366)
                                    },
                            ),
                    ) {
                        // The label shows a spinner with an opening message while loading, a check
                        // mark once shared, and the share prompt otherwise.
                        when {
                            loadingShare -> {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(18.dp),
                                    strokeWidth = 2.dp,
                                    color = Color.White,
                                )

                                Spacer(Modifier.width(8.dp))

                                Text(
                                    "Membuka WhatsApp...",
                                    color = Color.White,
                                )
                            }

                            sudahShare -> {
                                Icon(
                                    Icons.Default.CheckCircle,
                                    contentDescription = null,
                                    tint = Color.White,
                                )

                                Spacer(Modifier.width(8.dp))

                                Text(
                                    "Sudah Share",
                                    color = Color.White,
                                )
                            }

                            else -> {
                                Icon(
                                    Icons.Default.Share,
                                    contentDescription = null,
                                    tint = Color.White,
                                )

                                Spacer(Modifier.width(8.dp))

                                Text(
                                    "Share WhatsApp",
                                    color = Color.White,
                                )
                            }
                        }
                    }

                    Spacer(Modifier.height(20.dp))
                } else {
                    // Keeps the same 20 dp gap when the action buttons are hidden, so the
                    // transaction card below is not pulled up against the input field.
                    Spacer(Modifier.height(20.dp))
                }

                // Always visible, even before any count is typed. It lists the three
                // payment-method totals that also go into every TutupShiftData.
                Card(
                    shape = RoundedCornerShape(24.dp),
                    colors =
                        CardDefaults.cardColors(
                            containerColor = Color(0xFFF8FAFC),
                        ),
                ) {
                    Column(
                        modifier = Modifier.padding(20.dp),
                    ) {
                        Text(
                            "Laporan Transaksi",
                            fontWeight = FontWeight.Bold,
                        )

                        Spacer(Modifier.height(14.dp))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text(
                                "Total Tunai",
                                color = Color.Gray,
                            )

                            Text(
                                rupiah(totalCash),
                                fontWeight = FontWeight.Bold,
                            )
                        }

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text(
                                "Total Transfer",
                                color = Color.Gray,
                            )

                            Text(
                                rupiah(totalTransfer),
                                fontWeight = FontWeight.Bold,
                            )
                        }

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                        ) {
                            Text(
                                "Total QRIS",
                                color = Color.Gray,
                            )

                            Text(
                                rupiah(totalQris),
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }

                Spacer(Modifier.height(14.dp))
                // The match card appears only after input, so an empty field (parsed as 0) is
                // never reported as a mismatch.
                if (uangFisik.isNotEmpty()) {

                    // The background is green-tinted when cocok is true and red-tinted otherwise.
                    // The icon and text color below switch the same way.
                    Card(
                        shape = RoundedCornerShape(18.dp),
                        colors =
                            CardDefaults.cardColors(
                                containerColor =
                                    if (cocok) {
                                        Color(0xFFE8F5E9)
                                    } else {
                                        Color(0xFFFFEBEE)
                                    },
                            ),
                    ) {
                        Row(
                            modifier = Modifier.padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                if (cocok) Icons.Default.CheckCircle else Icons.Default.Warning,
                                contentDescription = null,
                                tint =
                                    if (cocok) {
                                        Color(0xFF2E7D32)
                                    } else {
                                        Color(0xFFEF6C00)
                                    },
                            )

                            Spacer(Modifier.width(12.dp))

                            // The signed selisih is passed here, so a shortage is formatted from a
                            // negative number. The confirmation dialog instead passes
                            // abs(selisih).
                            Text(
                                text =
                                    if (cocok) {
                                        "Kas sudah sesuai."
                                    } else {
                                        "Terdapat selisih kas sebesar ${rupiah(selisih)}"
                                    },
                                color =
                                    if (cocok) {
                                        Color(0xFF2E7D32)
                                    } else {
                                        Color(0xFFEF6C00)
                                    },
                            )
                        }
                    }
                }

                Spacer(Modifier.height(24.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Only calls onDismiss. This composable clears none of its state here;
                    // whatever it still holds is dropped only when the caller stops showing the
                    // dialog.
                    OutlinedButton(
                        onClick = {
                            onDismiss()
                        },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(18.dp),
                    ) {
                        Text("Batal")
                    }

                    // Enabled only with input. Example: with saldoSistem 300000, a count of 300000
                    // calls onTutup directly, while 295000 opens the mismatch confirmation and
                    // does not close yet.
                    Button(
                        onClick = {
                            val fisik = uangFisik.toLongOrNull() ?: 0L

                            if (cocok) {
                                onTutup(
                                    TutupShiftData(
                                        uangFisik = fisik,
                                        totalCash = totalCash,
                                        totalTransfer = totalTransfer,
                                        totalQris = totalQris,
                                    ),
                                )
                            } else {
                                showKonfirmasiSelisih = true
                            }
                        },
                        modifier = Modifier.weight(1f),

                        enabled =
                            uangFisik.isNotEmpty(),
                        shape = RoundedCornerShape(18.dp),
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = Color(0xFF2E7D32),
                            ),
                    ) {
                        Text("Tutup Shift")
                    }
                }
            }
        },

        shape = RoundedCornerShape(30.dp),
        containerColor = Color.White,
    )

    // Drawn after the main dialog in the same composable, so both dialogs are on screen together
    // while the flag is true.
    if (showKonfirmasiSelisih) {
        // Confirming clears the flag first and then calls onTutup with the current count, so the
        // shift closes even when the count is off. Dismissing or tapping Batal only clears the
        // flag and leaves the main dialog open for correction.
        AlertDialog(
            onDismissRequest = {
                showKonfirmasiSelisih = false
            },

            confirmButton = {
                Button(
                    onClick = {
                        val fisik = uangFisik.toLongOrNull() ?: 0L

                        showKonfirmasiSelisih = false

                        onTutup(
                            TutupShiftData(
                                uangFisik = fisik,
                                totalCash = totalCash,
                                totalTransfer = totalTransfer,
                                totalQris = totalQris,
                            ),
                        )
                    },
                ) {
                    Text("Ya, Tetap Tutup")
                }
            },

            dismissButton = {
                OutlinedButton(
                    onClick = {
                        showKonfirmasiSelisih = false
                    },
                ) {
                    Text("Batal")
                }
            },

            title = {
                Text("Kas Belum Sesuai")
            },

            text = {
                Text(
                    "Terdapat selisih kas sebesar ${rupiah(abs(selisih))}. " +
                        "Tetap lanjut tutup shift?",
                )
            },
        )
    }
}

/**
 * Lays out one summary line: a tinted circular icon and the title on the left, and the amount
 * formatted by rupiah pushed to the right edge by SpaceBetween.
 */
@Composable
fun ShiftInfoItem(
    title: String,
    value: Long,
    icon: ImageVector,
    color: Color,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The circle behind the icon uses the same color at 15% alpha while the icon itself is
            // drawn at full strength. Each row therefore needs only one color argument.
            Surface(
                shape = CircleShape,
                color = color.copy(alpha = .15f),
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .padding(8.dp)
                            .size(18.dp),
                    tint = color,
                )
            }

            Spacer(Modifier.width(10.dp))

            Text(
                title,
                fontWeight = FontWeight.Medium,
            )
        }
        // The value is passed straight to rupiah, so any negative amount is formatted as given,
        // with no sign handling in this row.
        Text(
            rupiah(value),
            fontWeight = FontWeight.Bold,
        )
    }
}
