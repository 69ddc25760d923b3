/*
 * Shows the exception's message as a long toast, passed as is even when null.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.widget.Toast

fun showExceptionToast(
    context: Context,
    e: Exception
) {

    Toast.makeText(
        context,
        e.message,
        Toast.LENGTH_LONG
    ).show()

}
