/*
 * Parcelable holder of a type string and two optional VipTipBean variants, all null by default.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipTipBeanV2(
    val type: String? = null,
    val type1: VipTipBean? = null,
    val type2: VipTipBean? = null
) : Parcelable {
    companion object {
        /**
         * These values equal the property names type1 and type2.
         */
        const val TYPE_TYPE1 = "type1"
        const val TYPE_TYPE2 = "type2"
    }
}
