package com.quavilio.kasirqlaundry.ui.screen

// Default content type for lazy list items: always null
object LaporanItemsNullContentType : (Any?) -> Any? {
    /**
     * Every item shares one content type, so any item's composition can be reused for another.
     */
    override fun invoke(item: Any?): Any? = null
}
