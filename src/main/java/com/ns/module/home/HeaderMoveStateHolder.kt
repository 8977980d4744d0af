/*
 * Process-wide SingleLiveData streams for header movement and two flags that start false; the
 * movement stream starts with a shared default state (progress 0, offset 0).
 */
package com.ns.module.home

import com.ns.module.common.utils.SingleLiveData

object HeaderMoveStateHolder {
    val headerMoveLiveData = SingleLiveData(HeaderMoveState.getNone())
    val headerMoveStartPage = SingleLiveData(false)
    val headerStateBlockedLiveData = SingleLiveData(false)

    class HeaderMoveState {
        var progress: Float = 0f
        var offset: Int = 0

        companion object {

            /**
             * One shared instance, so mutating its fields changes what every getNone() caller
             * sees.
             */
            private val none: HeaderMoveState = HeaderMoveState()

            fun getNone(): HeaderMoveState = none
        }
    }
}
