/*
 * Turns an IM message string into HTML-like rich text in which recognised links become coloured
 * anchor tags, and attaches card data for the last card link it finds. Newlines are first replaced
 * with <br/>. Scanners then collect video, creator, stock, share, generic-URL and plain-URL ranges
 * as inclusive start/end indices into that text, dropping any range that overlaps one collected
 * earlier. Video, creator and stock beans are fetched in parallel through CardBeanCache and
 * matched back onto their ranges by id. Ranges are then replaced from the highest start downward,
 * and the result is delivered through a Promise locker and cached in ChatFormCache when allowed.
 * buildSpannable renders links without fetching, and resolveMessages only fetches cards for a
 * batch of messages.
 */
package com.bralalix.newstudios.main.message.v2.format

import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.annotation.ColorRes
import com.ns.module.common.AppConfigManager
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.StockBean
import com.ns.module.common.bean.VideoCardBean
import com.bralalix.newstudios.MainApp
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.UserInfoCacheHelper
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

/**
 * IM 消息格式化入口。
 *
 * 本类负责把一段 IM 文本拆解成可渲染结构：
 * 1. 识别文中的链接、作品、创作者页面、素材页面
 * 2. 启动卡片数据拉取
 * 3. 将结果回写到 [IMMessageFormData]
 */
class MessageFormatter {
    /**
     * The user key is read when formatMessage is called, not inside the promise body;
     * resolveMessageLinks later passes it to ChatFormCache.putCachedForm.
     */
    fun formatMessage(messageId: String, content: String): Promise<IMMessageFormData> {
        val hostHash = UserInfoCacheHelper.getUserKey()
        return Promise.make { locker: Promise.Locker<IMMessageFormData> ->
            resolveMessageLinks(messageId, content, this, hostHash, locker)
        }
    }

    /**
     * 仅把消息URL渲染为可点击的text。而不解析并填充卡片数据
     */
    fun buildSpannable(value: String): SpannableStringBuilder {
        // Each \n and each \r becomes <br/> separately, so "a\r\nb" becomes "a<br/><br/>b". Every
        // range collected below indexes into this replaced text, not into the caller's value.
        var source = Regex("\n").replace(value, "<br/>")
        source = Regex("\r").replace(source, "<br/>")
        var result = SpannableStringBuilder(source)

        // 仅处理普通可跳转链接。
        val linkRegList = collectUrlLinks("", source)
        // The messageId is empty because these entries are only rendered here, never fetched or
        // cached; plain-URL ranges that touch any marked-link range are discarded.
        val plainRegList = collectPlainRanges("", source, linkRegList)
        // Replacing from the highest start down means each replacement, which changes the text
        // length, never moves the start of a range still waiting, since all of those lie earlier
        // in the text.
        val mergedRegList = (linkRegList + plainRegList).sortedByDescending { it.start }
        for (data in mergedRegList) {
            // Range ends are inclusive, so end + 1 is the exclusive bound that replace expects.
            val replacement = buildMessageSpan(source, data.start, data)
            result =
                    result.replace(data.start, data.end + 1, replacement)
        }

        return result
    }

    /**
     * 仅拉取消息中链接对应的卡片数据
     */
    fun resolveMessages(list: List<IMMessageBean>): Promise<Boolean> {
        // Resolves true once the three card fetches succeed and passes on their error otherwise;
        // the fetched beans are not returned to the caller.
        return Promise.make { locker: Promise.Locker<Boolean> ->
            resolveMessageCards(list, this, locker)
        }
    }

