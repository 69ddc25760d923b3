package com.quavilio.kasirqlaundry.ui.screen

// Default content type for list items: none.
internal object LaporanItemsDefaultContentType : Function1<Any?, Nothing?> {
    /**
     * Returns null for every item, so no item gets a distinct content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
