/*
 * Shows a slide-in panel that lists earlier AI chat conversations, loads them from the server one
 * page at a time, and lets the user open a conversation, delete one with a long press, or drag the
 * panel closed. showHistory resets paging and calls loadPage. parsePage turns the several accepted
 * response shapes into one HistoryPageResult, and the adapter either replaces its entries or
 * appends new ones. Scroll events, and a post after each loaded page, call maybeLoadMore, which
 * fetches the next page once the end of the list is near. requestSequence is shared by every
 * callback so that only the newest request changes state. onInterceptTouchEvent takes over
 * rightward drags inside the panel, and onTouchEvent moves the panel and decides on release
 * whether it closes or springs back.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.NSAIChatConversationHistoryBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.CommonUtils
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import org.json.JSONObject
import app.theme.ThemeSettings
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Full-size overlay holding a scrim and a panel that slides in from the right. It starts GONE and
 * is made visible only by openPanel.
 */
class NSAIChatHistoryDrawerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val scrimView: View
    private val panelView: View
    private val newChatView: View
    private val historyList: RecyclerView
    private val emptyView: View
    /**
     * Holds the only list of entries. Every change to the list goes through the adapter's own
     * methods, so the adapter notifications stay consistent.
     */
    private val historyAdapter = HistoryAdapter2()
    /**
     * Minimum travel in pixels before a move in onInterceptTouchEvent can count as a horizontal
     * drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Upper limit passed to computeCurrentVelocity, so a very fast flick still yields a bounded
     * speed.
     */
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity

    /**
     * Created lazily by ensureVelocityTracker and set back to null by recycleVelocityTracker on up
     * or cancel, so it exists only during a gesture.
     */
    private var velocityTracker: VelocityTracker? = null
    /**
     * Set only by onInterceptTouchEvent once a rightward drag is recognised. While it is true,
     * onTouchEvent moves the panel instead of handing events to super.
     */
    private var isDragging = false
    /**
     * Raw screen coordinates of the down event. Raw values stay stable while the panel itself
     * moves under the finger.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Panel translation when the gesture began. Drag offsets are added to it, so a half-closed
     * panel can be dragged further from where it is.
     */
    private var startTranslationX = 0f
    private var onNewChatClickListener: (() -> Unit)? = null
    private var onHistoryItemClickListener: ((NSAIChatConversationHistoryBean) -> Unit)? = null
    private var onCloseCompletedListener: (() -> Unit)? = null
    /**
     * Ensures the panel's own padding is captured only once, before any insets are added to it.
     */
    private var insetsApplied = false
    private var basePaddingLeft = 0
    private var basePaddingTop = 0
    private var basePaddingRight = 0
    private var basePaddingBottom = 0
    /**
     * Conversation to highlight in loaded pages. Deleting it also starts a new chat in
     * onDeleteResponse.
     */
    private var selectedUuid: String? = null
    /**
     * Resolved link to the next page given by the server. When it is null or empty, loadPage
     * builds the URL from the page number instead.
     */
    private var nextPageUrl: String? = null
    private var hasMorePages = false
    private var isLoading = false
    /**
     * Last page that loaded successfully. loadPage asks for currentPage + 1 when no next link is
     * known.
     */
    private var currentPage = HISTORY_FIRST_PAGE
    /**
     * Incremented for each request. Every callback compares its captured id with this value, so
     * responses that arrive late from an older load are dropped.
     */
    private var requestSequence = 0
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Upward scrolls (dy < 0) never trigger paging. Zero and downward deltas check whether the
        // end of the list is near.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy < 0) return
            maybeLoadMore()
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ai_chat_history_drawer, this, true)
        scrimView = findViewById(R.id.ai_chat_history_scrim)
        panelView = findViewById<View>(R.id.ai_chat_history_panel).apply {
            layoutParams = layoutParams.apply {
                // Panel width is 295/375 of the screen width, for example 1080 px * 295 / 375 =
                // 849.6, truncated to 849 px.
                width = (DensityUtil2.getScreenWidth(context) * 295f / 375).toInt()
            }
        }
        newChatView = findViewById(R.id.ai_chat_history_new_chat)
        historyList = findViewById(R.id.ai_chat_history_list)
        emptyView = findViewById(R.id.ai_chat_history_empty)

        historyList.layoutManager = LinearLayoutManager(context)
        historyList.adapter = historyAdapter
        historyList.addOnScrollListener(scrollListener)
        // The outer listener is read when a click happens, so a listener set after construction
        // still receives clicks.
        historyAdapter.itemClickListener = { entry ->
            onHistoryItemClickListener?.invoke(entry)
        }
        historyAdapter.itemLongClickListener = { entry ->
            confirmDelete(context, entry)
        }

        // Tapping outside the panel closes it with the animation.
        scrimView.setOnClickListener {
            hidePanel(true)
        }
        newChatView.setOnClickListener {
            onNewChatClickListener?.invoke()
        }

        // Being clickable lets super.onTouchEvent consume touches on the overlay, so they do not
        // reach the views behind it. The drawer stays hidden until openPanel.
        isClickable = true
        visibility = GONE
    }

    /**
     * Rounds to the nearest pixel. For example, 44 dp at density 3.0 gives 132 px.
     */
    private fun dpToPx(dp: Float): Int {
        return (dp * resources.displayMetrics.density).roundToInt()
    }

    private fun ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
    }

    /**
     * Still true while the close animation runs, because visibility becomes GONE only in its end
     * action.
     */
    fun isOpen(): Boolean = visibility == View.VISIBLE

    /**
     * Uses the measured width when the panel has been laid out. Before that it estimates the width
     * from the screen: the smaller of 80% of the screen and the larger of 320 dp and the screen
     * minus 44 dp. For a 1080 px screen at density 3 that is min(864, max(960, 948)) = 864.
     */
    private fun getPanelWidth(): Int {
        val panelWidth = panelView.width
        if (panelWidth > 0) return panelWidth
        val screenWidth = resources.displayMetrics.widthPixels
        val maxPanelWidth = (screenWidth * 0.8f).roundToInt()
        val minPanelWidth = maxOf(dpToPx(320f), screenWidth - dpToPx(44f))
        return minOf(maxPanelWidth, minPanelWidth)
    }

    /**
     * Compares the touch point, in this view's coordinates, with the panel's layout bounds.
     */
    private fun isTouchInPanel(event: MotionEvent): Boolean {
        return event.x >= panelView.left &&
            event.x <= panelView.right &&
            event.y >= panelView.top &&
            event.y <= panelView.bottom
    }

    private fun loadPage(reset: Boolean) {
        // A reset always goes ahead, even while a load is in flight, and supersedes it through
        // requestSequence. A follow-up load needs an idle state and a known further page.
        if (!reset && (isLoading || !hasMorePages)) return
        if (reset) {
            nextPageUrl = null
            hasMorePages = false
            currentPage = HISTORY_FIRST_PAGE
        }
        // For example, after page 2 the next request is for page 3. urlPage is also the fallback
        // page number given to parsePage when the server's link is used.
        val urlPage = if (reset) HISTORY_FIRST_PAGE else currentPage + 1
        val url = if (reset || nextPageUrl.isNullOrEmpty()) {
            buildHistoryUrl(urlPage)
        } else {
            nextPageUrl ?: ""
        }
        // Responses of superseded requests are ignored
        val requestId = ++requestSequence
        // Set before sending so that scroll events during the request cannot start a second load.
        isLoading = true
        MagicApiRequest.builder(JsonElement::class.java)
            .get(url)
            .setFinishListener {
                // Clears the loading flag for the current request whatever the outcome, and leaves
                // it untouched for a superseded one.
                if (requestId != requestSequence) return@setFinishListener
                isLoading = false
            }
            .setResponseListener { response ->
                if (requestId != requestSequence) return@setResponseListener
                isLoading = false
                val pageResult = parsePage(response.data, urlPage)
                currentPage = urlPage
                nextPageUrl = pageResult.nextPageUrl
                hasMorePages = pageResult.hasMore
                // Highlighting is set on each incoming item from the current selectedUuid before
                // the items reach the adapter.
                pageResult.items.forEach { item ->
                    item.highlighted = item.uuid == selectedUuid
                }
                if (reset) {
                    historyAdapter.replaceEntries(pageResult.items)
                } else {
                    // Appended pages drop uuids that are already listed. If nothing new arrived
                    // and the server gave no next link, paging stops, so the same page is not
                    // fetched again and again.
                    val inserted = historyAdapter.appendUniqueEntries(pageResult.items)
                    if (inserted == 0 && pageResult.nextPageUrl.isNullOrEmpty()) {
                        hasMorePages = false
                    }
                }
                updateEmptyState()
                // Posting waits for layout. If the list still does not fill the screen, the next
                // page loads without waiting for the user to scroll.
                historyList.post {
                    maybeLoadMore()
                }
            }
            .setErrorListener { error ->
                if (requestId != requestSequence) return@setErrorListener
                isLoading = false
                // If a fresh load fails and nothing is listed, the empty view is shown. Otherwise
                // the current entries stay and only a toast reports the error.
                if (reset && historyAdapter.itemCount == 0) {
                    emptyView.visibility = VISIBLE
                    historyList.visibility = GONE
                } else {
                    showErrorToast(context, error)
                }
            }
            .send()
    }

    private fun maybeLoadMore() {
        // With 20 items and a threshold of 3, loading starts once the last visible position
        // reaches 17.
        if (!hasMorePages || isLoading || historyAdapter.itemCount == 0) return
        val layoutManager = historyList.layoutManager as? LinearLayoutManager ?: return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // Compares the last visible position with the item count minus
        // HISTORY_LOAD_MORE_THRESHOLD.
        if (lastVisible >= historyAdapter.itemCount - HISTORY_LOAD_MORE_THRESHOLD) {
            loadPage(false)
        }
    }

    /**
     * Adds page and page_size query parameters to the history endpoint, for example
     * page=2&page_size=20.
     */
    private fun buildHistoryUrl(page: Int): String {
        return Uri.parse(ApiConfig.AI_CHAT_CONVERSATION_HISTORY)
            .buildUpon()
            .appendQueryParameter("page", page.toString())
            .appendQueryParameter("page_size", HISTORY_PAGE_SIZE.toString())
            .build()
            .toString()
    }

    /**
     * Accepts several forms of next link. A bare number such as "3" becomes the built URL for page
     * 3. A full http(s) link is used as it is. A link starting with "?" is added to the history
     * endpoint. A path starting with "/" is added to the base URL without its trailing slash, and
     * any other value is joined to it with a slash.
     */
    private fun resolveNextPageUrl(rawNextPageUrl: String?): String? {
        val value = rawNextPageUrl?.takeIf(String::isNotBlank) ?: return null
        val nextPage = value.toIntOrNull()
        if (nextPage != null) {
            return buildHistoryUrl(nextPage)
        }
        return when {
            value.startsWith("http", ignoreCase = true) -> value
            value.startsWith("?") -> ApiConfig.AI_CHAT_CONVERSATION_HISTORY + value
            value.startsWith("/") -> ApiConfig.AI_CHAT_BASE_URL.trimEnd('/') + value
            else -> ApiConfig.AI_CHAT_BASE_URL.trimEnd('/') + "/" + value
        }
    }

    private fun parsePage(
        rawData: JsonElement?,
        fallbackPage: Int
    ): HistoryPageResult {
        // Data that is missing or is not a JSON object gives an empty page with hasMore false,
        // which ends paging.
        val root = runCatching { JSONObject(rawData?.toString().orEmpty()) }.getOrNull()
            ?: return HistoryPageResult(emptyList(), null, false)
        // The item array is read from the first key present among items, list and data.
        val listArray = root.optJSONArray("items")
            ?: root.optJSONArray("list")
            ?: root.optJSONArray("data")
        val items = if (listArray != null && listArray.length() > 0) {
            // Null elements are removed. A Gson failure is logged and treated as an empty page.
            runCatching {
                Gson().fromJson<List<NSAIChatConversationHistoryBean?>>(
                    listArray.toString(),
                    ConversationListTypeToken().type
                ).filterNotNull()
            }.getOrElse {
                it.printStackTrace()
                emptyList()
            }
        } else {
            emptyList()
        }
        // Paging fields may sit in a pagination or page_info object, or directly on the root.
        val meta = root.optJSONObject("pagination")
            ?: root.optJSONObject("page_info")
            ?: root
        // The next link is looked up on the root first, then in the paging object.
        val nextPageUrl = resolveNextPageUrl(
            optFirstString(root, "next_page_url", "nextPageUrl", "next", "next_page")
                ?: optFirstString(meta, "next_page_url", "nextPageUrl", "next", "next_page")
        )
        val currentPage = optFirstInt(meta, "page", "current_page", "currentPage") ?: fallbackPage
        val pageSize = optFirstInt(meta, "page_size", "pageSize", "per_page", "perPage", "limit")
            ?: HISTORY_PAGE_SIZE
        val total = optFirstLong(meta, "total", "total_count", "totalCount", "count")
        val totalPages = optFirstInt(meta, "total_pages", "totalPages", "last_page", "lastPage")
        val explicitHasMore = optFirstBoolean(meta, "has_more", "hasMore", "more")
        // Checks run in order: a next link, then an explicit flag, then the page count, then the
        // total. For example, page 2 with size 20 and total 45 gives 40 < 45, so more pages
        // remain; page 3 gives 60 < 45, so none remain. With no paging data, any non-empty page
        // implies more, so paging ends at the first empty page.
        val hasMore = when {
            !nextPageUrl.isNullOrEmpty() -> true
            explicitHasMore != null -> explicitHasMore
            totalPages != null -> currentPage < totalPages
            total != null -> currentPage.toLong() * pageSize < total
            else -> items.isNotEmpty()
        }
        return HistoryPageResult(items, nextPageUrl, hasMore)
    }

    /**
     * optString returns the text "null" for JSON null, which is why that text is rejected along
     * with blank values.
     */
    private fun optFirstString(json: JSONObject, vararg keys: String): String? {
        for (key in keys) {
            if (!json.has(key)) continue
            val value = json.optString(key)
            if (value.isNotBlank() && value != "null") {
                return value
            }
        }
        return null
    }

    /**
     * The first key present decides the result, even when its value cannot be read as a boolean.
     * In that case optBoolean gives false instead of moving on to the next key.
     */
    private fun optFirstBoolean(json: JSONObject, vararg keys: String): Boolean? {
        for (key in keys) {
            if (!json.has(key)) continue
            return json.optBoolean(key)
        }
        return null
    }

    /**
     * Zero, negative, missing and non-numeric values are skipped, so the next key is tried. A page
     * or size of 0 therefore falls back to the default.
     */
    private fun optFirstInt(json: JSONObject, vararg keys: String): Int? {
        for (key in keys) {
            if (!json.has(key)) continue
            val value = json.optInt(key, -1)
            if (value > 0) {
                return value
            }
        }
        return null
    }

    /**
     * Same rule as optFirstInt: only values above zero count.
     */
    private fun optFirstLong(json: JSONObject, vararg keys: String): Long? {
        for (key in keys) {
            if (!json.has(key)) continue
            val value = json.optLong(key, -1L)
            if (value > 0L) {
                return value
            }
        }
        return null
    }

    /**
     * The tracker goes back to the platform pool and must not be used again, hence the reference
     * is cleared.
     */
    private fun recycleVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    private fun updateEmptyState() {
        val hasItems = historyAdapter.itemCount > 0
        emptyView.visibility = if (hasItems) GONE else VISIBLE
        historyList.visibility = if (hasItems) VISIBLE else GONE
    }

    /**
     * Alpha falls linearly as the panel slides out. For example, with a width of 800 and
     * translationX of 200 the alpha is 0.75, and at 800 it is 0.
     */
    private fun updateScrimAlpha(translationX: Float) {
        val panelWidth = getPanelWidth().toFloat()
        if (panelWidth <= 0f) {
            scrimView.alpha = 0f
            return
        }
        val factor = 1f - (translationX / panelWidth)
        scrimView.alpha = clamp(factor, 0f, 1f)
    }

    private fun clamp(value: Float, min: Float, max: Float): Float {
        return maxOf(min, minOf(value, max))
    }

    /**
     * If the drawer is already visible, the panel only animates back in, for example during a
     * close. Otherwise the drawer becomes visible and the post waits for layout, so the panel
     * width is measured before the panel is placed off screen and slid in.
     */
    fun openPanel() {
        if (visibility == VISIBLE) {
            openPanelAnimated()
            return
        }
        visibility = VISIBLE
        post {
            panelView.animate().cancel()
            scrimView.animate().cancel()
            panelView.translationX = getPanelWidth().toFloat()
            updateScrimAlpha(panelView.translationX)
            openPanelAnimated()
        }
    }

    /**
     * Does not open the panel. It records the conversation to highlight and reloads from the first
     * page.
     */
    fun showHistory(selectedUuid: String? = null) {
        this.selectedUuid = selectedUuid
        loadPage(true)
    }

    /**
     * Without animation, the panel jumps off screen and the close listener is called synchronously
     * before the method returns.
     */
    fun hidePanel(animated: Boolean = true) {
        if (visibility != VISIBLE) return
        if (!animated) {
            panelView.animate().cancel()
            scrimView.animate().cancel()
            panelView.translationX = getPanelWidth().toFloat()
            updateScrimAlpha(panelView.translationX)
            visibility = GONE
            onCloseCompletedListener?.invoke()
            return
        }
        closePanelAnimated()
    }

    private fun openPanelAnimated() {
        panelView.animate()
            .translationX(0f)
            .setDuration(220L)
            .start()
        scrimView.animate()
            .alpha(1f)
            .setDuration(220L)
            .start()
    }

    /**
     * The end action hides the drawer and notifies the listener only if the panel actually reached
     * the closed position (within 1 px).
     */
    private fun closePanelAnimated() {
        val panelWidth = getPanelWidth().toFloat()
        panelView.animate()
            .translationX(panelWidth)
            .setDuration(220L)
            .withEndAction {
                if (panelView.translationX >= panelWidth - 1f) {
                    visibility = GONE
                    onCloseCompletedListener?.invoke()
                }
            }
            .start()
        scrimView.animate()
            .alpha(0f)
            .setDuration(220L)
            .start()
    }

    /**
     * Only touches inside the panel while it is visible are examined. Vertical moves and leftward
     * drags stay with the children, such as the scrolling list. For example, with a slop of 24 px,
     * dx = 30 and dy = 20 pass both tests (30 > 24 and 30 > 26), so the drag is taken over.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (visibility != VISIBLE || !isTouchInPanel(ev)) {
            return super.onInterceptTouchEvent(ev)
        }
        ensureVelocityTracker()
        velocityTracker?.addMovement(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Clearing on down stops samples from an earlier gesture affecting the release
                // velocity.
                velocityTracker?.clear()
                velocityTracker?.addMovement(ev)
                isDragging = false
                downRawX = ev.rawX
                downRawY = ev.rawY
                startTranslationX = panelView.translationX
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX - downRawX
                val dy = ev.rawY - downRawY
                if (!isDragging && abs(dx) > touchSlop && abs(dx) > abs(dy) * 1.3f) {
                    if (dx > 0f) {
                        isDragging = true
                        // Stops ancestor views from claiming the rest of this drag.
                        parent?.requestDisallowInterceptTouchEvent(true)
                        return true
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                recycleVelocityTracker()
            }
        }
        // After a drag is recognised, returning true sends the rest of the gesture to
        // onTouchEvent.
        return isDragging
    }

    /**
     * Handles events this view receives directly, either after an intercept or when no child
     * consumed them.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (visibility != VISIBLE) return super.onTouchEvent(event)
        ensureVelocityTracker()
        velocityTracker?.addMovement(event)
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                startTranslationX = panelView.translationX
                // The down event is claimed only inside the panel. Returning false means this view
                // gets no further events from that gesture.
                isTouchInPanel(event)
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isDragging) {
                    super.onTouchEvent(event)
                } else {
                    val dx = event.rawX - downRawX
                    val panelWidth = getPanelWidth().toFloat()
                    // For example, a start of 0 and dx = 150 gives 150, while dx = -50 is clamped
                    // to 0. The panel never moves past its own width.
                    val translationX = clamp(startTranslationX + dx, 0f, panelWidth)
                    panelView.translationX = translationX
                    updateScrimAlpha(translationX)
                    true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!isDragging) {
                    recycleVelocityTracker()
                    super.onTouchEvent(event)
                } else {
                    // Units of 1000 give pixels per second, capped at maxFlingVelocity.
                    velocityTracker?.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                    val velocityX = velocityTracker?.xVelocity ?: 0f
                    // The panel closes on a rightward fling faster than 1200 px/s, or when it has
                    // been dragged past 35% of its width (280 px for an 800 px panel). Otherwise
                    // it springs back open.
                    val shouldClose = velocityX > 1200f || panelView.translationX > getPanelWidth() * 0.35f
                    isDragging = false
                    recycleVelocityTracker()
                    if (shouldClose) {
                        closePanelAnimated()
                    } else {
                        openPanelAnimated()
                    }
                    true
                }
            }

            else -> super.onTouchEvent(event)
        }
    }

    /**
     * The base padding is captured on the first call, so later calls replace the inset part
     * instead of adding to it again.
     */
    fun setContentInsets(left: Int, top: Int, right: Int, bottom: Int) {
        if (!insetsApplied) {
            basePaddingLeft = panelView.paddingLeft
            basePaddingTop = panelView.paddingTop
            basePaddingRight = panelView.paddingRight
            basePaddingBottom = panelView.paddingBottom
            insetsApplied = true
        }
        panelView.setPadding(
            basePaddingLeft + left,
            basePaddingTop + top,
            basePaddingRight + right,
            basePaddingBottom + bottom
        )
    }

    fun setOnNewChatClickListener(listener: (() -> Unit)?) {
        onNewChatClickListener = listener
    }

    fun setOnHistoryItemClickListener(listener: ((NSAIChatConversationHistoryBean) -> Unit)?) {
        onHistoryItemClickListener = listener
    }

    fun setOnCloseCompletedListener(listener: (() -> Unit)?) {
        onCloseCompletedListener = listener
    }

    /**
     * At most one placeholder exists at a time. It is highlighted and flagged isFake, so it cannot
     * be deleted.
     */
    fun addNewChatPlaceholder() {
        if (!historyAdapter.hasFakeEntry()) {
            historyAdapter.prependEntry(
                NSAIChatConversationHistoryBean(
                    title = "新聊天"
                ).apply {
                    highlighted = true
                    isFake = true
                }
            )
        }
    }

    private fun showErrorToast(context: Context, error: VolleyError) {
        Toast.makeText(context, HttpErrors.getErrorMessage(error), Toast.LENGTH_SHORT).show()
    }

    private fun confirmDelete(
        context: Context,
        entry: NSAIChatConversationHistoryBean
    ) {
        val uuid = entry.uuid
        // Placeholders and entries without a uuid are ignored by long press.
        if (entry.isFake || uuid.isNullOrEmpty()) {
            return
        }
        AlertDialog.Builder(context)
            .setMessage("确定要删除吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                deleteConversation(uuid, entry, context)
            }
            .show()
    }

    private fun deleteConversation(
        uuid: String,
        entry: NSAIChatConversationHistoryBean,
        context: Context
    ) {
        // The uuid is put into the AI_CHAT_DELETE format string. Errors only show a toast and
        // leave the entry listed.
        MagicApiRequest.builder(JsonElement::class.java)
            .delete(String.format(ApiConfig.AI_CHAT_DELETE, uuid))
            .setResponseListener { response ->
                onDeleteResponse(entry, uuid, response)
            }
            .setErrorListener { error ->
                showErrorToast(context, error)
            }
            .send()
    }

    /**
     * The response body is not inspected, so any success response removes the entry.
     */
    private fun onDeleteResponse(
        entry: NSAIChatConversationHistoryBean,
        uuid: String,
        it: MagicApiResponse<JsonElement>
    ) {
        historyAdapter.removeEntry(entry)
        updateEmptyState()
        // A removal can bring the end of the list into view, so paging is checked again.
        maybeLoadMore()
        // Deleting the selected conversation acts like a tap on new chat and then closes the
        // drawer.
        if (uuid == selectedUuid) {
            onNewChatClickListener?.invoke()
            hidePanel(true)
        }
    }

    private data class HistoryPageResult(
        val items: List<NSAIChatConversationHistoryBean>,
        val nextPageUrl: String?,
        val hasMore: Boolean
    )

    /**
     * A subclass that keeps the generic list type, so Gson can decode the element type.
     */
    private class ConversationListTypeToken : TypeToken<List<NSAIChatConversationHistoryBean>>()

    /**
     * Inner class, so bind can reach the adapter's listeners.
     */
    private inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.ai_chat_history_item_title)
        private val timeView: TextView = itemView.findViewById(R.id.ai_chat_history_item_time)

        fun bind(item: NSAIChatConversationHistoryBean) {
            titleView.text = if (item.title.isNullOrEmpty()) "新聊天" else item.title
            // Parses updated_at to milliseconds and divides by 1000 to give formatRelativeDate
            // seconds. A missing time parses "", which fails and falls back to the current time.
            timeView.text = CommonUtils.formatRelativeDate(parseTimeMillis(item.updated_at ?: "") / 1000)
            // The theme is read on each bind, so a theme change shows only when items are bound
            // again.
            val isDarkTheme = ThemeSettings.isDarkTheme.value == true
                titleView.setTextColor(
                    if (item.highlighted) {
                        if (isDarkTheme) {
                            0xFF93C5FD.toInt()
                        } else {
                            0xFF3B82F6.toInt()
                        }
                    } else {
                        if (isDarkTheme) {
                            0xFFD4D4D8.toInt()
                        } else {
                            0xFF1F2937.toInt()
                        }
                    }
                )
            // Listeners are set again on every bind, so a recycled view always reports the item it
            // currently shows.
            itemView.setOnClickListener {
                historyAdapter.itemClickListener?.invoke(item)
            }
            itemView.setOnLongClickListener {
                historyAdapter.itemLongClickListener?.invoke(item)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }

        /**
         * On API 26+ the text is read as ISO date-time with an offset. On older versions the
         * pattern requires milliseconds. Any parse failure returns the current time.
         */
        fun parseTimeMillis(timeStr: String): Long {
            return try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val odt = OffsetDateTime.parse(timeStr)
                    odt.toInstant().toEpochMilli()
                } else {
                    // Offsets written with a colon need the XXX pattern, others the Z pattern
                    val pattern = if (Regex("(Z|[+-]\\d{2}:\\d{2})$").containsMatchIn(timeStr)) {
                        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
                    } else {
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
                    }

                    val sdf = SimpleDateFormat(pattern, Locale.US)
                    sdf.parse(timeStr)?.time ?: System.currentTimeMillis()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                System.currentTimeMillis()
            }
        }
    }

    private inner class HistoryAdapter2 : RecyclerView.Adapter<HistoryViewHolder>() {
        private val entries = mutableListOf<NSAIChatConversationHistoryBean>()
        var itemClickListener: ((NSAIChatConversationHistoryBean) -> Unit)? = null
        var itemLongClickListener: ((NSAIChatConversationHistoryBean) -> Unit)? = null

        fun replaceEntries(newEntries: List<NSAIChatConversationHistoryBean>) {
            entries.clear()
            entries.addAll(newEntries)
            notifyDataSetChanged()
        }

        /**
         * Entries with an empty uuid are always kept. For example, with existing uuids {a, b}, the
         * input [b, c, null, c] keeps c and the null entry, because the second add of c returns
         * false. Returns the number of entries inserted.
         */
        fun appendUniqueEntries(newEntries: List<NSAIChatConversationHistoryBean>): Int {
            if (newEntries.isEmpty()) {
                return 0
            }
            val existingUuids = HashSet<String>()
            entries.forEach { item ->
                item.uuid?.let(existingUuids::add)
            }
            val filtered = newEntries.filter { item ->
                val uuid = item.uuid
                uuid.isNullOrEmpty() || existingUuids.add(uuid)
            }
            if (filtered.isEmpty()) {
                return 0
            }
            val start = entries.size
            entries.addAll(filtered)
            notifyItemRangeInserted(start, filtered.size)
            return filtered.size
        }

        fun hasFakeEntry(): Boolean {
            return entries.any { it.isFake }
        }

        /**
         * Both branches put the entry first, then refresh the whole list.
         */
        fun prependEntry(entry: NSAIChatConversationHistoryBean) {
            if (entries.isEmpty()) {
                entries.add(entry)
            } else {
                entries.add(0, entry)
            }
            notifyDataSetChanged()
        }

        /**
         * Looks up the entry by equality, ignores entries not found, and notifies only the removed
         * position.
         */
        fun removeEntry(entry: NSAIChatConversationHistoryBean) {
            val index = entries.indexOf(entry)
            if (index == -1) {
                return
            }
            entries.remove(entry)
            notifyItemRemoved(index)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_ai_chat_history_entry, parent, false)
            return HistoryViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            holder.bind(entries[position])
        }

        override fun getItemCount(): Int = entries.size
    }

    private companion object {
        /**
         * Page size sent with each request, and the fallback used in parsePage when the response
         * omits one.
         */
        const val HISTORY_PAGE_SIZE = 20
        /**
         * How close to the end of the list, in items, paging starts.
         */
        const val HISTORY_LOAD_MORE_THRESHOLD = 3
        const val HISTORY_FIRST_PAGE = 1
    }
}
