/*
 * Shows the full detail of one laundry order and wires up its actions. DetailTransaksiContent
 * stacks header rows, an item list, a payment summary and a payment status card, each built by a
 * private composable from the same OrderEntity and item list. Below them are share, print, delete
 * and close buttons. Share turns the order into a bitmap for a WhatsApp share helper. Print builds
 * tagged receipt text and sends it to ThermalStrukHelper together with store settings from the
 * "pengaturan_struk" preferences. Delete and close only write to MutableState objects owned by the
 * caller, who must act on those changes.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderItemEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import com.quavilio.kasirqlaundry.utils.ThermalStrukHelper
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Takes every value already resolved by the caller. formatter and rupiah set the date and currency
 * formats. pelanggan is null when there is no customer record. The three MutableState parameters
 * belong to the caller and are written only by the buttons. estimasiSelesai must not be null,
 * because both the header and the print action read it with !!, and a null throws
 * NullPointerException.
 */
@Composable
internal fun DetailTransaksiContent(
    transaksi: OrderEntity,
    estimasiSelesai: String?,
    formatter: SimpleDateFormat,
    transaksiItems: List<OrderItemEntity>,
    rupiah: NumberFormat,
    context: Context,
    pelanggan: PelangganEntity?,
    transaksiHapus: MutableState<OrderEntity?>,
    showDeleteDialog: MutableState<Boolean>,
    selectedTransaksi: MutableState<OrderEntity?>
) {
    // Caps the content at 600dp and scrolls anything taller. Padding comes after verticalScroll,
    // so the top gap sits inside the scrolled area rather than outside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 600.dp)
            .verticalScroll(rememberScrollState())
            .padding(top = 6.dp)
    ) {

        // Header rows show the stored strings as they are. Only the entry date is converted, from
        // epoch milliseconds through formatTanggal with the caller's formatter.
        DetailTransaksiRow("Pelanggan", transaksi.namaPelanggan)
        DetailTransaksiRow("Tanggal Masuk", transaksi.tanggal.formatTanggal(formatter))
        DetailTransaksiRow("Estimasi Selesai", estimasiSelesai!!)
        DetailTransaksiRow("Status Laundry", transaksi.status)
        DetailTransaksiRow("Pembayaran", transaksi.statusPembayaran)
        DetailTransaksiRow("Metode Bayar", transaksi.metodePembayaran)

        Spacer(modifier = Modifier.height(16.dp))
        HorizontalDivider()
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = "Detail Item",
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The item and summary cards share a light grey container so they read as one group. The
        // payment status card further down uses an amber tint to stand apart.
        Card(
            shape = RoundedCornerShape(18.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFFF7F8FA)
            )
        ) {
            ItemDetailsContent(transaksiItems, rupiah)
        }
        Spacer(modifier = Modifier.height(18.dp))
        Text(
            text = "Ringkasan Pembayaran",
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(12.dp))
        Card(
            shape = RoundedCornerShape(18.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFFF7F8FA)
            )
        ) {
            // The summary works its figures back from the stored order totals rather than summing
            // the item list, so it shows whatever the order row holds.
            RingkasanPembayaranContent(rupiah, transaksi)
        }
        Spacer(modifier = Modifier.height(18.dp))
        Card(
            shape = RoundedCornerShape(18.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFFFFF8E1)
            )
        ) {
            PembayaranContent(transaksi)
        }
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Share and print sit side by side. Each is weighted 1f, so they split the row width
            // equally.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The handler is remembered and rebuilt only when the context, order, items or
                // customer change. A click therefore uses the data currently shown, without
                // allocating a new lambda on every recomposition.
                val shareAction = remember(context, transaksi, transaksiItems, pelanggan) {
                    {
                        val bitmapSemua =
                            createShareBitmap(
                                context = context,
                                order = transaksi,
                                items = transaksiItems
                            )

                        val nama = transaksi.namaPelanggan
                        // With no customer record, the phone number passed on is an empty string
                        // rather than null.
                        val kontak = pelanggan?.noHp ?: ""
                        // The store name is read when the button is clicked. It falls back to the
                        // built-in default both when the key is missing and when getString returns
                        // null, so the helper always gets a non-null name.
                        shareBitmapToWhatsAppSemuaTransaksi(
                            context = context,
                            bitmap = bitmapSemua,
                            namaCustomer = nama,
                            nomorCustomer = kontak,
                            nomorAntrian = transaksi.nomorAntrian,
                            namaToko = context
                                .getSharedPreferences(
                                    "pengaturan_struk",
                                    Context.MODE_PRIVATE
                                )
                                .getString("nama_toko", "QuaviLio Laundry")
                                ?: "QuaviLio Laundry"
                        )
                    }
                }
                FilledTonalButton(
                    onClick = shareAction,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(16.dp)
                ) {
                    Text("Bagikan")
                }
                // The keys include formatter and estimasiSelesai because the receipt embeds the
                // formatted entry date and the estimate; without them a stale lambda would print
                // old text. pajak is passed with pajakIsPercent = true, which matches the detail
                // summary showing pajak with a percent sign.
                val printAction = remember(context, transaksiItems, transaksi, formatter, estimasiSelesai) {
                    {
                        // Settings are read on each click, so edits to the receipt settings apply
                        // to the next print without recomposing this screen.
                        val sharedPref = context.getSharedPreferences(
                            "pengaturan_struk",
                            Context.MODE_PRIVATE
                        )

                        val namaToko =
                            sharedPref.getString("nama_toko", "QuaviLio Laundry") ?: "QuaviLio Laundry"

                        val alamatToko =
                            sharedPref.getString("alamat_toko", "") ?: ""

                        val noWa =
                            sharedPref.getString("no_wa", "") ?: ""

                        // Each setting has its own fallback. Address and WhatsApp number become
                        // empty strings, and the cashier name becomes "Kasir".
                        val namaKasir =
                            sharedPref.getString("nama_kasir", "Kasir") ?: "Kasir"

                        // ====================================
                        // RINCIAN ITEM STRUK
                        // ====================================

                        val detailItems = buildString {

                            // Each item adds five lines. The [L], [R] and [C] prefixes set
                            // alignment, and <b> sets bold. The price line has no newline, so the
                            // subtotal after [R] prints on the same row. Item numbers start at 1.
                            // The service name comes from each item's own layananNama. An empty
                            // item list yields an empty string.
                            transaksiItems.forEachIndexed { index, item ->

                                append("[L]<b>Item ${index + 1}</b>\n")
                                append("[L]${item.layananNama}\n")
                                // For qty 2 at harga 7000 with subtotal 14000, these two appends
                                // give the single row "[L]2 x Rp 7000[R]Rp 14000". Amounts are raw
                                // numbers here, not passed through the rupiah formatter.
                                append("[L]${item.qty} x Rp ${item.harga}")
                                append("[R]Rp ${item.subtotal}\n")
                                append("[L]Status : ${item.status}\n")
                                // The centred dashed line separates items and also follows the
                                // last one, so the item block always ends with a rule.
                                append("[C]------------------------------\n")
                            }
                        }

                        // ====================================
                        // HITUNG HARGA
                        // ====================================

                        val hargaBersih =
                            transaksi.total -
                                    transaksi.service +
                                    transaksi.diskon +
                                    transaksi.redeemNominal

                        // hargaBersih above works back from the total: it removes service and adds
                        // back the discount and the redeemed point value. For example, total
                        // 45000, service 4000, diskon 3000 and redeemNominal 2000 give 46000. Tax
                        // is not removed. totalBayar is the total as charged; the amount paid is
                        // that total less any remaining balance, with kembalian 0, so an unpaid
                        // balance is not shown as paid.
                        val totalBayar =
                            transaksi.total

                        // ====================================
                        // PRINT STRUK
                        // ====================================

                        ThermalStrukHelper.printStruk(
                            context = context,
                            namaToko = namaToko,
                            alamatToko = alamatToko,
                            noWa = noWa,
                            nomorAntrian = transaksi.nomorAntrian,
                            namaPelanggan = transaksi.namaPelanggan,
                            subtotal = hargaBersih.toString(),
                            grandTotal = totalBayar.toString(),
                            metodeBayar = transaksi.metodePembayaran,
                            kasir = namaKasir,
                            itemText = detailItems,
                            tanggalMasuk = transaksi.tanggal.formatTanggal(formatter),
                            estimasiSelesai = estimasiSelesai!!,
                            diskon = transaksi.diskon,
                            pajak = transaksi.pajak,
                            pajakIsPercent = true,
                            service = transaksi.service,
                            statusPembayaran =
                                transaksi.statusPembayaran,
                            dibayar =
                                totalBayar - transaksi.sisaPembayaran,
                            kembalian = 0,
                            poinDidapat =
                                transaksi.poinDidapat,
                            totalPoin =
                                transaksi.poinDidapat,
                            redeemPoin =
                                transaksi.redeemPoin,
                            redeemNominal =
                                transaksi.redeemNominal
                        )
                    }
                }
                Button(
                    onClick = printAction,
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(16.dp)
                ) {
                    Text("Cetak Struk")
                }
            }
            Spacer(modifier = Modifier.height(12.dp))

            // Deletion is deferred. This only stores the order in transaksiHapus and raises
            // showDeleteDialog, leaving confirmation and removal to whatever observes those
            // states. The lambda is keyed on transaksi, so a newly shown order is the one
            // requested.
            val requestHapus = remember(transaksi) {
                {
                    transaksiHapus.value = transaksi
                    showDeleteDialog.value = true
                }
            }
            // The red container colour marks this as the destructive action, and the full-width
            // layout keeps it apart from the share and print pair.
            Button(
                onClick = requestHapus,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFE53935)
                )
            ) {
                Text("Hapus Transaksi")
            }
            Spacer(
                modifier = Modifier.height(12.dp)
            )
        }
        // Closing works only by setting selectedTransaksi to null. Whether the detail view
        // disappears depends on the caller observing that state.
        val closeDetail = remember {
            {
                selectedTransaksi.value = null
            }
        }
        OutlinedButton(
            onClick = closeDetail,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp)
        ) {
            Text("Tutup")
        }
    }
}

