/*
 * Describes a purchasable VIP SKU as a Parcelable value that can be passed between Android
 * components, and checks for a regional discount label.
 */
package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties. isSelected is the only var,
 * so selection can change in place.
 */
@Parcelize
data class VipSKUBean(
        val skuID : String?,
        val storeCode: String?,
        val name : String?,
        val priceText:String?,
        val priceDescription:String?,
        val price:String?,
        val confirmDescription:String?,
        val subName : String? = null,
        var isSelected : Boolean?,
        val isRecommend : Boolean?,
        val labelType : String? = null,
        val label : String? = null
) : Parcelable{
        /**
         * Returns true only on an exact string match; a null labelType gives false.
         */
        fun isVipDiscount(): Boolean = "sns_vip_region_discount" == labelType
}
