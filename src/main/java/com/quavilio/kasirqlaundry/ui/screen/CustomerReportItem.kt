/*
 * Holds a customer name together with two integer totals, totalTransaksi and totalBelanja.
 */
package com.quavilio.kasirqlaundry.ui.screen

data class CustomerReportItem(
    val nama: String,
    val totalTransaksi: Int,
    val totalBelanja: Int
)
