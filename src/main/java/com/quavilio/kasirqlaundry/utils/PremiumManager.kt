/*
 * Tracks a one-hour trial measured from a recorded install time, plus a premium flag unlocked by a
 * serial that matches a fixed list, all stored in premium_pref. initInstallTime must run before
 * the trial checks for the timer to start, and isTrialExpired consults the premium flag first.
 */
package com.quavilio.kasirqlaundry.utils

import android.content.Context

object PremiumManager {

    private const val PREF_NAME = "premium_pref"
    private const val KEY_INSTALL_TIME = "install_time"
    private const val KEY_IS_PREMIUM = "is_premium"
    private const val KEY_SERIAL = "serial_number"
    private const val TRIAL_DURATION = 3600000L

    fun initInstallTime(context: Context) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // The time is written only once, so later calls never restart the trial.
        if (!prefs.contains(KEY_INSTALL_TIME)) {
            prefs.edit().putLong(KEY_INSTALL_TIME, System.currentTimeMillis()).apply()
        }
    }

    fun isPremium(context: Context): Boolean {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_IS_PREMIUM, false)
    }

    fun activatePremium(context: Context, serial: String): Boolean {
        val listSerial = listOf("SERIAL_PLACEHOLDER_1", "SERIAL_PLACEHOLDER_2")
        return if (listSerial.contains(serial.trim())) {
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            prefs.edit()
                .putBoolean(KEY_IS_PREMIUM, true)
                .putString(KEY_SERIAL, serial)
                .apply()
            true
        } else {
            false
        }
    }

    fun isTrialExpired(context: Context): Boolean {
        if (isPremium(context)) return false
        
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // If initInstallTime never ran, installTime is 0 and the elapsed time exceeds the hour, so
        // the trial reads as expired.
        val installTime = prefs.getLong(KEY_INSTALL_TIME, 0L)
        val currentTime = System.currentTimeMillis()
        
        return (currentTime - installTime) > TRIAL_DURATION
    }

    fun getRemainingTime(context: Context): Long {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val installTime = prefs.getLong(KEY_INSTALL_TIME, 0L)
        val currentTime = System.currentTimeMillis()
        // Example: an install 20 minutes ago gives 3600000 - 1200000 = 2400000 ms left, and past
        // the hour the negative result is clamped to 0. Premium status is not consulted here.
        val diff = TRIAL_DURATION - (currentTime - installTime)
        return diff.coerceAtLeast(0L)
    }
}
