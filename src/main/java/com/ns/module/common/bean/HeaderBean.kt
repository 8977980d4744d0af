/*
 * Parcelable holder of a nullable title, action name and link.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HeaderBean(
    var title: String?,
    var actionName: String?,
    var link: String?
) : Parcelable
