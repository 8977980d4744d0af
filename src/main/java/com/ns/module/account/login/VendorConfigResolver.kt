/*
 * Settles the config half of LoginContainerActivity's one-click race. It scans the server's vendor
 * list for "zxjc", stores that value in activity.vendor, and resolves the locker with true. A null
 * or empty list, a list without that entry, or a failed request rejects the locker, which leads to
 * normal login.
 */
package com.ns.module.account.login

import com.ns.module.common.bean.OneClickConfigBean
import com.ns.module.common.http.MagicApiResponse
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

internal class VendorConfigResolver(
    private val locker: Promise.Locker<Boolean?>,
    private val activity: LoginContainerActivity
) : DirectResolver<MagicApiResponse<OneClickConfigBean>, Void> {
    override fun resolve(newValue: MagicApiResponse<OneClickConfigBean>?): Void? {
        val v = newValue?.data?.vendors
        if (!v.isNullOrEmpty()) {
            // 遍历所有支持的一键登录配置，取 zxjc 进行初始化。
            for (vendor in v) {
                if (vendor == "zxjc") {
                    // The vendor is stored before the locker resolves, so the token exchange that
                    // follows reads an initialized value.
                    activity.vendor = vendor
                    locker.resolve(true)
                    return null;
                }
            }
        }
        locker.reject(Exception("服务端不支持"))
        return null
    }

    override fun reject(exception: Exception): Void? {
        locker.reject(exception)
        return null
    }
}
