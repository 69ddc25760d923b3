package com.quavilio.kasirqlaundry.ui.screen

import kotlin.jvm.internal.Lambda

// Default content type: no item has one.
internal object NullItemKey : Lambda<Any?>(1),
    (Any?) -> Any? {
    /**
     * Ignores its argument, so every item gets the same null value.
     */
    override fun invoke(it: Any?): Any? {
        return null
    }
}
