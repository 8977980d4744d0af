/*
 * A function value that calls beginExitTransition on the held activity when invoked.
 */
package com.bralalix.newstudios.main.message.group

class BeginExitTransitionFunction(private val activity: GroupMediaPreviewActivity) : () -> Unit {
    override fun invoke() {
        activity.beginExitTransition()
    }
}
