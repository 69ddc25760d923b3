/*
 * Key selector that returns null for every item it receives.
 */
package com.quavilio.kasirqlaundry.ui.screen

object ItemsDefaultKey : (Any) -> Any? {

    override fun invoke(item: Any): Any? {
        return null
    }
}
