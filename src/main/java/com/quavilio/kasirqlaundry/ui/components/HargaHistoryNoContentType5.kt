/*
 * Gives every item a null content type, whatever the item is.
 */
package com.quavilio.kasirqlaundry.ui.components

internal class HargaHistoryNoContentType5 : (Any?) -> Nothing? {
    override operator fun invoke(it: Any?): Nothing? = null
}
