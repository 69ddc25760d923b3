/*
 * Lists laundry orders with search and date filters, draws receipt images, shares them, and
 * deletes orders behind a password check. SemuaTransaksiScreen filters the passed-in orders by a
 * search text and an optional day range, shows them as cards, and on a tap opens a detail dialog.
 * That dialog hands its MutableState holders to DetailTransaksiContent, so the called composable
 * can mark an order for deletion and open the password dialog. createShareBitmap reads receipt
 * settings from the pengaturan_struk shared preferences and paints one receipt on a tall canvas,
 * moving a single y cursor down section by section and then cropping to the used height.
 * shareBitmapToWhatsAppSemuaTransaksi writes a bitmap to the cache directory, exposes it through
 * FileProvider and sends it with a greeting to the WhatsApp package.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.Login
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.core.net.toUri
import androidx.navigation.NavController
import com.quavilio.kasirqlaundry.data.local.entity.OrderEntity
import com.quavilio.kasirqlaundry.data.local.entity.OrderItemEntity
import com.quavilio.kasirqlaundry.data.local.entity.PelangganEntity
import java.io.File
import java.io.FileOutputStream
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

    /**
     * Builds a receipt image 650 px wide for one order. Every draw call uses the shared cursor y
     * as its baseline or top edge, and each section moves y down after it draws, so sections must
     * be drawn in order. The local helpers drawWrappedCenterText and drawRow also read and advance
     * y. Settings come from shared preferences on every call, so a changed setting shows on the
     * next receipt without any other step.
     */
    fun createShareBitmap(
        context: Context,
        order: OrderEntity,
        items: List<OrderItemEntity>
    ): Bitmap {

        // Each setting below has a default, so a receipt can be drawn before the settings screen
        // has saved anything.
        val prefs =
            context.getSharedPreferences(
                "pengaturan_struk",
                Context.MODE_PRIVATE
            )

        // The elvis fallback repeats the default because getString is typed as nullable and can
        // return null when the stored value is null.
        val namaToko =
            prefs.getString(
                "nama_toko",
                "CuciPOS"
            ) ?: "CuciPOS"

        val alamatToko =
            prefs.getString(
                "alamat_toko",
                ""
            ) ?: ""

        val noWa =
            prefs.getString(
                "no_wa",
                ""
            ) ?: ""

        val footerStruk =
            prefs.getString(
                "footer_struk",
                ""
            ) ?: ""

        val tampilLogo =
            prefs.getBoolean(
                "tampil_logo",
                true
            )

        val tampilQris =
            prefs.getBoolean(
                "tampil_qris",
                false
            )

        val tampilInvoice =
            prefs.getBoolean(
                "tampil_invoice",
                true
            )

        val tampilTanggal =
            prefs.getBoolean(
                "tampil_tanggal",
                true
            )

        val tampilKasir =
            prefs.getBoolean(
                "tampil_kasir",
                true
            )

        // Null by default, so the QRIS section is skipped until a path is saved, even when
        // tampil_qris is on.
        val qrisPath =
            prefs.getString(
                "qrisImagePath",
                null
            )

        // Read as a content URI string and opened through the ContentResolver in the logo section,
        // not as a file path.
        val logoUriString =
            prefs.getString(
                "logo_uri",
                null
            )

        // Centred text is drawn at x = 325, half of this width. Rules run from 40 to 610, which
        // leaves a 40 px margin on each side.
        val width = 650

        // Fixed drawing height. The receipt is drawn in full first and then cropped to the height
        // it used, so this is only an upper limit.
        val height = 5000

        // At 650 x 5000 px with four bytes per pixel, this working bitmap takes about 13 MB before
        // it is cropped.
        val bitmap =
            createBitmap(width, height)

        val canvas =
            Canvas(bitmap)

        // A new bitmap starts fully transparent, so it is filled with white to give the PNG an
        // opaque receipt background.
        canvas.drawColor(
            android.graphics.Color.WHITE
        )

        // Centre-aligned paints take the x they are given as the middle of the text, which is why
        // callers pass 325 and not a left edge.
        val shopPaint =
            Paint().apply {

                color =
                    android.graphics.Color.BLACK

                textSize = 46f

                isFakeBoldText = true

                isAntiAlias = true

                textAlign =
                    Paint.Align.CENTER
            }

        val centerPaint =
            Paint().apply {

                color =
                    android.graphics.Color.BLACK

                textSize = 34f

                isAntiAlias = true

                textAlign =
                    Paint.Align.CENTER
            }

        val leftPaint =
            Paint().apply {

                color =
                    android.graphics.Color.BLACK

                textSize = 34f

                isAntiAlias = true
            }

        val rightPaint =
            Paint().apply {

                color =
                    android.graphics.Color.BLACK

                textSize = 34f

                isAntiAlias = true

                textAlign =
                    Paint.Align.RIGHT
            }

        // Paint(leftPaint) copies the left paint's colour, size and anti-aliasing, so the bold
        // variant differs only in fake bold.
        val boldPaint =
            Paint(leftPaint).apply {

                isFakeBoldText = true
            }

        val boldRightPaint =
            Paint(rightPaint).apply {

                isFakeBoldText = true
            }

        // Has no text size because it is only used for the horizontal rules.
        val linePaint =
            Paint().apply {

                color =
                    android.graphics.Color.LTGRAY

                strokeWidth = 2f
            }

        // The largest text on the receipt. It is used once, for the queue number at the bottom.
        val antrianPaint =
            Paint().apply {

                color =
                    android.graphics.Color.BLACK

                textSize = 72f

                isFakeBoldText = true

                isAntiAlias = true

                textAlign =
                    Paint.Align.CENTER
            }

        // Gives a date plus 24-hour time, used both for the entry time and for the estimated
        // finish time.
        val dateFormatter =
            SimpleDateFormat(
                "dd/MM/yyyy HH:mm",
                Locale("id", "ID")
            )

        // Formats amounts as Indonesian currency. It is used for the subtotal, discount, service,
        // redeem and total figures, but not for item.harga.
        val currency =
            NumberFormat.getCurrencyInstance(
                Locale("in", "ID")
            )

        val tanggalSekarang =
            dateFormatter.format(
                Date(order.tanggal)
            )

        // The estimate is always the order time plus 24 hours. For example, an order placed at
        // 14:30 gets an estimate of 14:30 the next day.
        val calendar =
            Calendar.getInstance()

        calendar.timeInMillis =
            order.tanggal

        calendar.add(
            Calendar.HOUR_OF_DAY,
            24
        )

        val estimasiSelesai =
            dateFormatter.format(
                calendar.time
            )

        // The starting y is the baseline of the shop name when no logo is drawn, or the top edge
        // of the logo when one is.
        var y = 60f

        // Draws centered text wrapped to maxWidth and advances y per line
        fun drawWrappedCenterText(
            text: String,
            maxWidth: Float,
            paint: Paint
        ) {

            // Splits on single spaces only, so a run of spaces produces empty words that still
            // join with a space into the test line.
            val words = text.split(" ")

            var currentLine = ""

            words.forEach { word ->

                val testLine =
                    if (currentLine.isEmpty()) {
                        word
                    } else {
                        "$currentLine $word"
                    }

                val textWidth =
                    paint.measureText(testLine)

                // When adding a word overflows, the current line is drawn and the word starts a
                // new line. For example, if the first two words fit in 530 px and the third does
                // not, the first two are drawn, y moves 42 px, and the third carries over to the
                // next line.
                if (textWidth > maxWidth) {

                    canvas.drawText(
                        currentLine,
                        (width / 2).toFloat(),
                        y,
                        paint
                    )

                    y += 42f

                    currentLine = word

                } else {

                    currentLine = testLine
                }
            }

            // Empty input such as a blank address line leaves currentLine empty, so nothing is
            // drawn and y does not move.
            if (currentLine.isNotEmpty()) {

                canvas.drawText(
                    currentLine,
                    (width / 2).toFloat(),
                    y,
                    paint
                )

                y += 42f
            }
        }

        // Draws a left label and a right-aligned value, then advances y
        fun drawRow(
            left: String,
            right: String
        ) {

            // Labels are left-aligned at x = 40, and values are right-aligned to width - 40 = 610,
            // so both edges match the rules.
            canvas.drawText(left, 40f, y, leftPaint)

            canvas.drawText(
                right,
                (width - 40).toFloat(),
                y,
                rightPaint
            )

            y += 45f
        }

        /* ================= LOGO ================= */

        if (tampilLogo) {

            // Any failure in this block, such as an unreadable URI, a revoked permission or a
            // stream that decodes to null and then fails in scale, is caught. y is not advanced in
            // that case, so the header starts where the logo would have been.
            try {

                if (
                    !logoUriString.isNullOrEmpty()
                ) {

                    // openInputStream can return null. use accepts a null receiver, and
                    // decodeStream then yields null, which fails in scale and lands in the catch.
                    val inputStream =
                        context.contentResolver.openInputStream(
                            logoUriString.toUri()
                        )

                    val logoBitmap =
                        inputStream.use {
                            BitmapFactory.decodeStream(it)
                        }

                    // The logo is forced to a 230 x 230 square whatever its aspect ratio.
                    val resizedLogo =
                        logoBitmap.scale(
                            230,
                            230
                        )

                    // x = 210 centres the 230 px logo, because (650 - 230) / 2 = 210. The y value
                    // here is the top of the image, not a text baseline.
                    canvas.drawBitmap(

                        resizedLogo,

                        210f,

                        y,

                        null
                    )

                    // 230 px of logo plus a 30 px gap before the shop name's baseline.
                    y += 260f
                }

            } catch (_: Exception) {}
        }

        /* ================= HEADER ================= */

        canvas.drawText(
            namaToko,
            325f,
            y,
            shopPaint
        )

        y += 70f

        // Each stored line of the address is wrapped on its own to 530 px (650 - 120), so a line
        // break the user typed always starts a new receipt line.
        alamatToko.split("\n")
            .forEach { line ->

                drawWrappedCenterText(

                    line,

                    width - 120f,

                    centerPaint
                )
            }

        // Drawn even when the number is empty. drawText then paints nothing, but the 50 px step
        // after it is still taken.
        canvas.drawText(
            noWa,
            325f,
            y,
            centerPaint
        )

        y += 50f

        canvas.drawLine(
            40f,
            y,
            610f,
            y,
            linePaint
        )

        y += 60f

        /* ================= INFO ================= */

        if (tampilInvoice) {

            // The invoice label is the order id with an INV- prefix. For example, id 42 becomes
            // INV-42.
            drawRow(
                "Invoice",
                "INV-${order.id}"
            )
        }

        // Both rows share the tampil_tanggal switch, so the entry time and the estimate are shown
        // or hidden together.
        if (tampilTanggal) {

            drawRow(
                "Tanggal",
                tanggalSekarang
            )

            drawRow(
                "Estimasi",
                estimasiSelesai
            )
        }

        // The value is the fixed text Admin, not taken from the order.
        if (tampilKasir) {

            drawRow(
                "Kasir",
                "Admin"
            )
        }

        y += 20f

        // The customer row ignores every tampil_* setting and is always drawn.
        drawRow(
            "Customer",
            order.namaPelanggan
        )

        y += 20f

        canvas.drawLine(
            40f,
            y,
            610f,
            y,
            linePaint
        )

        y += 60f

        /* ================= ITEM ================= */

        items.forEachIndexed { index, item ->

            canvas.drawText(
                "Item ${index + 1}",
                40f,
                y,
                boldPaint
            )

            // Each item block takes 45 + 40 + 40 + 40 + 40 + 45 (drawRow) + 25 = 275 px, plus a 45
            // px separator on every item except the last. Three items therefore take 3 x 275 + 2 x
            // 45 = 915 px.
            y += 45f

            // Every item shows the order's service type and the order's entry and finish times.
            // Only the status, quantity, price and subtotal come from the item itself.
            canvas.drawText(
                order.jenisLayanan,
                40f,
                y,
                leftPaint
            )

            y += 40f

            canvas.drawText(
                item.status,
                40f,
                y,
                leftPaint
            )

            y += 40f

            canvas.drawText(

                "Masuk : $tanggalSekarang",

                40f,
                y,
                leftPaint
            )

            y += 40f

            canvas.drawText(

                "Selesai : $estimasiSelesai",

                40f,
                y,
                leftPaint
            )

            y += 40f

            // harga is put into the string with its own toString and is not run through the
            // currency formatter. For example, qty 2 and harga 7000 give "2 x Rp 7000", while
            // subtotal on the right is currency-formatted.
            val qty =
                "${item.qty} x Rp ${item.harga}"

            val subtotal =
                currency.format(
                    item.subtotal
                )

            drawRow(
                qty,
                subtotal
            )

            y += 25f

            // The separator is drawn between items only. The rule after the last item comes from
            // the total section below.
            if (index != items.lastIndex) {

                canvas.drawLine(
                    40f,
                    y,
                    610f,
                    y,
                    linePaint
                )

                y += 45f
            }
        }

        /* ================= TOTAL ================= */

        y += 20f

        canvas.drawLine(
            40f,
            y,
            610f,
            y,
            linePaint
        )

        y += 60f

        // grandTotal here is order.total, the amount due after every adjustment. The Subtotal row
        // works back from it as the detail dialog does, so the rows below add up to the TOTAL line.
        val grandTotal = order.total

        // Both log entries print order.total under the name subtotal, which is the same value as
        // grandTotal.
        Log.d(
            "PAJAK_DEBUG",
            """
            ===== HITUNG TOTAL =====
            subtotal=${order.total}
            pajak=${order.pajak}
            service=${order.service}
            diskon=${order.diskon}
            redeem=${order.redeemNominal}
            grandTotal=$grandTotal
            """.trimIndent()
        )

        Log.d(
            "PAJAK_DEBUG",
            """
            ===== SemuaTransaksiScreen =====
            orderId=${order.id}
            subtotal=${order.total}
            diskon=${order.diskon}
            redeem=${order.redeemNominal}
            pajak=${order.pajak}
            service=${order.service}
            grandTotal=$grandTotal
            """.trimIndent()
        )

        // Worked through: with total 50000, service 5000, diskon 3000 and redeem 2000, the
        // Subtotal is 50000 - 5000 + 3000 + 2000 = 50000. The rows below then give 50000 - 3000 +
        // 5000 - 2000 = 50000, which matches TOTAL.
        drawRow(
            "Subtotal",
            currency.format(order.total - order.service + order.diskon + order.redeemNominal)
        )

        // Each adjustment row is drawn only when its amount is positive, so zero values leave no
        // empty rows.
        if (order.diskon > 0) {

            drawRow(
                "Diskon",
                "- ${currency.format(order.diskon)}"
            )
        }

        // pajak is shown as a percentage, not as an amount, and it is not part of the Subtotal
        // formula above.
        if (order.pajak > 0) {

            drawRow(
                "Pajak",
                "${order.pajak}%"
            )
        }

        if (order.service > 0) {

            drawRow(
                "Service",
                currency.format(
                    order.service
                )
            )
        }

        if (order.redeemNominal > 0) {

            drawRow(
                "Redeem",
                "- ${
                    currency.format(
                        order.redeemNominal
                    )
                }"
            )
        }

        canvas.drawLine(
            40f,
            y,
            610f,
            y,
            linePaint
        )

        y += 60f

        canvas.drawText(
            "TOTAL",
            40f,
            y,
            boldPaint
        )

        // Right-aligned at x = 610 to line up with the drawRow values.
        canvas.drawText(

            currency.format(
                grandTotal
            ),

            610f,
            y,
            boldRightPaint
        )

        y += 80f

        canvas.drawText(
            "Pembayaran : ${order.metodePembayaran}",
            40f,
            y,
            leftPaint
        )

        y += 45f

        // The check is case-insensitive and matches a substring. For example, "Pending Bayar"
        // shows PENDING, while any other value, including an empty one, shows LUNAS.
        val status =
            order.statusPembayaran.lowercase()

        if (status.contains("pending")) {

            canvas.drawText(
                "Status : PENDING",
                40f,
                y,
                boldPaint
            )
        } else {

            canvas.drawText(
                "Status : LUNAS",
                40f,
                y,
                boldPaint
            )
        }

        y += 45f

        // Both lines print poinDidapat, so when points were earned, Total Poin shows the same
        // number as Poin Didapat.
        if (order.poinDidapat > 0) {

            canvas.drawText(
                "Poin Didapat : +${order.poinDidapat}",
                40f,
                y,
                leftPaint
            )

            y += 45f

            canvas.drawText(
                "Total Poin : ${order.poinDidapat}",
                40f,
                y,
                boldPaint
            )
        }

        // The extra gap is reserved even when the points block is skipped.
        y += 90f

        /* ================= QRIS ================= */

        if (
            tampilQris &&
            !qrisPath.isNullOrEmpty()
        ) {

            // decodeFile returns null for a missing or unreadable path. scale then throws, the
            // catch skips the QRIS image, and y stays where it was.
            try {

                val qrisBitmap =
                    BitmapFactory.decodeFile(
                        qrisPath
                    )

                val resizedQris =
                    qrisBitmap.scale(
                        250,
                        250
                    )

                // x = 200 centres the 250 px QRIS image, because (650 - 250) / 2 = 200. The 290 px
                // step after it is the image plus a 40 px gap.
                canvas.drawBitmap(

                    resizedQris,

                    200f,

                    y,

                    null
                )

                y += 290f

            } catch (_: Exception) {}
        }

        canvas.drawLine(
            40f,
            y,
            610f,
            y,
            linePaint
        )

        y += 55f

        /* ================= FOOTER ================= */

        if (footerStruk.isNotEmpty()) {

            // Wrapped to the same 530 px as the address. The extra 10 px after it only applies
            // when a footer exists.
            drawWrappedCenterText(

                footerStruk,

                width - 120f,

                centerPaint
            )

            y += 10f
        }

        // Drawn on every receipt regardless of the settings.
        canvas.drawText(
            "Powered by CuciPOS",
            325f,
            y,
            centerPaint
        )

        y += 38f

        canvas.drawText(
            "https://cucipos.example",
            325f,
            y,
            centerPaint
        )

        y += 90f

        // The queue number is the last and largest item on the receipt, drawn centred with
        // antrianPaint.
        canvas.drawText(
            order.nomorAntrian,
            325f,
            y,
            antrianPaint
        )

        y += 70f

        // y now sits just below the last drawn text, and the copy keeps y + 120 px of the 5000 px
        // canvas. For example, y = 2100 gives a 650 x 2220 image. The copy is capped at the
        // 5000 px canvas height, so content drawn beyond it is cut off.
        return Bitmap.createBitmap(

            bitmap,

            0,

            0,

            width,

            minOf((y + 120).toInt(), height)
        )
    }

