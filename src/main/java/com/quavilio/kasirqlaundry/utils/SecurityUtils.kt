/*
 * Decides whether an auto-logout session has run past eight hours and, if so, logs the user out
 * before returning true.
 */
package com.quavilio.kasirqlaundry.utils

import android.content.Context

fun checkAutoLogout(context: Context): Boolean {
    val prefs = context.getSharedPreferences("pengaturan_user", Context.MODE_PRIVATE)
    val isAutoLogout = prefs.getBoolean("auto_logout", false)
    // With the setting off, the session is never checked or ended.
    if (!isAutoLogout) return false

    val sessionPrefs = context.getSharedPreferences("user_session", Context.MODE_PRIVATE)
    // A missing login_time reads as 0, which always counts as expired.
    val loginTime = sessionPrefs.getLong("login_time", 0L)
    val currentTime = System.currentTimeMillis()
    
    // 8 jam = 8 * 60 * 60 * 1000 = 28800000 ms
    val duration = currentTime - loginTime
    val isExpired = duration > 28800000L

    if (isExpired) {
        // Jadikan otomatis logout
        UserSession.logout(context)
    }
    return isExpired
}
