/*
 * Renders one assistant chat message as a vertical stack of segment views, with a copy, refresh
 * and refer action row below it. Text segments become Markdown block lists built from a shared,
 * night-mode-aware Markwon instance. Card segments become horizontal card lists with scroll arrows
 * at the edges. bind rebuilds every segment, updateSegments rebuilds only the children whose
 * segment changed, and updateStreamingText pushes new text into the adapter of the last text
 * segment. When updateStreamingText runs while isInteracting() reports true, it keeps the latest
 * message in pendingItem and retries on a timer until the interaction ends.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.AIChatMaterialCardBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.NSAIChatReferencedEntity
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.utils.AppLinkHandler
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import com.dorrono.libs.basiclib.Logger2 as Logger
import com.bralalix.newstudios.R
import com.bralalix.newstudios.util.AppRouter
import io.noties.markwon.core.factory.LinkSpanFactory
import navigation.RealNameNavigator
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.ext.tables.TableTheme
import io.noties.markwon.recycler.MarkwonAdapter
import io.noties.markwon.recycler.SimpleEntry
import io.noties.markwon.recycler.table.TableEntry
import io.noties.markwon.recycler.table.TableEntryPlugin
import java.net.URLDecoder
import org.commonmark.ext.gfm.tables.TableBlock
import org.commonmark.node.FencedCodeBlock
import org.commonmark.node.Heading
import org.commonmark.node.Link
import org.commonmark.node.Node

internal class AssistantMessageViewHolder(
    parent: ViewGroup,
    private val onRefreshClick: (() -> Unit)? = null,
    private val onReferClick: ((NSAIChatFragment.ChatMessage.AssistantMessage?) -> Unit)? = null,
    private val onQuoteSelected: ((String) -> Unit)? = null,
    private val onVideoClick: ((VideoCardBean) -> Unit)? = null,
    private val onCreatorClick: ((CreatorCardBean) -> Unit)? = null,
    private val onArticleClick: ((NSAIChatFragment.ChatMessage.AssistantMessage, Long) -> Unit)? = null,
    private val onCreatorCardClick: ((CreatorCardBean) -> Unit)? = null,
    private val onVideoCardClick: ((VideoCardBean) -> Unit)? = null,
    private val onMaterialClick: ((AIChatMaterialCardBean) -> Unit)? = null,
    private val onMaterialRetryClick: ((NSAIChatFragment.ChatMessage.AssistantMessage, String) -> Unit)? = null,
    private val onReferenceClick: ((View, NSAIChatReferencedEntity) -> Unit)? = null
) : RecyclerView.ViewHolder(
    LinearLayout(parent.context)
) {
    /**
     * Holds the layout constants and one Markwon instance that every holder shares. The card ratio
     * pairs are design sizes on a 375-wide reference screen, and the compute functions below scale
     * them to the real screen width.
     */
    companion object {
        private const val TEXT_BLOCK_TOP_PADDING_DP = 16
        private const val SEGMENT_TOP_MARGIN_DP = 8
        private const val CARD_LIST_HORIZONTAL_PADDING_DP = 16
        private const val CARD_LIST_SCROLL_CARD_COUNT = 2
        private const val CARD_LIST_EDGE_CONTROL_WIDTH_DP = 60
        private const val CARD_LIST_EDGE_ICON_SIZE_DP = 48
        private const val CARD_LIST_EDGE_ICON_MARGIN_DP = 4
        private const val CREATOR_CARD_WIDTH_RATIO = 305f
        private const val CREATOR_CARD_HEIGHT_RATIO = 311f
        private const val CREATOR_CARD_MIN_HEIGHT_DP = 324
        private const val ARTICLE_CARD_WIDTH_RATIO = 240f
        private const val ARTICLE_CARD_HEIGHT_RATIO = 231f
        private const val ARTICLE_COVER_WIDTH_RATIO = 343f
        private const val ARTICLE_COVER_HEIGHT_RATIO = 193f
        private const val INLINE_REF_SCHEME = "nsai-chat-ref"
        private const val INLINE_REF_CREATOR = "creator"
        private const val INLINE_REF_ARTICLE = "article"
        private const val INLINE_REF_MATERIAL = "material"
        private const val INLINE_REF_MATERIAL_SOURCE = "ai_chat_material"
        private const val STREAMING_TABLE_BIND_RETRY_MS = 48L
        private const val MATERIAL_DIAG_TAG = "AIChatMaterialCardDiag"

        /**
         * The cached Markwon and the night-mode bits it was built for. getMarkwon throws the cache
         * away when those bits change, so theme colours read at build time follow the current
         * mode.
         */
        private var blockMarkwon: Markwon? = null
        private var blockMarkwonNightMode: Int? = null

        /**
         * Returns the cached instance while the UI_MODE_NIGHT bits match. Otherwise it builds a
         * new one from the application context, re-configured with the caller's configuration.
         * That way resources resolve in the current night mode without holding on to an Activity.
         * Each rebuild replaces the cache for all holders.
         */
        fun getMarkwon(context: Context): Markwon {
            val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return blockMarkwon?.takeIf { blockMarkwonNightMode == nightMode } ?: createMarkwon(
                context.applicationContext.createConfigurationContext(context.resources.configuration)
            ).also {
                blockMarkwon = it
                blockMarkwonNightMode = nightMode
            }
        }

        /**
         * Adds the table plugin first and then the theme, span and link-resolver plugin. Tables
         * render as their own entries in MarkwonAdapter, not as inline spans.
         */
        private fun createMarkwon(context: Context): Markwon {
            return Markwon.builder(context)
                .usePlugin(TableEntryPlugin.create { builder -> configureTable(context, builder) })
                .usePlugin(createThemePlugin(context))
                .build()
        }

        /**
         * Even and odd rows share one background colour, so tables show no striping. Only the
         * header row has a colour of its own, and borders are 1 pixel wide.
         */
        private fun configureTable(context: Context, builder: TableTheme.Builder) {
            builder.tableHeaderRowBackgroundColor(context.resources.getColor(R.color.ai_chat_table_header_background))
                .tableEvenRowBackgroundColor(context.resources.getColor(R.color.ai_chat_table_row_background))
                .tableOddRowBackgroundColor(context.resources.getColor(R.color.ai_chat_table_row_background))
                .tableBorderColor(context.resources.getColor(R.color.ai_chat_table_border))
                .tableBorderWidth(1)
        }

        private fun createThemePlugin(context: Context): AbstractMarkwonPlugin {
            return MarkwonPlugin(context)
        }

        /**
         * Sets link handling, the span factory for links, and the text theme for every Markdown
         * block rendered through getMarkwon.
         */
        private class MarkwonPlugin(
            private val context: Context
        ) : AbstractMarkwonPlugin() {
            override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                // Link clicks take effect only inside a BaseMagicActivity, since every navigation
                // helper below needs it. On any other context a click does nothing.
                builder.linkResolver { view, link ->
                    val activity = view.context as? BaseMagicActivity ?: return@linkResolver
                    val uri = Uri.parse(link)
                    if (uri.scheme == INLINE_REF_SCHEME) {
                        val referenceId = uri.pathSegments.lastOrNull().orEmpty().takeIf { it.isNotBlank() }
                            ?: return@linkResolver
                        when (uri.host) {
                            INLINE_REF_CREATOR -> {
                                val userId = referenceId.toLongOrNull() ?: return@linkResolver
                                AppRouter.openUserList(activity, userId, "AI聊天")
                            }

                            INLINE_REF_ARTICLE -> {
                                val articleId = referenceId.toLongOrNull() ?: return@linkResolver
                                AppRouter.openVideoDetailWithCover(activity, articleId, null, "AI聊天")
                            }

                            INLINE_REF_MATERIAL -> {
                                // A non-blank url query parameter wins. Otherwise the id is
                                // formatted into ApiConfig.STOCK_DETAIL. runCatching turns a
                                // format failure into no navigation, not a crash.
                                val materialUrl = uri.getQueryParameter("url").takeIf { !it.isNullOrBlank() }
                                    ?: kotlin.runCatching {
                                        String.format(
                                            ApiConfig.STOCK_DETAIL + "?from=AI聊天",
                                            referenceId
                                        )
                                    }.getOrNull()
                                        ?.takeIf { it.isNotBlank() }
                                    ?: return@linkResolver
                                RealNameNavigator.openUrl(activity, materialUrl, "")
                            }

                            else -> return@linkResolver
                        }
                        // Reference links return here whatever the outcome, so they never reach
                        // the generic scheme, app-link or web handlers below.
                        return@linkResolver
                    }
                    // For ordinary links the handlers are tried in order: the scheme handler, then
                    // app links, then opening the URL. The first one that reports success ends the
                    // chain, so moving a step changes which handler wins for links more than one
                    // could accept.
                    val handledScheme = SchemeUtil.handleSchemeUrl(activity, link, "")
                    if (handledScheme) {
                        return@linkResolver
                    }
                    if (AppLinkHandler.openAppLink(activity, uri, true)) {
                        return@linkResolver
                    }
                    RealNameNavigator.openUrl(activity, link, "")
                }
            }

            /**
             * Replaces the span factory for every Link node. Reference links get the custom spans,
             * and all other links fall back to Markwon's default link span.
             */
            override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                val appContext = context.applicationContext
                builder.setFactory(
                    Link::class.java,
                    ReferenceSpanFactory(appContext)
                )
            }

            /**
             * Headings scale by 1.5, 1.25 and 1.125 for levels 1 to 3, and levels 4 to 6 keep body
             * size. Links are coloured but not underlined, and no divider line is drawn under
             * headings.
             */
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                val linkColor = context.resources.getColor(R.color.rich_text_blue500)
                builder
                    .linkColor(linkColor)
                    .isLinkUnderlined(false)
                    .headingBreakHeight(0)
                    .thematicBreakHeight(1)
                    .headingTextSizeMultipliers(
                        floatArrayOf(
                            1.5f,
                            1.25f,
                            1.125f,
                            1.0f,
                            1.0f,
                            1.0f
                        )
                    )
            }
        }

        /**
         * Turns nsai-chat-ref links into an InputSpanMarker plus a click span. Any link that
         * parseReference rejects renders as a normal link instead.
         */
        private class ReferenceSpanFactory(
            private val context: Context
        ) : SpanFactory {
            private val fallbackFactory = LinkSpanFactory()

            override fun getSpans(
                configuration: MarkwonConfiguration,
                props: RenderProps
            ): Any? {
                val destination = CoreProps.LINK_DESTINATION.require(props)
                val reference = parseReference(destination) ?: return fallbackFactory.getSpans(configuration, props)
                // The ClickableSpan keeps the link clickable, and it leaves the paint untouched so
                // the text does not take on the theme's link colour. Its click sends the original
                // destination through the same linkResolver that plain links use.
                return arrayOf(
                    InputSpanMarker(reference, context, false),
                    object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            // Leaves the text paint unchanged.
                        }

                        override fun onClick(view: View) {
                            configuration.linkResolver().resolve(view, destination)
                        }
                    }
                )
            }

            /**
             * Builds the entity carried by the span, or returns null so the caller falls back to a
             * plain link. The scheme must match and the last path segment must be non-blank.
             */
            private fun parseReference(destination: String): NSAIChatReferencedEntity? {
                val uri = kotlin.runCatching { Uri.parse(destination) }.getOrNull() ?: return null
                if (uri.scheme != INLINE_REF_SCHEME) {
                    return null
                }
                val sourceId = uri.pathSegments.lastOrNull().orEmpty().takeIf { it.isNotBlank() } ?: return null
                val entityType = when (uri.host) {
                    INLINE_REF_CREATOR -> {
                        // Creator and article ids must parse as Longs greater than zero. For
                        // example, article/0 or article/abc gives null and renders as a plain
                        // link. Material ids only need to be non-blank.
                        if (sourceId.toLongOrNull()?.takeIf { it > 0L } != null) INLINE_REF_CREATOR else null
                    }

                    INLINE_REF_ARTICLE -> {
                        if (sourceId.toLongOrNull()?.takeIf { it > 0L } != null) INLINE_REF_ARTICLE else null
                    }

                    INLINE_REF_MATERIAL -> INLINE_REF_MATERIAL
                    else -> null
                } ?: return null
                // Creator and article references map to their search source types. Everything
                // else, which can only be material at this point, uses the material source
                // constant.
                val sourceType = when (entityType) {
                    INLINE_REF_CREATOR -> "xpc_search_user"
                    INLINE_REF_ARTICLE -> "xpc_search_article"
                    else -> INLINE_REF_MATERIAL_SOURCE
                }
                // getQueryParameter already decodes once, and the value is URL-decoded a second
                // time. If that second decode throws, the once-decoded value is kept.
                val encodedTitle = uri.getQueryParameter("name")
                val title = encodedTitle?.let {
                    kotlin.runCatching { URLDecoder.decode(it, "UTF-8") }.getOrNull() ?: it
                }.orEmpty().ifBlank {
                    when (entityType) {
                        INLINE_REF_CREATOR -> "创作者$sourceId"
                        INLINE_REF_ARTICLE -> "作品$sourceId"
                        else -> "素材$sourceId"
                    }
                }
                return NSAIChatReferencedEntity(
                    entityType,
                    sourceId,
                    title,
                    sourceType
                )
            }
        }

        /**
         * Block entry for headings, using the same layout and text id as ordinary blocks. Spacing
         * is set on every bind because the recycled TextView may have shown a heading of another
         * level before.
         */
        private class HeadingEntry : SimpleEntry(
            R.layout.item_ai_chat_markdown_block,
            R.id.markdownText
        ) {
            override fun bindHolder(
                markwon: Markwon,
                holder: SimpleEntry.Holder,
                node: Node
            ) {
                val textView = holder.itemView as TextView
                val heading = node as Heading
                // Level 1 and level 3 and deeper get 16dp of top padding, and level 2 gets 12dp.
                // Levels 1 and 2 get 4dp extra line spacing, deeper levels 6dp.
                val topPaddingDp = when (heading.level) {
                    1 -> 16
                    2 -> 12
                    else -> 16
                }
                val lineSpacingDp = if (heading.level <= 2) 4 else 6
                textView.setPadding(
                    textView.paddingLeft,
                    topPaddingDp.dp2px(textView.context),
                    textView.paddingRight,
                    textView.paddingBottom
                )
                textView.setLineSpacing(
                    lineSpacingDp.dp2px(textView.context).toFloat(),
                    1f
                )
                // Runs after the padding and spacing are set, so the text is laid out with the new
                // metrics.
                super.bindHolder(markwon, holder, node)
            }
        }

        /**
         * Stored as each segment view's tag, recording the segment index and the text (null for
         * card segments) the view was built from. updateSegments compares against it to decide
         * whether a view can be reused.
         */
        private data class SegmentTag(
            val index: Int,
            val text: String?
        )
    }

    /**
     * The item view is the LinearLayout created in the constructor call, so this cast always
     * succeeds.
     */
    private val root = itemView as LinearLayout
    private val contentContainer = LinearLayout(parent.context)
    private val segmentContainer = LinearLayout(parent.context)
    /**
     * Built once in init and hidden while the message is streaming. Only refreshButton inside it
     * depends on whether the message is the last one.
     */
    private var actionRow: LinearLayout? = null
    private var refreshButton: ImageView? = null
    /**
     * The message last given to bind, updateSegments or updateStreamingText. The copy and refer
     * actions read it, and it seeds the card adapters created from then on.
     */
    private var boundItem: NSAIChatFragment.ChatMessage.AssistantMessage? = null
    /**
     * Adapter and segment index of the text segment that streaming updates may patch in place. A
     * value of -1 means there is none, and updateStreamingText then falls back to a full bind.
     */
    private var markdownAdapter: MarkwonAdapter? = null
    private var segmentIndex: Int = -1
    /**
     * Latest message deferred while a table interaction is in progress. Each deferral overwrites
     * it, so only the newest text is applied once the interaction ends.
     */
    private var pendingItem: NSAIChatFragment.ChatMessage.AssistantMessage? = null
    /**
     * Re-posts itself every STREAMING_TABLE_BIND_RETRY_MS while isInteracting() is true. It then
     * applies pendingItem once through updateStreamingText. clear and bind cancel it, so a
     * recycled holder never receives a stale deferred update.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            val itemToBind = pendingItem ?: return
            if (NSAIChatMarkdownTableScrollView.isInteracting()) {
                itemView.postDelayed(this, STREAMING_TABLE_BIND_RETRY_MS)
                return
            }
            pendingItem = null
            updateStreamingText(itemToBind)
        }
    }

    /**
     * Builds the fixed hierarchy: root, then contentContainer holding segmentContainer, then
     * actionRow. Only segmentContainer's children change per bind. Clipping is turned off at every
     * level so children may draw outside their parents' bounds.
     */
    init {
        val context = parent.context
        val rootLparams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        rootLparams.setMargins(0, 0, 0, 0)
        root.layoutParams = rootLparams
        root.orientation = LinearLayout.VERTICAL
        root.clipChildren = false
        root.clipToPadding = false

        contentContainer.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        contentContainer.orientation = LinearLayout.VERTICAL
        contentContainer.clipChildren = false
        contentContainer.clipToPadding = false
        segmentContainer.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        segmentContainer.orientation = LinearLayout.VERTICAL
        segmentContainer.clipChildren = false
        segmentContainer.clipToPadding = false
        contentContainer.addView(segmentContainer)

        // Right-aligned row of copy, refresh and refer icons with 5dp gaps. The refresh icon is
        // kept in refreshButton so bind can show it only on the last message.
        actionRow = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = 16.dp2px(context)
                marginEnd = 16.dp2px(context)
            }
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
            setPadding(0, DensityUtil.dp2px(context, 10f), 0, 0)

            addView(ImageView(context).apply {
                setImageResource(R.drawable.item_ai_chat_finish_copy)
                imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.grey800)
                )
                setOnClickListener(::copyText)
            })

            val refreshView = ImageView(context).apply {
                setImageResource(R.drawable.item_ai_chat_finish_refresh)
                imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.grey800)
                )
                setOnClickListener(::onRefreshButtonClick)
            }
            refreshButton = refreshView
            addView(
                refreshView,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = DensityUtil.dp2px(context, 5f)
                }
            )

            addView(
                ImageView(context).apply {
                    setImageResource(R.drawable.item_ai_chat_finish_refer)
                    imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.grey800)
                    )
                    setOnClickListener(::onReferButtonClick)
                },
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = DensityUtil.dp2px(context, 5f)
                }
            )
        }

        root.addView(contentContainer)
        root.addView(actionRow)
    }

    /**
     * Copies the sanitized full content of the bound message. With no bound message an empty
     * string is copied, and a short toast is shown in both cases.
     */
    private fun copyText(view: View) {
        val text = ChatContentParser.sanitizeContent(boundItem?.contentBuilder?.toString().orEmpty())
        CommonUtils.copyToClipboard(itemView.context, text)
        Toast.makeText(itemView.context, "已复制", Toast.LENGTH_SHORT).show()
    }

    private fun onReferButtonClick(view: View) {
        onReferClick?.invoke(boundItem)
    }

    private fun onRefreshButtonClick(view: View) {
        onRefreshClick?.invoke()
    }

    /**
     * Resets the same state that bind resets, without binding anything. It drops any deferred
     * streaming update and forgets the streaming adapter.
     */
    fun clear() {
        itemView.removeCallbacks(refreshRunnable)
        pendingItem = null
        boundItem = null
        markdownAdapter = null
        segmentIndex = -1
        segmentContainer.removeAllViews()
    }

    /**
     * Rebuilds every segment view from scratch and resets the streaming adapter.
     * createMarkdownSegmentView sets it again if the message is still streaming.
     */
    fun bind(item: NSAIChatFragment.ChatMessage.AssistantMessage, isLast: Boolean) {
        itemView.removeCallbacks(refreshRunnable)
        pendingItem = null
        boundItem = item
        markdownAdapter = null
        segmentIndex = -1
        segmentContainer.removeAllViews()
        var prevSegment: ChatPart? = null
        // Empty text segments produce no view and do not become prevSegment. Spacing is therefore
        // decided by the nearest segment that is actually shown.
        item.renderSegments.forEachIndexed { index, segment ->
            if (segment is ChatPart.TextSegment && segment.text.isEmpty()) {
                return@forEachIndexed
            }
            val view = createSegmentView(item, index, segment, prevSegment)
            view.tag = SegmentTag(index, (segment as? ChatPart.TextSegment)?.text)
            segmentContainer.addView(view)
            prevSegment = segment
        }
        // Depends on the raw segment list, so a message whose segments are all empty text still
        // leaves the container visible with no children.
        contentContainer.isVisible = item.renderSegments.isNotEmpty()
        refreshButton?.isVisible = isLast
        actionRow?.isVisible = !item.isStreaming
    }

    /**
     * Reuses existing children where possible. Child positions advance only for segments that
     * produce a view, and the tags map each child back to its segment index.
     */
    fun updateSegments(item: NSAIChatFragment.ChatMessage.AssistantMessage) {
        boundItem = item
        val segments = item.renderSegments
        var childIndex = 0
        var prevSegment: ChatPart? = null
        segments.forEachIndexed { segmentIndex, segment ->
            if (segment is ChatPart.TextSegment && segment.text.isEmpty()) {
                return@forEachIndexed
            }
            // existing is null when there are more shown segments than children. In that case the
            // new view is appended at childIndex.
            val existing = segmentContainer.getChildAt(childIndex)
            val existingTag = existing?.tag as? SegmentTag
            // Card segments are always rebuilt. A text view is kept only when its tag has the same
            // segment index and the same text. For example, segments [Text a, Text empty, Card]
            // over children [(0,a), (2,null)] keep child 0 and rebuild child 1 from segment 2.
            val needsReplace = segment !is ChatPart.TextSegment ||
                existingTag == null ||
                existingTag.index != segmentIndex ||
                existingTag.text != segment.text
            if (needsReplace) {
                val view = createSegmentView(item, segmentIndex, segment, prevSegment)
                view.tag = SegmentTag(segmentIndex, (segment as? ChatPart.TextSegment)?.text)
                if (existing != null) {
                    segmentContainer.removeViewAt(childIndex)
                }
                segmentContainer.addView(view, childIndex)
            }
            childIndex++
            prevSegment = segment
        }
        // Removes leftover children from the end, for example when the new list shows fewer
        // segments than before.
        while (segmentContainer.childCount > childIndex) {
            segmentContainer.removeViewAt(segmentContainer.childCount - 1)
        }
        contentContainer.isVisible = item.renderSegments.isNotEmpty()
        actionRow?.isVisible = !item.isStreaming
    }

    /**
     * Fast path for a streaming text delta: it changes only the Markdown of the tracked text
     * segment, and any other situation falls back to bind. After a patch, that view's SegmentTag
     * still holds the text it was built with, so a later updateSegments sees a text mismatch and
     * rebuilds the view.
     */
    fun updateStreamingText(item: NSAIChatFragment.ChatMessage.AssistantMessage) {
        // While a table is being interacted with, changing the adapter would rebuild the table
        // under the user's finger. The update is parked in pendingItem and retried by
        // refreshRunnable.
        if (NSAIChatMarkdownTableScrollView.isInteracting()) {
            boundItem = item
            pendingItem = item
            itemView.removeCallbacks(refreshRunnable)
            itemView.postDelayed(refreshRunnable, STREAMING_TABLE_BIND_RETRY_MS)
            return
        }
        pendingItem = null
        boundItem = item
        val segments = item.renderSegments
        // The tracked adapter belongs to the last text segment created while streaming. If that
        // segment's index no longer matches, for example because a new text segment followed a
        // card, the whole message is rebuilt.
        val lastTextIndex = segments.indexOfLast { it is ChatPart.TextSegment }
        val text = (segments.getOrNull(lastTextIndex) as? ChatPart.TextSegment)?.text.orEmpty()
        if (text.isEmpty() || lastTextIndex != segmentIndex) {
            bind(item, isLast = false)
            return
        }
        // A null adapter means bind ran for a message that was not streaming, or that no streaming
        // text view exists yet.
        val adapter = markdownAdapter ?: run {
            bind(item, isLast = false)
            return
        }
        val previousItemCount = adapter.itemCount
        // Block view types are recorded before setMarkdown replaces the block list, so the old and
        // new structure can be compared.
        val oldTypes = IntArray(previousItemCount) { position -> adapter.getItemViewType(position) }
        val context = itemView.context
        adapter.setMarkdown(getMarkwon(context), text.formatMarkdown(true))
        // For example, blocks [paragraph, table, paragraph] that still come out as three blocks of
        // the same types refresh only the last block. A new fourth block, or a paragraph that
        // turns into a table, triggers a full refresh. Zero previous blocks always take the full
        // refresh.
        if (
            previousItemCount > 0 &&
            previousItemCount == adapter.itemCount &&
            oldTypes.indices.all { index -> oldTypes[index] == adapter.getItemViewType(index) }
        ) {
            // Same block structure as before: only the last block needs a refresh.
            adapter.notifyItemChanged(adapter.itemCount - 1)
        } else {
            adapter.notifyDataSetChanged()
        }
        // Streaming text always has content here, and the action row stays hidden until a
        // non-streaming bind shows it.
        contentContainer.isVisible = true
        actionRow?.isVisible = false
    }

    /**
     * Maps one segment to its view. Single article and creator cards are wrapped into one-element
     * list segments, so every card kind goes through the same horizontal list code.
     */
    private fun createSegmentView(
        item: NSAIChatFragment.ChatMessage.AssistantMessage,
        index: Int,
        segment: ChatPart,
        prevSegment: ChatPart?
    ): View {
        val context = itemView.context
        // For text, the flag is true only when a previous shown segment exists and is not an
        // article or creator card, whether single or list. Text right after those cards gets no
        // 8dp top margin. Cards get the flag whenever anything precedes them.
        return when (segment) {
            is ChatPart.TextSegment -> createMarkdownSegmentView(
                text = segment.text,
                selectionSegment = AIChatSelectionSegment(item.messageId, index),
                isFirstVisibleSegment = prevSegment != null &&
                    prevSegment !is ChatPart.ArticleCardSegment &&
                    prevSegment !is ChatPart.ArticleCardListSegment &&
                    prevSegment !is ChatPart.CreatorCardSegment &&
                    prevSegment !is ChatPart.CreatorCardListSegment,
                markdownSegmentIndex = if (item.isStreaming) index else -1
            ).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginStart = TEXT_BLOCK_TOP_PADDING_DP.dp2px(context)
                    marginEnd = TEXT_BLOCK_TOP_PADDING_DP.dp2px(context)
                }
            }

            is ChatPart.ArticleCardSegment -> createArticleCardList(
                articleSegment = ChatPart.ArticleCardListSegment(
                    listOf(segment.articleId),
                    mapOf(segment.articleId to segment.state)
                ),
                isFirstVisibleSegment = prevSegment != null,
                topPadding = createStateTop(context, prevSegment)
            )

            is ChatPart.ArticleCardListSegment -> createArticleCardList(
                articleSegment = segment,
                isFirstVisibleSegment = prevSegment != null,
                topPadding = createStateTop(context, prevSegment)
            )

            is ChatPart.CreatorCardSegment -> createCreatorCardList(
                creatorCardListSegment = ChatPart.CreatorCardListSegment(
                    listOf(segment.creatorId),
                    mapOf(segment.creatorId to segment.state)
                ),
                isFirstVisibleSegment = prevSegment != null,
                topPadding = createStateTop(context, prevSegment)
            )

            is ChatPart.CreatorCardListSegment -> createCreatorCardList(
                creatorCardListSegment = segment,
                isFirstVisibleSegment = prevSegment != null,
                topPadding = createStateTop(context, prevSegment)
            )

            is ChatPart.MaterialCardListSegment -> createMaterialCardList(
                materialCardListSegment = segment,
                isFirstVisibleSegment = prevSegment != null,
                topPadding = createStateTop(context, prevSegment)
            )
        }
    }

    /**
     * Top padding inside a card list: 8dp after text, 16dp when the list is the first shown
     * segment, and 0 after another card list.
     */
    private fun createStateTop(
        context: Context,
        prevSegment: ChatPart?
    ): Int {
        return when (prevSegment) {
            is ChatPart.TextSegment -> SEGMENT_TOP_MARGIN_DP
            null -> TEXT_BLOCK_TOP_PADDING_DP
            else -> 0
        }.coerceAtLeast(0).dp2px(context)
    }

    /**
     * Builds a vertical RecyclerView of Markdown blocks for one text segment. A
     * markdownSegmentIndex other than -1 marks it as the streaming segment, which
     * updateStreamingText may later patch.
     */
    private fun createMarkdownSegmentView(
        text: String,
        selectionSegment: AIChatSelectionSegment,
        isFirstVisibleSegment: Boolean,
        markdownSegmentIndex: Int = -1
    ): View {
        val context = itemView.context
        // formatMarkdown receives whether the segment is streaming. updateStreamingText passes
        // true for the same reason, so both paths format text the same way.
        val formattedText = text.formatMarkdown(markdownSegmentIndex != -1)
        val adapter = createMarkdownAdapter()
        val recyclerView = RecyclerView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            // Tags the list with the message id and segment index, so selection code can tell
            // which segment a selection belongs to.
            setTag(R.id.ai_chat_selection_segment, selectionSegment)
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            // With no item animator, streaming updates swap block content instantly, with no
            // change animations.
            itemAnimator = null
            // Wires quote handling on selectable text views as they attach, which covers blocks
            // created or recycled after the first layout. The listener is added even when
            // onQuoteSelected is null, in which case handleQuote does nothing.
            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    if (view is AIChatSelectableTextView) {
                        view.pageSelectionManaged = true
                        view.onQuoteSelected = ::handleQuote
                    }
                }

                override fun onChildViewDetachedFromWindow(view: View) = Unit

                private fun handleQuote(quoteText: String) {
                    onQuoteSelected?.invoke(quoteText)
                }
            })
            visibility = View.VISIBLE
            adapter.setMarkdown(getMarkwon(context), formattedText)
            adapter.notifyDataSetChanged()
            // Posting defers the tree walk until after the list has created its first children, so
            // views already attached also receive the quote handler.
            if (onQuoteSelected != null) {
                post { bindQuoteSelection(this@apply) }
            }
        }
        // If several streaming text segments are built in order, the last one wins. That is the
        // segment updateStreamingText locates with indexOfLast.
        if (markdownSegmentIndex != -1) {
            markdownAdapter = adapter
            segmentIndex = markdownSegmentIndex
        }
        // Wraps the list so the 8dp top margin sits on a plain LinearLayout. The RecyclerView
        // keeps MATCH_PARENT width and WRAP_CONTENT height.
        return LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                if (isFirstVisibleSegment) {
                    topMargin = SEGMENT_TOP_MARGIN_DP.dp2px(context)
                }
            }
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.START
            addView(recyclerView)
        }
    }

    /**
     * Every text segment gets its own adapter. Headings, fenced code and tables get dedicated
     * entries, and all other blocks use the default block layout.
     */
    private fun createMarkdownAdapter(): MarkwonAdapter {
        return MarkwonAdapter.builder(R.layout.item_ai_chat_markdown_block, R.id.markdownText)
            .include(Heading::class.java, HeadingEntry())
            .include(
                FencedCodeBlock::class.java,
                SimpleEntry.create(R.layout.item_ai_chat_code_block, R.id.text_view)
            )
            .include(
                TableBlock::class.java,
                TableEntry.create(::configureTableEntry)
            )
            .build()
    }

    /**
     * The table container comes from a custom layout, and each cell's text view is the root of the
     * cell layout.
     */
    private fun configureTableEntry(builder: TableEntry.Builder) {
        builder
            .tableLayout(R.layout.item_ai_chat_markdown_table, R.id.markdownTable)
            .textLayoutIsRoot(R.layout.item_ai_chat_markdown_table_cell)
    }

    /**
     * Card height comes from a single style for the whole row. The arrow is centred on half the
     * style's cover height instead of half the card height.
     */
    private fun createMaterialCardList(
        materialCardListSegment: ChatPart.MaterialCardListSegment,
        isFirstVisibleSegment: Boolean,
        topPadding: Int
    ): View {
        val context = itemView.context
        val defaultStyle = NSAIChatMaterialCardView.CardStyle.getDefault()
        // While the message streams, every card uses the default style as a placeholder, and the
        // adapter shows loading states regardless of resolved data.
        val loadingStyle = defaultStyle.takeIf {
            boundItem?.isStreaming == true
        }
        // Once streaming ends, the tallest style among the products sets the row height, so no
        // card is clipped.
        val style = loadingStyle ?: pickMaterialStyle(materialCardListSegment)
        return createHorizontalCardListView(
            context = context,
            cardHeight = style.height.dp2px(context),
            isFirstVisibleSegment = isFirstVisibleSegment,
            topPadding = topPadding,
            rightEdgeIconTopPadding = context.computeCardListSpacing(style),
            adapter = MaterialCardAdapter(
                item = boundItem,
                productIds = materialCardListSegment.productIds,
                fallbackStyle = style,
                streamingStyle = loadingStyle,
                onMaterialClick = onMaterialClick,
                onMaterialRetryClick = onMaterialRetryClick
            )
        )
    }

    /**
     * Creator lists use no custom arrow offset, so the arrow sits at half the card height. Width
     * and height are computed from the screen width for every card.
     */
    private fun createCreatorCardList(
        creatorCardListSegment: ChatPart.CreatorCardListSegment,
        isFirstVisibleSegment: Boolean,
        topPadding: Int
    ): View {
        val context = itemView.context
        return createHorizontalCardListView(
            context = context,
            cardHeight = context.computeCreatorCardHeight(),
            isFirstVisibleSegment = isFirstVisibleSegment,
            topPadding = topPadding,
            adapter = CreatorCardAdapter(
                item = boundItem,
                creatorIds = creatorCardListSegment.creatorIds,
                cardWidth = context.computeCreatorCardWidth(),
                cardHeight = context.computeCreatorCardHeight(),
                onCreatorCardClick = onCreatorCardClick,
                onVideoCardClick = onVideoCardClick,
                onReferenceClick = onReferenceClick
            )
        )
    }

    /**
     * Article lists centre the arrow on the cover area, at half the cover height, not on the whole
     * card.
     */
    private fun createArticleCardList(
        articleSegment: ChatPart.ArticleCardListSegment,
        isFirstVisibleSegment: Boolean,
        topPadding: Int
    ): View {
        val context = itemView.context
        return createHorizontalCardListView(
            context = context,
            cardHeight = context.computeArticleCardHeight(),
            isFirstVisibleSegment = isFirstVisibleSegment,
            topPadding = topPadding,
            rightEdgeIconTopPadding = context.computeArticleCoverHeight() / 2,
            adapter = ArticleCardAdapter(
                item = boundItem,
                articleIds = articleSegment.articleIds,
                cardWidth = context.computeArticleCardWidth(),
                cardHeight = context.computeArticleCardHeight(),
                onVideoClick = onVideoClick,
                onCreatorClick = onCreatorClick,
                onArticleClick = onArticleClick,
                onReferenceClick = onReferenceClick
            )
        )
    }

    /**
     * Scales the 305 design width to the screen. For example, a 1080px-wide screen gives
     * 1080*305/375 = 878px.
     */
    private fun Context.computeCreatorCardWidth(): Int {
        return (DensityUtil.getScreenWidth(this) * CREATOR_CARD_WIDTH_RATIO / 375f).toInt()
    }

    /**
     * Keeps the 305:311 ratio but never goes below 324dp. At density 3, 878px wide gives 895px,
     * which the 972px minimum replaces.
     */
    private fun Context.computeCreatorCardHeight(): Int {
        val calculatedHeight = (computeCreatorCardWidth() * CREATOR_CARD_HEIGHT_RATIO / CREATOR_CARD_WIDTH_RATIO).toInt()
        return maxOf(calculatedHeight, CREATOR_CARD_MIN_HEIGHT_DP.dp2px(this))
    }

    private fun Context.computeArticleCardWidth(): Int {
        return (DensityUtil.getScreenWidth(this) * ARTICLE_CARD_WIDTH_RATIO / 375f).toInt()
    }

    /**
     * For example, 1080px wide gives an article card 691px wide (1080*240/375) and 665px tall
     * (691*231/240).
     */
    private fun Context.computeArticleCardHeight(): Int {
        return (computeArticleCardWidth() * ARTICLE_CARD_HEIGHT_RATIO / ARTICLE_CARD_WIDTH_RATIO).toInt()
    }

    /**
     * The cover keeps a 343:193 ratio of the card width. A 691px card gives a 388px cover, so the
     * arrow sits 194px below the list's top padding.
     */
    private fun Context.computeArticleCoverHeight(): Int {
        return (computeArticleCardWidth() * ARTICLE_COVER_HEIGHT_RATIO / ARTICLE_COVER_WIDTH_RATIO).toInt()
    }

    /**
     * Walks the whole view tree depth-first and gives every selectable text view page-managed
     * selection and the quote callback.
     */
    private fun bindQuoteSelection(view: View) {
        if (view is AIChatSelectableTextView) {
            view.pageSelectionManaged = true
            view.onQuoteSelected = ::dispatchQuote
        }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                bindQuoteSelection(view.getChildAt(index))
            }
        }
    }

    private fun dispatchQuote(text: String) {
        onQuoteSelected?.invoke(text)
    }

    /**
     * Returns a FrameLayout holding a horizontal card list and two edge overlays. Each overlay
     * holds an arrow that scrolls the list by CARD_LIST_SCROLL_CARD_COUNT positions.
     */
    private fun createHorizontalCardListView(
        context: Context,
        cardHeight: Int,
        isFirstVisibleSegment: Boolean,
        topPadding: Int = 0,
        rightEdgeIconTopPadding: Int = cardHeight / 2,
        adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>
    ): View {
        val horizontalPadding = CARD_LIST_HORIZONTAL_PADDING_DP.dp2px(context)
        // Assigned before any button or listener can run. The local refresh function and the
        // button lambdas read it only after creation.
        lateinit var recyclerView: RecyclerView
        var leftEdgeView: View? = null
        var rightEdgeView: View? = null

        // Edge controls are shown only when there are cards hidden on that side.
        fun refreshEdgeButtons() {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val itemCount = recyclerView.adapter?.itemCount ?: 0
            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            // A range exists only when the adapter has items and the layout manager has laid out
            // at least one of them. Before that, both edges stay hidden.
            val hasVisibleRange = itemCount > 0 &&
                firstVisiblePosition != RecyclerView.NO_POSITION &&
                lastVisiblePosition != RecyclerView.NO_POSITION
            leftEdgeView?.isVisible = hasVisibleRange && firstVisiblePosition > 0
            // For example, with 5 cards and positions 0 to 1 visible, the left edge hides and the
            // right edge shows. Once position 4 is visible, the right edge hides.
            rightEdgeView?.isVisible = hasVisibleRange && lastVisiblePosition < itemCount - 1
        }

        recyclerView = RecyclerView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            this.adapter = adapter
            itemAnimator = null
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            clipToPadding = false
            // Horizontal padding is drawn into because clipToPadding is off, so cards scroll under
            // the edges. The top padding pushes the cards down inside the list.
            setPadding(horizontalPadding, topPadding, horizontalPadding, 0)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    refreshEdgeButtons()
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    refreshEdgeButtons()
                }
            })
            // Computes the initial visibility after the list's first layout, when visible
            // positions are known. Scroll callbacks keep it current from then on.
            doOnLayout { refreshEdgeButtons() }
        }
        // Vertical centre of the arrow icon, measured from the top of the frame. It includes the
        // top padding because the list's padding shifts the cards down.
        val edgeButtonTopPadding = topPadding + rightEdgeIconTopPadding
        val leftButton = createEdgeButton(
            context = context,
            isLeft = true,
            iconTopPadding = edgeButtonTopPadding
        ) {
            scrollCardList(recyclerView, -CARD_LIST_SCROLL_CARD_COUNT)
        }
        val rightButton = createEdgeButton(
            context = context,
            isLeft = false,
            iconTopPadding = edgeButtonTopPadding
        ) {
            scrollCardList(recyclerView, CARD_LIST_SCROLL_CARD_COUNT)
        }
        leftEdgeView = leftButton
        rightEdgeView = rightButton
        return FrameLayout(context).apply {
            // The frame must be cardHeight + topPadding tall because the top padding lives inside
            // the list, not outside it.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                cardHeight + topPadding
            ).apply {
                if (isFirstVisibleSegment) {
                    topMargin = SEGMENT_TOP_MARGIN_DP.dp2px(context)
                }
            }
            clipChildren = false
            clipToPadding = false

            addView(recyclerView)
            addView(
                leftButton,
                FrameLayout.LayoutParams(
                    CARD_LIST_EDGE_CONTROL_WIDTH_DP.dp2px(context),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.START
                )
            )
            addView(
                rightButton,
                FrameLayout.LayoutParams(
                    CARD_LIST_EDGE_CONTROL_WIDTH_DP.dp2px(context),
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.END
                )
            )

            // Set initial edge button visibility once layout is complete.
            doOnLayout { refreshEdgeButtons() }
        }
    }

    /**
     * Builds one edge overlay: a full-height gradient fading toward the list, plus a round arrow.
     * The overlay starts GONE until refreshEdgeButtons decides otherwise.
     */
    private fun createEdgeButton(
        context: Context,
        isLeft: Boolean,
        iconTopPadding: Int,
        onClick: () -> Unit
    ): View {
        // Picks colours and images from the app-wide dark-theme flag, not from the context's
        // configuration.
        val isNightMode = app.theme.ThemeSettings.isDarkTheme.value == true
        val gradientColor = if (isNightMode) Color.BLACK else Color.WHITE
        val gradientTransparentColor = if (isNightMode) Color.argb(0, 0, 0, 0) else Color.argb(0, 255, 255, 255)
        val container = FrameLayout(context)
        // The container itself is not clickable, so touches on the gradient fall through to the
        // cards. Only the arrow background takes clicks.
        container.visibility = View.GONE
        container.isClickable = false
        val gradientView = View(context)
        gradientView.background = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            if (isLeft) intArrayOf(gradientColor, gradientTransparentColor) else intArrayOf(gradientTransparentColor, gradientColor)
        )
        container.addView(
            gradientView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        val iconLayoutParams = FrameLayout.LayoutParams(
            CARD_LIST_EDGE_ICON_SIZE_DP.dp2px(context),
            CARD_LIST_EDGE_ICON_SIZE_DP.dp2px(context),
            if (isLeft) Gravity.START else Gravity.END
        ).apply {
            // Centres the 48dp icon on iconTopPadding by subtracting half its size. With a 194px
            // centre at density 3, the top margin is 194 - 72 = 122px.
            topMargin = iconTopPadding - CARD_LIST_EDGE_ICON_SIZE_DP.dp2px(context) / 2
            if (isLeft) {
                marginStart = CARD_LIST_EDGE_ICON_MARGIN_DP.dp2px(context)
            } else {
                marginEnd = CARD_LIST_EDGE_ICON_MARGIN_DP.dp2px(context)
            }
        }
        val backgroundView = ImageView(context).apply {
            setImageResource(
                if (isNightMode) {
                    R.drawable.ai_chat_internal_card_list_next_bg_dark
                } else {
                    R.mipmap.ai_chat_internal_card_list_next_bg
                }
            )
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            // The background image is the click target. The icon drawn above it is not clickable,
            // so touches on the icon reach this view.
            isClickable = true
            isFocusable = true
            setOnClickListener {
                onClick()
            }
        }
        container.addView(backgroundView, iconLayoutParams)
        // Uses the same right-pointing image for both sides and turns it 180 degrees for the left
        // edge.
        val iconView = ImageView(context).apply {
            setImageResource(
                if (isNightMode) {
                    R.drawable.ai_chat_internal_card_list_next_icon_dark
                } else {
                    R.mipmap.ai_chat_internal_card_list_next_icon
                }
            )
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            if (isLeft) {
                rotation = 180f
            }
        }
        // Copies the layout params so the two views do not share one LayoutParams instance.
        container.addView(iconView, FrameLayout.LayoutParams(iconLayoutParams))
        return container
    }

    /**
     * Scrolls relative to the first visible card and clamps to the list bounds. An empty list or
     * one not yet laid out ignores the click.
     */
    private fun scrollCardList(recyclerView: RecyclerView, cardOffset: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = recyclerView.adapter?.itemCount ?: return
        if (itemCount <= 0) {
            return
        }
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            .takeIf { it != RecyclerView.NO_POSITION } ?: return
        // For example, first visible 3 with offset -2 targets 1, and first visible 0 with -2
        // targets 0. With 5 items, first visible 4 with +2 is clamped to 4.
        val targetPosition = (firstVisiblePosition + cardOffset).coerceIn(0, itemCount - 1)
        recyclerView.smoothScrollToPosition(targetPosition)
    }

    /**
     * Half the cover height, so the arrows line up with the middle of the material cover image.
     */
    private fun Context.computeCardListSpacing(style: NSAIChatMaterialCardView.CardStyle): Int {
        return style.coverHeight.dp2px(this) / 2
    }

    /**
     * Resolves each product's style and uses the default for missing or unsupported data. It
     * returns the tallest one, falling back to the default for an empty product list.
     */
    private fun pickMaterialStyle(
        materialCardListSegment: ChatPart.MaterialCardListSegment
    ): NSAIChatMaterialCardView.CardStyle {
        val item = boundItem
        val candidateStyles = materialCardListSegment.productIds.map { productId ->
            item?.resolvedMaterialMap?.get(productId)
                ?.let { NSAIChatMaterialCardView.CardStyle.resolve(it) }
                ?.takeIf { it != NSAIChatMaterialCardView.CardStyle.UNSUPPORTED }
                ?: NSAIChatMaterialCardView.CardStyle.getDefault()
        }
        return candidateStyles.maxByOrNull { it.height } ?: NSAIChatMaterialCardView.CardStyle.getDefault()
    }

    /**
     * Adapter for material cards. Item and styles are fixed when the list is created, so newer
     * material results show only once the segment view is rebuilt.
     */
    private class MaterialCardAdapter(
        private val item: NSAIChatFragment.ChatMessage.AssistantMessage?,
        private val productIds: List<String>,
        private val fallbackStyle: NSAIChatMaterialCardView.CardStyle,
        private val streamingStyle: NSAIChatMaterialCardView.CardStyle?,
        private val onMaterialClick: ((AIChatMaterialCardBean) -> Unit)?,
        private val onMaterialRetryClick: ((NSAIChatFragment.ChatMessage.AssistantMessage, String) -> Unit)?
    ) : RecyclerView.Adapter<MaterialCardViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaterialCardViewHolder {
            return MaterialCardViewHolder(NSAIChatMaterialCardView(parent.context))
        }

        override fun getItemCount(): Int = productIds.size

        /**
         * Size, click listeners and content are all reset on every bind, because holders are
         * recycled between products in different states.
         */
        override fun onBindViewHolder(holder: MaterialCardViewHolder, position: Int) {
            val productId = productIds[position]
            val data = item?.resolvedMaterialMap?.get(productId)
            val cardDataStyle = data?.let { NSAIChatMaterialCardView.CardStyle.resolve(it) }
            // streamingStyle overrides everything. Otherwise the card's own supported style is
            // used, and fallbackStyle covers both missing data and UNSUPPORTED data.
            val resolvedStyle = streamingStyle ?: cardDataStyle.takeIf {
                it != null && it != NSAIChatMaterialCardView.CardStyle.UNSUPPORTED
            } ?: fallbackStyle
            // Used only in the diagnostic log. Resolved data is checked before failed and pending,
            // so a product found in several sets is logged as resolved.
            val state = when {
                data != null -> "resolved"
                item?.failedMaterials?.contains(productId) == true -> "failed"
                item?.pendingMaterials?.contains(productId) == true -> "pending"
                else -> "unknown"
            }
            Logger.debug(
                MATERIAL_DIAG_TAG,
                "bind position=$position/${itemCount}, productId=$productId, state=$state, " +
                    "style=$resolvedStyle, resolvedStyle=$cardDataStyle, " +
                    "streamingLoadingStyle=$streamingStyle, fallbackStyle=$fallbackStyle, " +
                    "resolvedKeys=${item?.resolvedMaterialMap?.keys ?: emptySet<String>()}, " +
                    "pending=${item?.pendingMaterials ?: emptySet<String>()}, " +
                    "failed=${item?.failedMaterials ?: emptySet<String>()}"
            )
            // Audio cards wrap their content width, and every other style uses its fixed width.
            // Height always comes from the chosen style.
            val cardWidth = if (resolvedStyle == NSAIChatMaterialCardView.CardStyle.AUDIO) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                resolvedStyle.width.dp2px(holder.itemView.context)
            }
            holder.itemView.layoutParams = RecyclerView.LayoutParams(
                cardWidth,
                resolvedStyle.height.dp2px(holder.itemView.context)
            ).apply {
                // Adds 8dp spacing after every card except the last.
                if (position < productIds.lastIndex) {
                    marginEnd = 8.dp2px(holder.itemView.context)
                }
            }
            when {
                // While streaming, every card shows a loading state with no listeners, even when
                // data has already resolved.
                streamingStyle != null -> {
                    holder.cardView.showLoading(resolvedStyle)
                    holder.cardView.setOnCardClickListener(null)
                    holder.cardView.setOnRetryClickListener(null)
                }

                data != null -> {
                    if (cardDataStyle == NSAIChatMaterialCardView.CardStyle.UNSUPPORTED) {
                        Logger.warn(
                            MATERIAL_DIAG_TAG,
                            "bind fallback unsupported style position=$position, productId=$productId, " +
                                "materialType=${data.rawType()}, category=${data.categoryText()}"
                        )
                    }
                    holder.cardView.bind(data)
                    holder.cardView.setOnCardClickListener(onMaterialClick)
                    holder.cardView.setOnRetryClickListener(null)
                }

                // Failed products show an error card. Its retry passes the message and product id
                // to onMaterialRetryClick, which the adapter does not refresh on its own.
                item != null && item.failedMaterials.contains(productId) == true -> {
                    Logger.warn(
                        MATERIAL_DIAG_TAG,
                        "bind error position=$position, productId=$productId, reason=failed id"
                    )
                    holder.cardView.showError(resolvedStyle)
                    holder.cardView.setOnCardClickListener(null)
                    holder.cardView.setOnRetryClickListener {
                        Logger.debug(
                            MATERIAL_DIAG_TAG,
                            "retry click position=$position, productId=$productId"
                        )
                        onMaterialRetryClick?.invoke(item, productId)
                    }
                }

                else -> {
                    // Pending and unknown products both show a loading card with no listeners.
                    holder.cardView.showLoading(resolvedStyle)
                    holder.cardView.setOnCardClickListener(null)
                    holder.cardView.setOnRetryClickListener(null)
                }
            }
        }
    }

    private class MaterialCardViewHolder(
        val cardView: NSAIChatMaterialCardView
    ) : RecyclerView.ViewHolder(cardView)

    /**
     * Adapter for creator cards. Every card gets the same width and height, and each card's state
     * comes from the message's resolved and failed creator data.
     */
    private class CreatorCardAdapter(
        private val item: NSAIChatFragment.ChatMessage.AssistantMessage?,
        private val creatorIds: List<Long>,
        private val cardWidth: Int,
        private val cardHeight: Int,
        private val onCreatorCardClick: ((CreatorCardBean) -> Unit)?,
        private val onVideoCardClick: ((VideoCardBean) -> Unit)?,
        private val onReferenceClick: ((View, NSAIChatReferencedEntity) -> Unit)?
    ) : RecyclerView.Adapter<CreatorCardViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreatorCardViewHolder {
            return CreatorCardViewHolder(NSAIChatCreatorCardView(parent.context))
        }

        override fun getItemCount(): Int = creatorIds.size

        override fun onBindViewHolder(holder: CreatorCardViewHolder, position: Int) {
            val creatorId = creatorIds[position]
            val cardData = item?.resolvedCreatorMap?.get(creatorId)
            // Resolved data wins over a failure entry. Anything neither resolved nor failed shows
            // as loading.
            val state = when {
                cardData != null -> ChatPart.CreatorCardSegment.CreatorCardState.READY
                item?.failedCreators?.contains(creatorId) == true -> ChatPart.CreatorCardSegment.CreatorCardState.FAILED
                else -> ChatPart.CreatorCardSegment.CreatorCardState.LOADING
            }
            holder.itemView.layoutParams = RecyclerView.LayoutParams(cardWidth, cardHeight).apply {
                if (position < creatorIds.lastIndex) {
                    marginEnd = 8.dp2px(holder.itemView.context)
                }
            }
            holder.cardView.bindCreatorCard(
                state,
                cardData,
                onCreatorCardClick,
                onVideoCardClick,
                onReferenceClick
            )
        }
    }

    private class CreatorCardViewHolder(
        val cardView: NSAIChatCreatorCardView
    ) : RecyclerView.ViewHolder(cardView)

    /**
     * Adapter for article cards. It passes the article id and message on to the card view so its
     * click callbacks can name both.
     */
    private class ArticleCardAdapter(
        private val item: NSAIChatFragment.ChatMessage.AssistantMessage?,
        private val articleIds: List<Long>,
        private val cardWidth: Int,
        private val cardHeight: Int,
        private val onVideoClick: ((VideoCardBean) -> Unit)?,
        private val onCreatorClick: ((CreatorCardBean) -> Unit)?,
        private val onArticleClick: ((NSAIChatFragment.ChatMessage.AssistantMessage, Long) -> Unit)?,
        private val onReferenceClick: ((View, NSAIChatReferencedEntity) -> Unit)?
    ) : RecyclerView.Adapter<ArticleCardViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleCardViewHolder {
            return ArticleCardViewHolder(NSAIChatArticleCardView(parent.context))
        }

        override fun getItemCount(): Int = articleIds.size

        /**
         * State follows the same order as creator cards: resolved, then failed, then loading. The
         * 8dp end margin is added to every card except the last.
         */
        override fun onBindViewHolder(holder: ArticleCardViewHolder, position: Int) {
            val articleId = articleIds[position]
            val cardData = item?.resolvedArticleMap?.get(articleId)
            val state = when {
                cardData != null -> ChatPart.ArticleCardSegment.ArticleCardState.READY
                item?.failedArticles?.contains(articleId) == true -> ChatPart.ArticleCardSegment.ArticleCardState.FAILED
                else -> ChatPart.ArticleCardSegment.ArticleCardState.LOADING
            }
            holder.itemView.layoutParams = RecyclerView.LayoutParams(cardWidth, cardHeight).apply {
                if (position < articleIds.lastIndex) {
                    marginEnd = 8.dp2px(holder.itemView.context)
                }
            }
            holder.cardView.bindArticleCard(
                articleId,
                state,
                cardData,
                item,
                onVideoClick,
                onCreatorClick,
                onArticleClick,
                onReferenceClick
            )
        }
    }

    private class ArticleCardViewHolder(
        val cardView: NSAIChatArticleCardView
    ) : RecyclerView.ViewHolder(cardView)
}
/**
 * Converts a whole dp value to pixels through DensityUtil. All dp sizes in this file go through
 * it.
 */
private fun Int.dp2px(context: Context): Int = DensityUtil.dp2px(context, toFloat())
