/*
 * Logs out by posting work through MagicSession's main-thread runner: AccountCenter ends the
 * server session, MagicSession logs out locally, and a server failure is only logged.
 * refreshAccount wraps the settings exit as a promise of an empty array.
 */
@file:JvmName("AccountLogout")

package com.bralalix.newstudios.util

import com.ns.module.account.AccountCenter
import com.ns.module.common.http.MagicSession
import com.dorrono.libs.basiclib.Logger2
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver
import me.galterix.utils.async.resolver.SimpleResolver

/**
 * 登出入口：远程退出交由 MagicSession 排队执行。
 */
fun logout(reason: String) {
    MagicSession.getInstance().runOnMainThread {
        logoutRemote(reason)
    }
}

private fun logoutRemote(source: String) {
    // The server exit is started before the local logout, and its result is attached afterwards,
    // so the local logout does not wait on the server reply.
    val exitPromise = AccountCenter.exitSession(source)
    MagicSession.getInstance().logoutWithReason(source)
    exitPromise.then(LogoutCallback(source))
}

private class LogoutCallback(private val source: String)
    : DirectResolver<Void?, Void?> {

    override fun resolve(v: Void?): Void? {
        return null
    }

    override fun reject(error: Exception): Void? {
        Logger2.log("AccountExit", "source=$source serverLogout=failed")
        // 服务端退出失败，仅记录日志
        return null
    }
}

fun refreshAccount(): Promise<Array<Any>> {
    return AccountCenter.exitFromSettings().then(object : SimpleResolver<Void?, Array<Any>>() {
        override fun resolve(v: Void?): Array<Any> {
            return arrayOf()
        }
    })
}
