/*
 * Shows a long toast saying the backup file is corrupt or empty.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.widget.Toast

fun showCorruptBackupToast(context: Context) {

    Toast.makeText(
        context,
        "File backup corrupt atau kosong",

        Toast.LENGTH_LONG
    ).show()

}
