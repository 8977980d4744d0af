/*
 * Holds the set of file extensions the WebView preview accepts, starting from a built-in default
 * set. refreshExtensions raises a generation counter, resets the set to the defaults and enqueues
 * an OkHttp request. The callback writes its parsed result only if its generation is still the
 * newest, so an older, slower response cannot replace the result of a later refresh.
 * isSupportedExtension reads the volatile set without a lock.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.ApiConfig
import com.ns.module.common.utils.HttpClientHolder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import java.io.IOException

/**
 * WebView 预览支持的文件后缀配置。
 *
 * 默认列表兜底；可调 [refreshExtensions] 从 CMS 远端覆盖（失败回退默认）。
 */
object PreviewExtensionConfig {

    /** 默认支持预览的后缀（Office/PDF 等），拿不到远端配置时兜底。 */
    private val defaults: Set<String> = setOf(
        "doc", "docx", "wps", "txt", "rtf",
        "xls", "xlsx", "csv",
        "ppt", "pptx",
        "pdf"
    )

    /**
     * Appended to the CMS base URL to form the request address.
     */
    private const val CMS_KEY = "cloud_drive_config"

    /** 当前生效列表；@Volatile 保证多线程可见。 */
    @Volatile
    private var extensions: Set<String> = defaults

    /** 自增版本号：每次刷新 +1，用于丢弃过期的请求结果 */
    private var generation = 0

    /** 若 [requestGeneration] 仍是最新世代，才将 [newExtensions] 写入当前活跃列表。 */
    @Synchronized
    private fun setExtensionsIfCurrent(requestGeneration: Int, newExtensions: Set<String>) {
        // This check runs under the same object lock as the counter increment, so a refresh cannot
        // slip in between the check and the write.
        if (generation == requestGeneration) {
            extensions = newExtensions
        }
    }

    /** 从 CMS 拉后缀列表覆盖当前列表（世代校验保证只写最新一次请求的结果） */
    @Synchronized
    fun refreshExtensions() {
        // The incremented value is captured and handed to the callback as the generation of this
        // request.
        val requestGeneration = ++generation
        // 立即切到默认列表，避免过渡期使用旧值
        extensions = defaults
        try {
            val req = Request.Builder().url(ApiConfig.CMS_BASE_URL + CMS_KEY).build()
            HttpClientHolder.client.newCall(req).enqueue(RemoteConfigCallback(requestGeneration))
        } catch (_: Exception) {
            // 本地构造请求/入队异常兜底（网络层异常走 [RemoteConfigCallback.onFailure]），保留默认
            setExtensionsIfCurrent(requestGeneration, defaults)
        }
    }

    /** 判扩展名是否支持预览列表 */
    fun isSupportedExtension(extension: String): Boolean {
        // Input is normalized the same way as remote entries, so " .PDF " is looked up as "pdf".
        return extensions.contains(extension.trim().trim('.').lowercase())
    }

    /**
     * 远端配置请求回调，持有发起请求时的世代号。
     */
    internal class RemoteConfigCallback(
        private val requestGeneration: Int
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // A network failure restores the defaults, but only for the newest request.
            setExtensionsIfCurrent(requestGeneration, defaults)
        }

        override fun onResponse(call: Call, response: Response) {
            response.use {
                val parsed = runCatching {
                    // A non-success status throws inside runCatching, so the defaults are used.
                    check(it.isSuccessful)
                    val body = it.body?.string().orEmpty()
                    val arr = JSONArray(body)
                    // The response must be an array whose first object holds
                    // value.webview_preview_extensions; a missing key or wrong type throws and
                    // falls back to the defaults.
                    arr.getJSONObject(0)
                        .getJSONObject("value")
                        .getJSONArray("webview_preview_extensions")
                }.mapCatching { arr ->
                    val list = mutableSetOf<String>()
                    for (i in 0 until arr.length()) {
                        val raw = arr[i]
                        // A single non-string entry fails the whole list rather than being
                        // skipped.
                        require(raw is String)
                        val normalized = raw.trim().trim('.').lowercase()
                        // Entries that are empty after trimming are dropped, and duplicates
                        // collapse in the set.
                        if (normalized.isNotEmpty()) list.add(normalized)
                    }
                    list.toSet()
                }
                // A remote empty array yields an empty set, not the defaults.
                val fresh = parsed.getOrNull() ?: defaults
                setExtensionsIfCurrent(requestGeneration, fresh)
            }
        }
    }
}
