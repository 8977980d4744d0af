/*
 * Result holder with one nullable flag that stays null unless set; unlike its neighbours, it is
 * not Parcelable.
 */
package com.ns.module.common.bean

data class HotZptCheckResult(
    var is_carousel: Boolean? = null
)
