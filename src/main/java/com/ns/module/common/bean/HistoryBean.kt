/*
 * Parcelable history group with nullable group, group name and HistoryArticleBean list.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class HistoryBean(
    val group: String? = "",
    val group_name: String? = "",
    val history_list: List<HistoryArticleBean>? = null
) : Parcelable
