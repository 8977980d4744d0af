/*
 * Shows a paged two-column grid of bookmarked vote entries, filled either from the detail result
 * already held by the container activity or from a request sorted by the type argument. updateList
 * replaces the whole list with a fresh adapter, while onLoadMore appends pages fetched from
 * nextPageUrl. Both pass through buildItems, which publishes each page to BookmarkPlaylists, tags
 * every entry and keeps a playlist that the first page creates and later pages extend. The refresh
 * layout calls onRefresh and onLoadMore, and polls canContentLoadMore and
 * isDataValidSinceLastCalled, which read the shared items, nextPageUrl and dataValid fields.
 * voteClick posts a vote and patches the tapped entry in place.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.ArticleEventVoteResult
import com.ns.module.common.bean.BookmarkActivityBean
import com.ns.module.common.bean.BookmarkArticleBean
import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.play.ArticlePlaylistSource
import com.ns.module.common.utils.BookmarkPlaylists
import com.ns.module.common.views.GridSpacingItemDecoration
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.detail.BookmarkAdapter
import com.bralalix.newstudios.databinding.FragmentBookmarkDetailVoteInternalBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * Acts as its own refresh listener, load-more checker and vote listener for the adapter.
 */
@StabilityInferred(parameters = 0)
class BookmarkDetailVoteInternalFragment : BaseMagicFragment(), MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener, BookmarkAdapter.VoteListener {
    private lateinit var binding: FragmentBookmarkDetailVoteInternalBinding

    private var adapter: BookmarkAdapter? = null
    /**
     * Null means no further page: setNextPageUrl turns an empty server value into null.
     */
    private var nextPageUrl: String? = null
    /**
     * Set true after a successful load and false after a failed one, then reported to the refresh
     * layout.
     */
    private var dataValid = false
    private var articleCount: Long = 0
    private var playlist: ArticlePlaylistSource? = null

    /**
     * Falls back to "activityIndex" when the argument is missing, but is null when there are no
     * arguments at all.
     */
    private val type: String? by lazy {
        arguments?.getString(INTENT_TYPE, "activityIndex")
    }

    /**
     * Is -1 when the argument is missing, and null without arguments; request paths then format
     * that value.
     */
    private val id: Long? by lazy {
        arguments?.getLong(INTENT_ID, -1L)
    }

    private val activityInfo: BookmarkActivityBean? by lazy {
        arguments?.getParcelable(INTENT_ACTIVITY_INFO)
    }

    /**
     * Backing rows shared with the adapter, so row positions used in notifications are indexes
     * into this list.
     */
    private val items = ArrayList<AdapterData<*>>()

    private val layoutManager: GridLayoutManager by lazy { GridLayoutManager(context, 2) }

    companion object {
        const val INTENT_ACTIVITY_INFO = "activity_info"
        const val INTENT_TYPE = "type"
        const val INTENT_ID = "id"
    }