/**
 * Shows every order passed in and filters them by name or queue number and by an optional day
 * range. Tapping a card opens a detail dialog, and deleting an order goes through a second dialog
 * that checks an admin password. The composable does not load data itself. All lists come from the
 * caller, and deletion is handed to the suspend callback onDeleteTransaksi.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun    SemuaTransaksiScreen(
    navController: NavController,
    semuaTransaksi: List<OrderEntity>,
    semuaItem: List<OrderItemEntity>,
    semuaPelanggan: List<PelangganEntity>,
    onDeleteTransaksi: suspend (OrderEntity) -> Unit
)
{
    // An empty query matches every order, because contains("") is always true.
    var searchQuery by remember { mutableStateOf("") }

    // Null means no lower bound. When set, it holds the start of the chosen day, as built in
    // pilihTanggal.
    var startDate by remember {
        mutableStateOf<Long?>(null)
    }

    var endDate by remember {
        mutableStateOf<Long?>(null)
    }

    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()

    // A remembered list that survives recomposition. It is not read or written anywhere in this
    // function.
    val selectedItems = remember { mutableStateListOf<OrderItemEntity>() }

    // Not remembered, so it is rebuilt on each recomposition. It only supplies today's date as the
    // starting selection of the date picker.
    val calendar = Calendar.getInstance()

    // Remembered so the formatter is not rebuilt on every recomposition. It is also passed into
    // the detail dialog content.
    val dateFormatter = remember { SimpleDateFormat("dd MMM yyyy", Locale("id", "ID")) }
    val currencyFormatter = remember { NumberFormat.getCurrencyInstance(Locale("in", "ID")) }

    // These holders are kept as MutableState objects, not only as delegated vars, so the holders
    // themselves can be passed to DetailTransaksiContent and written from there.
    val selectedTransaksiState = remember { mutableStateOf<OrderEntity?>(null) }
    var selectedTransaksi by selectedTransaksiState

    val showDeleteDialogState = remember { mutableStateOf(false) }
    var showDeleteDialog by showDeleteDialogState

    // Cleared every time the delete dialog closes, so a typed password is never left there for the
    // next attempt.
    var passwordAdmin by remember { mutableStateOf("") }

    val transaksiDihapusState = remember { mutableStateOf<OrderEntity?>(null) }
    var transaksiDihapus by transaksiDihapusState

    fun formatTanggal(
        formatter: SimpleDateFormat,
        millis:Long
    ) : String {
        return formatter.format(Date(millis))
    }

    // Opens a platform date picker and reports the chosen day as millis at 00:00:00 local time.
    // Both filter cards use it, and each passes its own callback to update its bound.
    fun pilihTanggal(
        context: Context,
        calendar: Calendar,
        onDateSelected:(Long) -> Unit
    ) {

        DatePickerDialog(

            context,

            { _, year, month, dayOfMonth ->

                val selectedCalendar = Calendar.getInstance()

                // DatePickerDialog gives a zero-based month, the same as Calendar uses, so it can
                // be passed straight in.
                selectedCalendar.set(
                    year,
                    month,
                    dayOfMonth,
                    0,
                    0,
                    0
                )

                onDateSelected(
                    selectedCalendar.timeInMillis
                )
            },

            calendar.get(Calendar.YEAR),

            calendar.get(Calendar.MONTH),

            calendar.get(Calendar.DAY_OF_MONTH)

        ).show()
    }

    // A single solid colour used as the Scaffold background.
    val gradientBackground = Color(0xFFF5F7FB)

    // Recomputed only when the order list, the query or a date bound changes. The result is sorted
    // by id descending, so the highest ids come first.
    val transaksiFiltered = remember(semuaTransaksi, searchQuery, startDate, endDate) {
        semuaTransaksi
            .filter{ transaksi ->
                val cocokSearch =
                    transaksi.namaPelanggan.contains(searchQuery, ignoreCase = true)||
                            transaksi.nomorAntrian.contains(searchQuery, ignoreCase = true)

                // endDate is the start of the chosen day, so the whole day is included
                val cocokTanggal =
                    when {
                        startDate == null && endDate == null -> true

                        // A start bound alone keeps orders from 00:00 of that day onward.
                        startDate != null && endDate == null ->
                            transaksi.tanggal >= startDate!!

                        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. With an end day at 00:00,
                        // the check keeps orders up to 23:59:59.999 of that day.
                        startDate == null && endDate != null ->
                            transaksi.tanggal < endDate!! + 24 * 60 * 60 * 1000L

                        else ->
                            transaksi.tanggal >= startDate!! && transaksi.tanggal < endDate!! + 24 * 60 * 60 * 1000L
                    }
                // An order must match both the text and the date range.
                cocokSearch && cocokTanggal
            }
            .sortedByDescending { it.id }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column(
                        verticalArrangement = Arrangement.Center
                    ){
                        Text(
                            "ALL Transaksi",
                            fontWeight = FontWeight.Bold,
                            fontSize = 18.sp
                        )

                        Spacer(Modifier.height(2.dp))

                        // Counts the filtered list, so the number follows the search and the date
                        // range.
                        Text(
                            "${transaksiFiltered.size} Data",
                            color = Color.Gray,
                            fontSize= 12.sp
                        )
                    }
                },

                navigationIcon = {
                    IconButton(
                        onClick = {navController.popBackStack()}
                    ){
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "Back",
                            tint = Color(0xFFC2185B)
                        )
                    }
                }
            )
        },
        containerColor = gradientBackground
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ){
            // Typing updates searchQuery, which is a key of transaksiFiltered, so the list
            // refilters on every keystroke.
            item{
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = { searchQuery = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = {
                        Text("Cari pelanggan atau nomor...")},
                    singleLine = true,
                    shape = RoundedCornerShape(18.dp)
                )
            }
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ){
                    // The label shows the chosen start date, or a placeholder when none is set. No
                    // button to clear a date is shown here, so a bound stays until another date is
                    // picked.
                    FilterDateCard(
                        title = startDate?.let {
                            formatTanggal(dateFormatter, it)
                        } ?: "Dari Tanggal",
                        onClick = {
                            pilihTanggal(
                                context = context,
                                calendar = calendar
                            ){ selectedDate->
                                startDate = selectedDate
                            }
                        }
                    )

                    // Along with spacedBy, the weighted spacer pushes the two date cards to
                    // opposite ends of the row.
                    Spacer(Modifier.weight(1f))

                    FilterDateCard(
                        title = endDate?.let {
                            formatTanggal(dateFormatter, it)
                        } ?: "Sampai Tanggal",
                        onClick = {
                            pilihTanggal(
                                context = context,
                                calendar = calendar
                            ){ selectedDate ->
                                endDate = selectedDate
                            }
                        }
                    )
                }
            }
            // The filtered list feeds the cards directly. A tap sets selectedTransaksi, and that
            // opens the detail dialog further down.
            items(transaksiFiltered){transaksi ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable{
                            selectedTransaksi = transaksi
                        },
                    shape = RoundedCornerShape(24.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
                ){
                    Column(
                        modifier = Modifier.padding(16.dp)
                    ){
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Column(
                                modifier = Modifier.weight(1f)
                            ) {
                                Text(
                                    transaksi.namaPelanggan,
                                    fontWeight = FontWeight.Bold,
                                    fontSize = 16.sp
                                )

                                Spacer(Modifier.height(4.dp))

                                Text(
                                    "No Transaksi ${transaksi.nomorAntrian}",
                                    color = Color.Gray,
                                    fontSize = 12.sp
                                )
                            }

                            // The badge colour is chosen by the exact status text, as mapped in
                            // StatusBadge.
                            StatusBadge(transaksi.status)
                        }
                        Spacer(modifier = Modifier.height(14.dp))

                        Row(
                            modifier = Modifier.fillMaxWidth()
                        ){
                            Column {
                                Text(
                                    "Layanan",
                                    color = Color.Gray,
                                    fontSize= 12.sp
                                )

                                Text(
                                    transaksi.jenisLayanan,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }

                            // This is the only weighted child in the row, so it takes all the
                            // spare width whatever its weight value, which pushes the date column
                            // to the right edge.
                            Spacer(modifier = Modifier.weight(1.5f))

                            Column {
                                Text(
                                    "Tanggal",
                                    color = Color.Gray,
                                    fontSize = 12.sp
                                )

                                Text(
                                    dateFormatter.format(
                                        Date(transaksi.tanggal)
                                    ),
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(16.dp))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ){
                            Text(
                                "Total",
                                color = Color.Gray
                            )

                            Spacer(modifier = Modifier.weight(1f))

                            // Shows order.total as stored, the same value the receipt prints as
                            // TOTAL.
                            Text(
                                currencyFormatter.format(
                                    transaksi.total
                                ),
                                color = MaterialTheme.colorScheme.primary,
                                fontWeight = FontWeight.Bold,
                                fontSize = 18.sp
                            )
                        }
                    }
                }
            }
        }
    }

    // The dialog exists only while an order is selected, and setting selectedTransaksi to null
    // removes it.
    selectedTransaksi?.let{ transaksi ->

        val items = semuaItem
            .filter { it.orderId == transaksi.id }

        val estimationFormatter = remember {
            SimpleDateFormat("dd MMM yyyy HH:mm", Locale("id", "ID"))
        }

        // Keyed on the order time, so the 24-hour estimate is recalculated when a different order
        // is opened.
        val estimationDate = remember(transaksi.tanggal) {

            val cal = Calendar.getInstance()
            cal.timeInMillis = transaksi.tanggal

            cal.add(Calendar.HOUR_OF_DAY, 24)

            estimationFormatter.format(cal.time)
        }

        // Can be null when no customer has this id, and DetailTransaksiContent receives it as is.
        val pelanggan = semuaPelanggan.find {
            it.id == transaksi.pelangganId
        }

        // Because confirmButton is empty, this dialog closes only through onDismissRequest, the
        // content's Tutup button or the delete flow.
        AlertDialog(

            onDismissRequest = {
                selectedTransaksi = null
            },

            shape = RoundedCornerShape(28.dp),

            confirmButton = {},

            title = {

                Column {

                    Text(
                        "Detail Transaksi",
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(Modifier.height(4.dp))

                    Text(
                        "No Antrian ${transaksi.nomorAntrian}",
                        color = Color.Gray,
                        fontSize = 13.sp
                    )
                }
            },

            text = {

                DetailTransaksiContent(
                    transaksi = transaksi,
                    estimasiSelesai = estimationDate,
                    formatter = dateFormatter,
                    transaksiItems = items,
                    rupiah = currencyFormatter,
                    context = context,
                    pelanggan = pelanggan,
                    transaksiHapus = transaksiDihapusState,
                    showDeleteDialog = showDeleteDialogState,
                    selectedTransaksi = selectedTransaksiState
                )
            }
        )
    }

    // This dialog is opened through showDeleteDialogState, which is handed to the detail content.
    // It works on whatever transaksiDihapus holds at that moment.
    if (showDeleteDialog) {

        // The password comes from the keamanan_admin preferences, with a fixed fallback when none
        // is stored. A wrong entry only shows a toast and leaves the dialog open with its text
        // kept.
        AlertDialog(

            onDismissRequest = {

                showDeleteDialog = false

                passwordAdmin = ""
            },

            confirmButton = {

                TextButton(
                    onClick = {
                        val passwordTersimpan =
                            context.getSharedPreferences(
                                "keamanan_admin",
                                Context.MODE_PRIVATE
                            )
                                .getString(
                                    "password_admin",
                                    "1234"
                                ) ?: "1234"

                        if (passwordAdmin == passwordTersimpan) {

                            // let captures the order before transaksiDihapus is cleared below, so
                            // the launched coroutine still deletes the right order. The toast
                            // appears only after onDeleteTransaksi returns.
                            transaksiDihapus?.let { transaksi ->
                                coroutineScope.launch {
                                    onDeleteTransaksi(transaksi)

                                    Toast.makeText(
                                        context,
                                        "Transaksi berhasil dihapus",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }

                            // The state is cleared right away, before the launched delete
                            // finishes, so both dialogs close at once. The coroutine belongs to
                            // this screen's scope and is cancelled if the screen leaves
                            // composition first.
                            transaksiDihapus = null

                            selectedTransaksi = null

                            showDeleteDialog = false

                            passwordAdmin = ""
                        }
                        else {
                            Toast.makeText(
                                context,
                                "Password salah",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                ) {

                    Text(
                        text = "Hapus",
                        color = Color.Red
                    )
                }
            },

            dismissButton = {

                OutlinedButton(
                    onClick = {

                        showDeleteDialog = false

                        passwordAdmin = ""
                    }
                ) {

                    Text("Batal")
                }
            },

            title = {

                Text(
                    text = "Konfirmasi Hapus",
                    fontWeight = FontWeight.Bold
                )
            },

            text = {

                Column {

                    Text(
                        "Masukkan password admin untuk menghapus transaksi."
                    )

                    Spacer(
                        modifier =
                            Modifier.height(14.dp)
                    )

                    // A plain single-line field with no visual transformation, so the password is
                    // shown as typed.
                    OutlinedTextField(
                        value = passwordAdmin,

                        onValueChange = {

                            passwordAdmin = it
                        },

                        modifier =
                            Modifier.fillMaxWidth(),

                        label = {

                            Text("Password Admin")
                        },

                        singleLine = true
                    )
                }
            }
        )
    }
    }

/**
 * A rounded white chip with a calendar icon and a label. clip comes before background so the white
 * fill follows the rounded corners, and clickable comes before padding so the padded area also
 * responds to taps.
 */
