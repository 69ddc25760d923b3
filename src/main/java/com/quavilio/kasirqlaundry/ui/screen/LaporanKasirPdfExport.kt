/*
 * Builds the same eleven-column cashier report as a landscape A4 PDF in the app cache and opens it
 * with an external PDF viewer. Unlike the Excel export, it has no grand-total row. The iText
 * document is bound to a file stream, opened, filled with a title and a table, then closed.
 * Closing flushes the file before the FileProvider URI is built. `headerCell` and `bodyCell`
 * produce the styled cells, and the table places them left to right, starting a new row after
 * every eleven cells.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.itextpdf.text.BaseColor
import com.itextpdf.text.Document
import com.itextpdf.text.Element
import com.itextpdf.text.Font
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.PdfPCell
import com.itextpdf.text.pdf.PdfPTable
import com.itextpdf.text.pdf.PdfWriter
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

fun exportLaporanKasirPdf(
    context: Context,
    filteredShift: List<KasShiftEntity>
) {
    val file = File(context.cacheDir, "laporan_kasir.pdf")

    // `rotate()` turns A4 into landscape to fit eleven columns. Each margin is 20 points.
    val document = Document(PageSize.A4.rotate(), 20f, 20f, 20f, 20f)
    // The writer must be attached before `open()`; otherwise the document has no output for its
    // content.
    PdfWriter.getInstance(document, FileOutputStream(file))
    document.open()

    // Title
    val titleFont = Font(Font.FontFamily.HELVETICA, 18f, Font.BOLD)
    val title = Paragraph("Laporan Kasir", titleFont)
    title.alignment = Element.ALIGN_CENTER
    document.add(title)
    // The empty paragraph adds a blank line between the title and the table.
    document.add(Paragraph("\n"))

    // Table: 11 columns untuk semua data
    val table = PdfPTable(11)
    table.widthPercentage = 100f
    // These widths are relative and add up to 26.1. For example, "No" gets 1/26.1, about 3.8% of
    // the page width.
    table.setWidths(floatArrayOf(1f, 3f, 3f, 2.3f, 2.3f, 2.3f, 2.3f, 2.3f, 2.3f, 2.3f, 3f))

    val headerFont = Font(Font.FontFamily.HELVETICA, 8f, Font.BOLD, BaseColor.WHITE)
    val contentFont = Font(Font.FontFamily.HELVETICA, 8f, Font.NORMAL, BaseColor.BLACK)

    // ===== HEADER =====
    table.addCell(headerCell(headerFont, "No"))
    table.addCell(headerCell(headerFont, "Tanggal"))
    table.addCell(headerCell(headerFont, "Kasir"))
    table.addCell(headerCell(headerFont, "Kas Awal"))
    table.addCell(headerCell(headerFont, "Cash"))
    table.addCell(headerCell(headerFont, "Transfer"))
    table.addCell(headerCell(headerFont, "QRIS"))
    table.addCell(headerCell(headerFont, "Pengeluaran"))
    table.addCell(headerCell(headerFont, "Kas Akhir"))
    table.addCell(headerCell(headerFont, "Selisih"))
    table.addCell(headerCell(headerFont, "Total Pendapatan"))

    // ===== ISI TABEL =====
    filteredShift.forEachIndexed { index, shift ->
        val formattedDate =
            SimpleDateFormat("dd/MM/yyyy HH:mm", Locale("id"))
                .format(shift.tanggal)

        // Kas Akhir = Kas Awal + Cash - Pengeluaran
        val kasAkhir = shift.kasAwal + shift.totalCash - shift.totalPengeluaran

        table.addCell(bodyCell(contentFont, (index + 1).toString()))
        table.addCell(bodyCell(contentFont, formattedDate))
        table.addCell(bodyCell(contentFont, shift.namaKasir))
        table.addCell(bodyCell(contentFont, rupiah(shift.kasAwal)))
        table.addCell(bodyCell(contentFont, rupiah(shift.totalCash)))
        table.addCell(bodyCell(contentFont, rupiah(shift.totalTransfer)))
        table.addCell(bodyCell(contentFont, rupiah(shift.totalQris)))
        table.addCell(bodyCell(contentFont, rupiah(shift.totalPengeluaran)))
        // Example: kas awal 500000, cash 200000 and pengeluaran 120000 give 580000. The result goes
        // negative when spending exceeds opening cash plus cash received.
        table.addCell(bodyCell(contentFont, rupiah(kasAkhir)))
        table.addCell(bodyCell(contentFont, rupiah(shift.selisihKas)))
        table.addCell(bodyCell(contentFont, rupiah(shift.uangFisik)))
    }

    table.spacingBefore = 12f
    table.spacingAfter = 12f

    document.add(table)
    // Closing the document finishes the PDF and closes the output stream, so the file is complete
    // before it is shared.
    document.close()

    val uri = FileProvider.getUriForFile(
        context,
        context.packageName + ".provider",
        file
    )

    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/pdf")
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    // No `ActivityNotFoundException` handler surrounds this call, so if no app can open PDFs, the
    // exception reaches the caller.
    context.startActivity(intent)
}

/**
 * Header cells have a fixed 34-point height, so every header row is exactly that tall no matter
 * how much its text wraps.
 */
private fun headerCell(font: Font, text: String): PdfPCell {
    return PdfPCell(Phrase(text, font)).apply {
        backgroundColor = BaseColor(33, 150, 243)
        horizontalAlignment = Element.ALIGN_CENTER
        verticalAlignment = Element.ALIGN_MIDDLE

        paddingTop = 8f
        paddingBottom = 8f
        paddingLeft = 4f
        paddingRight = 4f

        borderWidth = 1f
        borderColor = BaseColor(210, 210, 210)

        fixedHeight = 34f
    }
}

/**
 * Body cells use a minimum height instead, so a row grows beyond 28 points when a name or value
 * wraps.
 */
private fun bodyCell(font: Font, text: String): PdfPCell {
    return PdfPCell(Phrase(text, font)).apply {
        horizontalAlignment = Element.ALIGN_CENTER
        verticalAlignment = Element.ALIGN_MIDDLE

        paddingTop = 6f
        paddingBottom = 6f
        paddingLeft = 4f
        paddingRight = 4f

        minimumHeight = 28f

        borderWidth = 0.8f
        borderColor = BaseColor(230, 230, 230)

        backgroundColor = BaseColor.WHITE
    }
}