    /**
     * Normalising to null lets every caller test only for null or empty with the same result.
     */
    private fun setNextPageUrl(nextPageUrl: String?) {
        this.nextPageUrl = if (nextPageUrl.isNullOrEmpty()) null else nextPageUrl
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateList(detailResult: BookmarkDetailListResult?) {
        articleCount = detailResult?.article_count ?: 0
        dataValid = true
        setNextPageUrl(detailResult?.next_page_url)
        // Clears and notifies first, so the old adapter never shows stale rows while the new
        // adapter is built.
        if (items.isNotEmpty()) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
        // A null result or an empty list leaves items empty.
        detailResult?.list?.let {
            if (it.isNotEmpty()) {
                val voteList: MutableList<BookmarkArticleBean> = it.toMutableList()
                items.addAll(buildItems(voteList, null))
            }
        }

        // A new adapter is created on each full update. With no rows, any previous adapter stays
        // attached and only a log line is written.
        if (items.isNotEmpty()) {
            adapter = BookmarkAdapter().apply {
                setData(items)
                setVoteListener(this@BookmarkDetailVoteInternalFragment)
            }
            binding.recyclerView.adapter = adapter
        } else {
            Logger2.log("数据为空，这种情况不应该存在")
        }
    }

    private fun buildItems(list: MutableList<BookmarkArticleBean>?, nextPageUrl: String?): List<AdapterData<*>> {
        // Page index 0 is passed on every call, together with whatever URL the caller supplies.
        BookmarkPlaylists.publishBookmarkPlaylist(id ?: -1, 0, list, type, nextPageUrl)
        // A null URL marks the first page, which starts a new playlist keyed to the sorted detail
        // URL, for example "?sort=activityIndex".
        if (nextPageUrl == null) {
            playlist = ArticlePlaylistSource(
                "bookmark",
                String.format(
                    ApiConfig.FAVORITES_DETAIL,
                    id ?: -1
                ) + "?sort=" + Uri.encode(type)
            )
        }
        // Only entries whose status is "normal", that have a card and whose card is not private go
        // into the playlist.
        val validArticles = list?.filter { it.article_status == "normal" }
        val cards = validArticles?.mapNotNull { it.item }
        val videoCards = cards?.filter { !it.isIs_private }

        if (playlist != null && videoCards != null) {
            // Appends to the existing playlist items. this.nextPageUrl already holds the newest
            // page URL, because both callers store it before calling here.
            playlist?.update(playlist?.items?.plus(videoCards), this.nextPageUrl, true)
        }

        // Every entry becomes a row, including the ones filtered out of the playlist, and is
        // mutated with source, vote end and sort type.
        return list?.map {
            it.item?.from = "收藏夹详情页"
            it.vote_end = activityInfo?.vote_end
            it.sortType = type
            AdapterData(103, it)
        } ?: emptyList()
    }

    private fun finishRefresh() {
        binding.refreshLayout.stopLoadingOrRefresh()
    }

    /**
     * Both conditions are required, so an empty list never asks for more even when a next URL
     * exists.
     */
    override fun canContentLoadMore(): Boolean {
        return items.isNotEmpty() && !TextUtils.isEmpty(nextPageUrl)
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentBookmarkDetailVoteInternalBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * The early return keeps the non-null assertion below from failing when there is no next page.
     */
    override fun onLoadMore() {
        if (nextPageUrl.isNullOrEmpty()) {
            return
        }
        lifecycleScope.launch {
            // onCompletion runs on success and on failure, so the refresh indicator always stops.
            ApiRequests.create2(BookmarkDetailListResult::class.java)
                .withGetUrl(ApiConfig.HTTP_BASE_URL + nextPageUrl!!)
                .asFlow()
                .onCompletion { finishRefresh() }
                .catch { e ->
                    dataValid = false
                    e.printStackTrace() // 打印异常堆栈信息
                    toast(HttpErrors.getErrorMessage(e))
                }
                .collect { detailListResult ->
                    dataValid = true
                    // Captured before being overwritten so buildItems receives a non-null URL and
                    // extends the playlist instead of replacing it.
                    val oldNextPageUrl = this@BookmarkDetailVoteInternalFragment.nextPageUrl
                    setNextPageUrl(detailListResult.next_page_url)
                    val voteList = detailListResult.list?.toMutableList() ?: mutableListOf()
                    if (voteList.isNotEmpty()) {
                        // With 20 rows already shown and 10 new entries, the notification covers
                        // positions 20 to 29, matching the one row added per entry.
                        val oldArticleCount = items.size
                        val newArticleCount = voteList.size
                        items.addAll(buildItems(voteList, oldNextPageUrl))
                        adapter?.notifyItemRangeInserted(oldArticleCount, newArticleCount)
                    }
                }
        }
    }

    /**
     * Unlike load-more, a failed refresh shows the error state rather than a toast.
     */
    override fun onRefresh() {
        showErrorState(false, null)
        lifecycleScope.launch {
            ApiRequests.create2(BookmarkDetailListResult::class.java)
                .withGetUrl(String.format(ApiConfig.FAVORITES_DETAIL, id))
                .withParam("sort", type)
                .asFlow()
                .onCompletion { finishRefresh() }
                .catch { e ->
                    dataValid = false
                    e.printStackTrace() // 打印异常堆栈信息
                    showErrorState(true, Exception(e))
                }
                .collect { detailListResult ->
                    updateList(detailListResult)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the last row spans both columns: with 7 rows, position 6 is full width and
        // positions 0 to 5 are half width.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == layoutManager.itemCount - 1) 2 else 1
            }
        }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                2, DensityUtil2.dp2px(context, 8F), false
            )
        )

        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)
            ?.apply { supportsChangeAnimations =  false}

        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        binding.recyclerView.setNestedEnable(true)

        // The activityIndex sort reuses the container's result with no request. If the host is not
        // that activity, updateList receives null and shows an empty list that still counts as
        // valid.
        val r = (activity as? BookmarkDetailContainerActivity)
            ?.detailResult
        if (type == "activityIndex") {
            updateList(r)
        } else {
            binding.refreshLayout.startRefresh()
        }
    }

    /**
     * Position comes from the adapter and is used only to refresh that one row after success.
     */
    override fun voteClick(position: Int, bookmarkVote: BookmarkArticleBean?) {
        lifecycleScope.launch {
            ApiRequests.create2(ArticleEventVoteResult::class.java)
                .withPostUrl(String.format(ApiConfig.ARTICLE_DETAIL_EVENT_VOTE, bookmarkVote?.activity_article_id))
                .withParam("page_from", "favfolder")
                .asFlow()
                .onCompletion {
                }
                .catch { e ->
                    toast(HttpErrors.getErrorMessage(e))
                }
                .collect { eventResult ->
                    // 更新数据源和UI
                    bookmarkVote?.activity_vote_index = eventResult.vote_index
                    // These changes go to the same bean the row holds, so notifying that single
                    // position is enough to redraw the new vote state.
                    bookmarkVote?.activity_vote_count = eventResult.vote_count
                    bookmarkVote?.activity_voted = true

                    adapter?.notifyItemChanged(position)
                    toast("投票成功")
                }
        }
    }
}
