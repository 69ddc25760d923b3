/*
 * Binds a premium serial to one device through the serials node in Firebase Realtime Database and
 * caches the outcome in the premium_pref file. activatePremium claims a serial for this device's
 * ANDROID_ID and stores it locally. validatePremium later rereads that stored serial and either
 * keeps or clears the cached flag. isPremium only reads the cache and never contacts the server,
 * and results reach callers through callbacks fired by the read and write listeners.
 */
package com.quavilio.kasirqlaundry.utils

import android.content.Context
import android.provider.Settings
import com.google.firebase.database.FirebaseDatabase

object FirebasePremiumManager {

    /**
     * The file is shared with PremiumManager, which uses different key names, so the two premium
     * flags stored in it are independent.
     */
    private const val PREF_NAME = "premium_pref"
    private const val KEY_PREMIUM = "premium_active"
    private const val KEY_SERIAL = "premium_serial"

    fun isPremium(context: Context): Boolean {
        val prefs =
            context.getSharedPreferences(
                PREF_NAME,
                Context.MODE_PRIVATE
            )

        return prefs.getBoolean(KEY_PREMIUM, false)
    }

    private fun savePremium(
        context: Context,
        serial: String
    ) {

        val prefs =
            context.getSharedPreferences(
                PREF_NAME,
                Context.MODE_PRIVATE
            )

        // apply writes to disk asynchronously, but the in-memory prefs already return the new
        // values to the next read.
        prefs.edit()
            .putBoolean(KEY_PREMIUM, true)
            .putString(KEY_SERIAL, serial)
            .apply()
    }

    fun clearPremium(context: Context) {

        val prefs =
            context.getSharedPreferences(
                PREF_NAME,
                Context.MODE_PRIVATE
            )

        // Only this manager's keys: the file also holds PremiumManager's trial install_time.
        prefs.edit().remove(KEY_PREMIUM).remove(KEY_SERIAL).apply()
    }

    fun getSavedSerial(context: Context): String {

        val prefs =
            context.getSharedPreferences(
                PREF_NAME,
                Context.MODE_PRIVATE
            )

        return prefs.getString(KEY_SERIAL, "") ?: ""
    }

    /**
     * Keeps the cache only after the server confirms the serial is marked used by this same
     * device. Every other outcome clears the local flag and reports false: a missing serial, a
     * mismatched deviceId, or a failed read such as no connection.
     */
    fun validatePremium(
        context: Context,
        onResult: (Boolean) -> Unit
    ) {

        val serial = getSavedSerial(context)

        // Without a stored serial there is nothing to check, so the flag is cleared with no
        // network call.
        if (serial.isEmpty()) {

            clearPremium(context)

            onResult(false)

            return
        }

        val androidId =
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )

        val ref =
            FirebaseDatabase.getInstance()
                .reference
                .child("serials")
                .child(serial)

        ref.get()

            .addOnSuccessListener {

                if (!it.exists()) {

                    clearPremium(context)

                    onResult(false)

                    return@addOnSuccessListener
                }

                val used =
                    it.child("used")
                        .getValue(Boolean::class.java)
                        ?: false

                val deviceId =
                    it.child("deviceId")
                        .getValue(String::class.java)
                        ?: ""

                // used must also be true, so a record that has this deviceId but a false or absent
                // used still counts as invalid.
                if (used && deviceId == androidId) {

                    savePremium(
                        context,
                        serial
                    )

                    onResult(true)

                } else {

                    clearPremium(context)

                    onResult(false)
                }
            }

            .addOnFailureListener {

                clearPremium(context)

                onResult(false)
            }
    }

    /**
     * Trims and uppercases the input, so " abc-1 " looks up ABC-1. A serial can be claimed if it
     * is unused or already bound to this device, which lets the same phone reactivate, and the
     * message string tells the caller which step failed.
     */
    fun activatePremium(
        context: Context,
        serial: String,
        onResult:
            (Boolean, String) -> Unit
    ) {

        val cleanSerial =
            serial.trim().uppercase()

        val androidId =
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )

        val ref =
            FirebaseDatabase.getInstance()
                .reference
                .child("serials")
                .child(cleanSerial)

        ref.get()

            .addOnSuccessListener {

                if (!it.exists()) {

                    onResult(
                        false,
                        "Serial tidak ditemukan"
                    )

                    return@addOnSuccessListener
                }

                val used =
                    it.child("used")
                        .getValue(Boolean::class.java)
                        ?: false

                val deviceId =
                    it.child("deviceId")
                        .getValue(String::class.java)
                        ?: ""

                if (used &&
                    deviceId != androidId
                ) {

                    onResult(
                        false,
                        "Serial sudah digunakan"
                    )

                    return@addOnSuccessListener
                }

                // Writes the claim first and caches premium only once the server accepts it, so a
                // failed write leaves the local flag unchanged.
                it.ref.updateChildren(

                    mapOf(
                        "used" to true,
                        "deviceId" to androidId
                    )

                ).addOnSuccessListener {

                    savePremium(
                        context,
                        cleanSerial
                    )

                    onResult(
                        true,
                        "Premium berhasil diaktifkan"
                    )

                }.addOnFailureListener {

                    onResult(
                        false,
                        "Gagal update serial"
                    )
                }
            }

            .addOnFailureListener {

                onResult(
                    false,
                    "Gagal koneksi server"
                )
            }
    }
}
