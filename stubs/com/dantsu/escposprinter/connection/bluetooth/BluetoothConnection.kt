// Stand-in for the ESC/POS printer library (com.dantsu.escposprinter): the connection to one paired
// Bluetooth device. No socket is opened; see DeviceConnection. connect/isConnected/disconnect only keep
// the state the printer-settings screen asks about.
package com.dantsu.escposprinter.connection.bluetooth

import android.bluetooth.BluetoothDevice
import com.dantsu.escposprinter.connection.DeviceConnection

class BluetoothConnection(val device: BluetoothDevice) : DeviceConnection() {

    private var connected = false

    fun connect(): BluetoothConnection {
        connected = true
        return this
    }

    fun isConnected(): Boolean = connected

    override fun disconnect() {
        connected = false
    }
}
