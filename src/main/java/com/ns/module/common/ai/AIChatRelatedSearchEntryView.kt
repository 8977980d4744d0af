/*
 * Shows a tappable related-search row (title, divider, query text and a tinted icon) that opens an
 * AI chat with the chosen query. Bind methods either take a query from the caller or, for a note
 * with a positive id, fetch a list of queries and pick one. Each path ends in showQuery or
 * clearQuery, which set query and referencedEntity and then go through setEntryVisible. The row is
 * visible only when there is a non-blank query, a reference and the global entry switch is on, and
 * the switch is observed only while the view is attached to a window. Styling takes XML attributes
 * first, then light or dark defaults chosen by the search flag.
 */
package com.ns.module.common.ai

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import app.events.LiveEvents
import com.ns.module.common.AppConfigManager
import com.ns.module.common.R
import com.ns.module.common.bean.AIChatRelatedSearchBean
import com.ns.module.common.bean.NSAIChatReferencedEntity
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoDetailBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicSession
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2
import clickaspect.ViewClickTracker as ClickTracker

class AIChatRelatedSearchEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    private val dividerView = View(context)
    private val queryContainer = LinearLayout(context)
    private val queryView = TextView(context)
    private val iconView = ImageView(context)
    /**
     * Read once at construction, so every later bind and style pass reuses the same XML values.
     */
    private val style = RelatedSearchStyle.read(context, attrs, defStyleAttr)

    /**
     * True only from sending the note request until its response or error arrives; bindEntry uses
     * it with queryKey to avoid sending a duplicate request.
     */
    private var loading = false
    /**
     * Identifies the bound content, e.g. "note:7" or "article:42:cats". release sets it to null so
     * the next bind can never match it.
     */
    private var queryKey: String? = null
    private var query: String? = null
    private var referencedEntity: NSAIChatReferencedEntity? = null
    /**
     * When false, a click starts the chat without referencedEntity. Both note binds set it to
     * false.
     */
    private var attachReference = true
    /**
     * Held so that a new bind, cancelRequest or release can cancel the request before its response
     * arrives.
     */
    private var request: MagicApiRequest<*>? = null
    private var listener: OnEntryVisibilityChangeListener? = null

    // 全局开关变化时重新计算入口显隐。
    private val visibilityObserver = Observer<Boolean> { enabled ->
        updateVisibility(enabled)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true
        // Stays hidden until setEntryVisible(true) is called after a query has been resolved.
        visibility = GONE

        titleView.text = DEFAULT_TITLE
        titleView.includeFontPadding = false
        titleView.gravity = Gravity.CENTER_VERTICAL
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        titleView.isSingleLine = true
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        dividerView.layoutParams = LayoutParams(dp(1), dp(12)).apply {
            marginStart = dp(8)
            marginEnd = dp(8)
        }
        addView(dividerView)

        queryContainer.orientation = HORIZONTAL
        queryContainer.gravity = Gravity.TOP
        queryView.includeFontPadding = false
        queryView.gravity = Gravity.CENTER_VERTICAL
        queryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        queryView.isSingleLine = true
        queryView.ellipsize = TextUtils.TruncateAt.END
        queryContainer.addView(queryView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val iconParams = LayoutParams(dp(14), dp(14)).apply {
            marginStart = dp(1)
            topMargin = dp(3)
        }
        queryContainer.addView(iconView, iconParams)
        addView(queryContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        // The checks run in order: global switch, non-blank query, then login. Every exit reports
        // the click to SensorsData once, so each tap is tracked whichever branch ends it.
        setOnClickListener {
            ClickTracker.onClick(it)
            if (!AppConfigManager.isAIChatEntryVisible()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            val currentQuery = query?.takeIf { it.isNotBlank() }
            if (currentQuery == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            if (!MagicSession.getInstance().isLoggedIn()) {
                // A logged-out tap only posts the login event and does not start the chat; the
                // user has to tap again after logging in.
                LiveEvents.startLoginFromModule.setValue(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            // The reference is passed only when attachReference is true, so note entries open the
            // chat with the query alone.
            NSAIChatLauncher.startAiChatWithQuery(
                context,
                currentQuery,
                referencedEntity?.takeIf { attachReference },
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Applies the light-mode defaults so the children have colors and sizes before any bind
        // call.
        applyStyle(false)
    }

    /**
     * 文章：只记录文章引用，不带相关搜索词。
     */
    fun bindArticle(articleId: Long, title: String?, search: Boolean = false) {
        // The query passed on is null, so bindResolvedQuery ends in clearQuery. Calling this hides
        // the entry and drops the reference; it only updates queryKey, attachReference and the
        // style.
        val key = "article:$articleId"
        val ref = NSAIChatReferencedEntity.fromArticle(articleId, title)
        bindResolvedQuery(key, null, ref, search)
    }

    /** 视频：后端直接给了 relatedSearchQuery，不需要额外请求。 */
    fun bindVideo(video: VideoCardBean?, search: Boolean = false) {
        if (video == null) {
            clearQuery()
            return
        }
        // Only a VideoDetailBean carries relatedSearchQuery. Any other VideoCardBean gives a null
        // query, and the entry is hidden.
        val bean = video as? VideoDetailBean
        val query = bean?.relatedSearchQuery
        val ref = NSAIChatReferencedEntity.fromArticle(video)
        val key = "article:${video.id}"
        bindResolvedQuery(key, query, ref, search)
    }

    /** 视频卡片：使用外部传入的相关搜索词。 */
    fun bindVideoWithQuery(video: VideoCardBean?, query: String?, search: Boolean = false) {
        if (video == null) {
            clearQuery()
            return
        }
        val ref = NSAIChatReferencedEntity.fromArticle(video)
        // The key includes the query, e.g. "article:42:cats"; a null query gives
        // "article:42:null".
        val key = "article:${video.id}:$query"
        bindResolvedQuery(key, query, ref, search)
    }

    /** 视频详情：同 bindVideo，并应用详情页默认样式。 */
    fun bindVideoDetail(video: VideoDetailBean?, search: Boolean = false) {
        bindVideo(video, search)
        // Runs after bindVideo has already applied the attribute-based style, so with no XML
        // attributes the detail-page sizes, padding and colors replace it.
        applyDefaultStyle(search)
    }

    /**
     * 笔记详情：noteId>0 时请求相关搜索词，成功后展示入口。
     */
    fun bindNote(note: NoteDetailBean?, search: Boolean = false) {
        // A null note becomes id -1, giving the key "note:-1". With no URL, bindEntry clears the
        // entry.
        val noteId = note?.id ?: -1L
        val key = "note:$noteId"
        // An id of 0 or below yields no URL, so no request is sent.
        val relatedUrl = if (noteId > 0) NSAIChatLauncher.relatedSearchUrl(noteId) else null
        val ref = NSAIChatReferencedEntity.fromNote(note)
        bindEntry(key, relatedUrl, ref, search, false)
    }

    /** 笔记：使用外部传入的相关搜索词。 */
    fun bindNoteWithQuery(note: NoteDetailBean?, query: String?, search: Boolean = false) {
        val noteId = note?.id ?: -1L
        val key = "note:$noteId:$query"
        val ref = NSAIChatReferencedEntity.fromNote(note)
        bindResolvedQuery(key, query, ref, search, false)
    }

    // 绑定成功：把相关搜索词和引用实体同步到内部 state，触发 UI 展示。
    private fun showQuery(relatedQuery: String, ref: NSAIChatReferencedEntity?) {
        query = relatedQuery
        referencedEntity = ref
        queryView.text = relatedQuery
        setEntryVisible(AppConfigManager.isAIChatEntryVisible())
    }

    // 清空相关搜索词与引用实体，收起入口。
    private fun clearQuery() {
        query = null
        referencedEntity = null
        setEntryVisible(false)
    }

    // 请求相关搜索以拿到 query 文本（仅 bindNote 走此分支）；失败静默收起。
    private fun bindEntry(
        queryKey: String?,
        relatedSearchUrl: String?,
        ref: NSAIChatReferencedEntity?,
        search: Boolean,
        attachReference: Boolean = true,
    ) {
        // Runs before the duplicate check, so the colors follow the search flag even when no new
        // request is made.
        applyStyle(search)
        // key 未变且入口已展示或正在请求时，只更新引用实体，不重新请求。
        if (this.queryKey == queryKey && (visibility == VISIBLE || loading)) {
            this.referencedEntity = ref
            this.attachReference = attachReference
            return
        }
        this.queryKey = queryKey
        query = null
        referencedEntity = ref
        this.attachReference = attachReference
        // Cancelling first stops a late response for earlier content from showing its query on
        // this view.
        request?.cancel()
        request = null
        loading = false

        val url = relatedSearchUrl
        if (url.isNullOrBlank() || ref == null) {
            clearQuery()
            return
        }

        // Hidden while loading. queryView may still hold the old text, but it is not shown.
        setEntryVisible(false)
        loading = true
        request = MagicApiRequest.builder(AIChatRelatedSearchBean::class.java)
            .url(url)
            .setRetryOnFailure(true)
            .setResponseListener { response ->
                loading = false
                // Null entries are dropped, the rest are trimmed, and blank ones are removed, e.g.
                // [" a ", null, "  "] becomes ["a"].
                val queries = response?.data?.queries
                    ?.asSequence()
                    ?.filterNotNull()
                    ?.map { it.trim() }
                    ?.filter { it.isNotBlank() }
                    ?.mapTo(ArrayList()) { it }
                // randomOrNull returns null for an empty list, so that case is cleared below. Each
                // request picks again, so repeated binds may show different queries.
                val selected = queries?.randomOrNull()
                if (selected.isNullOrBlank()) {
                    clearQuery()
                    return@setResponseListener
                }
                showQuery(selected, ref)
            }
            .setErrorListener { _ ->
                loading = false
                clearQuery()
            }
            .send()
    }

    // 相关搜索词已由外部给出，不发请求，直接展示。
    private fun bindResolvedQuery(
        queryKey: String?,
        relatedSearchQuery: String?,
        ref: NSAIChatReferencedEntity?,
        search: Boolean,
        attachReference: Boolean = true,
    ) {
        // Unlike bindEntry, there is no key check: each call resets the state, cancels any pending
        // note request and shows the query again.
        applyStyle(search)
        this.queryKey = queryKey
        this.attachReference = attachReference
        request?.cancel()
        request = null
        loading = false

        // Example: "  cats " becomes "cats", while "   " becomes null and the entry is cleared.
        val selected = relatedSearchQuery?.trim()?.takeIf { it.isNotEmpty() }
        if (selected == null || ref == null) {
            clearQuery()
            return
        }
        showQuery(selected, ref)
    }

    // ---- 样式：attrs 优先，未配置时按深/浅色取默认值。 ----
    private fun applyStyle(search: Boolean) {
        // A true search flag selects the dark-background palette; XML colors, when set, override
        // either palette below.
        val titleColor = if (search) 0xFFFFFFFF.toInt() else 0xFF1F2937.toInt()
        val queryColor = if (search) 0xFFBFD7FF.toInt() else 0xFF3B5F8A.toInt()
        val dividerColor = if (search) 0x66FFFFFF else 0x331F2937
        // The icon falls back to the resolved query color, so an XML query color also tints the
        // icon unless an icon color is set.
        val resolvedQueryColor = style.queryTextColor ?: queryColor
        applyStyle(
            titleColor = style.titleTextColor ?: titleColor,
            queryColor = resolvedQueryColor,
            iconColor = style.iconColor ?: resolvedQueryColor,
            titleText = style.titleText ?: DEFAULT_TITLE,
            titleTextSizePx = style.titleTextSizePx ?: spToPx(14f),
            titleTextStyle = style.titleTextStyle ?: Typeface.NORMAL,
            dividerVisible = style.dividerVisible ?: true,
            dividerMargin = style.dividerMarginPx ?: dp(8),
            dividerColor = style.dividerColor ?: dividerColor,
            queryTextSizePx = style.queryTextSizePx ?: spToPx(14f),
            iconSizePx = style.iconSizePx ?: dp(14),
        )
    }

    // 视频详情的样式入口：配置了任一 attr 时走 applyStyle，否则使用详情页默认样式。
    private fun applyDefaultStyle(search: Boolean) {
        // Setting any one XML attribute opts out of the whole detail-page default style.
        if (style.hasAnyValue()) {
            applyStyle(search)
            return
        }
        // applyStyle never touches padding, background or minimumHeight, so these stay in place
        // after later binds switch styles.
        minimumHeight = 0
        setPadding(dp(8), dp(3), dp(8), dp(3))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        queryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val iconColor = if (search) {
            setBackgroundResource(R.drawable.item_article_detail_v2_tag_label_bg_dark)
            titleView.setTextColor(0xFFFFFFFF.toInt())
            queryView.setTextColor(0xFFFFFFFF.toInt())
            dividerView.setBackgroundColor(0x66FFFFFF)
            0xFFFFFFFF.toInt()
        } else {
            setBackgroundResource(R.drawable.item_article_detail_v2_tag_label_bg)
            titleView.setTextColor(0xFF666A73.toInt())
            queryView.setTextColor(0xFF666A73.toInt())
            dividerView.setBackgroundColor(0x33666A73)
            0xFF666A73.toInt()
        }
        dividerView.visibility = VISIBLE
        setDividerMargin(dp(8))
        // The icon is tinted with the same color as the text of the chosen palette.
        applyIcon(dp(14), iconColor)
    }

    // 全量样式落地。所有字段已由 applyStyle(search) 解析好，本方法只做 setter，不再有 fallback。
    private fun applyStyle(
        titleColor: Int,
        queryColor: Int,
        iconColor: Int,
        titleText: CharSequence,
        titleTextSizePx: Float,
        titleTextStyle: Int,
        dividerVisible: Boolean,
        dividerMargin: Int,
        dividerColor: Int,
        queryTextSizePx: Float,
        iconSizePx: Int,
    ) {
        titleView.text = titleText
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx)
        titleView.setTextColor(titleColor)
        // Keeps the current font family and changes only the style, such as bold or normal.
        val titleTypeface = titleView.typeface
        titleView.setTypeface(titleTypeface, titleTextStyle)
        queryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, queryTextSizePx)
        queryView.setTextColor(queryColor)
        applyIcon(iconSizePx, iconColor)
        dividerView.visibility = if (dividerVisible) VISIBLE else GONE
        dividerView.setBackgroundColor(dividerColor)
        setDividerMargin(dividerMargin)
    }

    /**
     * Converts dp to pixels through DensityUtil2 using this view's context.
     */
    private fun dp(value: Int): Int {
        return DensityUtil2.dp2px(context, value.toFloat())
    }

    fun setOnEntryVisibilityChangeListener(changeListener: OnEntryVisibilityChangeListener?) {
        listener = changeListener
    }

    /**
     * Leaves visibility unchanged, so an entry hidden while loading stays hidden.
     */
    fun cancelRequest() {
        request?.cancel()
        request = null
        loading = false
    }

    /** Clears the entry for reuse, as a recycled row or a closed comment list does: the same as [release]. */
    fun reset() = release()

    /**
     * Clearing queryKey makes the next bind of the same content request or show its query again
     * instead of being skipped.
     */
    fun release() {
        // 取消进行中的相关搜索请求。
        cancelRequest()
        queryKey = null
        clearQuery()
    }

    /**
     * observeForever keeps the observer until it is removed, so registration is paired with
     * removal in onDetachedFromWindow. LiveData also delivers its current value on registration if
     * it has one, which updates visibility right away.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AppConfigManager.getAiChatEntryVisibility().observeForever(visibilityObserver)
    }

    override fun onDetachedFromWindow() {
        AppConfigManager.getAiChatEntryVisibility().removeObserver(visibilityObserver)
        super.onDetachedFromWindow()
    }

    private fun setDividerMargin(marginPx: Int) {
        val params = dividerView.layoutParams as? LayoutParams ?: return
        // Returns early when the margins already match. Otherwise the params are reassigned so the
        // view lays itself out again.
        if (params.marginStart == marginPx && params.marginEnd == marginPx) return
        params.marginStart = marginPx
        params.marginEnd = marginPx
        dividerView.layoutParams = params
    }

    // 全局开关监听入口：开关 + 是否有 query 决定最终显隐。
    private fun updateVisibility(enabled: Boolean) {
        // Needs both a non-blank query and a reference, so a switch turned on after clearQuery
        // still leaves the row hidden.
        val currentQuery = query?.takeIf { it.isNotBlank() }
        val hasQuery = currentQuery != null && referencedEntity != null
        setEntryVisible(enabled && hasQuery)
    }

    // 实际生效的显隐执行点：变更视图显隐/可点击态，并广播给 listener。
    private fun setEntryVisible(visible: Boolean) {
        // The snapshot string is built before the change, so visible holds the requested value
        // while visibility is still the old one.
        AiVideoLauncher.launch(
            "entry_visibility",
            null,
            "view=${System.identityHashCode(this)} key=$queryKey " +
                "visible=$visible gate=${AppConfigManager.isAIChatEntryVisible()} " +
                "queryLength=${query?.length ?: 0} listener=${listener != null} " +
                "attached=$isAttachedToWindow",
        )
        visibility = if (visible) VISIBLE else GONE
        // Disabling the hidden view keeps it from taking clicks.
        isEnabled = visible
        // Called on every call, even when visibility does not change, e.g. on each clearQuery.
        listener?.onChanged(visible)
    }

    private fun spToPx(sp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)
    }

    // 统一的样式读取器。XML 未显式配置的字段保持 null，由 applyStyle 内部去走"attrs ?: 调用方默认"的 fallback 规则。
    private data class RelatedSearchStyle(
        val titleText: CharSequence?,
        val titleTextSizePx: Float?,
        @param:ColorInt val titleTextColor: Int?,
        val titleTextStyle: Int?,
        val dividerVisible: Boolean?,
        val dividerMarginPx: Int?,
        @param:ColorInt val dividerColor: Int?,
        val queryTextSizePx: Float?,
        @param:ColorInt val queryTextColor: Int?,
        val iconSizePx: Int?,
        @param:ColorInt val iconColor: Int?,
    ) {
        // 判断 XML 中是否配置了任一样式属性。
        fun hasAnyValue(): Boolean {
            // Returns true if any XML style attribute was set; applyDefaultStyle uses this to
            // choose between the two style paths.
            return titleText != null
                    || titleTextSizePx != null
                    || titleTextColor != null
                    || titleTextStyle != null
                    || dividerVisible != null
                    || dividerMarginPx != null
                    || dividerColor != null
                    || queryTextSizePx != null
                    || queryTextColor != null
                    || iconSizePx != null
                    || iconColor != null
        }

        companion object {
            /**
             * Each field is null unless its attribute appears in the XML or in the defStyleAttr
             * theme style. No default style resource is used.
             */
            fun read(context: Context, attrs: AttributeSet?, defStyleAttr: Int): RelatedSearchStyle {
                val a = context.obtainStyledAttributes(attrs, R.styleable.AIChatRelatedSearchEntryView, defStyleAttr, 0)
                try {
                    return RelatedSearchStyle(
                        titleText = a.readText(R.styleable.AIChatRelatedSearchEntryView_relatedSearchTitleText),
                        titleTextSizePx = a.readDimension(R.styleable.AIChatRelatedSearchEntryView_relatedSearchTitleTextSize),
                        titleTextColor = a.readColor(R.styleable.AIChatRelatedSearchEntryView_relatedSearchTitleTextColor),
                        titleTextStyle = a.readInt(R.styleable.AIChatRelatedSearchEntryView_relatedSearchTitleTextStyle),
                        dividerVisible = a.readBoolean(R.styleable.AIChatRelatedSearchEntryView_relatedSearchDividerVisible),
                        dividerMarginPx = a.readDimensionPixelSize(R.styleable.AIChatRelatedSearchEntryView_relatedSearchDividerMargin),
                        dividerColor = a.readColor(R.styleable.AIChatRelatedSearchEntryView_relatedSearchDividerColor),
                        queryTextSizePx = a.readDimension(R.styleable.AIChatRelatedSearchEntryView_relatedSearchQueryTextSize),
                        queryTextColor = a.readColor(R.styleable.AIChatRelatedSearchEntryView_relatedSearchQueryTextColor),
                        iconSizePx = a.readDimensionPixelSize(R.styleable.AIChatRelatedSearchEntryView_relatedSearchIconSize),
                        iconColor = a.readColor(R.styleable.AIChatRelatedSearchEntryView_relatedSearchIconColor),
                    )
                } finally {
                    // Recycling in finally returns the TypedArray even if a read throws.
                    a.recycle()
                }
            }

            /**
             * The hasValue guards tell an unset attribute from an explicit 0 or false, so the
             * fallback values passed to the getters are never returned.
             */
            private fun TypedArray.readText(index: Int): CharSequence? =
                if (hasValue(index)) getText(index) else null

            private fun TypedArray.readDimension(index: Int): Float? =
                if (hasValue(index)) getDimension(index, 0f) else null

            @ColorInt
            private fun TypedArray.readColor(index: Int): Int? =
                if (hasValue(index)) getColor(index, 0) else null

            private fun TypedArray.readInt(index: Int): Int? =
                if (hasValue(index)) getInt(index, 0) else null

            private fun TypedArray.readBoolean(index: Int): Boolean? =
                if (hasValue(index)) getBoolean(index, true) else null

            /**
             * Margins and icon sizes are read as whole pixels, while text sizes use getDimension
             * and keep fractions.
             */
            private fun TypedArray.readDimensionPixelSize(index: Int): Int? =
                if (hasValue(index)) getDimensionPixelSize(index, 0) else null
        }
    }

    private fun applyIcon(iconSizePx: Int, @ColorInt iconColor: Int) {
        // mutate gives this view its own drawable state, so tinting it leaves other users of the
        // same resource unchanged.
        val iconDrawable = AppCompatResources
            .getDrawable(context, R.mipmap.ai_chat_related_search_icon)
            ?.mutate()
            ?.also { DrawableCompat.setTint(it, iconColor) }
        if (iconDrawable != null) {
            iconView.setImageDrawable(iconDrawable)
            val marginStartPx = dp(1)
            val topMarginPx = dp(1)
            // Layout params are reassigned only when size or margins differ, which avoids an extra
            // layout pass.
            val iconParams = iconView.layoutParams as? LayoutParams ?: return
            if (iconParams.width != iconSizePx
                || iconParams.height != iconSizePx
                || iconParams.marginStart != marginStartPx
                || iconParams.topMargin != topMarginPx
            ) {
                iconParams.width = iconSizePx
                iconParams.height = iconSizePx
                iconParams.marginStart = marginStartPx
                iconParams.topMargin = topMarginPx
                iconView.layoutParams = iconParams
            }
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda. It receives the value from every
     * setEntryVisible call.
     */
    fun interface OnEntryVisibilityChangeListener {
        fun onChanged(visible: Boolean)
    }

    companion object {
        /**
         * Used as the title whenever the XML gives no title text.
         */
        private const val DEFAULT_TITLE = "相关搜索"
    }
}
