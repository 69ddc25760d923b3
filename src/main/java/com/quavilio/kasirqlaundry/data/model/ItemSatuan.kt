/*
 * Immutable value type whose fields all have defaults, so ItemSatuan() gives tipe SATUAN, null
 * kategori and layanan, an empty qty and harga 0.
 */
package com.quavilio.kasirqlaundry.data.model

import com.quavilio.kasirqlaundry.data.local.entity.KategoriEntity
import com.quavilio.kasirqlaundry.data.local.entity.LayananEntity

data class ItemSatuan(
    val tipe: String = "SATUAN",
    val kategori: KategoriEntity? = null,
    val layanan: LayananEntity? = null,
    val qty: String = "",
    val status: String = "Cuci & Setrika",
    val harga: Int = 0,
    val estimasi: String? = null
)