    private fun buildMessageSpan(
        message: String,
        start: Int,
        data: IMMessageFormExtraData
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val payload = data.t
        // The title depends on the range type. Type 1 uses the video title, 2 the creator's
        // homepage label, 3 the stock shop label and 6 a fixed text; any other type with a payload
        // falls back to XPC_COMMON. A null payload always gives a null title, so unresolved or
        // failed cards pass null on to pickText.
        val payloadTitle = if (payload == null) null else when (data.type) {
            1 -> (payload as VideoCardBean).title
            2 -> "${(payload as CreatorCardBean).username}的个人主页"
            3 -> "${(payload as StockBean).nickname}的素材店铺"
            6 -> "和场鸽的对话"
            else -> XPC_COMMON
        }
        // Type 5 marks ranges produced by collectPlainRanges.
        val plainLink = data.type == 5
        // LinkTextFormatter chooses the visible text from the matched text, the payload title and
        // the XPC_COMMON fallback.
        val safeLinkText = LinkTextFormatter.pickText(
            plainLink,
            data.match,
            payloadTitle,
            XPC_COMMON
        )

        //把URL和前面的换行标签一起折叠是为了解决文本不能换行的问题
        val useBr = message.substring(0.coerceAtLeast(start - COMMON_RICH_TEXT_LINK.length)..start-1) == COMMON_RICH_TEXT_LINK
        // The line above compares up to five characters before start with "<br/>". At start 0 it
        // compares an empty string, and at start 3 only three characters, so neither can match.
        // When negate(plainLink) holds, the range is not at the start of the text and is not
        // already preceded by <br/>, a <br/> is inserted so the anchor begins on a new line.
        if(LinkTextFormatter.negate(plainLink) && start != 0 && !useBr){
            builder.append("<br/>")
        }
        builder.append(
            anchorTag(
                text = safeLinkText,
                href = data.scheme,
                colorResId = R.color.rich_text_blue500
            )
        )
        return builder
    }

    /**
     * A null href becomes an empty href attribute rather than omitting the attribute.
     */
    private fun anchorTag(text: String, href: String?, @ColorRes colorResId: Int): String {
        val safeHref = escapeHtml(href ?: "")
        return "<a href=\"$safeHref\">${colorTag(text, colorResId)}</a>"
    }

    private fun colorTag(text: String, @ColorRes colorResId: Int): String {
        // The text is escaped before it is wrapped, so markup in a link title is shown as literal
        // characters.
        return "<font color=#3B82F6>" + escapeHtml(text) + "</font>"
    }

    /**
     * Escapes &, <, >, " and ' in one pass, so text and href cannot close the attribute or tag,
     * and '&' is never escaped twice. Example: a<"b becomes a&lt;&quot;b.
     */
    private fun escapeHtml(value: String): String {
        val builder = StringBuilder(value.length)
        value.forEach { char ->
            when (char) {
                '&' -> builder.append("&amp;")
                '<' -> builder.append("&lt;")
                '>' -> builder.append("&gt;")
                '"' -> builder.append("&quot;")
                '\'' -> builder.append("&#39;")
                else -> builder.append(char)
            }
        }
        return builder.toString()
    }

    private fun findSchemeStart(message: String, start: Int): Int {
        val candidates = listOf("https://", "http://")
        val scheme =
                candidates.firstOrNull { prefix ->
                    val begin = start - prefix.length
                    begin >= 0 &&
                            message.regionMatches(begin, prefix, 0, prefix.length, ignoreCase = true)
                }
        return if (scheme == null) start else start - scheme.length
    }

    private fun normalizeUrl(value: String): String {
        return UrlDetector.normalizeUrl(value) ?: "https://$value"
    }

