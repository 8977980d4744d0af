/*
 * Models a badge, possibly holding child badges in list, and derives its icon and light-up link
 * visibility from its status flags; badge type and honor fields are set after construction.
 */
package com.ns.module.common.bean

data class BadgeBean(
    val badgeId: Long? = null,
    val name: String? = null,
    val desc: String? = null,
    val link: String? = null,
    val grayUrl: String? = null,
    val lightUrl: String? = null,

    //是否点亮
    val lightStatus: Boolean? = null,
    val dispatchStatus: Boolean? = null,

    val receivedAt: String? = null,
    val createdAt: String? = null,
    val badgeLightCount: Long? = null,
    val userInfo: FetchUserInfo? = null,

    val list: List<BadgeBean>? = null,
) {
    companion object {
        const val BADGE_TYPE_JINQUE = 1//金雀徽标
        const val BADGE_TYPE_HONOR = 2//荣誉徽标
        const val BADGE_TYPE_NORMAL = 3//徽标
    }

    /**
     * Only lightStatus true picks lightUrl; false or null shows grayUrl.
     */
    val logoUrl by lazy {
        if (lightStatus == true) {
            lightUrl
        } else {
            grayUrl
        }
    }

    /**
     * 是否可以跳转去点亮
     */
    val goVisible by lazy {
        // A null lightStatus keeps this false.
        dispatchStatus == true && lightStatus == false
    }

    /**
     * Body properties are left out of equals, hashCode, copy and toString.
     */
    var badgeType: Int = BADGE_TYPE_NORMAL
    var isGuest:Boolean = false

    var honorIcon: Int? = null
    var receivedCount: Long? = null
    var honorCount: Long? = null
    var honorTitle: String? = null

}
