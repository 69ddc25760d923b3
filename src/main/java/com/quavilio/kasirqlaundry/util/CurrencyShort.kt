/*
 * Abbreviates an amount: millions become "jt" with one decimal, thousands become a whole "rb", and
 * smaller values stay as they are.
 */
package com.quavilio.kasirqlaundry.util

import kotlin.math.roundToInt

fun Long.toShortCurrency(): String {
    return when {
        this >= 1_000_000 -> {
            // Rounds to one decimal, so 1_250_000 gives 12.5, which rounds to 13, then 1.3, shown
            // as "1.3jt"; 2_000_000 gives "2jt".
            val value = (this / 1_000_000.0 * 10).roundToInt() / 10.0
            if (value % 1.0 == 0.0) {
                "${value.toInt()}jt"
            } else {
                "${value}jt"
            }
        }

        this >= 1_000 -> {
            // Integer division truncates, so 1_999 gives "1rb".
            val value = this / 1_000
            "${value}rb"
        }

        else -> this.toString()
    }
}
