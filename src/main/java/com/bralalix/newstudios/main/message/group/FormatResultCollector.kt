/*
 * Stores one message's format result in a shared array and decrements a shared countdown. When the
 * countdown reaches zero, it builds a map from message key to format and passes that map to the
 * callback. Every store runs on the UI thread, so the decrement and the zero check of different
 * collectors run one after another.
 */
package com.bralalix.newstudios.main.message.group

import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData
import kotlin.jvm.internal.Ref
import me.galterix.utils.async.resolver.DoneResolver

class FormatResultCollector(
    private val activity: GroupChatActivity,
    private val formats: Array<IMMessageFormData?>,
    private val index: Int,
    private val bean: IMMessageBean,
    private val remaining: Ref.IntRef,
    private val messages: List<IMMessageBean>,
    private val function: (Map<String, IMMessageFormData>) -> Unit,
) : DoneResolver<IMMessageFormData>() {
    override fun callback(e: Exception?, value: IMMessageFormData?) {
        activity.runOnUiThread {
            storeFormatResult(
                formats,
                index,
                value,
                activity,
                bean,
                remaining,
                messages,
                function
            )
        }
    }

    private fun storeFormatResult(
        formats: Array<IMMessageFormData?>,
        index: Int,
        value: IMMessageFormData?,
        activity: GroupChatActivity,
        bean: IMMessageBean,
        remaining: Ref.IntRef,
        messages: List<IMMessageBean>,
        function: (Map<String, IMMessageFormData>) -> Unit
    ) {
        // A null result, including one that comes with an error, falls back to the activity's
        // resolveFormat for this bean.
        formats[index] = if (value != null) value else activity.resolveFormat(bean)
        remaining.element--
        // The last result builds the map for all messages
        if (remaining.element == 0) {
            // Example: with three messages finishing in the order 2, 0, 1, the count goes 3, 2, 1,
            // 0, and only the third store builds the map. Messages with the same key keep the
            // later one's format. Empty slots fall back to resolveFormat.
            val formatMap = HashMap<String, IMMessageFormData>(messages.size)
            for (j in 0..<messages.size) {
                val message = messages[j]
                val key = activity.messageKey(message.getTimMessage())
                formatMap.put(
                    key, formats[j] ?: activity.resolveFormat(message)
                )
            }
            function(formatMap)
        }
    }

}
