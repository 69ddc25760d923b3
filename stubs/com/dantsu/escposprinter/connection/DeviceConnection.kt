// Stand-in for the ESC/POS printer library (com.dantsu.escposprinter), which no registry here serves.
// A printer is a device: this connection sends nothing anywhere. It keeps what was sent to it, and logs it
// under the tag "EscPosPrinter", so a run can read what would have been printed.
package com.dantsu.escposprinter.connection

import android.util.Log

open class DeviceConnection {

    val sent = StringBuilder()

    fun write(text: String) {
        sent.append(text)
        Log.i("EscPosPrinter", text)
    }

    open fun disconnect() {}
}
