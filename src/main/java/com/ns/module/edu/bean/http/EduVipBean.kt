/*
 * Wraps a nullable vip_flag; isYearVip is true only when it equals 16, and false when null.
 */
package com.ns.module.edu.bean.http

data class EduVipBean(
    val vip_flag: Int? = null
) {
    val isYearVip: Boolean
        get() = vip_flag != null && vip_flag == 16
}
