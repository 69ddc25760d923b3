/*
 * Builds a restore link from the backup server URL and the backup file's name, stores it in the
 * given Compose state, then shows a long success toast.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import java.io.File

fun showBackupOnlineSuccess(
    backupFile: File,
    context: Context,
    restoreLink: MutableState<String>
) {
    val link = "${backupServerUrl(context, "https://files.example")}/backup/${backupFile.name}"
    // Writing this state makes any composable that reads restoreLink recompose with the new link.
    restoreLink.value = link
    Toast.makeText(context, "Backup online berhasil", Toast.LENGTH_LONG).show()
}
