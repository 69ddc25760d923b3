// Stand-in for the ESC/POS printer library (com.dantsu.escposprinter): turns a bitmap into the hexadecimal
// text of an ESC/POS raster image (GS v 0), one bit a dot, dark dots set,
// as <img> tags carry it. An image wider than the paper is scaled down to it.
package com.dantsu.escposprinter.textparser

import android.graphics.Bitmap
import android.graphics.Color
import com.dantsu.escposprinter.EscPosPrinter

class PrinterTextParserImg {

    companion object {

        @JvmStatic
        fun bitmapToHexadecimalString(printer: EscPosPrinter, image: Bitmap): String {
            val maxWidth = printer.printerWidthPx
            val bitmap = if (image.width <= maxWidth) image
            else Bitmap.createScaledBitmap(image, maxWidth, image.height * maxWidth / image.width, true)
            val width = bitmap.width
            val height = bitmap.height
            val bytesPerLine = (width + 7) / 8
            val hex = StringBuilder()
            fun byte(b: Int) = hex.append(String.format("%02X", b and 0xFF))
            listOf(0x1D, 0x76, 0x30, 0x00, bytesPerLine, bytesPerLine shr 8, height, height shr 8).forEach { byte(it) }
            for (y in 0 until height) {
                for (xByte in 0 until bytesPerLine) {
                    var b = 0
                    for (bit in 0 until 8) {
                        val x = xByte * 8 + bit
                        if (x < width) {
                            val c = bitmap.getPixel(x, y)
                            val dark = Color.alpha(c) > 127 &&
                                (Color.red(c) + Color.green(c) + Color.blue(c)) / 3 < 128
                            if (dark) b = b or (0x80 shr bit)
                        }
                    }
                    byte(b)
                }
            }
            return hex.toString()
        }
    }
}
