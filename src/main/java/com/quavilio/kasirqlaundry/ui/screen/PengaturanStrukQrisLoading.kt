/*
 * Sets the QRIS loading flag to true, waits 800 milliseconds, then clears it.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun loadQrisWithDelay(loadingQris: MutableState<Boolean>) {
    loadingQris.value = true
    delay(800)
    loadingQris.value = false
}
