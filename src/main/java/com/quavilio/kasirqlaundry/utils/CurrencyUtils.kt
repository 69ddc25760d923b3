/*
 * Formats a number as Indonesian rupiah and drops a zero fraction, so 15000 shows without a
 * trailing ,00 while 12.5 keeps its ,50.
 */
package com.quavilio.kasirqlaundry.utils

import java.text.NumberFormat
import java.util.Locale

fun formatRupiah(amount: Number): String {
    val formatter = NumberFormat.getCurrencyInstance(Locale("in", "ID"))
    // Menghilangkan ",00" dari hasil format
    return formatter.format(amount).replace(",00", "")
}
