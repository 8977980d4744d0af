/*
 * Also exposes getMessageKey as a (V2TIMMessage) -> String function value.
 */
package com.bralalix.newstudios.main.message.group

import com.tencent.imsdk.v2.V2TIMMessage

object MessageIdentityLookupFunction : (V2TIMMessage) -> String {
    override fun invoke(message: V2TIMMessage): String {
        return getMessageKey(message)
    }
}
