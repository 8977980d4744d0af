/*
 * Fetches the first new-fans message-reminding result through the activity's flow.
 */
package com.bralalix.newstudios.message.fans

import com.ns.module.common.ApiConfig
import com.bralalix.newstudios.bean.MessageRemindingResult
import kotlinx.coroutines.flow.first

class MessageRemindingLoader(
    private val activity: AddFansListV2Activity
) {

    suspend operator fun invoke(): MessageRemindingResult {
        // first() suspends until one value arrives and throws if the flow ends empty.
        return String.format(ApiConfig.MESSAGE_REMINDING, "new_fans")
            .let { url -> activity.messageRemindingFlow(url) }
            .first()
    }
}
