/*
 * Parcelable title, extra title text and link, all nullable, with no defaults.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipTitleBean(
    val title: String?,
    val titleMore: String?,
    val link: String?
) : Parcelable
