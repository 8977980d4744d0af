/*
 * Parcelable account entry with nickname, phone and user id; currentLogin defaults to false but is
 * still nullable.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountListBean(
    val currentLogin: Boolean? = false,
    val nickname: String? = null,
    val phone: String? = null,
    val userId: String? = null
) : Parcelable
