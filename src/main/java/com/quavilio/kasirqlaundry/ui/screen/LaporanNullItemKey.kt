/*
 * Key function that ignores its item and always returns null.
 */
package com.quavilio.kasirqlaundry.ui.screen

internal object LaporanNullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
