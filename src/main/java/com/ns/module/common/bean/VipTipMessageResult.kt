/*
 * Pairs a nullable VipTipBean with optional VipTrialInfo; only vipInfo has a default.
 */
package com.ns.module.common.bean

data class VipTipMessageResult(
    val vipTipMessage: VipTipBean?,
    val vipInfo: VipTrialInfo? = null
)
