/*
 * Item-key lambda that ignores its argument and always yields null.
 */
package com.quavilio.kasirqlaundry.ui.components

private object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        return null
    }
}
