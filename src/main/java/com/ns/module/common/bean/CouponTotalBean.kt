/*
 * Wraps a nullable coupon total with no default, so callers must pass it.
 */
package com.ns.module.common.bean

public data class CouponTotalBean(
    val coupon_total: Long?,
)
