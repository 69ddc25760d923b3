package com.quavilio.kasirqlaundry.ui.screen

// Default item content type: null for every item
val NullContentType = { _: Any? -> null }
