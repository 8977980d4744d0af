/*
 * Holds one SKU's description, as parsed from JSON by Gson and passed between Android components
 * as a Parcelable. Each @SerializedName fixes the JSON key, so renaming a Kotlin property leaves
 * the wire format unchanged. Every property is nullable, so a key missing from the payload leaves
 * that property null instead of failing the parse. Lists such as config allow null elements as
 * well as a null list, so readers must check both.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShotlabSkuBean(

    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("product_id")
    val product_id: String? = null,
    @SerializedName("sku_id")
    val sku_id: String? = null,
    @SerializedName("sku_title")
    val sku_title: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("vendor")
    val vendor: String? = null,
    @SerializedName("vendor_name")
    val vendor_name: String? = null,
    @SerializedName("model")
    val model: String? = null,
    @SerializedName("actual_model")
    val actual_model: String? = null,
    @SerializedName("price")
    val price: Float? = null,
    @SerializedName("original_price")
    val original_price: Float? = null,
    @SerializedName("max_image_num")
    val max_image_num: Int? = null,
    @SerializedName("max_num")
    val max_num: Int? = null,
    @SerializedName("max_prompt")
    val max_prompt: Int? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("tags")
    val tags: List<String>? = null,
    @SerializedName("config")
    val config: List<ShotlabSkuConfigBean?>? = null,
    @SerializedName("extra_config")
    val extra_config: List<ShotlabSkuConfigBean?>? = null,
    @SerializedName("custom_size")
    val custom_size: ShotlabCustomSizeBean? = null,
    @SerializedName("support_modes")
    val support_modes: List<String>? = null,
    @SerializedName("sub_task_enable")
    val sub_task_enable: Boolean? = null,
    @SerializedName("camera_control")
    val camera_control: List<ShotlabSkuConfigBean?>? = null,
    @SerializedName("image_control")
    val image_control: ShotlabSkuImageControlBean? = null,
    @SerializedName("audio_control")
    val audio_control: ShotlabSkuAudioControlBean? = null,
    @SerializedName("video_control")
    val video_control: ShotlabSkuVideoControlBean? = null,

) : Parcelable
