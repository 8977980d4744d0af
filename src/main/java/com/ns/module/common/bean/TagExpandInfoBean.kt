/*
 * Parcelable extra tag data holding a zpt user id, recommender and creator card.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class TagExpandInfoBean(
    val zpt_user_id: Long? = null,
    val recommend_by: String? = null,
    val user_info: CreatorCardBean? = null,
) : Parcelable
