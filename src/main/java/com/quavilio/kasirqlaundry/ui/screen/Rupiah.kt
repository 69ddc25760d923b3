package com.quavilio.kasirqlaundry.ui.screen

import java.text.NumberFormat
import java.util.Locale

/**
 * A new formatter is built on every call, so no NumberFormat state is shared between callers.
 * Formatting follows the Indonesian locale, including the currency symbol and grouping.
 */
fun formatRupiahKasir(amount: Long): String {

    val format = NumberFormat.getCurrencyInstance(
        Locale("id", "ID")
    )

    return format.format(amount)
}

/**
 * Short name for formatRupiahKasir, used by the shift dialogs and the cashier reports.
 */
fun rupiah(amount: Long): String = formatRupiahKasir(amount)