    /**
     * Collects type 1 ranges from two article patterns, each scanned over the whole text. Group 3
     * is parsed as the article id: an id of 0 is discarded, and a missing group keeps the entry
     * with a null id. Entries with a null id are later excluded from fetching.
     */
    private fun collectVideoLinks(
        messageId: String,
        text: String
    ): List<IMMessageFormExtraData> {
        val data = ArrayList<IMMessageFormExtraData>()
        LinkPatterns.getArticleRegex().matcher(text).also { matcher ->
            while (matcher.find()) {
                val start = matcher.start()
                // matcher.end() is exclusive, so subtracting one makes end the inclusive last
                // index used throughout this class.
                val end = matcher.end() - 1
                val match = text.substring(start..end)
                val scheme = normalizeUrl(match)
                val articleId = matcher.group(3)?.toLong()
                if (articleId == null || articleId != 0L) {
                    data.add(
                            IMMessageFormExtraData(
                                    messageId,
                                    1,
                                    start,
                                    end,
                                    match,
                                    scheme,
                                    articleId,
                                    null,
                                    null
                            )
                    )
                }
            }
        }
        // The second article pattern is handled identically and appended after the first pattern's
        // results.
        LinkPatterns.getArticleIdRegex().matcher(text).also { matcher ->
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end() - 1
                val match = text.substring(start..end)
                val scheme = normalizeUrl(match)
                val articleId = matcher.group(3)?.toLong()
                if (articleId == null || articleId != 0L) {
                    data.add(
                            IMMessageFormExtraData(
                                    messageId,
                                    1,
                                    start,
                                    end,
                                    match,
                                    scheme,
                                    articleId,
                                    null,
                                    null
                            )
                    )
                }
            }
        }
        return data
    }

    private fun collectCreatorLinks(
        messageId: String,
        text: String
    ): List<IMMessageFormExtraData> {
        val data = ArrayList<IMMessageFormExtraData>()
        // The allow rules are read from resources on every call. Each rule is compiled as a regex
        // that must match the whole URL path, not just part of it.
        val allowedPathRules =
            MainApp.getInstance().applicationContext.resources.getStringArray(
                R.array.im_message_format_u_allow
            )
        LinkPatterns.getUserRegex().matcher(text).also { matcher ->
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end() - 1
                val match = text.substring(start..end)
                val scheme = normalizeUrl(match)
                // Group 3 becomes the uid only when it is all digits. A non-numeric handle gives a
                // null uid, and the link is still kept if its path is allowed.
                val digits = matcher.group(3)?.takeIf { TextUtils.isDigitsOnly(it) }
                val uid = digits?.toLong()
                if (uid == null || uid != 0L) {
                    // The path comes from the matched text as typed, and a link with no path is
                    // tested as an empty string.
                    val path = Uri.parse(match).path ?: ""
                    val allowed = allowedPathRules.any { Regex(it).matches(path) }
                    if (allowed) {
                        data.add(
                                IMMessageFormExtraData(
                                        messageId,
                                        2,
                                        start,
                                        end,
                                        match,
                                        scheme,
                                        uid,
                                        null,
                                        null
                                )
                        )
                    }
                }
            }
        }
        // Matches of the id-form user pattern skip the path allow rules and need only a non-zero
        // or absent uid.
        LinkPatterns.getUserIdRegex().matcher(text).also { matcher ->
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end() - 1
                val match = text.substring(start..end)
                val scheme = normalizeUrl(match)
                val uid = matcher.group(3)?.toLong()
                if (uid == null || uid != 0L) {
                    data.add(
                            IMMessageFormExtraData(
                                    messageId,
                                    2,
                                    start,
                                    end,
                                    match,
                                    scheme,
                                    uid,
                                    null,
                                    null
                            )
                    )
                }
            }
        }
        return data
    }

    /**
     * Collects type 3 ranges. matchId here is later compared with StockBean.userId, not with a
     * stock id.
     */
    private fun collectStockLinks(
        messageId: String,
        text: String
    ): List<IMMessageFormExtraData> {
        val data = ArrayList<IMMessageFormExtraData>()
        LinkPatterns.getStockRegex().matcher(text).also { matcher ->
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end() - 1
                val match = text.substring(start..end)
                val scheme = normalizeUrl(match)
                val uid = matcher.group(3)?.toLong()
                if (uid == null || uid != 0L) {
                    data.add(
                            IMMessageFormExtraData(
                                    messageId,
                                    3,
                                    start,
                                    end,
                                    match,
                                    scheme,
                                    uid,
                                    null,
                                    null
                            )
                    )
                }
            }
        }
        return data
    }

    /**
     * Collects type 4 ranges for buildSpannable from the configured marked-link pattern, extended
     * back over a scheme prefix. A match overlapping a range already kept is skipped, so the
     * earliest match wins.
     */
    private fun collectUrlLinks(
        messageId: String,
        text: String
    ): List<IMMessageFormExtraData> {
        val data = ArrayList<IMMessageFormExtraData>()
        val pattern = AppConfigManager.getCommentMarkedLinkPattern()
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            val start = findSchemeStart(text, matcher.start())
            val end = matcher.end() - 1
            var overlap = false
            if (data.isNotEmpty()) {
                for (existing in data) {
                    // Both ends are inclusive: [5,9] and [9,12] overlap, while [5,9] and [10,12]
                    // do not.
                    if (!(end < existing.start || start > existing.end)) {
                        overlap = true
                        break
                    }
                }
            }
            if (overlap) {
                continue
            }
            val match = text.substring(start..end)
            val scheme = normalizeUrl(match)
            data.add(
                    IMMessageFormExtraData(
                            messageId,
                            4,
                            start,
                            end,
                            match,
                            scheme
                    )
            )
        }
        return data
    }

    /**
     * Adds type 5 ranges for URLs found by UrlDetector that share no index with the given ranges.
     * getEndIndex is treated as inclusive like the other ends, since rendering replaces up to end
     * + 1.
     */
    private fun collectPlainRanges(
        messageId: String,
        text: String,
        existing: List<IMMessageFormExtraData>
    ): List<IMMessageFormExtraData> {
        val data = ArrayList<IMMessageFormExtraData>()
        val matches = UrlDetector.findUrls(text)
        for (match in matches) {
            var overlap = false
            for (entry in existing) {
                if (!(match.getEndIndex() < entry.start || match.getStartIndex() > entry.end)) {
                    overlap = true
                    break
                }
            }
            if (overlap) {
                continue
            }
            data.add(
                    IMMessageFormExtraData(
                            messageId,
                            5,
                            match.getStartIndex(),
                            match.getEndIndex(),
                            match.getDisplayLabel(),
                            match.getUrl()
                    )
            )
        }
        return data
    }

    companion object {
        /**
         * Shown as link text and used as the payload title for types with no specific label.
         */
        const val XPC_COMMON = "示例站点链接"

        /**
         * The marker that buildMessageSpan looks for immediately before a link.
         */
        private const val COMMON_RICH_TEXT_LINK = "<br/>"

        /**
         * 核心解析函数
         * 1. 先用正则扫描给出的content，收集所有可能URL的[IMMessageFormExtraData]
         * 2. 然后请求这些链接对应的卡片数据
         * 3. 请求完成后，把请求的结果填充到[IMMessageFormExtraData]
         * 4. 最后排序并嵌入content,生成用于UI绘制的最终文本结果
         */
        private fun resolveMessageLinks(
            messageId: String,
            originalContent: String,
            formatter: MessageFormatter,
            userInfo: String?,
            locker: Promise.Locker<IMMessageFormData>,
        ) {
            // 命中缓存则直接返回
            val cache = ChatFormCache.getCachedForm(messageId, originalContent)
            // The cache is keyed by message id and the content before <br/> replacement. A hit
            // resolves the locker at once and skips every fetch.
            if (cache != null) {
                locker.resolve(cache)
                return
            }

            // 步骤1：把换行符替换为 <br/>，正则匹配和最终渲染都基于替换后的文本。
            var content = originalContent
            // Done before any scan, so every range index refers to this text and to the spannable
            // built from it.
            content = Regex("\n").replace(content, "<br/>")
            content = Regex("\r").replace(content, "<br/>")
            val format = IMMessageFormData(content) // 最终要回调给 UI 的结果对象
            // Reassigned after every replace, and read and written inside the resolver callbacks
            // below.
            var spannable = SpannableStringBuilder(content)

            // 解析
            val videoList = ArrayList<IMMessageFormExtraData>()
            val creatorList = ArrayList<IMMessageFormExtraData>()
            val stockList = ArrayList<IMMessageFormExtraData>()
            val urlList = ArrayList<IMMessageFormExtraData>()
            // Filled only on the success path, where all range kinds are merged for one ordered
            // rendering pass.
            val resolvedList = ArrayList<IMMessageFormExtraData>()
            val plainList = ArrayList<IMMessageFormExtraData>()

            // 第一次收集：扫描视频链接。
            videoList += formatter.collectVideoLinks(messageId, content)
            // 第二次收集：扫描创作者主页链接。
            creatorList += formatter.collectCreatorLinks(messageId, content)
            // 第三次收集：扫描素材店铺链接。
            stockList += formatter.collectStockLinks(messageId, content)

            // MessageLinkBuilder receives the configured share hosts and yields at most one entry;
            // a null result becomes an empty list.
            val shareLinks = MainApp.getInstance().resources.getStringArray(R.array.ai_chat_share_hosts).let {
                MessageLinkBuilder.buildLink(messageId, content, it.toSet())
            }.takeIf { it != null } ?.let { listOf(it) } ?: emptyList()

            var matcher = AppConfigManager.getCommentMarkedLinkPattern().matcher(content)
            val patternList: MutableList<IMMessageFormExtraData> = ArrayList()
            patternList.addAll(videoList)
            patternList.addAll(creatorList)
            patternList.addAll(stockList)
            patternList.addAll(shareLinks)

            // A marked-link match that touches any of these ranges is dropped, so specific link
            // kinds take priority over generic URLs.
            if (patternList.size > 1) patternList.sortBy { it.start }
            // The label lets the inner loop abandon the current match entirely. Creator entries
            // added inside this loop are not in patternList, so later matches are checked only
            // against the first four kinds.
            outer@ while (matcher.find()) {
                val start = formatter.findSchemeStart(content, matcher.start())
                val end = matcher.end() - 1
                if (patternList.isNotEmpty()) {
                    for (pattern in patternList) {
                        // 只要新命中的 URL 与已知链接区间有任何重叠，就跳过，避免重复建链。
                        if (!(end < pattern.start || start > pattern.end)) {
                            // A URL match is skipped if it shares any index with an already
                            // collected video, creator, stock or share range, inclusive at both
                            // ends.
                            continue@outer
                        }
                    }
                }
                val match = content.substring(start..end)
                // Group 2 of the marked-link pattern is used as the host. If
                // EnterpriseDomainHolder maps it to a uid, the link becomes a type 2 creator range
                // pointing at WEBVIEW_BASE_URL + "/u" + uid and gets a creator card fetch.
                val rawHost = matcher.group(2)
                val ksUid = EnterpriseDomainHolder.findUidByDomain(rawHost)
                if (null != ksUid) {
                    val uid = ksUid.toLong()
                    val scheme = ApiConfig.WEBVIEW_BASE_URL + "/u" + uid
                    creatorList.add(IMMessageFormExtraData(messageId, 2, start, end, match, scheme, uid, null, null))
                } else {
                    // 普通链接按 URL 处理。
                    urlList.add(IMMessageFormExtraData(messageId, 4, start, end, match, formatter.normalizeUrl(match), null, null, null))
                }
            }

            // The list is rebuilt with every collected kind, including domain-mapped creators and
            // generic URLs, so plain-URL detection excludes all of them.
            patternList.clear()
            patternList.addAll(videoList)
            patternList.addAll(creatorList)
            patternList.addAll(stockList)
            patternList.addAll(shareLinks)
            patternList.addAll(urlList)
            plainList.addAll(formatter.collectPlainRanges(messageId, content, patternList))

            // 收集每一个视频稿件的ID和链接中的token，用于获取卡片数据
            val articleParams = videoList
                .filter { it.matchId != null }
                .map { regex ->
                    val token = android.net.Uri.parse(regex.scheme ?: "").getQueryParameter("token")
                    // The token comes from the normalised URL's query string and is null when
                    // absent.
                    ArticleRef(regex.matchId, token)
                }
            val videoFactory = CardBeanCache.fetchArticles(articleParams)

            // 收集每一个创作者页面的ID，用于获取卡片数据
            val uidArray = creatorList
                .map { it.matchId }
                .filter { it != null }.mapNotNull { it }
            // Only creator ranges with a uid are requested; those from domain mapping always have
            // one.
            val creatorFactory = CardBeanCache.fetchCreators(uidArray)

            // 收集每一个素材店铺页面的ID，用于获取卡片数据
            val stockUidArray = stockList
                .map { it.matchId }
                .filter { it != null }.mapNotNull { it }
            val stockFactory = CardBeanCache.fetchStocks(stockUidArray)

            // 并行拉取三类卡片数据
            Promise.all(videoFactory, creatorFactory, stockFactory)
                    .then(object : DirectResolver<Array<Any?>, Boolean> {
                        // Fetch failure still produces output. Every range is rendered as a link
                        // from the highest start down, with null payloads, so links show fallback
                        // text. The locker is resolved rather than rejected, and nothing is
                        // cached, so a later call retries.
                        override fun reject(e: Exception): Boolean {
                            patternList.clear()
                            patternList += shareLinks
                            patternList += videoList
                            patternList += creatorList
                            patternList += stockList
                            patternList += urlList
                            patternList += plainList
                            // 兜底逻辑：即使组装数据拉取失败，也不能影响静态文本展示。
                            patternList.sortWith(Comparator { o1: IMMessageFormExtraData, o2: IMMessageFormExtraData -> o2.start - o1.start })
                            for (data in patternList) {
                                val replacement = formatter.buildMessageSpan(content, data.start, data)
                                // Replacing in descending order keeps the indices of earlier
                                // ranges valid.
                                spannable = spannable.replace(data.start, data.end +1, replacement)
                            }
                            format.format = spannable
                            locker.resolve(format)
                            return true
                        }

                        override fun resolve(data: Array<Any?>): Boolean {
                            // The results arrive in Promise.all argument order: videos, creators,
                            // stocks.
                            val videoArray = data[0] as List<VideoCardBean>
                            for (regex in videoList) {
                                var model: VideoCardBean? = null
                                for (card in videoArray) {
                                    // A range gets the first card whose id equals its matchId;
                                    // with no match its payload stays null.
                                    if (card.id == regex.matchId) {
                                        model = card
                                        break
                                    }
                                }
                                regex.t = model
                            }
                            resolvedList.addAll(videoList)

                            val creatorArray = data[1] as List<CreatorCardBean>
                            for (regex in creatorList) {
                                val creator = creatorArray.find { it.id == regex.matchId }
                                regex.t = creator
                            }
                            resolvedList.addAll(creatorList)

                            val stockArray = data[2] as List<StockBean>
                            for (regex in stockList) {
                                // Stocks are matched on userId because their ranges store the shop
                                // owner's id.
                                val stock = stockArray.find { it.userId == regex.matchId }
                                regex.t = stock
                            }
                            resolvedList.addAll(stockList)

                            resolvedList += shareLinks
                            resolvedList += urlList
                            resolvedList += plainList
                            if (resolvedList.size > 1) {
                                // Ascending order lets lastOrNull below pick the supported link
                                // furthest into the text, and lets the rendering loop walk
                                // backwards.
                                resolvedList.sortWith(Comparator { o1: IMMessageFormExtraData, o2: IMMessageFormExtraData -> o1.start - o2.start })
                            }
                            // 取最后一个卡片链接，用它填充卡片信息
                            val cardData = resolvedList.lastOrNull { it.isSupportedType }
                            // Only this one entry fills the card fields of the result. Type 2 also
                            // keeps its scheme, and type 6 contributes only its URL.
                            if (null != cardData) {
                                val card = cardData.t
                                when (cardData.type) {
                                    1 -> format.article = card as? VideoCardBean
                                    2 -> {
                                        format.creator = card as? CreatorCardBean
                                        format.creatorScheme = cardData.scheme
                                    }
                                    3 -> format.stock = card as? StockBean
                                    6 -> {
                                        format.aiChatShareUrl = cardData.scheme
                                    }
                                }
                            }
                            // The text is emptied only when exactly one range exists, it spans the
                            // whole content and its card resolved. For example, an 11-character
                            // content needs start 0 and end 10.
                            if (cardData?.t != null && resolvedList.size == 1 && resolvedList[0].start == 0 && resolvedList[0].end == content.lastIndex) {
                                //若content只有1个链接，且卡片数据解析成功，那么仅使用组件，消息本体置空
                                spannable = SpannableStringBuilder()
                            } else {
                                run {
                                    // Walking from the last index of the ascending list replaces
                                    // ranges in descending start order.
                                    var i = resolvedList.size - 1
                                    while (i >= 0) {
                                        val data = resolvedList[i]
                                        val replacement = formatter.buildMessageSpan(content, data.start, data)
                                        spannable = spannable.replace(data.start, data.end + 1, replacement)
                                        i--
                                    }
                                }
                            }
                            format.format = spannable
                            // 只有“无组件”、对话分享链接或“组件已解析成功”才入缓存，
                            // 这样解析失败时下次查询仍会再次拉取。
                            if (cardData == null || cardData.type == 6 || cardData.t != null) {
                                ChatFormCache.putCachedForm(
                                    userInfo!!,
                                    messageId,
                                    originalContent,
                                    format
                                )
                            }
                            // Resolves whether or not the form was cached.
                            locker.resolve(format)
                            return true
                        }
                    })
        }

        /**
         * Scans each message's notification summary for video, creator and stock links, with no
         * rendering, share, URL or plain ranges. It then starts the three fetches in parallel,
         * resolves the locker with true on success and rejects it with the fetch error on failure.
         */
        private fun resolveMessageCards(
            list: List<IMMessageBean>,
            formatter: MessageFormatter,
            locker: Promise.Locker<Boolean>
        ) {
            val videoList = ArrayList<IMMessageFormExtraData>()
            val creatorList = ArrayList<IMMessageFormExtraData>()
            val stockList = ArrayList<IMMessageFormExtraData>()
            // 提取消息中的链接，便于批量预拉取卡片数据。
            for (item in list) {
                val message = item.timMessage
                val messageId = message.msgID
                val summary = IMNotificationHelper.getMessageSummary(message)
                videoList.addAll(formatter.collectVideoLinks(messageId!!, summary!!))
                creatorList.addAll(formatter.collectCreatorLinks(messageId, summary))
                stockList.addAll(formatter.collectStockLinks(messageId, summary))
            }
            // Token extraction matches resolveMessageLinks, so both paths request the same article
            // references.
            val articleParams = videoList
                .filter { it.matchId != null }
                .map { regex ->
                    val token = android.net.Uri.parse(regex.scheme ?: "").getQueryParameter("token")
                    ArticleRef(regex.matchId, token)
                }
            val videoFactory = CardBeanCache.fetchArticles(articleParams)
            val creatorFactory = CardBeanCache.fetchCreators(
                creatorList.map { it.matchId }.filterNotNull()
            )
            val stockFactory = CardBeanCache.fetchStocks(stockList.map { it.matchId }.filterNotNull())
            Promise.all(videoFactory, creatorFactory, stockFactory).then(object : DirectResolver<Array<Any?>, Boolean> {
                override fun reject(e: Exception): Boolean {
                    locker.reject(e)
                    return false
                }

                override fun resolve(data: Array<Any?>): Boolean {
                    locker.resolve(true)
                    return false
                }
            })
        }
    }
}
