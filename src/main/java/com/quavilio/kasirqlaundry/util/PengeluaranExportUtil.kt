/*
 * Saves a list of expense entities as a new file in Downloads, either as a landscape A4 PDF built
 * with iText or as an .xls workbook built with jxl, then tries to open it. Both exporters follow
 * the same path: insert a MediaStore entry, open an output stream on its URI, write a header row
 * and striped data rows for the same eight fields, close the output, show a toast and call
 * openFile. createPdfCell styles each PDF body cell. openFile hands the URI to a viewer app.
 * Exceptions after the entry is created are caught, open resources are closed quietly, and a
 * failure toast is shown.
 */
package com.quavilio.kasirqlaundry.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Chunk
import com.itextpdf.text.Document
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter
import com.quavilio.kasirqlaundry.data.local.entity.PengeluaranEntity
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.format.UnderlineStyle
import jxl.format.VerticalAlignment
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont

/**
 * An empty list still produces a PDF with a header-only table, "Total Data : 0" and a zero total.
 */
fun exportPengeluaranPdf(
    context: Context,
    data: List<PengeluaranEntity>
) {
    // Declared outside try so the catch block can close whatever was opened before a failure.
    var outputStream: OutputStream? = null
    var document: Document? = null
    try {
        val resolver = context.contentResolver

        // The millisecond timestamp gives each export a distinct name.
        val fileName = "Pengeluaran_${System.currentTimeMillis()}.pdf"

        val contentValues = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, fileName)
            put(MediaStore.Downloads.MIME_TYPE, "application/pdf")

            // RELATIVE_PATH is set only on Android Q and later, which places the file in the
            // Downloads directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.Downloads.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS
                )
            }
        }

        // If the entry cannot be created, insert returns null and the function returns with no
        // toast and no file.
        val uri = resolver.insert(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            contentValues
        ) ?: return

        // This stream writes into the MediaStore entry. It is nullable, so it is closed with safe
        // calls.
        outputStream = resolver.openOutputStream(uri)

        // =====================
        // PDF CONFIG
        // =====================
        document = Document(PageSize.A4.rotate())
        // The writer must be bound to the document before open(), otherwise the content added
        // later has no writer to go to.
        PdfWriter.getInstance(document, outputStream)
        document.open()

        // The dark red 139,0,0 is reused as the table header background below.
        val titleFont = Font(
            Font.FontFamily.HELVETICA,
            20f,
            Font.BOLD,
            BaseColor(139, 0, 0)
        )

        val textFont = Font(
            Font.FontFamily.HELVETICA,
            11f,
            Font.NORMAL,
            BaseColor.BLACK
        )

        // =====================
        // TITLE
        // =====================
        val title = Paragraph(
            "LAPORAN PENGELUARAN LAUNDRY",
            titleFont
        )

        title.alignment = Element.ALIGN_CENTER

        document.add(title)

        // Uses the device's default locale, so the month name follows the device language.
        document.add(
            Paragraph(
                "\nTanggal Export : ${
                    SimpleDateFormat(
                        "dd MMMM yyyy HH:mm",
                        Locale.getDefault()
                    ).format(Date())
                }",
                textFont
            )
        )
        document.add(
            Paragraph(
                "Total Data : ${data.size}",
                textFont
            )
        )
        // Sums nominal over every row, then converts the result to Int and formats it once, so an
        // empty list yields a zero total.
        document.add(
            Paragraph(
                "Total Pengeluaran : ${data.sumOf { it.nominal }.toInt().toRupiah()}",
                textFont
            )
        )
        document.add(Chunk.NEWLINE)

        // =====================
        // TABLE
        // =====================
        val table = PdfPTable(8)
        table.widthPercentage = 100f
        table.spacingBefore = 10f

        // LEBAR KOLOM
        val colWidth = floatArrayOf(
            1f,
            2.5f,
            2.5f,
            3f,
            2f,
            2f,
            2f,
            3f
        )
        // Widths are relative weights summing to 18, so "No" gets 1/18 of the table width. There
        // must be exactly eight values to match PdfPTable(8), or iText rejects them.
        table.setWidths(colWidth)
        table.widthPercentage = 100f

        val headerBgColor = BaseColor(139, 0, 0)

        // This order is the column order, and the data loop adds its cells in the same order.
        // PdfPTable starts a new row after every eighth cell.
        val headers = listOf(
            "No",
            "Nama Kasir",
            "Tanggal",
            "Nama Pengeluaran",
            "Nominal",
            "Kategori",
            "Sumber Dana",
            "Catatan"
        )

        // Each header cell gets bold white text on dark red, centred horizontally and vertically,
        // with 8pt padding.
        headers.forEach {
            val cell = PdfPCell(
                Phrase(
                    it,
                    Font(
                        Font.FontFamily.HELVETICA,
                        11f,
                        Font.BOLD,
                        BaseColor.WHITE
                    )
                )
            )

            cell.backgroundColor = headerBgColor
            cell.horizontalAlignment =
                Element.ALIGN_CENTER

            cell.verticalAlignment =
                Element.ALIGN_MIDDLE

            cell.setPadding(8f)

            table.addCell(cell)
        }

        // DATA
        val dateFormat = SimpleDateFormat(
            "dd/MM/yyyy HH:mm",
            Locale.getDefault()
        )

        // Adds exactly eight cells per item so each row lines up under the headers. The index
        // drives both the striping and the 1-based "No" column.
        data.forEachIndexed { index, item ->
            val bgColor = if (index % 2 == 0) {
                // Indexes 0, 2, 4 (rows numbered 1, 3, 5) get light grey, and odd indexes get
                // white.
                BaseColor(245, 245, 245)
            } else {
                BaseColor.WHITE
            }

            table.addCell(
                createPdfCell(
                    bgColor,
                    (index + 1).toString()
                )
            )

            table.addCell(
                createPdfCell(
                    bgColor,
                    item.namaKasir
                )
            )

            // tanggal is read as epoch milliseconds and printed as dd/MM/yyyy HH:mm in the default
            // time zone. The formatter is built once, outside the loop.
            table.addCell(
                createPdfCell(
                    bgColor,
                    dateFormat.format(
                        Date(item.tanggal)
                    )
                )
            )

            table.addCell(
                createPdfCell(
                    bgColor,
                    item.nama
                )
            )

            // Uses the same Int conversion and Rupiah formatting as the summary total.
            table.addCell(
                createPdfCell(
                    bgColor,
                    item.nominal.toInt().toRupiah()
                )
            )

            table.addCell(
                createPdfCell(
                    bgColor,
                    item.kategori
                )
            )

            table.addCell(
                createPdfCell(
                    bgColor,
                    item.sumberDana
                )
            )

            table.addCell(
                createPdfCell(
                    bgColor,
                    item.catatan
                )
            )
        }

        // The document is closed before the stream so iText can finish writing the PDF structure
        // first.
        document.add(table)
        document.close()
        outputStream?.close()

        Toast.makeText(
            context,
            "PDF berhasil disimpan",
            Toast.LENGTH_SHORT
        ).show()
        // The viewer is launched only after everything is closed, so it reads a complete file.
        openFile(
            context,
            uri,
            "application/pdf"
        )
    } catch (e: Exception) {
        // Each close is wrapped separately, so a failure closing the document still lets the
        // stream close and the toast appear.
        runCatching { document?.close() }
        runCatching { outputStream?.close() }
        e.printStackTrace()
        Toast.makeText(
            context,
            "Gagal export PDF",
            Toast.LENGTH_SHORT
        ).show()
    }
}


