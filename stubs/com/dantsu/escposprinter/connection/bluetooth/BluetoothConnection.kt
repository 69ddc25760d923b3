// Stand-in for the ESC/POS printer library (com.dantsu.escposprinter): the connection to one paired
// Bluetooth device. No socket is opened; see DeviceConnection.
package com.dantsu.escposprinter.connection.bluetooth

import android.bluetooth.BluetoothDevice
import com.dantsu.escposprinter.connection.DeviceConnection

class BluetoothConnection(val device: BluetoothDevice) : DeviceConnection()
