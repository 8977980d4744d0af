/*
 * Shows a video's storyboard script in a bottom-anchored dialog. It requests the storyboard detail
 * for the video id and mid taken from the arguments, and applyStoryboard switches the bound
 * layouts by the returned status. While the status is "ING", a main-thread handler re-requests the
 * detail every REFRESH_STATE_INTERVAL ms until the status changes. On "SUCCESS" the first scripts
 * go to StoryboardScriptAdapter, and further pages follow a next-page URL that fetchScripts,
 * loadMoreScripts and the footer update share through loadMoreCursor. The download buttons call
 * the storyboard download APIs, open VIP dialogs when the error body carries VIP data, and save
 * the file to the cache directory to share it.
 */
package com.bralalix.newstudios.videodetail.description

import android.graphics.Rect
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.DownloadStoryboardBean
import com.ns.module.common.bean.VideoDetailBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.download2.util.OkHttpUtil
import com.dorrono.libs.download2.util.OnShouldAddHeadersListener
import com.bralalix.newstudios.MainApp
import com.bralalix.newstudios.videodetail.VideoDetailActivity2
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.awaitClose
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.ns.module.common.bean.StoryboardBean
import com.ns.module.common.bean.StoryboardDownloadBean
import com.ns.module.common.bean.StoryboardScriptBean
import com.ns.module.common.bean.StoryboardScriptsPageBean as StoryboardScriptsBean
import com.ns.module.common.bean.VipBusinessCheckBeanV2
import com.ns.module.common.bean.VipTipBean
import com.ns.module.common.bean.VipTipMessageResult
import com.ns.module.common.bean.VipTipResultV2
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.ns.module.common.views.vipdialog.VipDialog2
import com.ns.module.common.views.vipdialog.VipV2Type1Dialog
import com.ns.module.common.views.vipdialog.VipV2Type2Dialog
import com.ns.module.note.print.v2.Note2AiTextImageLoading
import com.ns.module.common.utils.LogUtils
import com.dorrono.libs.basiclib.ScreenUtils
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogStoryboardDetailLayoutBinding
import com.bralalix.newstudios.videodetail.StoryboardQueryManager
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import app.events.LiveEvents as PayEvents
import com.ns.module.common.adapter.AbstractRecyclerAdapter as AdapterRv

/**
 * 分镜脚本详情弹窗
 */
class StoryboardDetailDialog : NSNormalDialogFragment(), IFragmentResultListener {

    /**
     * Returns a layout id from the common module, but onCreateView inflates
     * DialogStoryboardDetailLayoutBinding instead, so every requireView() lookup below searches
     * the view that binding produced.
     */
    override fun layoutId() = com.ns.module.common.R.layout.dialog_storyboard_detail

    /**
     * Builds the page tracker from the video argument; when that argument is absent,
     * storyboardDetail receives null.
     */
    override fun selfTracker(): NSTracker? {
        return NSTrackers.storyboardDetail(videoDetail?.toTrackerBean())
    }

    override fun viewLifeScope() = ViewLifeScope.DIALOG

    override fun exposeWhenShow(): Boolean {
        return false
    }

    /**
     * The width is 550 dp converted to pixels for the current context. onStart passes this value
     * to the dialog attributes, while the height there is computed separately.
     */
    override fun width(): Int {
        return DensityUtil2.dip2px(this.requireContext(), 550f)
    }

