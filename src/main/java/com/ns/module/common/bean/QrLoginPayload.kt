/*
 * Turns scanned QR text into a typed login payload and then into request JSON. parse tries the
 * WeChat URL form before a JSON object carrying scene_id; toRequestJson puts value under the
 * type's requestKey and adds action only when it is non-null.
 */
package com.ns.module.common.bean

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONObject
import java.net.URI
import java.util.Locale

data class QrLoginPayload(
    val type: Type,
    val value: String,
) {
    enum class Type(val requestKey: String) {
        WECHAT("wx_qr_raw"),
        SCENE("scene_id"),
    }

    fun toRequestJson(action: String? = null): JSONObject {
        return JSONObject().apply {
            put(type.requestKey, value)
            if (action != null) {
                put("action", action)
            }
        }
    }

    companion object {
        fun parse(rawText: String): QrLoginPayload? {
            val text = rawText.trim()
            // Text that fits neither form gives null.
            return parseWechatQr(text) ?: parseSceneQr(text)
        }

        private fun parseWechatQr(text: String): QrLoginPayload? {
            val uri = runCatching { URI(text) }.getOrNull() ?: return null
            val path = uri.path.orEmpty()
            val scheme = uri.scheme?.lowercase(Locale.ROOT)
            if (scheme !in listOf("http", "https")) return null
            if (!uri.host.equals("weixin.qq.com", ignoreCase = true)) return null
            // Needs at least one character after /q/, and the whole trimmed URL becomes the value.
            if (!path.startsWith("/q/") || path.length <= 3) return null
            return QrLoginPayload(Type.WECHAT, text)
        }

        private fun parseSceneQr(text: String): QrLoginPayload? {
            val sceneId = runCatching {
                val jsonObject: JsonObject = JsonParser().parse(text).asJsonObject
                jsonObject.get("scene_id")?.asString
            }.getOrNull()

            // Malformed JSON, a missing key or a blank id all yield null.
            val safeSceneId = sceneId?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            return QrLoginPayload(Type.SCENE, safeSceneId)
        }
    }
}