/**
 * Treats the receiver as epoch milliseconds via java.util.Date(long) and formats it with the given
 * SimpleDateFormat. Pattern, locale and time zone all come from that formatter.
 */
internal fun Long.formatTanggal(formatter: SimpleDateFormat): String = formatter.format(Date(this))

/** The detail dialog's item cards: number, service and status, qty at its price, subtotal. */
@Composable
private fun ItemDetailsContent(items: List<OrderItemEntity>, rupiah: NumberFormat) {
    // Items are stacked with 12dp gaps. An empty list leaves the card holding only its padding.
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
                        // Numbering starts at 1, matching the receipt's "Item N" lines, so
                        // on-screen and printed items line up.
                        items.forEachIndexed { index, item ->

                            Card(
                                shape = RoundedCornerShape(24.dp),

                                colors =
                                    CardDefaults.cardColors(
                                        containerColor = Color.White
                                    ),

                                elevation =
                                    CardDefaults.cardElevation(
                                        defaultElevation = 6.dp
                                    )
                            ) {

                                Column(
                                    modifier = Modifier.padding(16.dp),
                                    verticalArrangement =
                                        Arrangement.spacedBy(12.dp)
                                ) {

                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {

                                        // A 42dp circle, tinted with the primary colour at 12%
                                        // alpha, holds the item icon.
                                        Box(
                                            modifier = Modifier
                                                .size(42.dp)
                                                .clip(CircleShape)
                                                .background(
                                                    MaterialTheme.colorScheme.primary
                                                        .copy(alpha = 0.12f)
                                                ),

                                            contentAlignment =
                                                Alignment.Center
                                        ) {

                                            // The icon is decorative, so contentDescription is
                                            // null and screen readers skip it.
                                            Icon(
                                                Icons.Default.Inventory,
                                                contentDescription = null,
                                                tint =
                                                    MaterialTheme.colorScheme.primary,
                                                modifier = Modifier.size(20.dp)
                                            )
                                        }

                                        Spacer(Modifier.width(12.dp))

                                        // weight(1f) gives the leftover width to the label column,
                                        // which pushes StatusBadge to the right edge.
                                        Column(Modifier.weight(1f)) {

                                            Text(
                                                "Item ${index + 1}",
                                                fontWeight = FontWeight.Bold,
                                                fontSize = 15.sp
                                            )

                                            Spacer(Modifier.height(3.dp))

                                            Text(
                                                item.layananNama,
                                                color = Color.Gray,
                                                fontSize = 12.sp
                                            )
                                        }

                                        // The badge shows the item's own status field, which is
                                        // stored apart from the order-level status in the header.
                                        StatusBadge(
                                            item.status
                                        )
                                    }
                                    Divider()

                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {

                                        Column(Modifier.weight(1f)) {

                                            // Quantity and unit price sit on the left and the line
                                            // subtotal on the right in green. The subtotal is read
                                            // from the item, not recomputed as qty times harga.
                                            Text(
                                                "${item.qty} Item",
                                                fontWeight = FontWeight.SemiBold
                                            )

                                            Spacer(Modifier.height(3.dp))

                                            Text(
                                                "@ ${rupiah.format(item.harga)}",
                                                color = Color.Gray,
                                                fontSize = 12.sp
                                            )
                                        }

                                        Text(
                                            rupiah.format(item.subtotal),
                                            color = Color(0xFF177245),
                                            fontWeight = FontWeight.Bold,
                                            fontSize = 15.sp
                                        )
                                    }
                                }
                            }
                        }
    }
}

