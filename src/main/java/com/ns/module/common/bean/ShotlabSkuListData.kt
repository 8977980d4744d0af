/*
 * Wraps the JSON "sku_list" array, where both the list and each of its elements may be null.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShotlabSkuListData(
    @field:SerializedName("sku_list")
    val sku_list: List<ShotlabSkuBean?>? = null,
) : Parcelable
