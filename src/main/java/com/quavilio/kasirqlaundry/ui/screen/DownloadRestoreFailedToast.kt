/*
 * Shows a long toast saying the restore download failed.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.widget.Toast

fun showDownloadRestoreFailedToast(context: Context) {

    Toast.makeText(
        context,
        "Download restore gagal",
        Toast.LENGTH_LONG
    ).show()

}
