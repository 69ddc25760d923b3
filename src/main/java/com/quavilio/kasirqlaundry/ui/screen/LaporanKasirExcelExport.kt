/*
 * Builds a one-sheet .xls cashier report from the given shift list, writes it to the app cache,
 * and opens it in an external viewer. The layout is fixed: a merged title on row 0, column headers
 * on row 2, one row per shift from row 3, and a grand-total row two blank rows below the data.
 * Cell formats are built once and shared by every cell of the same kind. The workbook must be
 * written and closed before the FileProvider URI is handed to another app, because the viewer
 * reads the finished file from disk.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.quavilio.kasirqlaundry.data.local.entity.KasShiftEntity
import java.io.File
import java.text.SimpleDateFormat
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

fun exportLaporanKasirExcel(
    context: Context,
    filteredShift: List<KasShiftEntity>
) {
    // The same file name is reused, so each export overwrites the previous one in the cache
    // directory.
    val file = File(context.cacheDir, "laporan_kasir.xls")
    val workbook = Workbook.createWorkbook(file)
    val sheet = workbook.createSheet("Laporan Kasir", 0)

    val titleFont = WritableFont(WritableFont.ARIAL, 16, WritableFont.BOLD)
    val headerFont = WritableFont(
        WritableFont.ARIAL, 11, WritableFont.BOLD,
        false, UnderlineStyle.NO_UNDERLINE, Colour.WHITE
    )
    val contentFont = WritableFont(WritableFont.ARIAL, 10)

    // Cell formats
    val titleFormat = WritableCellFormat(titleFont).apply {
        alignment = Alignment.CENTRE
        verticalAlignment = VerticalAlignment.CENTRE
    }

    val headerFormat = WritableCellFormat(headerFont).apply {
        setBackground(Colour.OCEAN_BLUE)
        setFont(headerFont)
        alignment = Alignment.CENTRE
        verticalAlignment = VerticalAlignment.CENTRE
        setBorder(Border.ALL, BorderLineStyle.THIN)
        wrap = true
    }

    val contentCenterFormat = WritableCellFormat(contentFont).apply {
        alignment = Alignment.CENTRE
        verticalAlignment = VerticalAlignment.CENTRE
        setBorder(Border.ALL, BorderLineStyle.THIN)
    }

    val contentRightFormat = WritableCellFormat(contentFont).apply {
        alignment = Alignment.RIGHT
        verticalAlignment = VerticalAlignment.CENTRE
        setBorder(Border.ALL, BorderLineStyle.THIN)
    }

    // ===== JUDUL =====
    sheet.mergeCells(0, 0, 10, 0)
    sheet.addCell(Label(0, 0, "LAPORAN KASIR", titleFormat))
    sheet.setRowView(0, 600)

    // ===== HEADER =====
    val headers = listOf(
        "No",
        "Tanggal Closing",
        "Kasir",
        "Kas Awal",
        "Cash",
        "Transfer",
        "QRIS",
        "Pengeluaran",
        "Kas Akhir",
        "Selisih",
        "Total Pendapatan"
    )

    // The list index becomes the column index, so the order of `headers` must match the column
    // numbers used for the data cells.
    headers.forEachIndexed { col, title ->
        sheet.addCell(Label(col, 2, title, headerFormat))
    }
    sheet.setRowView(2, 700)

    // ===== DATA =====
    filteredShift.forEachIndexed { index, shift ->
        var row = index + 3

        val formattedDate =
            SimpleDateFormat("dd/MM/yyyy HH:mm", Locale("id"))
                .format(shift.tanggal)

        // Hitung kas akhir
        val kasAkhir = shift.kasAwal + shift.totalCash - shift.totalPengeluaran

        // The row number is written as a numeric cell. The money columns are text labels built by
        // `rupiah`, so a spreadsheet cannot sum them without conversion.
        sheet.addCell(jxl.write.Number(0, row, (index + 1).toDouble(), contentCenterFormat))
        sheet.addCell(Label(1, row, formattedDate, contentCenterFormat))
        sheet.addCell(Label(2, row, shift.namaKasir, contentCenterFormat))
        sheet.addCell(Label(3, row, rupiah(shift.kasAwal), contentRightFormat))
        sheet.addCell(Label(4, row, rupiah(shift.totalCash), contentRightFormat))
        sheet.addCell(Label(5, row, rupiah(shift.totalTransfer), contentRightFormat))
        sheet.addCell(Label(6, row, rupiah(shift.totalQris), contentRightFormat))
        sheet.addCell(Label(7, row, rupiah(shift.totalPengeluaran), contentRightFormat))
        sheet.addCell(Label(8, row, rupiah(kasAkhir), contentRightFormat))
        sheet.addCell(Label(9, row, rupiah(shift.selisihKas), contentRightFormat))
        sheet.addCell(Label(10, row, rupiah(shift.uangFisik), contentRightFormat))

        sheet.setRowView(row, 500)
    }

    // ===== LEBAR KOLOM =====
    sheet.setColumnView(0, 6)
    sheet.setColumnView(1, 22)
    sheet.setColumnView(2, 18)
    sheet.setColumnView(3, 16)
    sheet.setColumnView(4, 16)
    sheet.setColumnView(5, 16)
    sheet.setColumnView(6, 16)
    sheet.setColumnView(7, 16)
    sheet.setColumnView(8, 16)
    sheet.setColumnView(9, 16)
    sheet.setColumnView(10, 20)

    // ===== TOTAL =====
    val totalRow = filteredShift.size + 5
    // Only `uangFisik` is summed, which matches the last column. `kasAkhir`, `totalTransfer` and
    // `totalQris` are not included in the total.
    val grandTotal = filteredShift.sumOf {
        it.uangFisik
    }

    // Columns 0–9 are merged for the label so the total lines up under column 10.
    sheet.mergeCells(0, totalRow, 9, totalRow)
    sheet.addCell(Label(0, totalRow, "TOTAL KESELURUHAN", headerFormat))
    sheet.addCell(Label(10, totalRow, rupiah(grandTotal), headerFormat))

    // `write` must come before `close`. Nothing reaches the file until `write` is called, and
    // `close` releases it for the viewer.
    workbook.write()
    workbook.close()

    // The authority must match a FileProvider declared in the manifest. `getUriForFile` throws
    // `IllegalArgumentException` if it doesn't match or if the cache path isn't shared by that
    // provider.
    val uri = FileProvider.getUriForFile(
        context,
        context.packageName + ".provider",
        file
    )

    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/vnd.ms-excel")
        // Without this flag, the receiving app has no permission to read the content URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No installed app can open .xls files; the export stays in the cache dir.
    }
}
