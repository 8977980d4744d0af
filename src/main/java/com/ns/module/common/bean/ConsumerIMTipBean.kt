/*
 * Parcelable tip with text fields and an optional ConsumerIMSKUBean list; not a data class, so
 * equality is by identity.
 */
package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class ConsumerIMTipBean(
    val title: String? = null,
    val description: String? = null,
    val skus: List<ConsumerIMSKUBean>? = null,
    val button: String? = null
) : Parcelable
