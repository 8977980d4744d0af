/*
 * A title, link and cover made Parcelable, so the bean can be passed in Android bundles and
 * intents.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MePromoteBean(
    val title: String?,
    val link: String?,
    val cover: String?
): Parcelable
