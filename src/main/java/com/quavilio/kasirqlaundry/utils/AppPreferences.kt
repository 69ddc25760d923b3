/*
 * Reads display and receipt settings from SharedPreferences, each with a fixed fallback. Theme
 * values come from the pengaturan_app file and the shop name from the separate pengaturan_struk
 * file, and each getter opens its file on every call.
 */
package com.quavilio.kasirqlaundry.utils

import android.content.Context

object AppPreferences {

    private const val PREF_NAME = "pengaturan_app"

    fun isDarkMode(context: Context): Boolean {
        val prefs =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        return prefs.getBoolean(
            "dark_mode",
            false
        )
    }

    fun getTemaColor(context: Context): String {
        val prefs =
            context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

        // The elvis fallback repeats the default because getString returns a nullable value even
        // when a default is given.
        return prefs.getString(
            "tema",
            "Merah Marun"
        ) ?: "Merah Marun"
    }

    fun getNamaToko(context: Context): String {

        val prefs =
            context.getSharedPreferences(
                "pengaturan_struk",
                Context.MODE_PRIVATE
            )

        return prefs.getString(
            "nama_toko",
            "QuaviLio Laundry"
        ) ?: "QuaviLio Laundry"
    }
}
