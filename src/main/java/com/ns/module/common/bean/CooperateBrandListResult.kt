/*
 * Binds BaseListBean to BookmarkBean items and makes the result Parcelable.
 */
package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class CooperateBrandListResult :
    BaseListBean<BookmarkBean>(), Parcelable
