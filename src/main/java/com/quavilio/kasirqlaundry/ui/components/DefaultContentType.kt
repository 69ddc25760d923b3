/*
 * Content-type lambda that ignores its argument and always yields null.
 */
package com.quavilio.kasirqlaundry.ui.components

private object DefaultContentType : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        return null
    }
}
