/*
 * Wraps GroupChatActivity.describeApplication as a function value, so each group application
 * becomes the text that activity builds for it.
 */
package com.bralalix.newstudios.main.message.group

import com.tencent.imsdk.v2.V2TIMGroupApplication

internal class ApplicationLogValueFunction(
    private val receiver: GroupChatActivity,
) : Function1<V2TIMGroupApplication, String> {
    override fun invoke(application: V2TIMGroupApplication): String {
        return receiver.describeApplication(application)
    }

}