/**
 * Builds a body cell with 10pt regular Helvetica, the row's stripe colour, 6pt padding and
 * vertical centring. Horizontal alignment is not set, and a new Font is created for every cell.
 */
private fun createPdfCell(
    bgColor: BaseColor,
    text: String
): PdfPCell {
    return PdfPCell(
        Phrase(
            text,
            Font(
                Font.FontFamily.HELVETICA,
                10f,
                Font.NORMAL
            )
        )
    ).apply {
        backgroundColor = bgColor
        setPadding(6f)
        verticalAlignment = Element.ALIGN_MIDDLE
    }
}

// =====================
// EXPORT EXCEL
// =====================
fun exportPengeluaranExcel(
    context: Context,
    data: List<PengeluaranEntity>
) {
    // Follows the same MediaStore path as the PDF export. The stream is declared outside try so
    // the catch block can close it.
    var outputStream: OutputStream? = null
    try {
        val resolver = context.contentResolver

        // The .xls extension and the legacy Excel MIME type match the binary workbook format that
        // jxl writes.
        val fileName = "Pengeluaran_${System.currentTimeMillis()}.xls"

        val contentValues = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, fileName)
            put(MediaStore.Downloads.MIME_TYPE, "application/vnd.ms-excel")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.Downloads.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS
                )
            }
        }

        // As in the PDF export, a failed insert ends the function silently.
        val uri = resolver.insert(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            contentValues
        ) ?: return

        outputStream = resolver.openOutputStream(uri)

        // Cells are held in the workbook until write() sends them to the stream.
        val workbook = Workbook.createWorkbook(outputStream)

        // A single sheet at index 0 holds the header row and all the data rows.
        val sheet = workbook.createSheet("Pengeluaran", 0)

        val headers = listOf(
            "No",
            "Nama Kasir",
            "Tanggal Pengeluaran",
            "Nama Pengeluaran",
            "Nominal",
            "Kategori",
            "Sumber Dana",
            "Catatan"
        )
        val headerFont = WritableFont(
            WritableFont.ARIAL,
            11,
            WritableFont.BOLD,
            false,
            UnderlineStyle.NO_UNDERLINE,
            Colour.WHITE
        )

        // Header cells are dark red with centred, wrapped text and thin borders on all sides.
        val headerFormat = WritableCellFormat(headerFont).apply {
            setBackground(Colour.DARK_RED)
            alignment = Alignment.CENTRE
            wrap = true
            setBorder(Border.ALL, BorderLineStyle.THIN)
        }
        val textFont = WritableFont(
            WritableFont.ARIAL,
            10
        )

        // The two row formats share one font and differ only in background. They are created once
        // and reused for every cell.
        val rowFormatWhite = WritableCellFormat(textFont).apply {
            alignment = Alignment.LEFT
            verticalAlignment = VerticalAlignment.CENTRE
            wrap = true
            setBorder(Border.ALL, BorderLineStyle.THIN)
        }
        val rowFormatGray = WritableCellFormat(textFont).apply {
            setBackground(Colour.GRAY_25)
            alignment = Alignment.LEFT
            verticalAlignment = VerticalAlignment.CENTRE
            wrap = true
            setBorder(Border.ALL, BorderLineStyle.THIN)
        }
        // HEADER
        for (i in headers.indices) {
            // Headers go into row 0, in column i.
            sheet.addCell(
                Label(
                    i,
                    0,
                    headers[i],
                    headerFormat
                )
            )
        }

        val dateFormat = SimpleDateFormat(
            "dd/MM/yyyy HH:mm",
            Locale.getDefault()
        )

        // Data starts at row 1 because row 0 holds the headers, so index 0 goes to row 1 with "No"
        // showing "1".
        data.forEachIndexed { index, item ->
            val rowNumber = index + 1
            // Even indexes get white here and odd ones get GRAY_25, the reverse of the PDF
            // striping.
            val formatData = if (index % 2 == 0) {
                rowFormatWhite
            } else {
                rowFormatGray
            }
            sheet.addCell(Label(0, rowNumber, (index + 1).toString(), formatData))

            sheet.addCell(Label(1, rowNumber, item.namaKasir, formatData))

            sheet.addCell(
                Label(
                    2,
                    rowNumber,
                    dateFormat.format(Date(item.tanggal)),
                    formatData
                )
            )

            sheet.addCell(Label(3, rowNumber, item.nama,formatData))

            // Nominal is stored as a text Label holding the Rupiah string, not as a numeric cell.
            sheet.addCell(
                Label(
                    4,
                    rowNumber,
                    item.nominal.toInt().toRupiah(),
                    formatData
                )
            )

            sheet.addCell(Label(5, rowNumber, item.kategori,formatData))

            sheet.addCell(Label(6, rowNumber, item.sumberDana,formatData))

            sheet.addCell(Label(7, rowNumber, item.catatan,formatData))
        }
        // jxl column widths are in characters. Catatan (column 7) is the widest at 30, and No
        // (column 0) the narrowest at 8.
        sheet.setColumnView(0, 8)
        sheet.setColumnView(1, 20)
        sheet.setColumnView(2, 22)
        sheet.setColumnView(3, 28)
        sheet.setColumnView(4, 18)
        sheet.setColumnView(5, 18)
        sheet.setColumnView(6, 18)
        sheet.setColumnView(7, 30)

        // write() must come before close(). The workbook is closed before the raw stream.
        workbook.write()
        workbook.close()
        outputStream?.close()

        Toast.makeText(
            context,
            "Excel berhasil disimpan",
            Toast.LENGTH_SHORT
        ).show()
        // Launched only after the file is fully written and closed.
        openFile(
            context,
            uri,
            "application/vnd.ms-excel"
        )
    } catch (e: Exception) {
        // On failure only the stream is closed, then the stack trace is printed and a failure
        // toast is shown.
        runCatching { outputStream?.close() }
        e.printStackTrace()
        Toast.makeText(
            context,
            "Gagal export Excel",
            Toast.LENGTH_SHORT
        ).show()
    }
}
/**
 * Asks another app to display the saved file. The read-URI grant lets that app read the MediaStore
 * entry, and NEW_TASK allows the launch from a non-Activity context.
 */
private fun openFile(
    context: Context,
    uri: Uri,
    mimeType: String
) {
    try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(
                uri,
                mimeType
            )

            addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }

        context.startActivity(intent)

    } catch (e: Exception) {
        Toast.makeText(
            context,
            "Tidak ada aplikasi untuk membuka file",
            Toast.LENGTH_SHORT
        ).show()
    }
}
