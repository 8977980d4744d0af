/*
 * Parcelable SKU entry whose fields are all nullable; is_default starts as false rather than null.
 */
package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ConsumerIMSKUBean(
    val sku_id: String? = null,
    val store_code: String? = null,
    val price: Long? = null,
    val title: String? = null,
    val description: String? = null,
    val is_default: Boolean? = false,
    val channel: String? = null,
    val success_message: String? = null
) : Parcelable{
    /**
     * Declared in the body, so Parcelize doesn't write it and data-class equals, hashCode and copy
     * ignore it.
     */
    var isSelected: Boolean = false
}
