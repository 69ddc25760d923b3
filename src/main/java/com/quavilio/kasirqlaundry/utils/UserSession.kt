/*
 * Keeps the signed-in user in the private "user_session" preferences file. login writes the user's
 * details and a login flag, the getters read them back with fallbacks, and logout wipes the file.
 * Every call reopens the file from the given Context, so the object itself holds no state.
 */
package com.quavilio.kasirqlaundry.utils

import android.content.Context

object UserSession {

    private const val PREF = "user_session"

    private const val KEY_LOGIN = "is_login"
    private const val KEY_USERNAME = "username"
    private const val KEY_ROLE = "role"
    private const val KEY_NAMA = "nama"
    private const val KEY_LOGIN_TIME = "login_time"

    fun login(
        context: Context,
        username: String,
        nama: String,
        role: String
    ) {

        // All five keys are written in one apply, which commits asynchronously.
        context.getSharedPreferences(
            PREF,
            Context.MODE_PRIVATE
        )
            .edit()
            .putBoolean(KEY_LOGIN, true)
            .putString(KEY_USERNAME, username)
            .putString(KEY_ROLE, role)
            .putString(KEY_NAMA, nama)
            .putLong(KEY_LOGIN_TIME, System.currentTimeMillis())
            .apply()
    }

    /**
     * clear removes every key, not only the flag, so afterwards isLogin returns false, getRole
     * returns "kasir" and the name getters return their empty defaults.
     */
    fun logout(context: Context) {

        context.getSharedPreferences(
            PREF,
            Context.MODE_PRIVATE
        )
            .edit()
            .clear()
            .apply()
    }

    fun isLogin(context: Context): Boolean {

        return context.getSharedPreferences(
            PREF,
            Context.MODE_PRIVATE
        )
            .getBoolean(
                KEY_LOGIN,
                false
            )
    }

    /**
     * A user with no stored role, including after logout, is treated as "kasir" instead of being
     * given an empty role.
     */
    fun getRole(context: Context): String {

        return context.getSharedPreferences(
            PREF,
            Context.MODE_PRIVATE
        )
            .getString(
                KEY_ROLE,
                "kasir"
            ) ?: "kasir"
    }

    fun getUsername(context: Context): String {

        return context.getSharedPreferences(
            PREF,
            Context.MODE_PRIVATE
        )
            .getString(
                KEY_USERNAME,
                ""
            ) ?: ""
    }

    fun getNama(context: Context): String {

        return context.getSharedPreferences(
            PREF,
            Context.MODE_PRIVATE
        )
            .getString(
                KEY_NAMA,
                ""
            ) ?: ""
    }
}
