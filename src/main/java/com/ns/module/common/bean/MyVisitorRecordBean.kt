/*
 * Plain, non-Parcelable pair of a visiting user and an Int flag, both nullable.
 */
package com.ns.module.common.bean

data class MyVisitorRecordBean(
    val user: FetchUserInfo?=null,
    val is_private_visit: Int?=null,
)
