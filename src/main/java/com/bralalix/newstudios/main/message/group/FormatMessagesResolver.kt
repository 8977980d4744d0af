/*
 * Starts formatting every message in a fixed list once an awaited Boolean step completes, ignoring
 * that step's error and value. Each message's ID and notification summary go to the activity's
 * formatter. Each result goes to its own FormatResultCollector. All collectors share one results
 * array and one countdown, so the final callback runs once, after the last result arrives.
 */
package com.bralalix.newstudios.main.message.group

import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData
import kotlin.jvm.internal.Ref
import me.galterix.utils.async.resolver.DoneResolver

class FormatMessagesResolver(
    private val messages: List<IMMessageBean>,
    private val activity: GroupChatActivity,
    private val function: (Map<String, IMMessageFormData>) -> Unit,
) : DoneResolver<Boolean>() {
    override fun callback(e: Exception?, value: Boolean?) {
        // Slots are indexed like messages. An empty list starts no requests, so the callback is
        // never invoked.
        val formats = arrayOfNulls<IMMessageFormData>(messages.size)
        // Counts down as each format result arrives
        val remaining = Ref.IntRef()
        remaining.element = messages.size
        for (i in 0..<messages.size) {
            val bean = messages[i]
            activity.messageFormatter.formatMessage(
                bean.getTimMessage()
                    .getMsgID(), IMNotificationHelper.getMessageSummary(bean.getTimMessage())
            )
                .done(
                    FormatResultCollector(
                        activity, formats, i, bean, remaining, messages, function
                    )
                )
        }
    }

}
