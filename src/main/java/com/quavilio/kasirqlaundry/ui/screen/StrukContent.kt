/*
 * Renders a laundry order receipt in Compose: a header card with shop and order details, the grand
 * total, optional loyalty point rows, and a status card. StrukContent keeps the fixed order values
 * and the state holders it is given; Content reads their current values each time it recomposes,
 * so changes made to those states by the caller redraw the receipt. The header and status sections
 * are private top-level composables that receive only what they display. The shop name comes from
 * shared preferences, read again on each header composition.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity

/**
 * Keeps plain values fixed at construction next to state holders owned by the caller; Content only
 * reads those states and never writes them, so the caller has to keep passing the same instances
 * for the receipt to follow later changes.
 */
class StrukContent(
    private val grandTotal: Int,
    private val isPelunasan: Boolean,
    private val uangDibayarValue: Int,
    private val statusStruk: String,
    private val context: Context,
    private val tanggalMasuk: String,
    private val namaKasirShift: String,
    private val nomorAntrianDelegate: MutableState<String>,
    private val namaDelegate: MutableState<String>,
    private val estimasiSelesaiDelegate: MutableState<String>,
    private val metodePembayaranDelegate: MutableState<String>,
    private val poinDidapatDelegate: State<Int>,
    private val sudahDapatPoinDelegate: MutableState<Boolean>,
    private val selectedPelangganDelegate: MutableState<PelangganEntity?>,
    private val currentOrderDelegate: MutableState<OrderEntity?>,
    private val sisaPembayaranAsliDelegate: MutableIntState
) {

    /**
     * Stacks every section in one vertically scrolling column; rememberScrollState keeps the
     * scroll position across recompositions instead of resetting it to the top.
     */
    @Composable
    fun Content() {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(
                    rememberScrollState()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Card(
                shape = RoundedCornerShape(14.dp),

                colors = CardDefaults.cardColors(
                    containerColor = Color(0xFFF5F5F5)
                )

            ) {

                // The state holders themselves are passed, not their values, so the header reads
                // number, name, estimate and payment method at the moment it composes.
                strukHeader(
                    context,
                    tanggalMasuk,
                    namaKasirShift,
                    nomorAntrianDelegate,
                    namaDelegate,
                    estimasiSelesaiDelegate,
                    metodePembayaranDelegate
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Shown exactly as passed in, with no thousands separator: a total of 45000 prints as
            // "Rp 45000".
            var totalPembayaranBaru = this@StrukContent.grandTotal

            // Local helper that places the label at the left edge and the value at the right edge
            // via SpaceBetween; each call adds an 8dp spacer after its row, so rows stay evenly
            // spaced without extra spacers between them.
            @Composable
            fun rowStruk(
                label: String,
                value: String,
                color: androidx.compose.ui.graphics.Color =
                    Color.Black,
                bold: Boolean = false
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {

                    Text(label)

                    Text(
                        value,
                        color = color,
                        fontWeight =
                            if (bold)
                                FontWeight.Bold
                            else
                                FontWeight.Normal
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))
            }

            Spacer(modifier = Modifier.height(12.dp))

            rowStruk(
                "Grand Total",
                "Rp $totalPembayaranBaru",
                bold = true
            )

            // No extra payment rows are shown for any payment method
            when {

                metodePembayaranDelegate.value == "Cash" -> {
                }

                metodePembayaranDelegate.value == "Transfer" ||
                        metodePembayaranDelegate.value == "QRIS" -> {
                }

                metodePembayaranDelegate.value ==
                        "Bayar Saat Pengambilan" -> {
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            Divider()

            Spacer(modifier = Modifier.height(12.dp))

            // Both point rows are shown only when earned points are above zero and the customer
            // has not yet received them; zero, negative, or already granted points hide both rows.
            if (
                poinDidapatDelegate.value > 0 &&
                !sudahDapatPoinDelegate.value
            ) {

                rowStruk(
                    "Poin Didapat",
                    "+${poinDidapatDelegate.value} Poin",
                    Color(0xFFF9A825),
                    true
                )

                // With no customer selected the starting balance counts as 0, so a balance of 120
                // with 15 earned shows "135 Poin", while no customer with 15 earned shows "15
                // Poin".
                val currentPoin = selectedPelangganDelegate.value?.poin ?: 0
                val totalPoinSetelahTransaksi = currentPoin + poinDidapatDelegate.value

                rowStruk(
                    "Total Poin",
                    "${totalPoinSetelahTransaksi} Poin",
                    Color(0xFFF9A825),
                    true
                )
            }

            // Prefers the remaining amount stored on the current order and uses
            // sisaPembayaranAsliDelegate only when no order is set.
            val sisaTagihanRealLayar =
                currentOrderDelegate.value?.sisaPembayaran
                    ?: sisaPembayaranAsliDelegate.intValue

            // Clamped at zero so neither figure goes negative: with 50000 remaining and 30000
            // paid, 20000 is left and change is 0; with 70000 paid, 0 is left and change is 20000.
            val sisahAfterBayar =
                (sisaTagihanRealLayar - uangDibayarValue).coerceAtLeast(0)

            val kembalianPelunasan =
                (uangDibayarValue - sisaTagihanRealLayar).coerceAtLeast(0)

            Spacer(modifier = Modifier.height(12.dp))

            // Background is chosen by an exact, case-sensitive match on "LUNAS"; any other status
            // text, including a different spelling or case, gets the other background.
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor =
                        if (statusStruk == "LUNAS")
                            Color(0xFFE8F5E9)
                        else
                            Color(0xFFFFEBEE)
                )
            ) {

                strukStatus(statusStruk)
            }

            Spacer(modifier = Modifier.height(18.dp))
        }
    }
}

/** Shop name and the order's queue number, customer, dates, cashier and payment method. */
@Composable
private fun strukHeader(
    context: Context,
    tanggalMasuk: String,
    namaKasirShift: String,
    nomorAntrian: MutableState<String>,
    nama: MutableState<String>,
    estimasiSelesai: MutableState<String>,
    metodePembayaran: MutableState<String>
) {
    // Looked up from the private "pengaturan_struk" preferences on each header composition, so a
    // renamed shop shows on the next redraw; a missing key falls back to the built-in default
    // name.
    val namaToko =
        context.getSharedPreferences("pengaturan_struk", Context.MODE_PRIVATE)
            .getString("nama_toko", "QuaviLio Laundry") ?: "QuaviLio Laundry"
    Column(
        modifier = Modifier.fillMaxWidth().padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(namaToko, fontWeight = FontWeight.Bold)
        Text("No Antrian : ${nomorAntrian.value}")
        Text("Customer : ${nama.value}")
        Text("Masuk : $tanggalMasuk")
        Text("Estimasi : ${estimasiSelesai.value}")
        Text("Kasir : $namaKasirShift")
        Text("Pembayaran : ${metodePembayaran.value}")
    }
}

/**
 * Centers the status text and colors it with the same exact "LUNAS" test as the card around it, so
 * text and background always switch together.
 */
@Composable
private fun strukStatus(statusStruk: String) {
    Text(
        statusStruk,
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.Bold,
        color = if (statusStruk == "LUNAS") Color(0xFF0F9D58) else Color(0xFFD32F2F)
    )
}
