/*
 * Runs the given action once the awaited step completes, whatever its error or value.
 */
package com.bralalix.newstudios.main.message.group

import me.galterix.utils.async.resolver.DoneResolver

class InvokeCallbackResolver(
    private val action: Function0<Unit>,
) : DoneResolver<Boolean>() {
    override fun callback(e: Exception?, value: Boolean?) {
        action()
    }

}
