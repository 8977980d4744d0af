/*
 * Shows a topic's notes as a two-column staggered grid and pages through them. In the recommend
 * tab the first page comes from a list result held by the hosting Note2TopicDetailActivity;
 * otherwise a pull-to-refresh fetches it through NoteApi. After that, onLoadMore follows
 * nextPageUrl and appends pages. The items list is handed to the adapter once, so every change is
 * made to that list in place and followed by a notify call. Card actions come back through
 * NoteActionListener, and only detail, user, like and ad clicks do any work.
 */
package com.ns.module.note.print.v2.topic

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FollowRecommendCreatorsResult
import com.ns.module.common.bean.Note2AdBean
import com.ns.module.common.bean.Note2ListCardBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.NoteListResult
import com.ns.module.common.bean.NoteRecommendBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.getErrorMessage
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.ns.module.common.views.applyFullSpanToLast
import com.ns.module.note.NoteActionHub
import com.ns.module.note.NoteActionListener
import com.ns.module.note.NoteApi
import com.ns.module.note.R
import com.ns.module.note.databinding.FragmentNote2TopicInternalBinding
import com.ns.module.note.list.v2.NoteListAdapter2
import event.LikeResult
import app.route.ActionRouter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * 专题
 * 包括 推荐tab
 */
class Note2TopicInternalFragment : BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener,
    NoteActionListener {

    private lateinit var binding: FragmentNote2TopicInternalBinding

    // 专题得到 topic id
    companion object {
        const val INTENT_TOPIC_ID = "topic_id"
        const val INTENT_IS_RECOMMEND = "is_recommend"
    }

    /**
     * getLong falls back to -1 when the key is missing, so this is null only when the fragment has
     * no arguments at all; the value goes unchanged to getTopicNoteList.
     */
    private val topicId: Long? by lazy {
        arguments?.getLong(
            INTENT_TOPIC_ID, -1
        )
    }

    /**
     * 是否是推荐过来的tab，如果是会从传过来的列表更新，否则GET请求
     */
    private val isRecommend: Boolean by lazy {
        arguments?.getBoolean(
            INTENT_IS_RECOMMEND, false
        ) ?: false
    }

    private var adapter: NoteListAdapter2? = null
    private lateinit var layoutManager: StaggeredGridLayoutManager

    /**
     * Absolute URL of the next page; null means there are no more pages, which turns off both
     * canContentLoadMore and onLoadMore.
     */
    private var nextPageUrl: String? = null
    /**
     * Set true after a render or a successful page load and false when a request fails;
     * isDataValidSinceLastCalled reports it.
     */
    private var dataValid = false


    /**
     * Empty string when the host is not Note2TopicDetailActivity; it is passed as the source when
     * a note detail page is opened.
     */
    private val sourceFrom by lazy { (activity as? Note2TopicDetailActivity)?.getPageName2() ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated here, before onViewCreated, which uses the binding straight away.
        binding = FragmentNote2TopicInternalBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * The same instance is given to the adapter through setData, so it must be cleared or added
     * to, never reassigned.
     */
    private val items = ArrayList<AdapterData<*>>()

    // 将 list 传来的数据加入列表中
    @SuppressLint("NotifyDataSetChanged")
    private fun renderResults(result: NoteListResult?) {
        // Replaces the whole list: old rows are cleared and notified first, then the converted
        // cards are added; a null or empty result shows the empty state with a publish button
        // instead.
        dataValid = true
        setNextPageUrl(result?.next_page_url)
        if (items.isNotEmpty()) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
        val list = result?.list
        if (list != null && list.toMutableList().isNotEmpty()) {
            items.addAll(toAdapterItems(list.toMutableList()))
        }
        if (items.isNotEmpty()) {
            binding.stateLayout.isVisible = false
            adapter?.notifyDataSetChanged()
        } else {
            binding.stateLayout.isVisible = true
            binding.emptyLayout.isVisible = true
            binding.emptyButton.setOnClickListener {
                (activity as? Note2TopicDetailActivity)?.setPublishPending()
                ActionRouter.openNotePublishWithVideo()
            }
        }
    }

    private fun setNextPageUrl(nextUrl: String?) {
        // A relative path gets the API base URL as a prefix, e.g. "/list?page=2" becomes
        // HTTP_BASE_URL + "/list?page=2"; null or "" clears the URL, which ends paging.
        this.nextPageUrl = if (nextUrl?.isNotEmpty() == true) {
            ApiConfig.HTTP_BASE_URL + nextUrl
        } else {
            null
        }
    }

    private fun layoutRecyclerView() {
        // Called through view.post in onViewCreated, so it runs after the view has been laid out.
        binding.recyclerView.applyFullSpanToLast()
    }

    /**
     * 将信息流的Note2ListCardBean转为适配器可用的数据
     */
    private fun toAdapterItems(list: List<Note2ListCardBean>?): List<AdapterData<*>> {
        // Cards with an unknown type are dropped, so the result can be shorter than the input:
        // note_ad, a video note and a note with card_type "audio" give two rows, typed 106 and
        // 105.
        val adapterItems = ArrayList<AdapterData<*>>()
        val itemList = list ?: emptyList()

        itemList.forEach { card ->
            // 卡片类型: 106 广告, 105 视频, 103 图片, 104 文字
            val viewType = when {
                card.type == "note_ad" -> {
                    106
                }

                card.type == "note" -> {
                    when (card.note?.display?.card_type) {
                        "video" -> 105
                        "image" -> 103
                        "text" -> 104
                        else -> {
                            //  未知卡片类型
                            -1
                        }
                    }
                }

                else -> -1
            }

            if (viewType != -1) {
                // Ad rows carry note_ad; note rows carry the note bean itself, whose cardFrom is
                // overwritten with the host's pageFrom, or "" when there is no such host.
                val from = (activity as? Note2TopicDetailActivity)?.pageFrom ?: ""

                adapterItems.add(
                    AdapterData(
                        viewType,
                        if (viewType == 106) card.note_ad
                        else (card.note?.also { it.cardFrom = from }),
                    )
                )
            }
        }
        return adapterItems
    }

    override fun canContentLoadMore(): Boolean {
        // Needs at least one loaded item and a next page URL.
        return items.isNotEmpty() && !TextUtils.isEmpty(nextPageUrl)
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.refreshLayout.apply {
            setColorSchemeResources(
                R.color.refresh_loading_color,
                R.color.refresh_loading_color,
                R.color.refresh_loading_color,
            )
            setOnCheckMoreContentListener(this@Note2TopicInternalFragment)
            setOnLoadingListener(this@Note2TopicInternalFragment)
        }
        binding.recyclerView.setNestedEnable(true)
        adapter = NoteListAdapter2()
        binding.recyclerView.adapter = adapter
        adapter?.setData(items)
        adapter?.setActionListener(this)
        val listResult = (activity as? Note2TopicDetailActivity)?.getListResult()
        // The recommend tab renders the activity's list without a request; other tabs call
        // startRefresh, which ends in onRefresh because this fragment is the loading listener.
        if (isRecommend) {
            renderResults(listResult)
        } else {
            binding.refreshLayout.startRefresh()
        }
        view.post {
            layoutRecyclerView()
        }
    }

    override fun onStartDetailPage(bean: NoteDetailBean?) {
        ActionRouter.openNoteDetailAuto(bean?.id, bean, false, null, sourceFrom)
    }

    override fun onStartUserInfoPage(bean: NoteDetailBean?) {
        if (bean == null) {
            return
        }
        bean.user_info?.let {
            // For migrated users the note detail page opens instead of a profile; a null user_info
            // does nothing.
            if (it.isIs_dorrono_migrate_user()) {
                onStartDetailPage(bean)
                return
            }
            ActionRouter.openUserDetail(it.id, from = "手记")
        }
    }

    override fun onComment(bean: NoteDetailBean?) {
    }

    override fun onLike(position: Int, bean: NoteDetailBean?) {
        bean ?: return
        // A null is_liked counts as not liked, so the tap sends a like.
        val isLiked = bean.is_liked ?: false
        lifecycleScope.launch {
            NoteApi().likeNote(bean.id, !isLiked, null).catch {
                it.printStackTrace()
                toast(it.getErrorMessage())
            }.collect { }
        }
        // Posted right after the request starts, without waiting for it; a failed request only
        // shows a toast and does not undo this value.
        NoteActionHub.getLikeAction().setValue(LikeResult(bean.id, !isLiked))
    }

    override fun onShare(bean: NoteDetailBean?) {
    }

    override fun onStartVipPage() {
    }

    override fun onArticleDetailPage(bean: VideoCardBean?) {
    }

    override fun onArticleUserInfoPage(bean: VideoCardBean?) {
    }

    override fun onBookmarkDetailPage(bean: BookmarkBean?) {
    }

    override fun onFollowCreatorClick(id: Long, position: Int, bean: CreatorCardBean?) {
    }

    override fun onFollowCreatorClickWithRecommend(
        id: Long, position: Int, bean: CreatorCardBean?, result: FollowRecommendCreatorsResult?
    ) {
    }

    override fun onImageLongClick(url: String?) {
    }

    override fun onRecommendClick(bean: NoteRecommendBean?) {
    }

    override fun onLoadMore() {
        if (nextPageUrl.isNullOrEmpty()) {
            return
        }
        lifecycleScope.launch {
            // On success the items are appended: with 20 items loaded and 8 convertible cards,
            // rows 20 to 27 are inserted. An empty page adds nothing, but the next URL is still
            // updated.
            NoteApi().getTopicNoteList(
                nextPageUrl, isRecommend, topicId
            ).onCompletion {
                // onCompletion runs after success and after failure, so the loading indicator
                // stops either way.
                stopRefreshing()
            }.catch {
                // nextPageUrl stays the same on failure, so a later load-more asks for the same
                // page again.
                dataValid = false
                it.printStackTrace()
                toast(it.getErrorMessage())
            }.collect { topicDetailBean ->
                dataValid = true
                setNextPageUrl(topicDetailBean?.next_page_url)
                val list = topicDetailBean?.list?.toMutableList()
                if (list?.isNotEmpty() == true) {
                    val positionStart = items.size
                    val newItems = toAdapterItems(list)
                    val insertCount = newItems.size
                    items.addAll(newItems)
                    adapter?.notifyItemRangeInserted(
                        positionStart, insertCount
                    )
                }
            }
        }
    }

    override fun onRefresh() {
        // Clears any earlier error and then requests the first page with a null URL. On success
        // renderResults replaces everything; on failure the current items are kept and the error
        // state is shown.
        showErrorState(false, null)
        lifecycleScope.launch {
            NoteApi().getTopicNoteList(null, isRecommend, topicId).onCompletion {
                stopRefreshing()
            }.catch {
                dataValid = false
                it.printStackTrace()
                showErrorState(true, Exception(it))
            }.collect { list ->
                renderResults(list)
            }
        }
    }

    override fun onImageContainerClick(
        position: Int, images: MutableList<String>?, index: Int, view: RecyclerView, from: Int
    ) {

    }

    private fun stopRefreshing() {
        binding.refreshLayout.stopLoadingOrRefresh()
    }

    override fun onNote2AdClick(data: Note2AdBean?) {
        // A null ad is ignored; the ad's link is opened as a deep link from the host activity.
        if (data == null) return
        SchemeUtil.openScheme(activity, data.link)
    }
}
