/*
 * Has the shape of a flow catch action for badge checks: it prints the throwable's stack trace and
 * hides the header badge dot, leaving the other badge views unchanged.
 */
package com.bralalix.newstudios.main.me

import android.view.View
import com.ns.module.common.bean.BadgeCheckBean
import kotlinx.coroutines.flow.FlowCollector

class BadgeErrorCollector(
    private val fragment: MeNewFragment
) : suspend (FlowCollector<BadgeCheckBean>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<BadgeCheckBean>, throwable: Throwable) {
        throwable.printStackTrace()
        fragment.getBinding().header.badgeDot.visibility = View.INVISIBLE
    }
}
