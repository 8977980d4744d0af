package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 用户分组类
 */
@Parcelize
data class UserGroupBeanV2(
    val id: Long,
    val group_name: String,
    val group_code: String
) : Parcelable
