/*
 * Cancels the captured OkHttp call when invoked, whatever cause is passed.
 */
package com.bralalix.newstudios.shotlab.create

import okhttp3.Call

/**
 * 描述：HTTP 请求取消处理
 */
internal class CallCancelHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