    /**
     * onStart does not use this value; it sets its own height from the screen size.
     */
    override fun height(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * Each argument is read once on first access, under the keys declared in the companion object.
     */
    private val videoId: String? by lazy {
        arguments?.getString(KEY_VIDEO_ID)
    }

    private val mid: String? by lazy {
        arguments?.getString(KEY_MID)
    }

    /**
     * When this is null, onViewCreated dismisses the dialog at once and StoryboardClickListener
     * returns without doing anything.
     */
    private val videoDetail: VideoDetailBean? by lazy {
        arguments?.getParcelable(KEY_VIDEO)
    }

    /**
     * Each lookup runs on first access, so it needs an existing view, because requireView() throws
     * otherwise. The lazy delegate then keeps the first result for the life of this fragment
     * object.
     */
    private val recyclerView2: RecyclerView
        by lazy { requireView().findViewById<RecyclerView>(com.ns.module.common.R.id.rv) }

    /**
     * 下载分镜脚本按钮
     */
    private val downloadStoryboardButton: View
        by lazy { requireView().findViewById<View>(com.ns.module.common.R.id.download_storyboard_button) }

    // ---- youtube 用户引流分享 ----⬇️

    /**
     * youtube logo图标
     */
    private val youtubeLogoImage: ImageView
        by lazy { requireView().findViewById<ImageView>(com.ns.module.common.R.id.youtube_logo_img) }

    /**
     * youtube 跳转链接
     */
    private val youtubeLink: TextView
        by lazy { requireView().findViewById<TextView>(com.ns.module.common.R.id.youtube_link) }

    // ---- youtube 用户引流分享 ----⬆️

    /**
     * 底部“AI生成”入口
     */
    private val generateStoryboard: View
        by lazy { requireView().findViewById<View>(com.ns.module.common.R.id.generate_button) }

    /**
     * generatingLayout's height feeds the padding and margin rule in onSetliseners, and its
     * visibility drives progressView's loading state.
     */
    private val generatingLayout: ViewGroup
        by lazy { requireView().findViewById<ViewGroup>(com.ns.module.common.R.id.generating_layout) }

    private val progressView: ProgressView
        by lazy { requireView().findViewById<ProgressView>(com.ns.module.common.R.id.progress) }

    /**
     * Set to true whenever fetchStoryboardInfo gets either a response or an error.
     */
    private val openDialog = MutableStateFlow<Boolean>(false)

    /** true until the storyboard detail has been loaded (the generating state). */
    private val coming = MutableStateFlow(true)
    /**
     * Exposes coming as a plain Flow, so collectors can read it but cannot assign it.
     */
    private val comingFlow: Flow<Boolean> get() = coming

    /** Items of the script list in recyclerView2. */
    private val dataFlow = MutableStateFlow<List<StoryboardScriptItem>>(emptyList())

    /** This flow as a StateFlow kept in the dialog's lifecycle scope, starting with initial(). */
    private fun <T> Flow<T>.xExposedStateOf(initial: () -> T): StateFlow<T> =
        stateIn(lifecycleScope, SharingStarted.Eagerly, initial())

    /** Collects this flow in owner's lifecycle scope. */
    private fun <T> Flow<T>.collectIn(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
        owner.lifecycleScope.launch { collect { action(it) } }

    /** The view's height, now and after every layout. */
    private fun View.heightFlow(): Flow<Int> = callbackFlow {
        // Each layout pass sends the new height. trySend does not suspend, so it can run inside
        // the synchronous layout callback.
        val listener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> trySend(v.height) }
        // The current height is sent first, so a collector has a value before any layout change
        // happens.
        trySend(height)
        addOnLayoutChangeListener(listener)
        awaitClose { removeOnLayoutChangeListener(listener) }
    }

    /** Whether the list is scrolled to its end (its last item is visible), now and after every scroll. */
    private fun RecyclerView.lastVisibleFlow(): Flow<Boolean> = callbackFlow {
        // Recomputed on every scroll event, whatever its direction.
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false when the list cannot move further down. It is
                // also false when the content is shorter than the list, so a short list counts as
                // being at its end.
                trySend(!recyclerView.canScrollVertically(1))
            }
        }
        // The initial value is sent before the listener is attached, so a collector sees the
        // current state even if no scroll ever happens.
        trySend(!canScrollVertically(1))
        addOnScrollListener(listener)
        // awaitClose keeps the flow open until the collector's scope is cancelled, then detaches
        // the listener. This lets the lifecycle scope clean up.
        awaitClose { removeOnScrollListener(listener) }
    }

    /**
     * Runs block with the view as receiver and returns its result. getPropertyOf and setPropertyOf
     * are inline, so no lambda object is allocated.
     */
    private inline fun <V : View, T> V.getPropertyOf(block: V.() -> T): T = block()

    private inline fun <V : View> V.setPropertyOf(block: V.() -> Unit) = block()

    /**
     * Converts a dp count to pixels through DensityUtil2, for example 20.dp. It calls
     * requireContext(), so it throws when the fragment is not attached.
     */
    private val Int.dp: Int get() = DensityUtil2.dip2px(requireContext(), this.toFloat())

    /**
     * Assigned in onCreateView. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: DialogStoryboardDetailLayoutBinding
    /**
     * Bound to the main looper, so refreshRunnable and its view updates run on the UI thread.
     * applyStoryboard and onDestroyView clear every pending callback with
     * removeCallbacksAndMessages(null).
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Posted by applyStoryboard for each poll; each run starts a new detail request.
     */
    private val refreshRunnable by lazy { Runnable { fetchStoryboardInfo() } }
    /**
     * Set to true when an "ING" status arrives. While it is true, applyStoryboard skips the UI
     * rebuild for any response whose status is still "ING".
     */
    private var isPolling = false
    /**
     * Holds the latest status from the server. cancelStoryboardQuery reads it when the dialog is
     * dismissed or cancelled.
     */
    private var status: String? = null
    /**
     * One adapter instance is shared by generatedFrameList. Its in-list load-more button calls
     * fetchScripts, which reloads the first page of scripts.
     */
    internal val adapter by lazy { StoryboardScriptAdapter { fetchScripts() } }
    /**
     * The dialog's own list of every script loaded so far. The adapter copies it in setScripts, so
     * after changing this list, setScripts must be called again for the rows to update.
     */
    internal val scripts = mutableListOf<StoryboardScriptBean>()
    /**
     * Guards ensureScriptListInited, so the list's listeners and decoration are added only once
     * even though two code paths call it.
     */
    private var scriptListInited = false

    /**
     * The full URL of the next script page. LoadMoreRecyclerView may page only while it is
     * non-empty, and updateFooterState shows the footer on the same test.
     */
    internal var loadMoreCursor: String? = null

    /**
     * Total script count from the detail response. It is the denominator of each row's "n/total"
     * label and is compared with the loaded count to decide whether the load-more button shows.
     */
    internal var scriptsLength = 0L
    /**
     * Returned to LoadMoreRecyclerView through isDataValidSinceLastCalled; every successful load
     * sets it back to true.
     */
    internal var dataValid = true

    /**
     * onDestroyView checks isInitialized first, because onViewCreated returns before assigning
     * this when videoDetail is null.
     */
    private lateinit var paySuccessObserver: Observer<Boolean>

    private fun VideoDetailBean.toTrackerBean() = this.toVideoTrackerBean()

    /**
     * Adds a 20 dp gap below every item except the last. For example, with 5 items, positions 0 to
     * 3 get the gap and position 4 gets none.
     */
    private class ScriptListItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // A child with no adapter position gets no offset.
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            if (position < state.itemCount - 1) {
                // 非最后一项，添加底部间隔
                outRect.bottom = DensityUtil2.dip2px(view.context, 20f)
            }
        }
    }

    /**
     * The button's clicks go through LoadMoreClickListener, which drops clicks that come less than
     * 600 ms after the last accepted one and then calls this holder's onClick callback.
     */
    class LoadMoreViewHolder(
        view: View,
        var onClick: () -> Unit = {}
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {

        private val loadMoreButton: View = view.findViewById(R.id.load_more_button)

        init {
            // A fresh Ref.LongRef starts at 0, so the first click always passes the interval
            // check.
            loadMoreButton.setOnClickListener(
                StoryboardDetailDialog.LoadMoreClickListener(
                    Ref.LongRef(),
                    600L,
                    this
                )
            )
        }

        // Calls the callback directly, without the interval check that the button's listener
        // applies.
        override fun onClick(v: View) {
            onClick()
        }
    }

    /**
     * Lists one ScriptViewHolder row per script, plus a trailing load-more row while hasLoadMore
     * is true. For example, 3 scripts with hasLoadMore give 4 items, and position 3 is the button.
     */
    internal class StoryboardScriptAdapter(
        private val onClickLoadMore: () -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val scripts = mutableListOf<StoryboardScriptBean>()
        private var scriptsTotal: Long = 0
        private var hasLoadMore: Boolean = false

        private companion object {
            const val TYPE_SCRIPT = 1
            const val TYPE_LOAD_MORE_BUTTON = 2
        }

        /**
         * Clears the adapter's list and refills it with a copy of the given items, so later
         * changes to the caller's list don't show until the next call. Every call redraws all
         * rows.
         */
        fun setScripts(scripts: List<StoryboardScriptBean>, scriptsTotal: Long, loadMoreValid: Boolean) {
            this.scripts.clear()
            this.scripts.addAll(scripts)
            this.scriptsTotal = scriptsTotal
            this.hasLoadMore = loadMoreValid
            notifyDataSetChanged()
        }


        /** 仅更新“展示加载更多”按钮 */
        fun setLoadMoreVisible(visible: Boolean) {
            // Returns early when the flag is unchanged, which avoids a full redraw.
            if (hasLoadMore == visible) return
            hasLoadMore = visible
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            // The button row exists only at index scripts.size, right after the last script. Every
            // other position is a script.
            return if (hasLoadMore && position == scripts.size) {
                TYPE_LOAD_MORE_BUTTON
            } else {
                TYPE_SCRIPT
            }
        }

        override fun getItemCount(): Int = scripts.size + if (hasLoadMore) 1 else 0

        /**
         * The view type picks the layout. The load-more holder receives the adapter's
         * onClickLoadMore callback.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                TYPE_LOAD_MORE_BUTTON -> {
                    val view = inflater.inflate(R.layout.item_storyboard_load_more_button, parent, false)
                    LoadMoreViewHolder(view, onClickLoadMore)
                }
                else -> {
                    val view = inflater.inflate(R.layout.item_dialog_storyboard_detail_frame_list, parent, false)
                    ScriptViewHolder(view)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Script rows get their item, their position and the stored total. The button holder
            // attaches a new click listener on every bind.
            when (holder) {
                is ScriptViewHolder -> holder.bind(scripts[position], position, scriptsTotal)
                is LoadMoreViewHolder -> holder.bindClick()
            }
        }

        /**
         * Each bindClick installs a new debounced listener with its own last-click time starting
         * at 0. Within one binding, clicks less than 2000 ms apart are dropped.
         */
        class LoadMoreViewHolder(view: View, private val onClick: () -> Unit) : RecyclerView.ViewHolder(view) {
            private val loadMoreButton: TextView = view.findViewById(R.id.storyboard_load_more_btn)

            fun bindClick() {
                loadMoreButton.setOnDebouncedClickListener(2000L) {
                    onClick()
                }
            }
        }

        private class ScriptViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val cover: ImageView = view.findViewById(R.id.frame_cover)
            private val countText: TextView = view.findViewById(R.id.frame_cover_count)
            private val descriptionList: ViewGroup = view.findViewById(R.id.frame_description_list)

            fun bind(script: StoryboardScriptBean, index: Int, scriptsTotal: Long) {
                // The label is the 1-based position over the stored total, not over the loaded
                // count. For example, index 0 with a total of 12 shows "1/12".
                countText.text = "${index + 1}/${scriptsTotal}"
                // Glide loads the frame image with center crop. The grey color covers loading,
                // errors and a null image URL.
                GlideUtils.withContext(itemView.context).load(script.image).centerCrop()
                    .error(R.color.grey200)
                    .placeholder(R.color.grey200)
                    .fallback(R.color.grey200)
                    .into(cover)

                // Holders are recycled, so the rows added for an earlier script are removed before
                // new ones are added.
                descriptionList.removeAllViews()
                // A null or empty script_v2 still gets one empty row, so the cell keeps its row
                // layout.
                val items = script.script_v2?.toList().orEmpty()
                if (items.isEmpty()) {
                    descriptionList.addView(createDescriptionRow(itemView, "", ""))
                    return
                }

                items.forEachIndexed { childIndex, item ->
                    val name = item.name?.trim().orEmpty()
                    // Both name and value are trimmed. A null becomes an empty string.
                    val value = item.value?.trim().orEmpty()
                    // The full-width colon is added only when the name is non-empty, so an unnamed
                    // item shows just its value.
                    val namePart = if (name.isNotEmpty()) "$name：" else ""
                    val row = createDescriptionRow(itemView, namePart, value)
                    // Every row after the first gets a 12 dp top margin. The cast succeeds because
                    // createDescriptionRow always sets MarginLayoutParams.
                    if (childIndex > 0) {
                        (row.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                            ScreenUtils.dp2px(itemView.context, 12f)
                    }
                    descriptionList.addView(row)
                }
            }

            private fun createDescriptionRow(host: View, name: String, value: String): View {
                val context = host.context
                // Builds one horizontal row. The name column has a fixed width of 92 dp, and the
                // value column has width 0 and weight 1, so it takes all the remaining width and
                // wraps there.
                val row = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                val nameView = TextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ScreenUtils.dp2px(context, 92f),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setTextColor(context.resources.getColor(R.color.grey800))
                    textSize = 14f
                    // Bold is applied first. On API 28 and later it is then replaced by a
                    // weight-500 typeface, and below 28 bold is applied again.
                    setTypeface(this.typeface, Typeface.BOLD)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        typeface = Typeface.create(this.typeface, 500, false)
                    } else {
                        setTypeface(this.typeface, Typeface.BOLD)
                    }
                    text = name
                }
                val valueView = TextView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                    setTextColor(context.resources.getColor(R.color.grey600))
                    textSize = 14f
                    text = value
                    // The line-height setter is used only from API 28 (P) up; older versions keep
                    // the default spacing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        lineHeight = ScreenUtils.dp2px(this.context, 20f)
                    }
                }
                row.addView(nameView)
                row.addView(valueView)
                return row
            }
        }

    }


    /**
     * Runs action only when at least interval ms have passed since the last accepted click,
     * tracked in the shared Ref.LongRef. For example, with 600 ms, clicks at 1000, 1400 and 1700
     * ms run the action at 1000 and 1700 only.
     */
    private inner class ThrottledClickListener(
        private val lastClickTime: Ref.LongRef,
        private val interval: Long,
        private val action: (View) -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View) {

            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element >= interval) {
                lastClickTime.element = currentTime
                action(v)
            }

        }
    }

    /**
     * Uses the same time rule as ThrottledClickListener, but calls the bound holder's callback
     * instead of a lambda.
     */
    private class LoadMoreClickListener(
        private val lastClickTime: Ref.LongRef,
        private val interval: Long,
        private val holder:LoadMoreViewHolder
    ) : View.OnClickListener {
        override fun onClick(v: View) {

            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element >= interval) {
                lastClickTime.element = currentTime
                holder.onClick()
            }

        }
    }

    /**
     * Handles download clicks with the 600 ms throttle. It records a tracking event, requests a
     * download URL, refreshes the detail, fetches the file on the app's work thread and then shows
     * the save guide.
     */
    private inner class StoryboardClickListener(
        private val lastClickTime: Ref.LongRef,
        private val interval: Long,
        private val dialog: StoryboardDetailDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {

            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element >= interval) {
                lastClickTime.element = currentTime

                // With no video argument the click does nothing, even though the throttle time has
                // already been updated.
                if (dialog.videoDetail == null) return

                // Uses -1 when the author, the user info or the follow status is missing.
                val followStatus = dialog.videoDetail?.author?.userinfo?.user_status?.follow_status ?: -1

                // The host activity must be VideoDetailActivity2; the cast throws
                // ClassCastException otherwise.
                StatisticsManager.trackStoryboardDownClick(
                    dialog.videoDetail,
                    (dialog.activity as VideoDetailActivity2).iPageFrom,
                    dialog.videoDetail?.isIs_private == true,
                    followStatus
                )

                dialog.lifecycleScope.launch {

                    // 下载
                    val requestUrl = ApiConfig.DOWNLOAD_STORYBOARD.format(
                        dialog.videoId,
                        dialog.mid
                    )

                    // The request URL is DOWNLOAD_STORYBOARD formatted with the video id and mid.
                    // The request runs as a flow inside the dialog's lifecycle scope.
                    ApiRequests.create(
                        DownloadStoryboardBean::class.java
                    ).withGetUrl(requestUrl)
                        .asFlow()
                        .catch {
                            // A MagicException goes to tryShowVipTipV2. If no VIP dialog matches,
                            // nothing is shown to the user. Other errors are printed and shown as
                            // a toast.
                            if (it is MagicException) {
                                dialog.tryShowVipTipV2(it)
                            } else {
                                it.printStackTrace()
                                dialog.toast(HttpErrors.getErrorMsg(it))
                            }
                        }
                        .collect {

                            // 刷新脚本信息
                            dialog.fetchStoryboardInfo()

                            // 获取到下载地址后，在后台线程下载文件
                            val url = it.download_url
                            // A response without download_url only shows a toast; the detail
                            // refresh above has already been started.
                            if (url == null) {
                                dialog.toast("下载地址为空")
                            } else {
                                // The download block is given the app's work-thread looper. The
                                // chain is then cloned onto the main looper before the resolver
                                // below runs, so the resolver can touch views.
                                Promise.make(
                                    Promise.DirectFunction<OkHttpUtil.DownloadResult> { locker ->
                                        val data =
                                            OkHttpUtil.getInstance().download(object : OnShouldAddHeadersListener {
                                                // Each download request carries the session's
                                                // authorization, device id and user agent as
                                                // headers.
                                                override fun onShouldAddHeaders(url: String): MutableMap<String?, String?> {
                                                    val headers: MutableMap<String?, String?> =
                                                        mutableMapOf()
                                                    val session =
                                                        MagicSession.getInstance()
                                                    headers["Authorization"] =
                                                        session.authorization
                                                    headers["Device-Id"] = session.deviceId
                                                    headers["User-Agent"] =
                                                        session.userAgent
                                                    return headers
                                                }
                                            }, url)
                                        locker.resolve(data)
                                    },
                                    MainApp.getInstance().workThread.looper
                                )
                                    .clone(Looper.getMainLooper())
                                    .then(object : DirectResolver<OkHttpUtil.DownloadResult, Int?> {
                                        override fun resolve(data: OkHttpUtil.DownloadResult?): Int? {
                                            // A null view means the dialog's view has been
                                            // destroyed, so the result is dropped.
                                            if (dialog.view == null) {
                                                return null
                                            }

                                            if (data == null) {
                                                return null
                                            }

                                            dialog.onStoryboardDownloaded(url, data)

                                            return null
                                        }

                                        // A failed download shows the error text, but only while
                                        // the view still exists.
                                        override fun reject(e: Exception): Int? {
                                            if (dialog.view == null) {
                                                return null
                                            }

                                            dialog.toast(HttpErrors.getErrorMsg(e))

                                            return null
                                        }
                                    })

                            }
                        }

                }
            }
        }
    }

    /**
     * Requires the result to have a file with a path; the !! operators throw NullPointerException
     * otherwise. The file type number from DownloadUtil configures the guide dialog, which is
     * shown as a child fragment.
     */
    private fun onStoryboardDownloaded(url: String, data: OkHttpUtil.DownloadResult) {
        val dialog =
            SaveImageExternalUserGuideDialog(
                DownloadUtil.getFileTypeInt(
                    requireContext(),
                    data.file!!.path!!
                )
            )
        dialog.show(
            childFragmentManager,
            "StoryboardDetailDialog"
        )
    }

    /**
     * itemType maps each subclass to its constant. id is System.nanoTime at first access, so two
     * instances read at different moments get different ids.
     */
    private sealed class StoryboardScriptItem {
        companion object {
            const val TYPE_ITEM_LOAD_MORE = 0
            const val TYPE_ITEM_CONTENT = 1
            const val TYPE_ITEM_LOADING = 2
        }

        val id: String by lazy {
            System.nanoTime().toString()
        }

        val itemType: Int by lazy {
            when (this@StoryboardScriptItem) {
                is LoadMoreItem -> TYPE_ITEM_LOAD_MORE
                is ContentItem -> TYPE_ITEM_CONTENT
                is LoadingItem -> TYPE_ITEM_LOADING
            }
        }
    }

    private class LoadMoreItem : StoryboardScriptItem()

    private class LoadingItem : StoryboardScriptItem()

    private class ContentItem : StoryboardScriptItem()

    /**
     * The YouTube image and link only record a tracking event and show a toast. The download and
     * generate buttons each get a 600 ms throttle with their own last-click time, so clicking one
     * never blocks the other.
     */
    suspend fun initView() {

        youtubeLogoImage.setOnClickListener {
            videoDetail?.also {
                StatisticsManager.trackStoryboardYoutubeImageClick(it)
            }
            toast("正在为打开YouTube~")
        }

        youtubeLink.setOnClickListener {
            videoDetail?.also {
                StatisticsManager.trackStoryboardYoutubeImageClick(it)
            }
            toast("正在为打开YouTube~")
        }

        // 单位为毫秒
        val interval = 600L
        val lastClickTime = Ref.LongRef()
        /**
         * Passes this dialog in, so the listener can read the video arguments and start coroutines
         * in the dialog's scope.
         */
        val clickStoryboardListener = StoryboardClickListener(lastClickTime, interval, this)

        // 绑定到 downloadStoryboardButton
        downloadStoryboardButton.setOnClickListener(clickStoryboardListener)

        /**
         * Each accepted click starts a new coroutine that posts the generate request.
         */
        generateStoryboard.setOnClickListener(ThrottledClickListener(Ref.LongRef(), interval) {
            lifecycleScope.launch {
                generateStoryboard()
            }
        })
    }

    /**
     * Wires the view flows. Each xExposedStateOf call creates a separate eagerly started StateFlow
     * in the lifecycle scope. The collectors run until that scope ends.
     */
    suspend fun onSetliseners() {

        recyclerView2.addItemDecoration(ScriptListItemDecoration())

        // The data is passed on only when the list's adapter is an AdapterRv; otherwise the as?
        // cast yields null and nothing is set.
        this.dataFlow.xExposedStateOf { emptyList<StoryboardScriptItem>() }.collectIn(this) { data ->
            (recyclerView2.adapter as? AdapterRv<StoryboardScriptItem>)?.setData(data)
        }

        // Computes whether the list is empty while loading is still on; the collector ignores the
        // value.
        this.dataFlow.combine(this.comingFlow.xExposedStateOf { true }) { data, coming ->
            return@combine data.isEmpty() && coming
        }.collectIn(this) {
        }

        // An empty list hides generatingLayout. Otherwise the layout is visible only while coming
        // is true and no item is a LoadMoreItem. progressView then mirrors that visibility.
        combine(this.comingFlow.xExposedStateOf { true }, this.dataFlow) { coming, dataSize ->
            return@combine when {
                dataSize.isEmpty() -> { generatingLayout.isGone = true }
                else -> if (coming && dataSize.all { it !is LoadMoreItem }) {
                    generatingLayout.isVisible = true
                } else {
                    generatingLayout.isGone = true
                }
            }
        }.collectIn(this) { progressView.setLoading(generatingLayout.isVisible) }

        // 显示
        this.comingFlow.xExposedStateOf { true }.collectIn(this) {
            // While coming is true, the list and download button are hidden and generatingLayout
            // shows; the YouTube views are always made visible.
            recyclerView2.isGone = it
            generatingLayout.isGone = !it
            downloadStoryboardButton.isVisible = !it

            youtubeLogoImage.isVisible = true
            youtubeLink.isVisible = true
        }

        // Keeps generatingLayout's height plus 20 dp clear below the list. At the list's end this
        // becomes a bottom margin; otherwise it is bottom padding, so content can scroll past it.
        // For example, a 300 px layout at density 3 gives 360 px.
        combine(
            generatingLayout.heightFlow().distinctUntilChanged(),
            recyclerView2.lastVisibleFlow().distinctUntilChanged()
        ) { height, last ->
            height to last
        }.collectIn(this) {
            val recyclerView2 = recyclerView2 ?: return@collectIn

            // 更新列表内容区域大小和底部间隔
            val lp = recyclerView2.getPropertyOf { layoutParams }
            // Reuses the list's FrameLayout params when they already are that type; otherwise it
            // copies them into new FrameLayout.LayoutParams.
            val recyclerHeightParams = if (lp is FrameLayout.LayoutParams) {
                lp
            } else {
                FrameLayout.LayoutParams(lp)
            }

            val bottomDiff = 20.dp

            // In both branches the height is MATCH_PARENT; only the choice between padding and
            // margin changes.
            if (it.second) {
                recyclerView2.updatePadding(bottom = 0)
                recyclerHeightParams.height = FrameLayout.LayoutParams.MATCH_PARENT
                recyclerHeightParams.bottomMargin = it.first + bottomDiff
            } else {
                recyclerView2.updatePadding(bottom = it.first + bottomDiff)
                recyclerHeightParams.height = FrameLayout.LayoutParams.MATCH_PARENT
                recyclerHeightParams.bottomMargin = 0
            }

            recyclerView2.setPropertyOf {
                this.layoutParams = recyclerHeightParams
            }
        }

        // Installs a StoryboardScriptAdapter only when the list has no adapter yet.
        recyclerView2.getPropertyOf { adapter } ?: recyclerView2.setPropertyOf {
            this.adapter = StoryboardScriptAdapter { fetchScripts() }
        }
    }

    /**
     * Runs one detail request in the lifecycle scope. A successful response turns coming off and
     * goes to applyStoryboard. Errors are handled in the catch block below, and code "311"
     * schedules another request.
     */
    private fun fetchStoryboardInfo() {
        lifecycleScope.launch {
            val requestUrl = ApiConfig.STORYBOARD_DETAIL.format(videoId, mid)
            ApiRequests.create(StoryboardBean::class.java)
                .withGetUrl(requestUrl)
                .asFlow()
                .catch {
                    openDialog.value = true
                    // Every error except code "311" swaps the loading view for the error view.
                    // This includes other MagicException codes, which show no toast.
                    if (!(it is MagicException && it.code == "311")) {
                        binding.loadingLayout.visibility = View.GONE
                        binding.errorLayout.visibility = View.VISIBLE
                    }
                    // The retry launches a new coroutine through fetchStoryboardInfo, so repeated
                    // "311" responses keep requesting once a second until the lifecycle scope
                    // ends.
                    if (it is MagicException) {
                        if (it.code == "311") {
                            // 脚本仍在生成，延时后重新请求
                            delay(1.seconds)
                            fetchStoryboardInfo()
                        }
                    } else {
                        it.printStackTrace()
                        toast(HttpErrors.getErrorMsg(it))
                    }
                }
                .collect {
                    coming.value = false
                    openDialog.value = true
                    // The merged piece's views (binding) show the loaded storyboard.
                    applyStoryboard(it)
                }
        }

    }

    /**
     * Starts the first detail request.
     */
    suspend fun onSubscribeOfView() {
        this.fetchStoryboardInfo()
    }

    /**
     * Posts to GENERATE_STORYBOARD with only the video id. Success requests the detail again, and
     * errors show the message as a toast.
     */
    private suspend fun generateStoryboard() {
        val requestUrl = ApiConfig.GENERATE_STORYBOARD.format(this.videoId)
        ApiRequests.create(JsonElement::class.java)
            .withPostUrl(requestUrl)
            .asFlow()
            .catch {
                it.printStackTrace()
                toast(HttpErrors.getErrorMsg(it))
            }
            .collect {
                fetchStoryboardInfo()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root of this binding becomes the fragment's view, so requireView() and binding refer
        // to the same tree.
        binding = DialogStoryboardDetailLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    // 初始化脚本分页列表（只初始化一次）
    private fun ensureScriptListInited() {
        // Returns before the flag is set when there is no context, so a later call tries again.
        if (scriptListInited) return
        
        val context = context ?: return
        binding.generatedFrameList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.generatedFrameList.adapter = adapter
        // The list may request more only while a next-page URL exists. dataValid is reported back
        // as-is.
        binding.generatedFrameList.setOnCheckMoreContentListener(object : LoadMoreRecyclerView.OnCheckMoreContentListener {
            override fun canContentLoadMore(): Boolean {
                return !loadMoreCursor.isNullOrEmpty()
            }

            override fun isDataValidSinceLastCalled(): Boolean {
                return dataValid
            }
        })
        // Reaching the end of the list calls loadMoreScripts, which follows loadMoreCursor.
        binding.generatedFrameList.setOnLoadMoreListener {
            loadMoreScripts()
        }
        // The footer starts hidden; updateFooterState shows it once a cursor exists.
        binding.generatedFrameList.footerView.hideLoadMore()
        val decoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: android.graphics.Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds 4 dp below every row of generatedFrameList, including the last one.
                outRect.bottom = ScreenUtils.dp2px(parent.context, 4f)
            }
        }
        binding.generatedFrameList.addItemDecoration(decoration)
        
        scriptListInited = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rounds the dialog with the background drawable; clipToOutline clips the children to that
        // outline.
        view.setBackgroundResource(R.drawable.bottom_show_corner_bg)
        view.clipToOutline = true
        // Without a video the dialog closes at once. paySuccessObserver stays unassigned on this
        // path, which onDestroyView checks for.
        if (videoDetail == null) {
            dismiss()
            return
        }
        
        // 设置关闭按钮点击事件
        binding.close.setOnClickListener {
            dismiss()
        }

        // 初始状态显示正在查询中
        binding.loadingLayout.visibility = View.VISIBLE
        // Content stays hidden until applyStoryboard picks the section to show.
        binding.content.visibility = View.GONE
        // Tapping the error view retries the detail request.
        binding.errorLayout.setOnClickListener {
            fetchStoryboardInfo()
        }
        // The query manager is reset before the first detail request.
        StoryboardQueryManager.getInstance().reset()
        fetchStoryboardInfo()
        
        // 预初始化脚本分页列表
        ensureScriptListInited()
        
        // 监听支付成功，支付成功后弹出支付成功弹窗
        paySuccessObserver = Observer { success ->
            if (success == true) {
                try {
                    // Posting defers the dialog until the view's queued work has run. Request code
                    // 10 matches onFragmentResult, which then requests the detail again.
                    view.post {
                        val dialog = ArticleStoryboardPaySuccessDialog()
                        val bundle = Bundle()
                        bundle.putParcelable("user", videoDetail?.author?.userinfo)
                        dialog.arguments = bundle
                        dialog.showForResult(this@StoryboardDetailDialog, 10, true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // observeForever is not tied to a lifecycle, so onDestroyView must remove the observer.
        PayEvents.paySuccess.observeForever(paySuccessObserver)
    }

    override fun onStart() {
        super.onStart()
        val width = width()
        // The height is the screen height minus 132 dp, and the dialog is anchored to the bottom.
        // For example, a 2400 px screen at density 3 gives 2004 px.
        val height = ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(context, 132f)
        baseProxy.setDialogAttr(width, height, Gravity.BOTTOM)
        baseProxy.setTransitionAnim(R.style.DialogFragmentBottom)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 移除支付成功监听
        if (::paySuccessObserver.isInitialized) {
            PayEvents.paySuccess.removeObserver(paySuccessObserver)
        }
        // Drops any pending poll, so no refresh runs after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Only code 10, from the pay-success dialog, triggers a new query. Codes 1 and 1001 from
        // the VIP dialogs are ignored here.
        if (requestCode == 10) {
            // 支付成功弹窗返回后重新查询分镜信息
            fetchStoryboardInfo()
        }
    }

    /**
     * Reads the error body as VipTipResultV2. When its code is "VIP_TIP" or its status is 1024,
     * the vip_message type picks the type1 or type2 dialog. It returns true only if a dialog was
     * shown; parse failures are printed and return false.
     */
    private fun tryShowVipTipV2(it: Throwable): Boolean {
        if (it is MagicException) {
            try {
                val json = MagicApiResponse.parseContent(it.networkResponse)
                val resultObj = Gson().fromJson(json, VipTipResultV2::class.java)
                if (resultObj?.code == "VIP_TIP" || 1024 == resultObj?.status) {
                    // A data value of another type makes this cast throw; the catch below turns
                    // that into a false result.
                    val vipBusinessCheckBeanV2 = resultObj?.data as VipBusinessCheckBeanV2?
                    val vipTip = vipBusinessCheckBeanV2?.vip_message
                    // The type must match and the matching payload must be non-null, so type
                    // "type1" with a null type1 shows nothing.
                    if (vipTip?.type != null && vipTip.type!! == "type1" && vipTip.type1 != null) {

                        val vipType1 = vipTip.type1!!
                        val dialog = VipV2Type1Dialog()
                        val bundle = Bundle()
                        bundle.putParcelable("data", vipType1)
                        bundle.putString("type","下载分镜脚本")
                        bundle.putString("title",videoDetail?.title)
                        dialog.arguments = bundle
                        dialog.showForResult(this@StoryboardDetailDialog, 1001, false)
                        return true
                    }else if (vipTip?.type != null && vipTip.type!! == "type2" && vipTip.type2 != null) {
                        val vipType2 = vipTip.type2!!
                        val dialog = VipV2Type2Dialog()
                        val bundle = Bundle()
                        bundle.putParcelable("data", vipType2)
                        bundle.putString("type","下载分镜脚本")
                        bundle.putString("title",videoDetail?.title)
                        dialog.arguments = bundle
                        dialog.showForResult(this@StoryboardDetailDialog, 1001, false)
                        return true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Used by the script and creation requests. When the error body has status 1024, it builds a
     * VipTipBean and shows VipDialog2 with request code 1. It returns false when the status
     * differs, parsing fails or no bean results.
     */
    internal fun tryShowVipMessage(it: Throwable): Boolean {
        if (it is MagicException) {
            try {
                val json = MagicApiResponse.parseContent(it.networkResponse)
                val status = JSONObject(json).optInt("status")
                if (1024 == status) {
                    val dataObj = JSONObject(json).optJSONObject("data")
                    var vipTipBean: VipTipBean? = null
                    try {
                        // When data has no non-empty vipTipMessage, the whole data object is
                        // parsed as a VipTipBean; otherwise the tip is read from the nested
                        // vipTipMessage.
                        if (dataObj?.optString("vipTipMessage")
                                .isNullOrEmpty()
                        ) {
                            vipTipBean =
                                Gson().fromJson<VipTipBean>(dataObj?.toString(), VipTipBean::class.java)
                        } else {
                            val vipTipMessageResult = Gson().fromJson<VipTipMessageResult>(
                                dataObj.toString(),
                                VipTipMessageResult::class.java
                            )
                            vipTipBean = vipTipMessageResult?.vipTipMessage
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                    if (vipTipBean == null) {
                        return false
                    }
                    val dialog = VipDialog2()
                    val bundle = Bundle()
                    bundle.putParcelable("data", vipTipBean)
                    bundle.putString("position_from", "分镜")
                    bundle.putString("type", "分镜查看更多")
                    dialog.arguments = bundle
                    dialog.showForResult(this@StoryboardDetailDialog, 1, false)
                    return true


                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Loads the first script page from the video's scripts path. Errors open a VIP dialog or show
     * a toast. A non-empty page replaces the loaded scripts and the cursor; an empty page changes
     * nothing.
     */
    private fun fetchScripts() {
        val videoId = videoId ?: return
        val url = ApiConfig.HTTP_BASE_URL + "/v2/storyboard/info/" + videoId + "/scripts"
        lifecycleScope.launch {
            val data = runCatching {
                ApiRequests.create2(StoryboardScriptsBean::class.java)
                    .withGetUrl(url)
                    .asFlow()
                    .first()
            }.getOrElse {
                it.printStackTrace()
                // The generic toast shows only when no VIP dialog could be shown.
                if (!tryShowVipMessage(it)) {
                    toast("数据异常")
                }
                return@launch
            }

            val scripts = data.scripts.orEmpty()
            if (scripts.isNotEmpty()) {
                binding.content.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE

                // 更新脚本列表
                this@StoryboardDetailDialog.scripts.clear()
                this@StoryboardDetailDialog.scripts.addAll(scripts)
                // A null next_page_url ends paging; the footer and canContentLoadMore both test
                // this value.
                loadMoreCursor = data.next_page_url
                dataValid = true
                // Passes false, so the in-list button disappears and further pages come through
                // the footer's load-more listener. The total stays scriptsLength from the detail
                // response.
                adapter.setScripts(this@StoryboardDetailDialog.scripts, scriptsLength, false)
                scheduleFooterUpdate()
            }
        }
    }

    /**
     * Follows the stored cursor, which is a full URL. It does nothing when no cursor is set.
     */
    private fun loadMoreScripts() {
        val cursor = loadMoreCursor ?: return
        lifecycleScope.launch {
            val data = runCatching {
                ApiRequests.create2(StoryboardScriptsBean::class.java)
                    .withGetUrl(cursor)
                    .asFlow()
                    .first()
            }.getOrElse {
                // A failed page still clears the list's loading flag, so the next scroll to the
                // end can try again; the cursor stays unchanged.
                resetLoadingFlag()
                it.printStackTrace()
                return@launch
            }
            val add = data.scripts.orEmpty()
            // The cursor is updated even when the page is empty, so an empty last page with no
            // next URL ends paging.
            loadMoreCursor = data.next_page_url
            if (add.isNotEmpty()) {
                scripts.addAll(add)
                adapter.setScripts(scripts, scriptsLength, false)
            }

            // After each page, dataValid is set, the footer state is refreshed and the list's
            // loading flag is cleared.
            dataValid = true
            scheduleFooterUpdate()
            resetLoadingFlag()
        }
    }

    // 重置LoadMoreRecyclerView内部的加载状态标志
    internal fun resetLoadingFlag() {
        // Sets LoadMoreRecyclerView's private mIsLoading field to false through reflection. If the
        // class or field can't be found or set, the exception is ignored and the flag keeps its
        // value.
        try {
            val clazz = Class.forName("com.libs.dorrono.refresh.LoadMoreRecyclerView")
            val field = clazz.getDeclaredField("mIsLoading")
            field.isAccessible = true
            field.set(binding.generatedFrameList, false)
        } catch (e: Exception) {
        }
    }

    /**
     * Acts only when the last known status is "ING"; it then passes the video id and mid to
     * StoryboardQueryManager.query.
     */
    private fun cancelStoryboardQuery() {
        if (status == "ING") {
            StoryboardQueryManager.getInstance().query(videoId, mid)
        }
    }

    /**
     * Both paths call cancelStoryboardQuery, because a cancel by the back key or by touching
     * outside reaches onCancel rather than this method.
     */
    override fun dismiss() {
        cancelStoryboardQuery()
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        cancelStoryboardQuery()
        super.onCancel(dialog)
    }

    internal fun scheduleFooterUpdate() {
        // The footer update is posted to the list, so it runs after the work already queued there,
        // including layout for the rows just set.
        binding.generatedFrameList.post { updateFooterState() }
    }

    private fun updateFooterState() {
        // The posted runnable may run after the view is destroyed, so it returns early in that
        // case.
        if (view == null) return
        val footerView = binding.generatedFrameList.footerView
        val shouldShow = !loadMoreCursor.isNullOrEmpty()
        // Passes 11 when another page exists and 10 when not, then shows or hides the load-more
        // footer to match.
        footerView.setFooterState(if (shouldShow) 11 else 10)

        if (shouldShow) {
            footerView.showLoadMore()
        } else {
            footerView.hideLoadMore()
        }
    }

    /**
     * Renders one detail response. status is saved before anything else, so dismissal checks see
     * it even when polling returns early. After the polling check, all sections are hidden and
     * then the one for the status is shown.
     */
    @SuppressLint("SetTextI18n")
    internal fun applyStoryboard(data: StoryboardBean) {
        // 先保存状态，用于关闭弹窗时判断
        status = data.status
        
        // 如果正在轮询，且状态没有变化，不需要刷新 UI，继续轮询查询状态
        if (isPolling) {
            // While polling, any status other than "ING" counts as a change. For example, "ING"
            // reschedules the poll 3000 ms later and returns, while "SUCCESS" clears isPolling and
            // renders normally.
            val stateChanged = data.status != "ING"
            if (!stateChanged) {
                LogUtils.log("refresh_state", "状态没变化，不需要刷新ui，继续查询状态")
                // Removing callbacks before posting keeps at most one refresh pending.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(refreshRunnable, REFRESH_STATE_INTERVAL)
                return
            } else {
                isPolling = false
            }
        }

        // 隐藏所有视图后再显示需要的（避免重复显示）
        binding.loadingLayout.visibility = View.GONE
        // Starting from all sections hidden means each branch only turns on what it needs.
        binding.errorLayout.visibility = View.GONE
        binding.emptyLayout.visibility = View.GONE
        binding.content.visibility = View.GONE
        
        binding.tip.visibility = View.VISIBLE
        // 根据userDownloadCount显示下载次数提示
        val userDownloadCount = data.user_download_count
        // A count of -1 selects the first message. Any other count is appended to the second text;
        // for example, 3 gives the label followed by 3.
        if (userDownloadCount == -1L) {
            binding.subtitleText.text = "本次下载不再消耗下载次数"
        } else {
            binding.subtitleText.text = "剩余下载次数: " + userDownloadCount
        }

        // The tip's click listener is set again on every render and captures this response's
        // count.
        binding.tip.setOnClickListener {
            toast(
                 if (userDownloadCount == -1L) {
                    "本月会员到期、上传人替换视频时，需消耗下载次数或重新购买分镜"
                } else {
                    "普通会员每月可免费下载3次，超级会员可下载15次"
                })

        }
        // Unknown statuses show only a toast, with every section left hidden.
        when (data.status) {
            "NOT_ENABLE" -> {
                toast("未开启分镜")
                binding.errorLayout.visibility = View.VISIBLE
            }

            "NOT_GENERATE" -> {
                // Shows the not-generated section with an enabled button and a blurred cover.
                binding.content.visibility = View.VISIBLE
                binding.generatingContent.visibility = View.GONE
                binding.notGenerateContent.visibility = View.VISIBLE
                binding.generatedContent.visibility = View.GONE
                binding.right.text = "立即生成"
                binding.right.isEnabled = true
                val cover = data.article?.cover
                val coverWidth: Int = ScreenUtils.dp2px(context, 343f)
                val coverHeight: Int = ScreenUtils.dp2px(context, 193f)
                // A non-null cover gets an image-processing query with the 193 dp height and 343
                // dp width in pixels, plus a blur step. At density 3 these are h_579 and w_1029. A
                // null cover leaves the URL null, and the grey fallback shows.
                val coverImgUrl =
                    cover?.let { it + "?x-oss-process=image/resize,m_mfit,h_" + coverHeight + ",w_" + coverWidth + "/blur,r_50,s_50" }

                // Glide is started only while a context exists, because requireContext() would
                // throw otherwise.
                if (context != null) {
                    GlideUtils.withContext(requireContext()).load(coverImgUrl).centerCrop()
                        .error(R.color.grey200)
                        .placeholder(R.color.grey200)
                        .fallback(R.color.grey200)
                        .into(binding.notGenerateContentCover)
                }

                // Each click posts a creation request with the video id and mid and re-queries on
                // success. A failure shows a VIP dialog or the error message.
                binding.right.setOnClickListener {
                    lifecycleScope.launch {
                        val url = String.format(ApiConfig.VIDEO_GENERATE_SCRIPT_CREATE, videoId, mid)
                        ApiRequests.create(Any::class.java)
                            .withPostUrl(url)
                            .asFlow()
                            .catch {
                                it.printStackTrace()
                                if (!tryShowVipMessage(it)) {
                                    toast(if (it.message.isNullOrEmpty()) "生成失败" else it.message.toString())
                                }
                            }
                            .collect {
                                fetchStoryboardInfo()
                            }
                    }
                }
                // Clicks the button right away, so the creation request is sent each time a
                // "NOT_GENERATE" status is rendered.
                binding.right.performClick()
            }

            "ING" -> {
                // 标记正在轮询状态
                isPolling = true
                // Starts polling: one refresh is queued REFRESH_STATE_INTERVAL ms later. Later
                // "ING" responses keep rescheduling through the early return above.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(refreshRunnable, REFRESH_STATE_INTERVAL)
                binding.content.visibility = View.VISIBLE
                binding.generatingContent.visibility = View.VISIBLE
                binding.notGenerateContent.visibility = View.GONE
                binding.generatedContent.visibility = View.GONE

                binding.right.text = "生成中"

                binding.right.setOnClickListener {
                    toast("正在生成中")
                }
                val cover = data.article?.cover
                val coverWidth: Int = ScreenUtils.dp2px(context, 343f)
                val coverHeight: Int = ScreenUtils.dp2px(context, 193f)
                val coverImgUrl =
                    cover?.let { it + "?x-oss-process=image/resize,m_mfit,h_" + coverHeight + ",w_" + coverWidth + "/blur,r_50,s_50" }

                if (context != null) {
                    GlideUtils.withContext(requireContext()).load(coverImgUrl).centerCrop()
                        .error(R.color.grey200)
                        .placeholder(R.color.grey200)
                        .fallback(R.color.grey200)
                        .into(binding.generatingContentCover)
                }

            }

            "FAIL" -> {
                // The error view that shows here retries the detail request when tapped.
                binding.errorLayout.visibility = View.VISIBLE
            }

            "SUCCESS" -> {
                // Cancels any pending poll.
                handler.removeCallbacksAndMessages(null)
                val scripts = data.scripts
                val scriptsLength = data.scripts_length
                binding.right.text = "下载查看全部"
                binding.right.isEnabled = true
                // Tapping the more-frames area runs the same click as the download button.
                binding.generatedContentMoreFrame.setOnClickListener {
                    binding.right.performClick()
                }

                // The list shows only when scripts_length is non-zero and the script list is
                // non-empty. Otherwise the empty view shows with the blurred cover.
                if (scriptsLength != 0L && !scripts.isNullOrEmpty()) {
                    
                    binding.content.visibility = View.VISIBLE
                    binding.generatingContent.visibility = View.GONE
                    binding.notGenerateContent.visibility = View.GONE
                    binding.generatedContent.visibility = View.VISIBLE
                    
                    // 初始化脚本预览列表
                    ensureScriptListInited()
                    this.scriptsLength = scriptsLength
                    this.scripts.clear()
                    this.scripts.addAll(scripts)
                    // More scripts can be loaded when the total exceeds what arrived. For example,
                    // a total of 20 with 5 received shows the button, and tapping it calls
                    // fetchScripts.
                    val canLoadMore = scriptsLength > scripts.size
                    adapter.setScripts(this.scripts, this.scriptsLength, canLoadMore)
                    // The cursor is cleared, so footer paging stays off until fetchScripts returns
                    // a next-page URL.
                    loadMoreCursor = null
                    dataValid = true
                    binding.generatedFrameList.footerView.hideLoadMore()
                    
                    binding.generatedContentMoreFrame.visibility = View.GONE
                    // Each debounced click sends a PUT with the video id and mid. A returned
                    // zip_url is resolved and downloaded. Errors open a VIP dialog or show the
                    // message.
                    binding.right.setOnDebouncedClickListener {
                        lifecycleScope.launch {
                            ApiRequests.create2(StoryboardDownloadBean::class.java)
                                .withParam("video_id", videoId)
                                .withParam("mid", mid)
                                .withPutUrl(ApiConfig.VIDEO_DOWNLOAD_ARTICLE_STORYBOARD)
                                .asFlow()
                                .catch {
                                    it.printStackTrace()
                                    if (!tryShowVipTipV2(it)) {
                                        toast(if (it.message.isNullOrEmpty()) "文件下载失败" else it.message.toString())
                                    }
                                }
                                .collect { download ->
                                    val url = resolveImageUrl(download.zip_url) ?: return@collect
                                    // A fresh DownloadInfo is passed. Its contentLength counts as
                                    // the file size only when it is greater than 0.
                                    downloadStoryboardFile(url, OkHttpUtil.DownloadInfo())
                                }
                        }
                    }


                } else {
                    // Shows the empty view with the blurred article cover, while content stays
                    // hidden.
                    this@StoryboardDetailDialog.binding.emptyLayout.visibility = View.VISIBLE
                    val cover = data.article?.cover
                    val coverWidth: Int = ScreenUtils.dp2px(context, 343f)
                    val coverHeight: Int = ScreenUtils.dp2px(context, 193f)
                    val coverImgUrl =
                        cover?.let { it + "?x-oss-process=image/resize,m_mfit,h_" + coverHeight + ",w_" + coverWidth + "/blur,r_50,s_50" }

                    if (context != null) {
                        GlideUtils.withContext(requireContext()).load(coverImgUrl).centerCrop()
                            .error(R.color.grey200)
                            .placeholder(R.color.grey200)
                            .fallback(R.color.grey200)
                            .into(binding.emptyCover)
                    }

                }
            }

            else -> {
                toast("数据异常")
            }
        }
    }

    /**
     * 下载分镜文件到缓存目录，下载完成后分享
     *
     * @param url 文件地址
     */
    private fun downloadStoryboardFile(
        url: String,
        downloadInfo: OkHttpUtil.DownloadInfo
    ) {
        // Returns when the fragment has no context. The file goes into the app's cache directory.
        val context = context ?: return
        val targetDir = context.cacheDir
        val lastPathSegment = Uri.parse(url).lastPathSegment
        // The file is named after the URL's last path segment. When there is none, a timestamp
        // name is used.
        val fileName = if (lastPathSegment.isNullOrEmpty()) "storyboard_${System.currentTimeMillis()}" else lastPathSegment
        val file = File(targetDir, fileName)

        // Any earlier file of the same name is removed before the new download.
        if (file.exists()) {
            file.delete()
        }
        // The progress dialog can be cancelled by the back key but not by touching outside. Both
        // cancelling and the cancel view stop the download.
        val dialog = Note2AiTextImageLoading(context)
        dialog.setCancelable(true)
        //点击屏幕是否取消弹窗
        dialog.setCanceledOnTouchOutside(false)
        dialog.setProgress(0)
        var couroutine: Job? = null
        // Cancels the download coroutine and deletes the partial file. If this runs before the
        // coroutine is assigned, only the delete happens.
        val stopDownload: () -> Unit = {
            couroutine?.cancel()
            file.delete()
        }
        dialog.setOnCancelListener { stopDownload() }
        dialog.show()
        dialog.cancelView.setOnClickListener { v->
            stopDownload()
            dialog.dismiss()
        }
        // Uses the same session headers as the other download path. Null header values are skipped
        // when the request is built.
        val headers = mapOf(
            "Authorization" to MagicSession.getInstance().authorization,
            "Device-Id" to MagicSession.getInstance().deviceId,
            "User-Agent" to MagicSession.getInstance().userAgent
        )
        val fileSize = downloadInfo.contentLength
        // A new OkHttp client is built for each call.
        val client = OkHttpClient.Builder()
            .build()
        // The IO dispatcher runs the blocking execute() and the file writes. Every dialog and
        // toast update switches to Main first.
        couroutine =lifecycleScope.launch(Dispatchers.IO) {
                try {
                        val request = Request.Builder()
                            .url(url)
                            .apply {
                                headers.forEach { (key, value) ->
                                    value?.let { addHeader(key, it) }
                                }
                            }
                            .get()
                            .build()

                        // use closes the response once the block ends, including on early return.
                        client.newCall(request).execute().use { response ->
                            val totalSize = if (fileSize > 0L) fileSize else response.body?.contentLength() ?: -1L

                            // 请求失败直接返回
                            if (!response.isSuccessful) {
                                // A non-successful HTTP status closes the progress dialog without
                                // a message and without writing the file.
                                withContext(Dispatchers.Main) {
                                    dialog.dismiss()
                                }
                                return@use
                            }

                            // 读取并写入文件
                            response.body?.byteStream()?.use { input ->
                                file.outputStream().use { output ->
                                    val buffer = ByteArray(8 * 1024)
                                    var read: Int
                                    var total = 0L
                                    // Copies the body in 8 KiB chunks until read returns -1.
                                    while (input.read(buffer).also { read = it } != -1) {
                                        output.write(buffer, 0, read)
                                        total += read
                                        if (totalSize > 0L) {
                                            withContext(Dispatchers.Main) {
                                                // Progress is updated only when the size is known.
                                                // For example, 4096 of 16384 bytes gives 25.
                                                dialog.setProgress((total * 100 / totalSize).toInt())
                                            }
                                        }
                                    }
                                    output.flush()
                                }
                            }

                            // Runs on Main: closes the progress dialog, then shares the file if it
                            // exists.
                            withContext(Dispatchers.Main) {
                                dialog.dismiss()
                                if (!file.exists()) {
                                    toast("下载文件不存在")
                                    return@withContext
                                }
                                // The FileProvider authority is the package name plus ".provider",
                                // which must match a provider declared for this app; getUriForFile
                                // throws otherwise.
                                val uri = FileProvider.getUriForFile(
                                    context,
                                    "${context.packageName}.provider",
                                    file
                                )
                                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                                    type = "*/*"
                                    putExtra(Intent.EXTRA_STREAM, uri)
                                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                                context.startActivity(Intent.createChooser(shareIntent, null))
                            }
                        }
                        } catch (e: IOException) {
                // IO errors and any other exception both close the dialog and show the message. If
                // switching to Main itself fails, that failure is dropped.
                try {
                    withContext(Dispatchers.Main) {
                        dialog.dismiss()
                        toast("保存失败：${e.message}")
                    }
                }catch (_:Exception){

                }
            } catch (e: Exception) {
                // After a cancel, this block also receives the CancellationException. withContext
                // then throws again and the inner catch drops it, so no toast is shown.
                try {
                    withContext(Dispatchers.Main) {
                        dialog.dismiss()
                        toast("保存失败：${e.message}")
                    }
                }catch (_:Exception){

                }

                }
        }
    }

    /**
     * Returns null for a null or empty URL. Any value starting with "http" (including https) is
     * returned as-is; anything else is appended to HTTP_BASE_URL. For example, "/a.zip" becomes
     * the base URL followed by "/a.zip".
     */
    internal fun resolveImageUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        return if (url.startsWith("http")) url else ApiConfig.HTTP_BASE_URL + url
    }

    companion object {
        const val KEY_VIDEO_ID = "video_id"
        const val KEY_MID = "mid"
        const val KEY_VIDEO = "video"
        /**
         * Delay in milliseconds between status polls while the status is "ING".
         */
        private const val REFRESH_STATE_INTERVAL = 3000L
        /**
         * Default gap in milliseconds for setOnDebouncedClickListener.
         */
        private const val DEBOUNCE_INTERVAL = 1000L

        /**
         * 设置防抖点击事件
         * @param interval 防抖间隔（毫秒）
         * @param onClick 点击回调
         */
        private inline fun View.setOnDebouncedClickListener(
            interval: Long = DEBOUNCE_INTERVAL,
            crossinline onClick: (View) -> Unit
        ) {
            // Each call creates its own last-click time starting at 0, captured by the listener
            // object, so the first click always passes. crossinline is required because onClick is
            // called from inside that object.
            var lastClickTime = 0L
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastClickTime >= interval) {
                        lastClickTime = currentTime
                        onClick(v)
                    }
                }
            })
        }
    }
}
