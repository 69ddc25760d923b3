/*
 * Formats an Int as Indonesian-locale currency and then strips every ",00" from the text.
 */
package com.quavilio.kasirqlaundry.util

import java.text.NumberFormat
import java.util.Locale

fun Int.toRupiah(): String {
    val localeID = Locale("in", "ID")
    return NumberFormat
        .getCurrencyInstance(localeID)
        .format(this)
        .replace(",00", "")
}
