package com.ns.module.common.utils

import com.ns.module.common.http.MagicSession
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient

/**
 * 全局持有一个 OkHttpClient，避免重复构造。
 * 注意此处没有注入 TLS，交由系统默认。
 */
object HttpClientHolder {
    /**
     * Built once, on first access to this object. Every request passes the MagicSession
     * interceptor, with 15 s connect and read timeouts.
     */
    @JvmStatic
    val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(MagicSession.getInstance())
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /** 预热（可在 Application 中调用，触发类初始化，提前构建 client） */
    @JvmStatic
    fun prepare() {
        // 什么都不用做，调用本方法即可触发构建
    }
}
