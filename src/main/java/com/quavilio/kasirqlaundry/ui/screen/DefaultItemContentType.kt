/*
 * Content-type function that ignores its item and always returns null.
 */
package com.quavilio.kasirqlaundry.ui.screen

private object DefaultItemContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
