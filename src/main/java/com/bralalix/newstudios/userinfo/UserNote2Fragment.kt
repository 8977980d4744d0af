/*
 * Shows one user's notes in a two-column staggered list with pull-to-refresh and paging. The first
 * onResume after the view is created starts a refresh. onRefresh loads the first page through
 * NoteRepository, and showResult replaces the cards. onLoadMore appends further pages by following
 * nextPageUrl. items is the list handed to the adapter, and each change to it here is followed by
 * a matching notify call. Delete events from NoteActionHub remove the matching card, and like taps
 * post a result to the hub without waiting for the request.
 */
package com.bralalix.newstudios.userinfo

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.route.ActionRouter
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
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtils
import com.ns.module.common.views.applyFullSpanToLast
import com.ns.module.note.NoteActionListener
import com.ns.module.note.databinding.FragmentUserNote2ListBinding
import com.ns.module.note.NoteActionHub
import com.ns.module.note.list.v2.NoteListAdapter2
import com.ns.module.note.NoteRepository
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.userinfo.detail.MineTabScrollBinder
import com.bralalix.newstudios.userinfo.detail.UserDetailBridgeUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import event.LikeResult

class UserNote2Fragment : BaseMagicFragment(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener, NoteActionListener {

    private lateinit var binding: FragmentUserNote2ListBinding
    private var adapter: NoteListAdapter2? = null
    private lateinit var layoutManager: StaggeredGridLayoutManager
    /**
     * Holds an absolute URL, or null when the last response had no next page; canContentLoadMore
     * and onLoadMore both depend on it.
     */
    private var nextPageUrl: String? = null
    /**
     * Set to true after any successful response and to false after a failed one, then reported
     * through isDataValidSinceLastCalled.
     */
    private var dataValid = false
    private val items = ArrayList<AdapterData<*>>()
    /**
     * Starts true and is set back to true in onDestroyView, so onResume triggers one refresh for
     * each created view.
     */
    private var needsReload = true


    /**
     * Falls back to -1 when there are no arguments, and onRefresh then does nothing. If arguments
     * exist without the key, Bundle.getLong gives 0 instead.
     */
    private val userId: Long by lazy { arguments?.getLong("user_id") ?: -1 }
    /**
     * True only when a user is signed in and that user's id equals userId. Being lazy, it is
     * computed once for the fragment's lifetime.
     */
    private val mine: Boolean by lazy {
        val user = MagicSession.getInstance().getUser()
        user != null && userId == user.id
    }
    private val sourceTag: String by lazy {
        StatisticsManager.pageTitle(mine, "手记")
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showResult(result: NoteListResult?) {
        dataValid = true
        setNextPageUrl(result?.next_page_url)

        // Existing cards are cleared and the adapter is told before new ones are added, so the
        // adapter never holds positions for removed entries.
        if (items.isNotEmpty()) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }

        // Null entries are dropped. An absent or empty list leaves items empty, which leads to the
        // empty state below.
        result?.list?.filterNotNull()?.takeIf { it.isNotEmpty() }?.let {
            items.addAll(convertCards(it))
        }

        // For the signed-in user's own profile, the prompt is tappable and opens note publishing;
        // other profiles get the guest view.
        if (items.isEmpty()) {
            binding.stateLayout.visibility = View.VISIBLE
            Logger2.e("UserNote2Fragment", "数据为空，这种情况不应该存在")
            if (mine) {
                binding.emptyMe.visibility = View.VISIBLE
                binding.emptyMe.setOnClickListener(this::onEmptyAction)
            } else {
                binding.emptyGuest.visibility = View.VISIBLE
            }
        } else {
            adapter?.notifyDataSetChanged()
            binding.stateLayout.visibility = View.GONE
        }
    }

    private fun onEmptyAction(view: View) {
        ActionRouter.openNotePublishWithVideo(from = "from_user_info")
    }

    /**
     * The server returns a relative path that is prefixed with the base URL. For example, a
     * non-empty "/notes?page=2" becomes HTTP_BASE_URL + "/notes?page=2", while null or "" becomes
     * null and stops paging.
     */
    private fun setNextPageUrl(nextPageUrl: String?) {
        this.nextPageUrl =
            if (nextPageUrl.isNullOrEmpty()) null else ApiConfig.HTTP_BASE_URL + nextPageUrl
    }

    /**
     * Only the first NoteDetailBean whose id equals noteId is removed. Its position is found with
     * indexOf so the adapter is told the exact removed index; when nothing matches, nothing
     * changes.
     */
    private fun removeNoteFromList(noteId: Long?) {
        items.find {
            val data = it.data
            data is NoteDetailBean && data.id == noteId
        }?.let {
            val index = items.indexOf(it)
            items.removeAt(index)
            adapter?.notifyItemRemoved(index)
        }
    }

    /**
     * Maps each server card to an adapter view type and drops any it cannot show. For example,
     * type "note" with card_type "image" becomes 103, "note_ad" becomes 106 carrying note_ad as
     * its data, and an unknown type or card_type gives -1 and is skipped.
     */
    private fun convertCards(list: List<Note2ListCardBean>): List<AdapterData<*>> {
        val result = ArrayList<AdapterData<*>>()
        list.filterNotNull().forEach {
            // View types: 106 ad card, 105 video note, 103 image note, 104 text note
            val type: Int = when {
                it.type == "note_ad" -> 106
                it.type == "note" -> {
                    when (it.note?.display?.card_type) {
                        "video" -> 105
                        "image" -> 103
                        "text" -> 104
                        else -> -1
                    }
                }
                else -> -1
            }
            if (type != -1) {
                val note = if (type == 106) {
                    it.note_ad
                } else {
                    // Sets showEye on the note bean itself, using the same own-profile test as
                    // mine but re-read from the session on every call.
                    it.note?.apply {
                        val user = MagicSession.getInstance().getUser()
                        showEye = user != null && userId == user.id
                    }
                }
                result.add(AdapterData(type, note))
            }
        }
        return result
    }

    private fun setupRecyclerView() {
        // Called through view.post from onViewCreated, so it runs after the current layout pass
        // rather than during view setup.
        binding.recyclerView.applyFullSpanToLast()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentUserNote2ListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two vertical columns; items of different heights are placed into whichever column is
        // shorter.
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
        }
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color, R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        // The fragment itself answers the refresh layout's load-more checks and receives its
        // refresh and load-more callbacks.
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        binding.recyclerView.setNestedEnable(true)

        adapter = NoteListAdapter2()
        binding.recyclerView.adapter = adapter
        adapter?.setData(items)
        adapter?.setActionListener(this)
        view.post { setupRecyclerView() }

        // observeForever is not tied to a lifecycle, so removing the observer is registered in
        // viewDisposables for when the view is torn down.
        val observer = Observer<Long?> { removeNoteFromList(it) }
        NoteActionHub.getDeleteAction().observeForever(observer)
        viewDisposables.add(Disposables.onDispose { NoteActionHub.getDeleteAction().removeObserver(observer) })

        val attachParent = MineTabScrollBinder()
        // The returned Runnable detaches the scroll listener; it runs when viewDisposables is
        // disposed.
        val runnable = attachParent.attachScrollListener(binding.recyclerView)
        viewDisposables.add(Disposables.onDispose { runnable.run() })
    }

    /**
     * Does nothing without a next URL. Otherwise it requests that URL with a null userId and
     * appends the results. For example, with 20 cards and 10 new ones it notifies an insert of 10
     * items at position 20. A failure shows a toast and keeps the existing cards.
     */
    override fun onLoadMore() {
        if (!nextPageUrl.isNullOrEmpty()) {
            lifecycleScope.launch {
                NoteRepository().getUserNoteList(null, nextPageUrl)
                    .onCompletion { finishRefreshView() }
                    .catch {
                        dataValid = false
                        it.printStackTrace()
                        toast(HttpErrors.getErrorMessage(it))
                    }
                    .collect { result ->
                        dataValid = true
                        setNextPageUrl(result?.next_page_url)
                        result?.list?.filterNotNull()?.takeIf { it.isNotEmpty() }?.let {
                            val index = items.size
                            val newItems = convertCards(it)
                            items.addAll(newItems)
                            adapter?.notifyItemRangeInserted(index, newItems.size)
                        }
                    }
            }
        }
    }

    /**
     * Clears any error state first. The request replaces all cards through showResult, and a
     * failure shows the error state instead.
     */
    override fun onRefresh() {
        showErrorState(false, null)
        if (userId == -1L) return
        lifecycleScope.launch {
            NoteRepository().getUserNoteList(userId = userId, pageUrl = null)
                .onCompletion { finishRefreshView() }
                .catch {
                    dataValid = false
                    it.printStackTrace()
                    showErrorState(true, Exception(it))
                }
                .collect {
                    showResult(it)
                }
        }
    }

    private fun finishRefreshView() {
        binding.refreshLayout.stopLoadingOrRefresh()
    }

    /**
     * Paging is offered only when at least one card is shown and a next URL exists.
     */
    override fun canContentLoadMore(): Boolean {
        return items.isNotEmpty() && !TextUtils.isEmpty(nextPageUrl)
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun onStartVipPage() {
    }

    /**
     * The new state is the opposite of is_liked, with null treated as not liked. It is posted to
     * the hub right away, while the network request runs separately and reports failures only as a
     * toast.
     */
    override fun onLike(position: Int, bean: NoteDetailBean?) {
        bean?.let {
            val likeStatus = it.is_liked ?: false
            lifecycleScope.launch {
                NoteRepository().likeNote(it.id, !likeStatus, null)
                    .catch {
                        it.printStackTrace()
                        toast(HttpErrors.getErrorMessage(it))
                    }
                    .collect { }
            }
            NoteActionHub.getLikeAction().value = LikeResult(it.id, !likeStatus)
        }
    }

    override fun onComment(bean: NoteDetailBean?) {
    }

    override fun onShare(bean: NoteDetailBean?) {
    }

    /**
     * Migrated users are sent to the note detail page instead of their profile page.
     */
    override fun onStartUserInfoPage(bean: NoteDetailBean?) {
        bean?.user_info?.let {
            if (it.isIs_dorrono_migrate_user) onStartDetailPage(bean) else ActionRouter.openUserDetail(
                it.id,
                from = "手记"
            )
        }
    }

    override fun onStartDetailPage(bean: NoteDetailBean?) {
        ActionRouter.openNoteDetailAuto(
            bean?.id,
            bean,
            false,
            null,
            sourceTag
        )
    }

    override fun onArticleUserInfoPage(bean: VideoCardBean?) {
    }

    override fun onArticleDetailPage(bean: VideoCardBean?) {
    }

    override fun onBookmarkDetailPage(bean: BookmarkBean?) {
    }

    override fun onImageLongClick(url: String?) {
    }

    override fun onRecommendClick(bean: NoteRecommendBean?) {
    }

    override fun onImageContainerClick(
        parentPosition: Int,
        images: MutableList<String>?,
        imgCount: Int,
        recyclerView: RecyclerView,
        index: Int
    ) {
    }

    override fun onFollowCreatorClickWithRecommend(
        creatorId: Long,
        position: Int,
        follow: CreatorCardBean?,
        recommendResult: FollowRecommendCreatorsResult?
    ) {
    }

    override fun onFollowCreatorClick(
        creatorId: Long,
        position: Int,
        follow: CreatorCardBean?
    ) {
    }

    /**
     * Ads without data are ignored; otherwise the ad's link is opened as a deep link.
     */
    override fun onNote2AdClick(ad: Note2AdBean?) {
        ad ?: return
        SchemeUtils.openScheme(activity, ad.link)
    }

    override fun onResume() {
        super.onResume()
        // On every resume, the parent profile screen's buttons are hidden and a tab view is
        // tracked when the bridge and its user are available.
        UserDetailBridgeUtils.getUserDetailBridge(this)?.let {
            it.hideAllBtn()
            it.user?.let { it1 ->
                StatisticsManager.trackUserInfoTabView(it1, "手记")
            }
        }
        if (needsReload) {
            needsReload = false
            binding.refreshLayout.startRefresh()
        }
    }

    override fun onDestroyView() {
        // Setting needsReload lets a recreated view refresh again. The adapter is released and
        // detached from the RecyclerView before the view is destroyed.
        needsReload = true
        adapter?.release()
        binding.recyclerView.adapter = null
        adapter = null
        super.onDestroyView()
    }
}
