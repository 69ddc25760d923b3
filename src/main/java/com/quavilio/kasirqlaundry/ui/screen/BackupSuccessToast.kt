/*
 * Shows a long Android toast reporting that the backup succeeded.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.widget.Toast

internal suspend fun showBackupSuccessToast(context: Context) {
    Toast.makeText(context, "Backup berhasil disimpan", Toast.LENGTH_LONG).show()
}
