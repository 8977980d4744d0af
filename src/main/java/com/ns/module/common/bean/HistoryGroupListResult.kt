/*
 * Parcelable BaseListBean of HistoryBean items, declaring no members of its own.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class HistoryGroupListResult : BaseListBean<HistoryBean>(), Parcelable
