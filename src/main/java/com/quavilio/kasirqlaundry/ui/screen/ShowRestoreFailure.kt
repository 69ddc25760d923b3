/*
 * Shows a long toast for a failed restore with the exception's message; a null message appears as
 * "null".
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.widget.Toast

fun showRestoreFailure(context: Context, e: Exception) {
    Toast.makeText(context, "Restore gagal: ${e.message}", Toast.LENGTH_LONG).show()
}
