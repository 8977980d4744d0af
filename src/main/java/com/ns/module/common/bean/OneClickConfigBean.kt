/*
 * Plain, non-parcelable holder whose vendor list may be null, so callers must check it.
 */
package com.ns.module.common.bean

data class OneClickConfigBean(
        /**
         * 一键厂商列表
         */
        val vendors: List<String>?
)
