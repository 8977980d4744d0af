/*
 * Parcelable creator entry for team invites, pairing user info with an invite status string.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TeamAddCreatorBean(
    val user_info: TeamAddUserBean? = null,
    val intvite_status: String? = null,
) : Parcelable {
    /**
     * Status strings intvite_status is compared against.
     */
    companion object {
        const val INVITING = "inviting"
        const val INVITED = "invited"
        const val NOT_INVITED = "not_invited"
    }
}
