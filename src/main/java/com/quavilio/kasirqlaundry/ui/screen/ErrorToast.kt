/*
 * Shows the given error text unchanged as a long toast.
 */
package com.quavilio.kasirqlaundry.ui.screen

import android.content.Context
import android.widget.Toast

fun showErrorToast(
    context: Context,
    error: String
) {

    Toast.makeText(
        context,
        error,
        Toast.LENGTH_LONG
    ).show()

}
