/*
 * Compares the installed version code with the one published under app_update_umkm in Firebase
 * Realtime Database and reports the result through a single callback. The callback runs
 * asynchronously from the read's success or failure listener, or at once if reading package info
 * throws. Every error path reports false with null info, so callers cannot tell "no update" from
 * "check failed".
 */
package com.quavilio.kasirqlaundry.utils

import android.content.Context
import android.os.Build
import android.util.Log
import com.google.firebase.database.FirebaseDatabase

object AppUpdateManager {

    fun checkUpdate(
        context: Context,
        callback: (Boolean, UpdateInfo?) -> Unit
    ) {

        try {

            // longVersionCode exists from API 28 and is narrowed with toInt, which keeps only its
            // low 32 bits; older releases read the deprecated versionCode instead.
            @Suppress("DEPRECATION")
            val currentVersion =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                    context.packageManager
                        .getPackageInfo(
                            context.packageName,
                            0
                        )
                        .longVersionCode
                        .toInt()

                } else {

                    context.packageManager
                        .getPackageInfo(
                            context.packageName,
                            0
                        )
                        .versionCode
                }

            Log.d(
                "UPDATE_CHECK",
                "CURRENT VERSION = $currentVersion"
            )

            FirebaseDatabase.getInstance()
                .reference
                .child("app_update_umkm")
                .get()

                .addOnSuccessListener {

                    try {

                        // A missing node gives null, which toString turns into "null" and toInt
                        // rejects, so the catch below reports false with null.
                        val versionCode =
                            it.child("version_code")
                                .value
                                .toString()
                                .toInt()

                        val versionName =
                            it.child("version_name")
                                .value
                                ?.toString()
                                ?: "1.0"

                        val apkUrl =
                            it.child("apk_url")
                                .value
                                ?.toString()
                                ?: ""

                        val changelog =
                            it.child("changelog")
                                .value
                                ?.toString()
                                ?: ""

                        // A stored value that is not a boolean, such as the string "true", is
                        // treated as false.
                        val forceUpdate =
                            it.child("force_update")
                                .value as? Boolean
                                ?: false

                        val updateInfo =
                            UpdateInfo(
                                version_code = versionCode,
                                version_name = versionName,
                                apk_url = apkUrl,
                                changelog = changelog,
                                force_update = forceUpdate
                            )

                        Log.d(
                            "UPDATE_CHECK",
                            "FIREBASE VERSION = $versionCode"
                        )

                        // Only a strictly greater code means an update: installed 5 with remote 6
                        // gives true, while an equal or lower remote code gives false but still
                        // passes the parsed info.
                        callback(
                            versionCode > currentVersion,
                            updateInfo
                        )

                    } catch (e: Exception) {

                        e.printStackTrace()

                        Log.e(
                            "UPDATE_CHECK",
                            "PARSE ERROR = ${e.message}"
                        )

                        callback(false, null)
                    }
                }

                .addOnFailureListener {

                    Log.e(
                        "UPDATE_CHECK",
                        "ERROR = ${it.message}"
                    )

                    callback(false, null)
                }

        } catch (e: Exception) {

            // Catches failures that happen before the read is issued, such as getPackageInfo
            // throwing; errors inside the listeners are handled there.
            e.printStackTrace()

            callback(false, null)
        }
    }
}
