/*
 * Shows a long Android toast reporting a failed backup, with the exception's message appended to
 * the text.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.widget.Toast

internal suspend fun showBackupFailureToast(context: Context, e: Exception) {
    Toast.makeText(context, "Backup gagal: ${e.message}", Toast.LENGTH_LONG).show()
}
