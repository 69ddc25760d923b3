/*
 * Maps any list item to null, so no item ever gets a key from it.
 */
package com.quavilio.kasirqlaundry.ui.screen

object DefaultItemKey : Function1<Any?, Void?> {
    override fun invoke(item: Any?): Void? {
        return null
    }
}
