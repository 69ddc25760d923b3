/*
 * Holds app update details, with a default value for every field.
 */
package com.quavilio.kasirqlaundry.utils

data class UpdateInfo(
    val version_code: Int = 1,
    val version_name: String = "",
    val apk_url: String = "",
    val changelog: String = "",
    val force_update: Boolean = false
)
