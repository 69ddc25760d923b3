/*
 * Builds the plain-text body of a shift-closing receipt, line by line, and returns it as one
 * string. A single stateless function takes the cashier name and money totals as Long values and
 * prints them in a fixed order: opening cash, income, expenses, closing cash, the three payment
 * methods, then the system balance, physical cash and difference. Only the closing cash is
 * computed here, and every other amount is printed as passed in. Amounts are printed as plain
 * digits after "Rp", with no thousands separators.
 */
package com.quavilio.kasirqlaundry.utils.thermal

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ThermalTutupShift {

    fun createText(
        namaKasir: String,
        kasAwal: Long,
        pendapatan: Long,
        pengeluaran: Long,
        saldoSistem: Long,
        uangFisik: Long,
        selisih: Long,
        totalCash: Long,
        totalTransfer: Long,
        totalQris: Long
    ): String {

        // The timestamp comes from the current clock when the text is built, formatted in the
        // device's default locale and time zone.
        val tanggal = SimpleDateFormat(
            "dd/MM/yyyy HH:mm",
            Locale.getDefault()
        ).format(Date())

        // Income is added and expenses are subtracted: kasAwal 100000, pendapatan 50000 and
        // pengeluaran 20000 print "Rp 130000".
        val kasAkhir = kasAwal + pendapatan - pengeluaran

        return buildString {

            appendLine("      QUAVILIO LAUNDRY")
            appendLine("   LAPORAN TUTUP SHIFT")
            // Separator lines are 30 characters wide, and the title lines are centred only by
            // their leading spaces, so any wording change needs the padding adjusted by hand.
            appendLine("==============================")

            appendLine("Tanggal : $tanggal")
            appendLine("Kasir    : $namaKasir")
            appendLine("==============================")

            appendLine("Kas Awal")
            appendLine("Rp $kasAwal")
            appendLine("------------------------------")

            appendLine("Pendapatan")
            appendLine("Rp $pendapatan")
            appendLine("------------------------------")

            appendLine("Pengeluaran")
            appendLine("Rp $pengeluaran")
            appendLine("------------------------------")

            appendLine("Kas Akhir")
            appendLine("Rp $kasAkhir")
            appendLine("------------------------------")

            appendLine("Cash")
            appendLine("Rp $totalCash")
            appendLine("------------------------------")

            appendLine("Transfer")
            appendLine("Rp $totalTransfer")
            appendLine("------------------------------")

            appendLine("QRIS")
            appendLine("Rp $totalQris")

            appendLine("==============================")

            appendLine("Saldo Sistem")
            appendLine("Rp $saldoSistem")
            appendLine("------------------------------")

            appendLine("Total Setoran")
            appendLine("Rp $uangFisik")
            appendLine("------------------------------")

            appendLine("Selisih")
            // The sign is dropped, so a selisih of -5000 and one of 5000 both print "Rp 5000", and
            // the receipt alone cannot show whether the cash was short or over.
            appendLine("Rp ${kotlin.math.abs(selisih)}")

            appendLine("==============================")

            appendLine("      SHIFT DITUTUP")
            appendLine("    TERIMA KASIH")

            // The three empty lines leave blank space after the last printed line.
            appendLine()
            appendLine()
            appendLine()
        }
    }
}
