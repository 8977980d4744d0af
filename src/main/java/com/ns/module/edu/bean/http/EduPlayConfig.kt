/*
 * Play config whose isCC is true only when type equals exactly "cc", and false for null.
 */
package com.ns.module.edu.bean.http

/**
 * 播放配置
 */
data class EduPlayConfig (
        val code: String? = null,
        val type: String? = null
) {
    fun isCC(): Boolean {
        return "cc" == type
    }
}
