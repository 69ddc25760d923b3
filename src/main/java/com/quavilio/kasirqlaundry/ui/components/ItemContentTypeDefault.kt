/*
 * A content-type function that gives null for every item, whatever it is.
 */
package com.quavilio.kasirqlaundry.ui.components

internal object ItemContentTypeDefault : Function1<Any, Nothing?> {
    override operator fun invoke(it: Any): Nothing? {
        return null
    }
}
