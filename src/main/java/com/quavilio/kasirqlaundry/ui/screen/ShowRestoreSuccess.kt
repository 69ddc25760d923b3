/*
 * Shows a long restore-success toast, then recreates the activity only when the context is an
 * Activity; any other context gets just the toast.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.app.Activity
import android.content.Context
import android.widget.Toast

fun showRestoreSuccess(
    context: Context
) {
    Toast.makeText(context, "Restore berhasil", Toast.LENGTH_LONG).show()
    // restart activity
    (context as? Activity)?.recreate()
}
