/*
 * Parcelable pair of nullable name and link; @Parcelize generates the parceling code.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipAgreementBean(
    val name:String?,
    val link:String?
):Parcelable
