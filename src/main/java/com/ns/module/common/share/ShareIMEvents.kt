/*
 * Shared event channels and payload types that carry share actions to IM code: sending text or
 * images to users or groups, picking a target, opening a chat and refreshing recent targets. Each
 * channel is a SingleLiveData that starts with a null value. RecentShareTargets posts true to
 * fetchIMRecentEvent when it refreshes for a logged-in user.
 */
package com.ns.module.common.share

import android.app.Activity
import com.ns.module.common.bean.SendGroupIMInfo
import com.ns.module.common.bean.SendGroupImageIMInfo
import com.ns.module.common.utils.SingleLiveData
import me.galterix.sbeauty.container.UIHelper

object ShareIMEvents {

    /**
     * The Activity is held inside the event payload for as long as the channel keeps the value.
     */
    data class SelectIMTargetInfo(val activity: Activity? = null, val url: String? = null)

    data class WebShareInfo(val link: String? = null)

    data class TopicShareInfo(val link: String? = null)

    data class SelectImageIMTargetInfo(val activity: Activity? = null, val imageUrl: String? = null)

    /**
     * groupConversation defaults to false, so the chat opens as a one-to-one conversation unless
     * set.
     */
    data class StartMessageChatDetailInfo(
        val ui: UIHelper? = null,
        val targetId: String? = null,
        val groupConversation: Boolean = false
    )


    /**
     * The target id is a Long here, while StartMessageChatDetailInfo takes a String id.
     */
    data class SendIMInfo(val targetId: Long? = null, val content: String? = null)

    data class SendImageIMInfo(val targetId: Long? = null, val imageUrl: String? = null, val content: String? = null)


    val sendIMEvent = SingleLiveData<SendIMInfo?>(null)

    val sendGroupIMEvent = SingleLiveData<SendGroupIMInfo?>(null)

    val sendImageIMEvent = SingleLiveData<SendImageIMInfo?>(null)

    val sendGroupImageIMEvent = SingleLiveData<SendGroupImageIMInfo?>(null)

    val selectIMTargetEvent = SingleLiveData<SelectIMTargetInfo?>(null)

    val selectImageIMTargetEvent = SingleLiveData<SelectImageIMTargetInfo?>(null)

    val fetchIMRecentEvent = SingleLiveData<Boolean?>(null)

    val startMessageChatDetailEvent = SingleLiveData<StartMessageChatDetailInfo?>(null)
}
