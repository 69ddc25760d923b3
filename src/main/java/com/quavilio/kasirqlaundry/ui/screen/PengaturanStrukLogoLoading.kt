/*
 * Sets the logo loading flag to true, waits 800 milliseconds, then clears it.
 */
package com.quavilio.kasirqlaundry.ui.screen

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun loadLogoWithDelay(loadingLogo: MutableState<Boolean>) {
    loadingLogo.value = true
    delay(800)
    loadingLogo.value = false
}
