/*
 * Builds request signatures from secret keys supplied by a native library, which is loaded when
 * the object is initialized. Each signature is an MD5 over the time, token, app version and one
 * randomly chosen key, with that key's index written into the digest.
 */
package com.ns.module.account.login.oneclick

import com.ns.module.common.NSApplication
import com.ns.module.common.utils.CommonUtils
import kotlin.jvm.JvmStatic

object SignatureHelper {

    init {
        System.loadLibrary("ns_ts-jni")
    }

    /**
     * Fetched from native code once, on first use.
     */
    private val secretKeys: Array<String> by lazy(::loadSecretKeys)

    private fun loadSecretKeys(): Array<String> = NSSignNativeUtil.INSTANCE.getTsFN(NSApplication.context, false)

    private fun insertAt(s: String, index: Int, insert: String): String {
        // The insert goes before position index, so index must lie within 0..s.length.
        return s.substring(0, index) + insert + s.substring(index, s.length)
    }

    private fun randomSecretKey() = secretKeys.random()

    private fun indexOfSecret(secretKey: String): Int = secretKeys.indexOf(secretKey)

    // MD5 of the request fields with a random secret key; the key's index is inserted before the last character
    @JvmStatic
    fun buildSignature(time: Long, token: String): String {
        val secretKey = randomSecretKey()
        val md5 = CommonUtils.md5("current-time:$time+token:$token+app-version:${CommonUtils.getVersionName(NSApplication.context)}+secret-key:$secretKey")
        // For example, if the key index is 3 and the digest ends in "ab", the result ends in
        // "a3b". A multi-digit index lengthens the string by more than one character.
        return insertAt(md5, md5.length - 1, indexOfSecret(secretKey).toString())
    }

    /**
     * Read from native code on every access and not cached like secretKeys.
     */
    val nativeSecret: String get() = NSSignNativeUtil.INSTANCE.getA(NSApplication.context, false)
}
