/*
 * Holds payment request parameters read from JSON, along with optional contract-signing fields
 * that default to null.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a missing JSON key leaves null. The JSON key "package" binds to
 * packageValue through SerializedName, because package is a reserved Kotlin keyword.
 */
data class VipPayBean(
        val appid : String?,
        val partnerid : String?,
        val prepayid : String?,
        val noncestr:String?,
        val timestamp:String?,
        @SerializedName("package")
        val packageValue:String?,
        val sign:String?,
        val order: String?,
        val order_expired: Long?,

        val isPayAfterContract: Boolean?,

        // 签约使用
        val pre_entrustweb_id: String? = null,
        val miniprogram_username: String? = null,
        val miniprogram_path: String? = null,
        val contract_template_id: String? = null,
)
