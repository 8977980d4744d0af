/*
 * Parcelable pairing of a nullable group string with one VideoCardBean.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class HistoryArticleBean(
    var group: String? = null, var article: VideoCardBean? = null
) : Parcelable
