/*
 * Flow collector that hands every emitted fans page, including a null one, to the activity's
 * handleMessagePage.
 */
package com.bralalix.newstudios.message.fans

import com.bralalix.newstudios.bean.MessageRemindingResult
import kotlinx.coroutines.flow.FlowCollector

class ResultCollector(private val activity: AddFansListV2Activity) : FlowCollector<MessageRemindingResult?> {

    suspend fun handleResult(result: MessageRemindingResult?) {
        activity.handleMessagePage(result)
    }

    override suspend fun emit(value: MessageRemindingResult?) {
        handleResult(value)
    }
}
