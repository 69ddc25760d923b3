/*
 * Shows a long toast saying the offline backup was saved but the upload failed.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.widget.Toast

fun showBackupOfflineSaved(context: Context) {
    Toast.makeText(context, "Backup offline tersimpan, upload gagal", Toast.LENGTH_LONG).show()
}
