/*
 * Carries an optional user id, username, avatar, author type and url.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation from the constructor properties.
 */
@Parcelize
data class TeamAddUserBean(val id: Long? = null,
                           val username: String? = null,
                           val avatar: String? = null,
                           val author_type: Int? = null,
                           val url: String? = null) : Parcelable
