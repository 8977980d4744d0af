/*
 * Exposes a group application's add time as a function value; INSTANCE is one shared instance, as
 * it holds no state.
 */
package com.bralalix.newstudios.main.message.group

import com.tencent.imsdk.v2.V2TIMGroupApplication

internal class AddTimeFunction : Function1<V2TIMGroupApplication, Long> {
    override fun invoke(application: V2TIMGroupApplication): Long {
        return application.getAddTime()
    }
    companion object{
        val INSTANCE = AddTimeFunction()
    }
}
