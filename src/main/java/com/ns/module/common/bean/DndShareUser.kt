package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/** DND-Share 账号资料。 */
data class DndShareUser(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("isAdmin")
    val isAdmin: Boolean = false,

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("nickname")
    val nickname: String? = null,

    @SerializedName("headerImg")
    val headerImg: String? = null,

    @SerializedName("sex")
    val sex: String? = null,

    @SerializedName("xpcId")
    val xpcId: String? = null,

    @SerializedName("planExpireAt")
    val planExpireAt: String? = null,

    @SerializedName("stripeCustomerId")
    val stripeCustomerId: String? = null,

    @SerializedName("xpc")
    val xpc: DndShareXpcUser? = null,

    @SerializedName("usage")
    val usage: DndShareUserStorage? = null,

    @SerializedName("currentPlan")
    val currentPlan: DndSharePlan? = null,

    @SerializedName("isAnonymity")
    val isAnonymity: Boolean? = null
)
