package com.ns.module.common.chat

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.ns.module.common.views.CenteredImageSpan
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 表情转换辅助类
 * 识别输入字符串中的表情字面量（形如 [xxx]），
 * 通过表情列表获取表情图片并在 TextView 中渲染。
 */
object EmojiSpanHelper {
    /**
     * Any bracketed text, including [s:...] and [b:...], is a candidate. Tokens missing from the
     * map stay plain text.
     */
    private val tokenPattern: Pattern = Pattern.compile("\\[[^\\]]+\\]")
    private val smallTokenPattern: Pattern = Pattern.compile("\\[s:[^\\]]+\\]")

    // 初始化标志与并发锁
    @Volatile
    private var initialized = false
    private val initLock = Any()
    // token -> image url 内存缓存
    private val tokenToUrl = ConcurrentHashMap<String, String>()

    /**
     * 初始化方法，使用前调用（仅执行一次）
     */
    fun init(context: Context) {
        if (initialized) return
        synchronized(initLock) {
            // The volatile read skips the lock once loaded. This second check keeps a racing
            // caller from loading again.
            if (initialized) return
            // Set only once the cache had a result, so a later call can load the map.
            initialized = loadTokenMap()
        }
    }

    /**
     * 将输入序列中的表情字面量替换为 CenteredImageSpan。
     *
     * @param context    上下文
     * @param source     原始输入序列
     * @param textSizePx 期望与 TextView 字号一致的像素大小（用于图片尺寸匹配）
     * @param emojiSizeFactor 表情尺寸比例因子（当前未使用）
     */
    fun toSpannable(context: Context, source: CharSequence, textSizePx: Int, emojiSizeFactor: Float = 0.25f): SpannableStringBuilder {
        return buildSpannable(context, source) { drawable ->
            createImageSpan(textSizePx, drawable)
        }
    }

    /**
     * 将输入序列中的表情字面量替换为 CenteredImageSpan，适用于 TextView 场景。
     *
     * @param textView   TextView实例
     * @param source     原始输入序列
     * @param emojiSizeFactor 表情尺寸比例因子（当前未使用）
     */
    fun toSpannableForTextView(textView: TextView, source: CharSequence, emojiSizeFactor: Float = 0.25f): SpannableStringBuilder {
        return buildSpannable(textView.context, source) { drawable ->
            createTextViewSpan(textView, drawable)
        }
    }

    /**
     * 将小表情（[s:*]）替换为文本占位符（默认 '[表情]'），用于列表/卡片文本预览。
     * 会将 [s:KEY] 模式替换为传入的 placeholder。
     */
    @JvmStatic
    fun replaceSmallTokens(source: CharSequence?, placeholder: String = "[表情]"): String {
        // Null or empty input gives an empty string, never null.
        if (source.isNullOrEmpty()) return ""
        val matcher = smallTokenPattern.matcher(source)
        // quoteReplacement keeps any $ or \ in the placeholder literal.
        return matcher.replaceAll(Matcher.quoteReplacement(placeholder))
    }

    /**
     * 构建表情Span的核心方法
     * <p>
     * 处理流程：
     * 1. 初始化检查
     * 2. 遍历表情字面量
     * 3. 获取对应的Drawable资源
     * 4. 创建Span并应用
     *
     * @param context      上下文
     * @param source       原始文本
     * @param spanCreator  Span创建函数（不同场景可使用不同的创建策略）
     * @return SpannableStringBuilder 包含表情的富文本
     */
    private fun buildSpannable(
        context: Context,
        source: CharSequence,
        spanCreator: (Drawable) -> CenteredImageSpan
    ): SpannableStringBuilder {
        ensureInitialized(context)
        val builder = SpannableStringBuilder(source)
        val matcher: Matcher = tokenPattern.matcher(source)
        // The builder keeps the source text, so each span covers the same start and end as its
        // token.
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            val token = source.subSequence(start, end).toString()
            // Tokens with no url, or whose drawable is not cached, are skipped.
            val drawable = getDrawableForToken(context, token) ?: continue
            // 创建Span并应用
            val span = spanCreator(drawable)
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the image span.
            builder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    // ========== Span创建辅助方法 ==========
    /**
     * 创建 CenteredImageSpan（通用场景）
     *
     * @param textSizePx   目标文本大小（像素）
     * @param drawable     表情图片Drawable
     */
    private fun createImageSpan(
        textSizePx: Int,
        drawable: Drawable
    ): CenteredImageSpan {
        return CenteredImageSpan(drawable, textSizePx)
    }

    /**
     * 创建表情Span（用于TextView）
     *
     * @param textView     TextView实例
     * @param drawable     表情图片Drawable
     */
    private fun createTextViewSpan(
        textView: TextView,
        drawable: Drawable
    ): CenteredImageSpan {
        return CenteredImageSpan.ofTextView(textView, drawable)
    }

    /**
     * 确保已初始化
     */
    private fun ensureInitialized(context: Context) {
        if (!initialized) {
            init(context)
        }
    }

    /**
     * 已废弃，始终返回 null
     *
     * @deprecated 使用 getDrawableForToken 替代
     */
    @Deprecated("Use getDrawableForToken instead")
    fun getResIdForToken(context: Context, token: String): Int? {
        return null
    }

    /**
     * 获取指定token对应的Drawable资源
     * <p>
     * 根据token从xpc_all映射中获取表情地址
     */
    fun getDrawableForToken(context: Context, token: String): Drawable? {
        ensureInitialized(context)
        // The token, brackets included, must exactly equal a trimmed text entry from xpc_all.
        val url = tokenToUrl[token] ?: return null
        return XpcEmojiCache.getInstance().getDrawable(url)
    }

    // ========== Token数据加载 ==========
    /**
     * 从xpc_all数据构建token到url的映射; false when the cache has no result yet.
     */
    private fun loadTokenMap(): Boolean {
        // Cleared first so entries from an earlier load cannot remain.
        tokenToUrl.clear()
        val xpcResult = XpcEmojiCache.getInstance().emojiResult ?: return false
        xpcResult.xpc_all?.forEach { item ->
            val key = item?.text?.trim()?.takeIf { it.isNotEmpty() } ?: return@forEach
            val url = item.img?.trim()?.takeIf { it.isNotEmpty() } ?: return@forEach
            // Blank text or image entries are dropped. A later duplicate text overwrites the
            // earlier url.
            tokenToUrl[key] = url
        }
        return true
    }

}
