/*
 * Completes the one-click token exchange for LoginContainerActivity. A successful response with
 * data logs the user into MagicSession, and success with null data does nothing. An unsuccessful
 * response toasts its message, and a rejected request toasts the HttpErrors text.
 */
package com.ns.module.account.login

import com.ns.module.common.bean.UserInfoBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import me.galterix.utils.async.resolver.DirectResolver

internal class UserInfoResolver(private val activity: LoginContainerActivity) :
    DirectResolver<MagicApiResponse<UserInfoBean?>, Void> {
    override fun resolve(newValue: MagicApiResponse<UserInfoBean?>): Void? {
        if (newValue.isSuccess) {
            newValue.data?.let { MagicSession.getInstance().login(it) }
        } else {
            activity.showToast(newValue.message)
        }
        return null
    }

    override fun reject(exception: Exception): Void? {
        activity.showToast(HttpErrors.getErrorMessage(exception))
        return null
    }
}
