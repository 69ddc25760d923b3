/*
 * Shows a long toast for a successful link restore, then recreates the Activity when the context
 * is one; any other context gets only the toast.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.app.Activity
import android.content.Context
import android.widget.Toast

fun showRestoreSuccessToast(context: Context) {

    Toast.makeText(
        context,
        "Restore via link berhasil",
        Toast.LENGTH_LONG
    ).show()

    (context as? Activity)?.recreate()

}
