/*
 * Resolves a config fetch for MeNewFragment. A result string is parsed as customer service config,
 * the shared state is set to VipState.sNormalId, and the runnable runs. A failure shows a toast.
 */
package com.bralalix.newstudios.main.me

import com.ns.module.common.AppConfigManager
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.VipState
import kotlin.jvm.internal.Ref
import me.galterix.utils.async.resolver.DirectResolver

class SaveResultResolver(
    private val fragment: MeNewFragment,
    private val state: Ref.ObjectRef<Any?>,
    private val runnable: Runnable
) : DirectResolver<String, Boolean?> {

    override fun reject(e: Exception?): Boolean? {
        // Both paths return false without acting when the fragment has no view.
        if (fragment.view == null) {
            return false
        }
        fragment.toast(HttpErrors.getErrorMessage(e))
        return true
    }

    override fun resolve(newValue: String): Boolean? {
        if (fragment.view == null) {
            return false
        }
        AppConfigManager.parseCustomerServiceConfig(newValue)
        state.element = VipState.sNormalId
        runnable.run()
        return true
    }
}
