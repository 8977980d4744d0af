/*
 * Describes one home tab: its id, title, type, optional icon, link, and default and top flags.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes the Parcelable code; when left out, icon and code are null, isShowFilter is
 * false and cateId is -1.
 */
@Parcelize
data class HomeTabBean(
    var id :Long ,
    var title :String ,
    var tabType :String ,
    var icon :HomeTabIconBean? = null ,
    var apiLink :String ,
    var isDefault :Boolean  ,
    var isTop :Boolean  ,
    var tabCode :String ,
    var code :String? = null ,
    var isShowFilter : Boolean = false,
    var cateId : Long = -1
) :Parcelable
