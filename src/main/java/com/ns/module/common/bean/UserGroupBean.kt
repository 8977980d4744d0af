package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 用户分组类
 */
@Parcelize
data class UserGroupBean(
    val id: Long,
    val groupName: String,
    val groupCode: String
) : Parcelable
