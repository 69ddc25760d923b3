/*
 * Lowercases the text and drops every character that is not an ASCII letter or digit.
 */
package com.quavilio.kasirqlaundry.util

fun normalize(text: String): String {
    return text
        .lowercase()
        .replace(Regex("[^a-z0-9]"), "")
}
