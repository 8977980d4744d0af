/*
 * Helpers that turn server-provided values into local file and folder names and decide whether a
 * signed time has passed.
 */
package com.bralalix.newstudios.dndshare

import java.io.IOException
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * 下载文件与目录命名的工具方法。
 */
internal object DownloadNames {
    /**
     * 把路径分隔符与控制字符替换为下划线；结果为空或为 . / .. 时抛出异常。
     */
    @Throws(IOException::class)
    fun sanitizeDirName(value: String): String {
        // For example, "a/b\tc " becomes "a_b_c". A name that trims to "." or ".." is rejected.
        val cleaned = value.replace(Regex("""[\\/\p{Cntrl}]"""), "_").trim()
        if (cleaned.isBlank() || cleaned == "." || cleaned == "..") throw IOException("无效的下载目录名称")
        return cleaned
    }

    /**
     * 只在 URL 提供明确扩展名时补齐；缺失或异常时让自定义名称保持干净。
     */
    fun ensureExtension(name: String, url: String): String {
        val extension = runCatching {
            URI(url).path.orEmpty().substringAfterLast('/').substringAfterLast('.', "")
        }.getOrDefault("")
        // For a URL path ending in clip.mp4, name "clip" becomes "clip.mp4" while "Clip.MP4" stays
        // as it is. A path without a dot yields "" and keeps the name.
        return if (extension.matches(Regex("[A-Za-z0-9]{1,10}")) && !name.endsWith(".$extension", true)) "$name.$extension" else name
    }

    /**
     * 判断签名时间是否已过期（预留 4 秒余量）；空值视为未过期，无法解析的时间视为已过期。
     */
    fun isExpired(value: String?, nowMillis: Long = System.currentTimeMillis()): Boolean {
        value?.ifBlank { null } ?: return false
        // Numbers below 100,000,000,000 are read as seconds and converted to milliseconds. Larger
        // numbers are already milliseconds.
        val expiresAt = value.toLongOrNull()?.let { if (it < 100_000_000_000L) it * 1000 else it }
            ?: listOf(
                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
                "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd HH:mm:ss",
            ).firstNotNullOfOrNull { pattern ->
                runCatching {
                    SimpleDateFormat(pattern, Locale.US).apply {
                        isLenient = false
                        // The pattern without an offset field needs a fixed zone, while the T
                        // patterns carry their offset in the text.
                        timeZone = TimeZone.getTimeZone(if (pattern.contains('T')) "UTC" else "Asia/Shanghai")
                    }.parse(value)?.time
                }.getOrNull()
            }
        // A time within the next 4 seconds already counts as expired.
        return expiresAt == null || expiresAt <= nowMillis + 4_000
    }

    /**
     * 重名时在第一个点号前追加序号后缀。
     */
    fun uniqueName(name: String, existing: Set<String>): String {
        if (name !in existing) return name
        // A leading dot or no dot puts the suffix at the end of the name.
        val dot = name.indexOf('.').takeIf { it > 0 } ?: name.length
        var index = 1
        while (true) {
            // For example, "clip.tar.gz" with "clip.tar.gz" and "clip (1).tar.gz" taken gives
            // "clip (2).tar.gz".
            val candidate = "${name.substring(0, dot)} ($index)${name.substring(dot)}"
            if (candidate !in existing) return candidate
            index += 1
        }
    }
}
