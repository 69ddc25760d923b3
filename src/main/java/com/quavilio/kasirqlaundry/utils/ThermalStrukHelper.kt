/*
 * Prints a laundry receipt on the first paired Bluetooth thermal printer using the ESC/POS
 * library's formatted-text markup, where [L], [C] and [R] set alignment and <b> and <img> mark
 * bold text and images. printStruk reads its display settings from the "pengaturan_struk"
 * preferences, which WhatsappHelper also reads. It optionally prints a scaled logo as its own job,
 * then builds one template from its arguments and sends it. formatCenterText wraps the address and
 * footer into centred lines.
 */
package com.quavilio.kasirqlaundry.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast
import com.dantsu.escposprinter.EscPosPrinter
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections
import com.dantsu.escposprinter.textparser.PrinterTextParserImg

object ThermalStrukHelper {

    /**
     * Amounts arrive as preformatted strings or plain integers and are printed exactly as given,
     * with no arithmetic here; success and failure are reported to the user only through a short
     * Toast.
     */
    fun printStruk(
        context: Context,
        namaToko: String,
        alamatToko: String,
        noWa: String,
        nomorAntrian: String,
        namaPelanggan: String,
        subtotal: String,
        grandTotal: String,

        metodeBayar: String,
        kasir: String,
        itemText: String,
        tanggalMasuk: String,
        estimasiSelesai: String,

        diskon: Int,
        pajak: Int,
        pajakIsPercent: Boolean = false,

        service: Int,
        statusPembayaran: String,
        dibayar: Int,
        kembalian: Int,

        poinDidapat: Int,
        totalPoin: Int,

        redeemPoin: Int,
        redeemNominal: Int,
    ) {
        try {

            // Takes whichever paired printer the library returns first; with none paired, the
            // method shows a toast and returns before printing anything.
            val connection = BluetoothPrintersConnections.selectFirstPaired()

            if (connection == null) {

                Toast.makeText(
                    context,
                    "Printer bluetooth tidak ditemukan",
                    Toast.LENGTH_SHORT
                ).show()

                return
            }

            // Arguments are 203 dpi, a 48 mm printable width and 32 characters per line, the same
            // width formatCenterText defaults to.
            val printer = EscPosPrinter(
                connection,
                203,
                48f,
                32
            )

            val sharedPref = context.getSharedPreferences(
                "pengaturan_struk",
                android.content.Context.MODE_PRIVATE
            )

            val tampilLogo =
                sharedPref.getBoolean(
                    "tampil_logo",
                    true
                )

            val footer =
                sharedPref.getString(
                    "footer_struk",
                    "Terima kasih"
                ) ?: "Terima kasih"

            val logoUri =
                sharedPref.getString(
                    "logo_uri",
                    ""
                ) ?: ""

            // A logo failure is caught inside and only logged, so the receipt text still prints
            // without the logo.
            if (tampilLogo && logoUri.isNotEmpty()) {

                try {

                    val inputStream =
                        context.contentResolver
                            .openInputStream(
                                Uri.parse(logoUri)
                            )

                    val originalBitmap = inputStream.use { BitmapFactory.decodeStream(it) }

                    // PERBESAR LOGO
                    val ukuranLogo = 220

                    // The logo is forced to 220 by 220 dots whatever its aspect ratio; a 48 mm
                    // width at 203 dpi is about 48 / 25.4 × 203 ≈ 384 dots, so it fits.
                    val bitmap = Bitmap.createScaledBitmap(
                        originalBitmap,
                        ukuranLogo,
                        ukuranLogo,
                        true
                    )

                    val logoHex =
                        PrinterTextParserImg.bitmapToHexadecimalString(
                            printer,
                            bitmap
                        )

                    // Logo dicetak terpisah sebelum isi struk
                    printer.printFormattedText(
                        """
[C]<img>$logoHex</img>
""".trimIndent()
                    )

                } catch (e: Exception) {

                    e.printStackTrace()

                }
            }

            // POIN DIDAPAT
            val poinText = if (poinDidapat > 0 || totalPoin > 0) """
                [C]------------------------------
                [L]Poin Didapat[R]+$poinDidapat
                [L]Total Poin[R]$totalPoin
            """.trimIndent() else ""

// REDEEM POIN
            val redeemText = if (redeemPoin > 0) """
                [L]Redeem Poin[R]-$redeemPoin
                [L]Potongan[R]Rp $redeemNominal
            """.trimIndent() else ""

            // Optional lines are appended only for positive values, so a zero discount, tax or
            // service charge leaves no line; each appended line carries its own newline.
            val itemsSummary = buildString {
                append("[L]Subtotal[R]Rp $subtotal\n")
                if (diskon > 0) append("[L]Diskon[R]- Rp $diskon\n")

                // pajak is shown, never computed: 10 prints "10%" when pajakIsPercent is true and
                // "Rp 10" otherwise.
                if (pajak > 0) {
                    append(
                        if (pajakIsPercent)
                            "[L]Pajak[R]$pajak%\n"
                        else
                            "[L]Pajak[R]Rp $pajak\n"
                    )
                }

                if (service > 0) append("[L]Service[R]Rp $service\n")
            }

            val footerText =
                """

[C]------------------------------

${formatCenterText(footer)}

[C]Powered by Example POS
[C]https://pos.example


""".trimIndent()

            // An empty poinText or redeemText still leaves a blank line here, because trimIndent
            // drops only a blank first and last line.
            val struk = """

[C]<b>$namaToko</b>
${formatCenterText(alamatToko)}
[C]WA : $noWa
[C]------------------------------
[L]No Antrian :[R]$nomorAntrian
[L]Customer :[R]$namaPelanggan
[L]Kasir :[R]$kasir
[C]------------------------------
$itemText
[C]------------------------------
$itemsSummary
[C]------------------------------
[L]<b>Grand Total</b>[R]<b>Rp $grandTotal</b>
[L]Pembayaran[R]$metodeBayar
[L]Status[R]$statusPembayaran
[L]Dibayar[R]Rp $dibayar
[L]Kembalian[R]Rp $kembalian
$poinText
$redeemText
$footerText
""".trimIndent()

            // Disconnecting in finally frees the connection even when printing throws; the
            // exception then reaches the outer catch, which shows the failure toast instead.
            try {
                printer.printFormattedText(struk)
            } finally {
                printer.disconnectPrinter()
            }

            Toast.makeText(
                context,
                "Struk berhasil di cetak",
                Toast.LENGTH_SHORT
            ).show()

        } catch (e: Exception) {

            e.printStackTrace()

            Toast.makeText(
                context,
                "Gagal print thermal",
                Toast.LENGTH_SHORT
            ).show()

        }
    }

    // Memecah teks per kata menjadi baris rata tengah dengan lebar maksimal width
    private fun formatCenterText(text: String, width: Int = 32): String {

        val words = text.split(" ")

        val lines = mutableListOf<String>()

        var currentLine = ""

        words.forEach { word ->

            val testLine =
                if (currentLine.isEmpty())
                    word
                else
                    "$currentLine $word"

            // With width 10, "aaa bbb ccc" grows to "aaa bbb" (7), then "aaa bbb ccc" (11)
            // overflows, so "aaa bbb" is stored and "ccc" starts the next [C] line.
            if (testLine.length > width) {

                lines.add(currentLine)

                currentLine = word

            } else {

                currentLine = testLine

            }
        }

        // Flushes the last partial line; input with no characters produces no lines at all.
        if (currentLine.isNotEmpty()) {
            lines.add(currentLine)
        }

        return lines.joinToString("\n") {
            "[C]$it"
        }
    }
}
