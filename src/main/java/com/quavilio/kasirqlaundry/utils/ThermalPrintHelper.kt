/*
 * Prints to the first paired Bluetooth ESC/POS printer through the escposprinter library, either
 * as a receipt image scaled to the paper width or as plain text. Each call opens its own
 * connection, prints, and disconnects in a finally block. Every failure, including a missing
 * printer, ends in a short toast instead of an exception reaching the caller.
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

object ThermalPrintHelper {

    fun printBitmap(
        context: Context,
        imageUri: Uri
    ) {

        try {

            val connection =
                BluetoothPrintersConnections
                    .selectFirstPaired()

            if (connection == null) {

                Toast.makeText(
                    context,
                    "Printer bluetooth tidak ditemukan",
                    Toast.LENGTH_SHORT
                ).show()

                return
            }

            // The arguments are printer DPI 203, paper width 48 mm and 32 characters per line, and
            // the printerWidthPx used below is derived from them.
            val printer =
                EscPosPrinter(
                    connection,
                    203,
                    48f,
                    32
                )

            try {

            val inputStream =
                context.contentResolver
                    .openInputStream(imageUri)

            val bitmap =
                inputStream.use {
                    BitmapFactory.decodeStream(
                        it
                    )
                }

            // Scales to the printer width while keeping the aspect ratio, so an image twice as
            // wide as printerWidthPx ends up half as tall. A stream that cannot be decoded leaves
            // bitmap null, and reading its height then throws into the outer catch.
            val resizedBitmap =
                Bitmap.createScaledBitmap(
                    bitmap,
                    printer.printerWidthPx,
                    (
                        bitmap.height *
                        (printer.printerWidthPx.toFloat() / bitmap.width)
                        ).toInt(),
                    true
                )

            val hexData =
                PrinterTextParserImg
                    .bitmapToHexadecimalString(
                        printer,
                        resizedBitmap
                    )

            // [C] centers the image line, and the three newlines feed the paper out past the
            // print.
            printer.printFormattedText(

                "[C]<img>$hexData</img>\n\n\n"
            )

            } finally {
                // Runs even when decoding or printing throws, so the link is released before the
                // outer catch shows its toast.
                printer.disconnectPrinter()
            }

        } catch (e: Exception) {

            e.printStackTrace()

            Toast.makeText(
                context,
                "Gagal print thermal",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun printText(
        context: Context,
        text: String
    ) {
        try {
            val connection =
                BluetoothPrintersConnections
                    .selectFirstPaired()

            if (connection == null) {
                Toast.makeText(
                    context,
                    "Printer bluetooth tidak ditemukan",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            val printer =
                EscPosPrinter(
                    connection,
                    203,
                    48f,
                    32
                )

            // print teks biasa
            try {
                printer.printFormattedText("$text\n\n\n")
            } finally {
                printer.disconnectPrinter()
            }

            // The success toast appears only after printing and disconnecting both return without
            // throwing; printBitmap has no success toast.
            Toast.makeText(
                context,
                "Print laporan berhasil",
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
}
