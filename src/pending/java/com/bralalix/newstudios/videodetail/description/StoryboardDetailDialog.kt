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
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

/**
 * 分镜脚本详情弹窗
 */
class StoryboardDetailDialog : NSNormalDialogFragment() {

    override fun layoutId() = com.ns.module.common.R.layout.dialog_storyboard_detail

    override fun selfTracker(): NSTracker? {
        return NSTrackers.storyboardDetail(videoDetail?.toTrackerBean())
    }

    override fun viewLifeScope() = ViewLifeScope.DIALOG

    override fun exposeWhenShow(): Boolean {
        return false
    }

    override fun width(): Int {
        return DensityUtil2.dip2px(this.requireContext(), 550f)
    }

    override fun height(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    private var videoId: String? = null

    private var mid: String? = null

    private var videoDetail: VideoDetailBean? = null

    private val recyclerView2: RecyclerView
        by view.id(com.ns.module.common.R.id.rv)

    /**
     * 下载分镜脚本按钮
     */
    private val downloadStoryboardButton: View
        by view.id(com.ns.module.common.R.id.download_storyboard_button)

    // ---- youtube 用户引流分享 ----⬇️

    /**
     * youtube logo图标
     */
    private val youtubeLogoImage: ImageView
        by view.id(com.ns.module.common.R.id.youtube_logo_img)

    /**
     * youtube 跳转链接
     */
    private val youtubeLink: TextView
        by view.id(com.ns.module.common.R.id.youtube_link)

    // ---- youtube 用户引流分享 ----⬆️

    /**
     * 底部“AI生成”入口
     */
    private val generateStoryboard: View
        by view.id(com.ns.module.common.R.id.generate_button)

    private val generatingLayout: ViewGroup
        by view.id2(com.ns.module.common.R.id.generating_layout)

    private val progressView: ProgressView
        by view.id2(com.ns.module.common.R.id.progress)

    private val openDialog = MutableStateFlow<Boolean>(false)

    private fun VideoDetailBean.toTrackerBean() = this.toVideoTrackerBean()

    private class ScriptListItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // Views being removed or animated out have no adapter position; they get no offset.
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            // Every item except the last gets a 20 dp bottom gap, so the list ends flush.
            if (position < state.itemCount - 1) {
                // 非最后一项，添加底部间隔
                outRect.bottom = DensityUtil2.dip2px(view.context, 20f)
            }
        }
    }

    class LoadMoreViewHolder(
        view: View,
        var onClick: () -> Unit = {}
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {

        // Each holder gets a fresh LongRef, so the 600 ms throttle is per holder, not shared
        // across load-more rows.
        private val loadMoreButton: View = view.id(R.id.load_more_button)

        init {
            loadMoreButton.setOnClickListener(
                StoryboardDetailDialog.LoadMoreClickListener(
                    Ref.LongRef(),
                    600L,
                    this
                )
            )
        }

        override fun onClick(v: View) {
            onClick()
        }
    }

    private inner class StoryboardScriptAdapter : AdapterRv<StoryboardScriptItem>() {

        override fun getItemViewType(position: Int): Int {
            // A position with no item throws instead of falling back to a default view type.
            return data().safeGetItem(position)?.itemType ?: throw IndexOutOfBoundsException()
        }

        override fun onCreateDefaultViewHolder(parent: ViewGroup, viewType: Int): DefaultVh {
            return when (viewType) {
                StoryboardScriptItem.TYPE_ITEM_LOAD_MORE -> LoadMoreViewHolder(
                    onClick = {
                        dataFlow.update {
                            // The load-more row is removed before the next slice of allItems is
                            // appended, so it never stays in the middle of the list.
                            it.toMutableList().apply {
                                removeIf { item -> item is LoadMoreItem }
                                addAll(allItems.subList(data.size, data.size + itemFetchCount))
                            }
                        }
                    },
                    view = LayoutInflater.from(parent.context).inflate(
                        R.layout.widget_storyboard_item_load_more,
                        parent,
                        false
                    )
                )

                else -> object : DefaultVh(TextView(parent.context), viewType) {}
            }
        }

        override fun onBindDefaultViewHolder(holder: DefaultVh, item: StoryboardScriptItem?) {

        }
    }


    private inner class ThrottledClickListener(
        private val lastClickTime: Ref.LongRef,
        private val interval: Long,
        private val action: (View) -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View) {

            val currentTime = System.currentTimeMillis()
            // Throttle: a click counts only if at least interval ms have passed since the last
            // accepted one. With 600 ms, clicks accepted at 1000 and then attempted at 1500 and
            // 1600 give: 1500 ignored, 1600 accepted. The LongRef starts at 0, so the first click
            // always passes.
            if (currentTime - lastClickTime.element >= interval) {
                lastClickTime.element = currentTime
                action(v)
            }

        }
    }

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

    private inner class StoryboardClickListener(
        private val lastClickTime: Ref.LongRef,
        private val interval: Long,
        private val dialog: StoryboardDetailDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {

            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.element >= interval) {
                lastClickTime.element = currentTime

                // The timestamp is already updated here, so a click made before the detail is
                // loaded still starts the 600 ms window.
                if (dialog.videoDetail == null) return

                val followStatus = dialog.videoDetail?.author?.userinfo?.user_status?.follow_status ?: -1

                // This cast assumes the dialog is hosted by VideoDetailActivity2; any other host
                // throws ClassCastException.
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

                    ApiRequests.create(
                        DownloadStoryboardBean::class.java
                    ).withGetUrl(requestUrl)
                        .asFlow()
                        .catch {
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
                            if (url == null) {
                                dialog.toast("下载地址为空")
                            } else {
                                // The file download blocks, so it runs on the worker thread's
                                // looper. clone(Looper.getMainLooper()) delivers resolve/reject on
                                // the main thread, where they touch the dialog's views.
                                Promise.make(
                                    Promise.DirectFunction<OkHttpUtil.DownloadResult> { locker ->
                                        val data =
                                            OkHttpUtil.getInstance().download(object : OnShouldAddHeadersListener {
                                                // Each download request carries the current
                                                // session's authorization, device id and user agent,
                                                // read at request time.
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
                                    MainApp.getInstance().workerThread.looper
                                )
                                    .clone(Looper.getMainLooper())
                                    .then(object : DirectResolver<OkHttpUtil.DownloadResult, Int?> {
                                        override fun resolve(data: OkHttpUtil.DownloadResult?): Int? {
                                            // The dialog's view may be destroyed while the
                                            // download ran; the result is then dropped without
                                            // touching the UI.
                                            if (dialog.view == null) {
                                                return null
                                            }

                                            if (data == null) {
                                                return null
                                            }

                                            // Only a non-null result reaches
                                            // onStoryboardDownloaded, which additionally requires
                                            // the result's file and path to be non-null.
                                            dialog.onStoryboardDownloaded(url, data)

                                            return null
                                        }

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

    private sealed class StoryboardScriptItem {
        companion object {
            const val TYPE_ITEM_LOAD_MORE = 0
            const val TYPE_ITEM_CONTENT = 1
            const val TYPE_ITEM_LOADING = 2
        }

        /**
         * lazy means the id is taken from System.nanoTime() on first access, not when the item is
         * constructed.
         */
        val id: String by lazy {
            System.nanoTime().toString()
        }

        /**
         * The when is exhaustive over the sealed subclasses, so a new subclass must be given a
         * type constant here.
         */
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

    override suspend fun initView() {

        youtubeLogoImage.setOnClickListener {
            videoDetail?.also {
                StatisticsManager.trackStoryboardYoutubeImageClick(it)
            }
            canvas.toastLong("正在为打开YouTube~")
        }

        youtubeLink.setOnClickListener {
            videoDetail?.also {
                StatisticsManager.trackStoryboardYoutubeImageClick(it)
            }
            canvas.toastLong("正在为打开YouTube~")
        }

        // 单位为毫秒
        val interval = 600L
        /**
         * The download and generate buttons each get their own LongRef, so their 600 ms windows
         * are independent.
         */
        val lastClickTime = Ref.LongRef()
        val clickStoryboardListener = StoryboardClickListener(lastClickTime, interval, this)

        // 绑定到 downloadStoryboardButton
        downloadStoryboardButton.setOnClickListener(clickStoryboardListener)

        generateStoryboard.setOnClickListener(ThrottledClickListener(Ref.LongRef(), interval) {
            launch {
                generateStoryboard()
            }
        })
    }

    override suspend fun onSetliseners() {

        recyclerView2.addItemDecoration(ScriptListItemDecoration())

        this.dataFlow.xExposedStateOf { emptyList<StoryboardScriptItem>() }.collectIn(this) { data ->
            (recyclerView2.adapter as? AdapterRv<StoryboardScriptItem>)?.setData(data)
        }

        this.dataFlow.combine(this.comingFlow.xExposedStateOf { true }) { data, coming ->
            return@combine data.isEmpty() && coming
        }.collectIn(this) {
        }

        // The generating layout is hidden while the list is empty. With data present, it is shown
        // only while coming is true and no load-more row is in the list.
        combine(this.comingFlow.xExposedStateOf { true }, this.dataFlow) { coming, dataSize ->
            return@combine when {
                dataSize.isEmpty() -> { generatingLayout.isGone = true }
                else -> if (coming && dataSize.all { it !is LoadMoreItem }) {
                    generatingLayout.isVisible = true
                } else {
                    generatingLayout.isGone = true
                }
            }
        }.collectIn(this, progressView::setLoading)

        // 显示
        this.comingFlow.xExposedStateOf { true }.collectIn(this) {
            // While coming is true, the list and download button are hidden and the generating
            // layout is shown. The YouTube entries are shown in both states.
            recyclerView2.isGone = it
            generatingLayout.isGone = !it
            downloadStoryboardButton.isVisible = !it

            youtubeLogoImage.isVisible = true
            youtubeLink.isVisible = true
        }

        combine(
            generatingLayout.heightFlow().distinctUntilChanged(),
            recyclerView2.lastVisibleFlow().distinctUntilChanged()
        ) { height, last ->
            height to last
        }.collectIn(this) {
            val recyclerView2 = recyclerView2 ?: return@collectIn

            // 更新列表内容区域大小和底部间隔
            val lp = recyclerView2.getPropertyOf { layoutParams }
            // Params that are not FrameLayout.LayoutParams are wrapped so that bottomMargin can be
            // set.
            val recyclerHeightParams = if (lp is FrameLayout.LayoutParams) {
                lp
            } else {
                FrameLayout.LayoutParams(lp)
            }

            val bottomDiff = 20.dp

            // When the last item is visible, the list is shortened by a margin so its end sits
            // above the generating layout. Otherwise padding is used so the content can scroll
            // under it. For example, a layout height of 120 px plus 20.dp at density 3 (60 px)
            // gives 180 px either way.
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

        // The adapter is created only if none is set, so running this again keeps the existing
        // adapter and its data.
        recyclerView2.getPropertyOf { adapter } ?: recyclerView2.setPropertyOf {
            this.adapter = StoryboardScriptAdapter()
        }
    }

    private fun fetchStoryboardInfo() {
        lifecycleScope.launch {
            val requestUrl = ApiConfig.STORYBOARD_DETAIL.format(videoId, mid)
            ApiRequests.create(StoryboardDetailBean::class.java)
                .withGetUrl(requestUrl)
                .asFlow()
                .catch {
                    // openDialog becomes true on failure as well as on success.
                    openDialog.value = true
                    if (it is MagicException) {
                        // Code 311 means the script is still being generated. The request is
                        // repeated after 1 s, and it keeps repeating for as long as 311 comes
                        // back. Any other MagicException code is dropped without a toast.
                        if (it.getErrCode() == 311) {
                            // 脚本仍在生成，延时后重新请求
                            delay(1.seconds)
                            fetchStoryboardInfo()
                        }
                    } else {
                        it.printStackTrace()
                        toast(HttpErrors.getErrorMsg(it))
                    }
                }
                .xCollect {
                    // Clearing coming switches the layout from the generating state to the list
                    // and download button.
                    coming.value = false
                    openDialog.value = true
                }
        }

    }

    override suspend fun onSubscribeOfView() {
        super.onSubscribeOfView()
        // The first fetch starts only after the base class has set up its view subscriptions.
        this.fetchStoryboardInfo()
    }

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
                // A successful generate POST only starts generation; fetchStoryboardInfo then
                // polls through the 311 retry until the script exists.
                fetchStoryboardInfo()
            }
    }
}
