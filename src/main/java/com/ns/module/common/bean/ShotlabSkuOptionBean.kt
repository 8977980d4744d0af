/*
 * Describes one option that Gson reads from JSON and that can be passed as a Parcelable: support
 * mode, range flag, tags, url, label, value and icon.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * range_bound defaults to false, not null, and stays false when the key is absent; value is read
 * through ShotlabNullableStringAdapter, set by the field-level JsonAdapter, instead of Gson's
 * default string handling.
 */
@Parcelize
data class ShotlabSkuOptionBean(
    @field:SerializedName("support_mode")
    val support_mode: String? = null,
    @field:SerializedName("range_bound")
    val range_bound: Boolean = false,
    @field:SerializedName("tags")
    val tags: List<String>? = null,
    @field:SerializedName("url")
    val url: String? = null,
    @field:SerializedName("label")
    val label: String? = null,
    @field:SerializedName("value")
    @field:JsonAdapter(ShotlabNullableStringAdapter::class)
    val value: String? = null,
    @field:SerializedName("icon")
    val icon: String? = null,
) : Parcelable
