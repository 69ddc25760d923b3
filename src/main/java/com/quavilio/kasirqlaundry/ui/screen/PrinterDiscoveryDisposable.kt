/*
 * Cleans up after printer discovery when a Compose disposable effect ends: cancels Bluetooth
 * discovery if an adapter exists, then unregisters the receiver.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

internal class PrinterDiscoveryDisposable(
    private val bluetoothAdapter: BluetoothAdapter?,
    private val context: Context,
    private val receiver: DeviceFoundReceiver
) : DisposableEffectResult {
    @SuppressLint("MissingPermission")
    override fun dispose() {
        try {
            bluetoothAdapter?.cancelDiscovery()
        } catch (_: Exception) {
            // Ignored so that the receiver below is still unregistered.
        }
        // Reached even if cancelling threw; unregistering a receiver not registered on this
        // context throws.
        context.unregisterReceiver(receiver)
    }
}
