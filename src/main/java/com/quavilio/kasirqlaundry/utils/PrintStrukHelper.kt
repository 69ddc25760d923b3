/*
 * Hands a PNG receipt image to whichever app handles viewing images, granting it temporary read
 * access to the URI, and shows a toast when no app can take it.
 */
package com.quavilio.kasirqlaundry.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

object PrintStrukHelper {

    fun printBitmapNormal(
        context: Context,
        imageUri: Uri
    ) {

        try {

            val intent =
                Intent(Intent.ACTION_VIEW)

            intent.setDataAndType(
                imageUri,
                "image/png"
            )

            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

            // Throws when no activity matches the intent, and the catch turns that into the toast.
            context.startActivity(intent)

        } catch (e: Exception) {

            e.printStackTrace()

            Toast.makeText(
                context,
                "Tidak ada aplikasi untuk membuka struk",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
