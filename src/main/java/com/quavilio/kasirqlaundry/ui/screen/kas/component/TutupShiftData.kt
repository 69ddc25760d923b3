/*
 * Carries four Long amounts for closing a shift: the physical cash and the per-method totals.
 */
package com.quavilio.kasirqlaundry.ui.screen.kas.component

data class TutupShiftData(
    val uangFisik : Long,
    val totalCash : Long,
    val totalTransfer : Long,
    val totalQris : Long
)
