package com.ns.module.common.bean

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Shotlab SKU 配置项。
 */
@Parcelize
data class ShotlabSkuConfigBean(
    @SerializedName("support_mode") val support_mode: String? = null,
    @SerializedName("tooltip") val tooltip: String? = null,
    @SerializedName("placeholder") val placeholder: String? = null,
    @SerializedName("vendor") val vendor: String? = null,
    @SerializedName("in_list") val in_list: List<ShotlabSkuOptionBean?>? = null,
    @SerializedName("is_required") val isRequired: Boolean? = null,
    @SerializedName("gte") val gte: Int? = null,
    @SerializedName("lte") val lte: Int? = null,
    /** 当前配置项的键。 */
    @SerializedName("key") val key: String? = null,
    /** 当前配置项的描述。 */
    @SerializedName("description") val description: String? = null,
    /** 当前配置项的控件类型。 */
    @SerializedName("type") val type: String? = null,
    /** 当前配置项的可选项列表。 */
    @JsonAdapter(ShotlabOptionsAdapter::class)
    @SerializedName("in") val options: List<ShotlabSkuOptionBean?>? = null,
    @JsonAdapter(ShotlabNullableStringAdapter::class)
    @SerializedName("default") val defaultValue: String? = null
) : Parcelable
