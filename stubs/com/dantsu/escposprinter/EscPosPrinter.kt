// Stand-in for the ESC/POS printer library (com.dantsu.escposprinter): a printer of the given size that sends
// the formatted text (its [L]/[C]/[R], <b> and <img> tags as they are) to its connection.
package com.dantsu.escposprinter

import com.dantsu.escposprinter.connection.DeviceConnection

class EscPosPrinter(
    private val connection: DeviceConnection,
    printerDpi: Int,
    printerWidthMM: Float,
    @Suppress("UNUSED_PARAMETER") printerNbrCharactersPerLine: Int
) {

    val printerWidthPx: Int = Math.round(printerWidthMM * printerDpi / 25.4f)

    fun printFormattedText(text: String): EscPosPrinter {
        connection.write(text)
        return this
    }

    fun disconnectPrinter(): EscPosPrinter {
        connection.disconnect()
        return this
    }
}