@Composable
fun FilterDateCard(
    title:String,
    onClick:() -> Unit
){
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(18.dp))
            .background(Color.White)
            .clickable{
                onClick()
            }
            .padding(horizontal = 14.dp, vertical = 14.dp)
            ){
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ){
                    Icon(
                        imageVector = Icons.Default.CalendarToday,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.primary
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    Text(
                        title,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

/**
 * Shows a value with a grey title, next to an icon inside a 38 dp circle filled with the primary
 * colour at 10% alpha.
 */
@Composable
fun ItemInfo(

    icon: ImageVector,

    title: String,

    value: String

) {

    Row(
        verticalAlignment =
            Alignment.CenterVertically
    ) {

        Box(
            modifier = Modifier
                .size(38.dp)
                .clip(CircleShape)
                .background(
                    MaterialTheme.colorScheme.primary
                        .copy(alpha = 0.10f)
                ),

            contentAlignment =
                Alignment.Center
        ) {

            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier =
                    Modifier.size(18.dp),

                tint =
                    MaterialTheme.colorScheme.primary
            )
        }

        Spacer(
            modifier =
                Modifier.width(10.dp)
        )

        Column {

            Text(
                title,
                color = Color.Gray,
                fontSize = 12.sp
            )

            Text(
                value,
                fontWeight =
                    FontWeight.SemiBold
            )
        }
    }
}

/**
 * Maps the four exact status texts Baru, Proses, Selesai and Diambil to fixed colours. Any other
 * text, including a different letter case such as baru, gets grey. The text is shown as given, in
 * white on a pill shape.
 */
@Composable
fun StatusBadge(text: String) {

    val color =

        when (text) {

            "Baru" ->
                Color(0xFF2196F3)

            "Proses" ->
                Color(0xFFFF9800)

            "Selesai" ->
                Color(0xFF4CAF50)

            "Diambil" ->
                Color(0xFF9C27B0)

            else ->
                Color.Gray
        }

    Box(

        modifier = Modifier

            .clip(
                RoundedCornerShape(100.dp)
            )

            .background(color)

            .padding(
                horizontal = 12.dp,
                vertical = 6.dp
            )
    ) {

        Text(
            text = text,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Puts a grey title at the left and a semibold value at the right edge of a full-width row. Top
 * alignment keeps a wrapped value level with the top of its title.
 */
@Composable
fun DetailTransaksiRow(
    title: String,
    value: String
) {

    Row(

        modifier =
            Modifier.fillMaxWidth()
            .padding(vertical = 6.dp),

        horizontalArrangement =
            Arrangement.SpaceBetween,

        verticalAlignment =
            Alignment.Top

        ) {

        Text(

            title,

            color = Color.Gray
        )

        Text(

            value,

            fontWeight = FontWeight.SemiBold
            )
        }
    }

/**
 * Saves the bitmap as a PNG in the cache directory and sends it with a greeting through an
 * ACTION_SEND intent aimed at the WhatsApp package. Each call overwrites the same struk.png file.
 * Any exception in the try block, such as a file error, a missing FileProvider setup or WhatsApp
 * not being installed, prints a stack trace and shows a toast.
 */
fun shareBitmapToWhatsAppSemuaTransaksi(
    context: Context,
    bitmap: Bitmap,
    namaCustomer: String,
    nomorCustomer: String,
    nomorAntrian: String,
    namaToko: String
) {

    try{

        val file =
            File(
                context.cacheDir,
                "struk.png"
            )

        val outputStream =
            FileOutputStream(file)

        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(
            Bitmap.CompressFormat.PNG,
            100,
            outputStream
        )

        outputStream.flush()
        outputStream.close()

        // getUriForFile throws IllegalArgumentException unless a FileProvider with the authority
        // packageName.provider is set up to serve this cache path. That exception is handled by
        // the catch below.
        val uri =
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                file
            )

        // Only spaces and hyphens are removed. Other characters such as + or brackets stay in the
        // number.
        val cleanedPhone =
            nomorCustomer
                .replace(" ", "")
                .replace("-", "")

        // Only a leading 0 becomes the country code 62. For example, "08-123" becomes "08123" and
        // then "628123", while a number that already starts with 62 or + is left as it is.
        val formattedPhone =
            cleanedPhone.replaceFirst(
                Regex("^0"),
                "62"
            )

        // The check runs after the PNG has been written, so a blank number still leaves struk.png
        // in the cache.
        if (formattedPhone.isBlank()) {

            Toast.makeText(
                context,
                "Nomor WhatsApp pelanggan kosong",
                Toast.LENGTH_SHORT
            ).show()

            return
        }

        // trimIndent removes the common indentation and the blank first and last lines. The line
        // with the customer name keeps a trailing space after the name.
        val message =
            """

Halo $namaCustomer 

Berikut struk laundry Anda.

Nomor Antrian : $nomorAntrian

Terima kasih sudah laundry di $namaToko
Semoga harimu semakin nyaman dengan pakaian yang bersih, rapi, dan wangi.

            """.trimIndent()

        val intent =
            Intent(Intent.ACTION_SEND).apply {

                type = "image/png"

                putExtra(
                    Intent.EXTRA_STREAM,
                    uri
                )

                putExtra(
                    Intent.EXTRA_TEXT,
                    message
                )

                // Gives the receiving app temporary read access to the content URI. Without this
                // flag it could not open the cached PNG.
                addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )

                // Limits the intent to this one package. If that app is not installed,
                // startActivity throws ActivityNotFoundException, which the catch turns into the
                // failure toast.
                setPackage("com.whatsapp")

                // Passes the chat id as the formatted number followed by @s.whatsapp.net.
                putExtra(
                    "jid",
                    "$formattedPhone@s.whatsapp.net"
                )
            }

        context.startActivity(intent)

    }catch (e: Exception){

        // This handles every failure in the try block, including file writing, building the URI
        // and starting the activity.
        e.printStackTrace()

        Toast.makeText(
            context,
            "Gagal membuka WhatsApp",
            Toast.LENGTH_SHORT
        ).show()
    }
}
