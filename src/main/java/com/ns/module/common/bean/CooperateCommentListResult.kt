/*
 * Binds BaseListBean to CooperateCommentBean items and makes the result Parcelable.
 */
package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class CooperateCommentListResult :
    BaseListBean<CooperateCommentBean>(), Parcelable
