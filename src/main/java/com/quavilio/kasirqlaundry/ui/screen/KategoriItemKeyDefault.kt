/*
 * Key function that returns null for every item, null items included.
 */
package com.quavilio.kasirqlaundry.ui.screen

import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity

object KategoriItemKeyDefault : Function1<KategoriEntity?, Any?> {
    override fun invoke(item: KategoriEntity?): Any? {

        return null
    }
}
