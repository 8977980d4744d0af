/*
 * Maps a group application to the identity key that GroupApplicationUtils builds from it; INSTANCE
 * is one shared instance, as it holds no state.
 */
package com.bralalix.newstudios.main.message.group

import com.tencent.imsdk.v2.V2TIMGroupApplication

internal class IdentityFunction : Function1<V2TIMGroupApplication, String> {
    override fun invoke(application: V2TIMGroupApplication): String {
        return GroupApplicationUtils.buildIdentityKey(application)
    }

    companion object{
        val INSTANCE = IdentityFunction()
    }
}