/** The detail dialog's payment rows, from subtotal to the final total. */
@Composable
private fun RingkasanPembayaranContent(rupiah: NumberFormat, transaksi: OrderEntity) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {

                                // The subtotal reverses the stored total the same way the printed
                                // receipt does. Keep the two formulas in step, or the screen and
                                // the receipt will disagree.
                                DetailTransaksiRow(
                                    "Subtotal",
                                    rupiah
                                        .format(transaksi.total - transaksi.service + transaksi.diskon + transaksi.redeemNominal)
                                )

                                // Pajak is shown as a raw percentage, never converted to money,
                                // and it plays no part in the subtotal derivation above.
                                DetailTransaksiRow(
                                    "Pajak",
                                    "${transaksi.pajak}%"
                                )

                                DetailTransaksiRow(
                                    "Service",
                                    rupiah.format(transaksi.service)
                                )

                                // The Redeem, Diskon and Poin Digunakan rows appear only for
                                // values above zero, so a zero or negative amount hides the row
                                // entirely.
                                if (transaksi.redeemNominal > 0) {

                                    DetailTransaksiRow(
                                        "Redeem",
                                        "- ${
                                            rupiah
                                                .format(
                                                    transaksi.redeemNominal
                                                )
                                        }"
                                    )
                                }

                                if (transaksi.diskon > 0) {

                                    DetailTransaksiRow(
                                        "Diskon",
                                        "- ${rupiah.format(transaksi.diskon)}"
                                    )
                                }

                                if (transaksi.redeemPoin > 0) {

                                    DetailTransaksiRow(
                                        "Poin Digunakan",
                                        "${transaksi.redeemPoin} Poin"
                                    )
                                }

                                Divider()

                                // Total Akhir is the stored total unchanged, the same value the
                                // receipt prints as its grand total.
                                DetailTransaksiRow(
                                    "Total Akhir",
                                    rupiah
                                        .format(transaksi.total)
                                )
    }
}

/** Payment status, what is still owed, and the points the order earned. */
@Composable
private fun PembayaranContent(transaksi: OrderEntity) {
    // The status row always shows. Sisa Bayar appears only while a balance above zero remains, and
    // Poin Didapat only when the order earned points.
    Column(modifier = Modifier.fillMaxWidth().padding(14.dp)) {
        DetailTransaksiRow("Status", transaksi.statusPembayaran)
        if (transaksi.sisaPembayaran > 0) DetailTransaksiRow("Sisa Bayar", "Rp ${transaksi.sisaPembayaran}")
        if (transaksi.poinDidapat > 0) DetailTransaksiRow("Poin Didapat", "+${transaksi.poinDidapat}")
    }
}
