// Stand-in for the ESC/POS printer library (com.dantsu.escposprinter): finds the first bonded device of the
// default BluetoothAdapter, or null when there is none (no adapter, or nothing paired).
package com.dantsu.escposprinter.connection.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter

class BluetoothPrintersConnections {

    companion object {

        @SuppressLint("MissingPermission")
        @Suppress("DEPRECATION")
        @JvmStatic
        fun selectFirstPaired(): BluetoothConnection? {
            val device = BluetoothAdapter.getDefaultAdapter()?.bondedDevices?.firstOrNull() ?: return null
            return BluetoothConnection(device)
        }
    }
}
