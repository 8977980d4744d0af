/*
 * Shows a paged list of what a user liked, either media in a two-column staggered grid or canvases
 * in a vertical list, chosen by a fragment argument. The refresh layout drives loading through
 * onRefresh and onLoadMore, which both go to loadData. loadData fetches a page, replaces or
 * appends items, replays canvas like changes recorded during the request, and then calls
 * refreshUi, which converts items for the active adapter and toggles the empty and error views.
 * items, nextId, loaded and currentUserId are shared by these paths, and a change of logged-in
 * user clears the list before reloading. A clicked canvas is remembered in likeCache so its like
 * state can be synced when the fragment is visible again.
 */
package com.bralalix.newstudios.userinfo.like

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.route.ActionRouter
import com.alibaba.android.arouter.launcher.ARouter
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.ShotlabCanvasBean
import com.ns.module.common.bean.ShotlabFeedItemBean
import com.ns.module.common.bean.ShotlabLikedItem
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.views.applyFullSpanToLast
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentShotlabContentBinding
import com.bralalix.newstudios.shotlab.DeepLinkHandler
import com.bralalix.newstudios.shotlab.detail.ShotlabStateHolder
import com.bralalix.newstudios.shotlab.home.ShotlabCanvasAdapter
import com.bralalix.newstudios.shotlab.home.TargetCache
import com.bralalix.newstudios.userinfo.LikeFragment
import com.bralalix.newstudios.userinfo.detail.MineTabScrollBinder
import com.bralalix.newstudios.userinfo.shotlab.ShotlabImageItemDecoration
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShotlabLikedFragment : BaseMagicFragment(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    private lateinit var binding: FragmentShotlabContentBinding
    /**
     * Becomes true after the first successful fetch; refreshUi shows the empty state only when
     * this is set, so a blank list before any response is not reported as empty.
     */
    private var loaded = false
    /**
     * Returned by isDataValidSinceLastCalled; set true on each successful load and false on any
     * non-cancellation failure.
     */
    private var dataValid = false
    private val mediaAdapter = ShotlabLikedMediaAdapter()
    /**
     * Lazy because requireContext needs an attached fragment; the adapter is built on first
     * access.
     */
    private val canvasAdapter by lazy {
        ShotlabCanvasAdapter(
            true,
            DensityUtil2.dpToPx(requireContext(), 16.0f)
        )
    }
    private var items: List<ShotlabLikedItem> = emptyList()
    /**
     * Cursor for the next page; null means no further pages, and an empty cursor from the server
     * is turned into null after each load.
     */
    private var nextId: String? = null
    /**
     * Session user that the current items belong to, compared with the session's id to detect an
     * account switch.
     */
    private var currentUserId = -1L
    /**
     * Store revision captured at the last full refresh, passed to the media converter as
     * sinceRevision.
     */
    private var maxId = 0L
    private val likeCache = TargetCache()
    /**
     * Generation counter bumped on every full refresh; it is stored with a cached click so a click
     * from before a refresh no longer matches.
     */
    private var refreshCount = 0L
    /**
     * Lets loadData skip a new request while one is still running.
     */
    private var loadJob: Job? = null
    /**
     * Falls back to MEDIA when the argument is missing.
     */
    private val listType: String get() = requireArguments().getString(ARG_TYPE) ?: MEDIA
    private val userId: Long get() = requireArguments().getLong("user_id")
    /**
     * True only when someone is logged in and this profile belongs to that session user.
     */
    private val isOwnProfile get() = MagicSession.getInstance().isLoggedIn && userId == MagicSession.getInstance().userId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentShotlabContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.shotlabRecyclerView.run {
            // The binding is inflated in onCreate, so a repeated onViewCreated would otherwise add
            // a second spacing decoration to the same list.
            while (itemDecorationCount > 0) removeItemDecorationAt(0)
            setNestedEnable(true)
            itemAnimator = null
            setPadding(
                0,
                this@ShotlabLikedFragment.resources.getDimensionPixelSize(R.dimen.userinfo_switch_private_open_h),
                0,
                DensityUtil2.dpToPx(this@ShotlabLikedFragment.context, 12.0f)
            )
            if (listType == MEDIA) {
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                addItemDecoration(ShotlabImageItemDecoration(DensityUtil2.dpToPx(this@ShotlabLikedFragment.context, 5.0f)))
                adapter = mediaAdapter
                mediaAdapter.clickListener = ::openMedia
            } else {
                layoutManager = LinearLayoutManager(this@ShotlabLikedFragment.context)
                adapter = canvasAdapter
                canvasAdapter.canvasClickListener = { item, isLoginRequired ->
                    onCanvasClick(item, isLoginRequired)
                }
                canvasAdapter.creatorClickListener = { user -> onCreatorClick(user) }
            }
        }
        binding.shotlabRefreshLayout.run {
            // Loading is started from code (initial refresh, error view, onResume) rather than by
            // a pull gesture.
            isEnabled = false
            setProgressViewEndTarget(
                false,
                this@ShotlabLikedFragment.resources.getDimensionPixelOffset(R.dimen.userinfo_progress_top_offset_with_switch)
            )
            setOnLoadingListener(this@ShotlabLikedFragment)
            setOnCheckMoreContentListener(this@ShotlabLikedFragment)
            setColorSchemeResources(R.color.refresh_loading_color)
        }
        // Tapping the error view retries a full refresh.
        binding.root.findViewById<View>(R.id.error_layout)
            .setOnClickListener { onRefresh() }
        (binding.shotlabEmptyState.layoutParams as FrameLayout.LayoutParams).topMargin =
            resources.getDimensionPixelSize(R.dimen.user_detail_empty_top_margin)
        binding.shotlabEmptyState.run {
            setCenterIcon(0)
            setCenterIconStyle(0, 0f, 0f)
            setActionText(if (listType == MEDIA) "还没有喜欢的AI创作" else "还没有喜欢的AI画布")
            setDescription(null)
            setMinimalMode(true)
            isClickable = false
        }
        // The value returned by attachScrollListener becomes the disposal action held in
        // viewDisposables.
        viewDisposables.add(Disposables.fromAction(MineTabScrollBinder().attachScrollListener(binding.shotlabRecyclerView)))
        // Store like changes are collected only while STARTED and only re-render a media list that
        // has loaded at least once; refreshUi merges the changes itself.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ShotlabStateHolder.INSTANCE.store.likeChangeList.collect {
                    if (loaded && listType == MEDIA) refreshUi()
                }
            }
        }
        // Canvas changes are applied only for a canvas list, when the loaded user, the change's
        // viewer and the session user are all the same; items and the adapter are patched together
        // so a later refreshUi from items keeps the new liked state and count.
        viewLifecycleOwner.lifecycleScope.launch {
            com.bralalix.newstudios.shotlab.home.CanvasLikeManager.changes.collect { change ->
                if (listType == CANVAS && currentUserId == change.viewerId &&
                    currentUserId == MagicSession.getInstance().userId
                ) {
                    items = items.map { item ->
                        if (item.canvas?.projectId == change.projectId) {
                            item.copy(liked = change.liked, count = change.count)
                        } else {
                            item
                        }
                    }
                    canvasAdapter.applyChange(change)
                }
            }
        }
        // Account changed since the last view, so stale items are cleared before the refresh
        // starts.
        if (currentUserId != MagicSession.getInstance().userId) {
            items = emptyList(); loaded = false; refreshUi()
        }
        currentUserId = MagicSession.getInstance().userId
        binding.shotlabRefreshLayout.startRefresh()
    }

    override fun onRefresh() = loadData(loadMore = false)
    override fun onLoadMore() = loadData(loadMore = true)
    override fun canContentLoadMore() = nextId != null
    override fun isDataValidSinceLastCalled() = dataValid
    override fun onResume() {
        super.onResume()
        // If the session user changed while paused, the running load is cancelled because its
        // result would belong to the old user, and the list and cursor are reset before reloading;
        // refreshIfVisible runs in every case.
        if (currentUserId != MagicSession.getInstance().userId) {
            loadJob?.cancel(); loadJob = null; items = emptyList(); nextId = null
            loaded = false; refreshUi(); onRefresh()
        }; refreshIfVisible()
    }

    /**
     * Mirrors the last onHiddenChanged value; refreshIfVisible checks it along with isHidden.
     */
    private var hidden = false
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden); this.hidden = hidden
        // Hiding marks the cached click ready; showing again may sync it.
        if (hidden) likeCache.markReady() else refreshIfVisible()
    }

    override fun onPause() {
        likeCache.markReady(); super.onPause()
    }

    override fun onDestroyView() {
        // The adapters are fragment fields, so the old RecyclerView is detached from them, and the
        // load and cached click are dropped before the view goes away.
        likeCache.clear(); loadJob?.cancel(); loadJob = null
        binding.shotlabRecyclerView.adapter = null; super.onDestroyView()
    }

    private fun loadData(loadMore: Boolean) {
        // A refresh requested during a running load-more is dropped, not queued.
        if (loadJob?.isActive == true) return
        // Load-more with no cursor returns at once; a refresh passes null to fetch the first page.
        val currentNext = if (loadMore) nextId ?: return else null
        if (!loadMore) {
            // A refresh invalidates any cached click by clearing it and moving to a new
            // generation.
            likeCache.clear(); refreshCount++
        }
        if (currentUserId != MagicSession.getInstance().userId) {
            items = emptyList(); loaded = false; refreshUi()
        }
        val requestUserId = MagicSession.getInstance().userId
        currentUserId = requestUserId
        // Both revisions are taken before the request, so changes made while it is in flight can
        // be replayed afterwards; sessionRevision is the highest revision in the store list, or 0
        // when it is empty.
        val revision =
            com.bralalix.newstudios.shotlab.home.CanvasLikeManager.revision
        val sessionRevision =
            ShotlabStateHolder.INSTANCE.store.likeChangeList.value.maxOfOrNull { it.revision } ?: 0L
        binding.root.findViewById<View>(R.id.error_layout).visibility = View.GONE
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            try {
                val page = ShotlabLikedApi.fetchLikedList(
                    userId = userId,
                    type = listType,
                    nextId = currentNext
                )
                // Session user switched during the request: the page is discarded, while finally
                // still stops the spinner.
                if (requestUserId != MagicSession.getInstance().userId) return@launch
                // Captured before loaded is set, so only the first successful canvas load scrolls
                // to the top.
                val wasLoaded = loaded
                // Appended pages are deduplicated by buildItemKey, keeping the earlier copy; for
                // example, if canvas p1 is already shown and the new page repeats it, the existing
                // item stays. A null page counts as empty, so a refresh with no page clears the
                // list.
                items = if (loadMore) {
                    (items + page?.list.orEmpty()).distinctBy(::buildItemKey)
                } else {
                    page?.list.orEmpty()
                }
                // Replays canvas like changes for the current viewer recorded since the request
                // began, so a like toggled during the fetch is not overwritten by older server
                // data.
                com.bralalix.newstudios.shotlab.home.CanvasLikeManager.listChangesSince(
                    revision
                ).forEach { change ->
                    if (change.viewerId == currentUserId) {
                        items = items.map { item ->
                            if (item.canvas?.projectId == change.projectId) {
                                item.copy(liked = change.liked, count = change.count)
                            } else {
                                item
                            }
                        }
                    }
                }
                if (!loadMore) maxId = sessionRevision
                nextId = page?.nextId?.takeIf(String::isNotEmpty)
                loaded = true
                dataValid = true
                refreshUi()
                if (!wasLoaded && listType == CANVAS) {
                    (binding.shotlabRecyclerView.layoutManager as? LinearLayoutManager)
                        ?.scrollToPositionWithOffset(0, 0)
                }
                // After a full refresh the parent is asked to refresh its counts; nothing happens
                // if the parent is of another type.
                if (!loadMore) {
                    (parentFragment as? LikeFragment)?.refreshLikedCounts()
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // With nothing on screen the error view replaces the list; otherwise the shown
                // items stay and the error is shown as a toast.
                dataValid = false
                if (items.isEmpty()) {
                    binding.shotlabStateLayout.visibility = View.VISIBLE
                    binding.shotlabEmptyState.visibility = View.GONE
                    binding.root.findViewById<View>(R.id.error_layout).visibility =
                        View.VISIBLE
                } else {
                    toast(HttpErrors.getErrorMessage(error))
                }
            } finally {
                // Runs on success, failure, discarded results and cancellation, so the loading
                // indicator always stops.
                binding.shotlabRefreshLayout.stopLoadingOrRefresh()
            }
        }
    }

    private fun openMedia(item: ShotlabFeedItemBean) {
        openFeedItem(item)
    }

    private fun onCanvasClick(item: ShotlabCanvasBean, isLoginRequired: Boolean) {
        // Login-required canvases open their path; others prefer a non-blank jump_url and fall
        // back to the path.
        val targetUrl = if (isLoginRequired) {
            item.path
        } else {
            item.jump_url?.takeIf(String::isNotBlank) ?: item.path
        }
        // Only on one's own profile is the click cached with its adapter position, session user
        // and current generation; elsewhere any cached click is dropped.
        val canCache = isOwnProfile
        if (canCache) {
            likeCache.store(
                item.project_id,
                canvasAdapter.indexOfProject(item.project_id),
                MagicSession.getInstance().userId,
                refreshCount
            )
        } else {
            likeCache.clear()
        }
        // When the link is not handled, nothing was opened, so the cached click is dropped.
        if (!DeepLinkHandler.handleLink(requireActivity(), targetUrl)) {
            likeCache.clear()
        }
    }

    private fun onCreatorClick(user: CreatorCardBean) {
        // Creators with a non-positive id are ignored.
        if (user.id > 0L) {
            ActionRouter.openUserDetail(user.id, user.author_type)
        }
    }

    private fun openFeedItem(item: ShotlabFeedItemBean) {
        // A missing or non-positive source id returns silently, while a missing author id shows a
        // toast; login_user_id is always sent as 0.
        val sourceId = item.source_id?.takeIf { it > 0L } ?: return
        val authorId = item.user_id?.takeIf { it > 0L } ?: run {
            toast("暂时无法查看该内容"); return
        }
        ARouter.getInstance().build("/app/shotlab/detail")
            .withLong("source_id", sourceId)
            .withLong("user_id", authorId)
            .withLong("login_user_id", 0L)
            .navigation()
    }

    private fun refreshUi() {
        // Media items are rebuilt with the store's like changes, and the full-span fix for the
        // last item is posted so it runs after the new items are laid out.
        if (listType == MEDIA) {
            mediaAdapter.setItems(
                ShotlabLikedConverter.buildFeedItems(
                    items = items,
                    changes = ShotlabStateHolder.INSTANCE.store.likeChangeList.value,
                    viewerId = currentUserId,
                    profileUserId = userId,
                    sinceRevision = maxId
                )
            )
            binding.shotlabRecyclerView.post { applyLastItemSpan() }
        } else {
            canvasAdapter.submitData(ShotlabLikedConverter.toCanvasBeans(items))
        }
        // The empty state needs both a finished load and an empty adapter; the error view is
        // always hidden here.
        val empty = if (listType == MEDIA) mediaAdapter.itemCount == 0 else canvasAdapter.itemCount == 0
        binding.shotlabStateLayout.visibility = if (loaded && empty) View.VISIBLE else View.GONE
        binding.shotlabEmptyState.visibility = if (loaded && empty) View.VISIBLE else View.GONE
        binding.root.findViewById<View>(R.id.error_layout).visibility = View.GONE
        binding.shotlabRecyclerView.updateFooterState()
    }

    private fun refreshIfVisible() {
        // Outside one's own profile a cached click is dropped; otherwise syncing waits until the
        // fragment is resumed, not hidden and has a view.
        if (!isOwnProfile) {
            likeCache.clear(); return
        }; if (!isResumed || isHidden || hidden || view == null) return
        // The cached click is taken only if it matches the session user and the current
        // generation; the sync gets matchesPendingItem as its isActive check.
        likeCache.takeIfMatches(MagicSession.getInstance().userId, refreshCount)?.let { pending ->    viewLifecycleOwner.lifecycleScope.launch {
            com.bralalix.newstudios.shotlab.home.CanvasLikeManager.syncLikeStatus(
                url = pending.projectId,
                viewerId = pending.viewerId,
                isActive = { matchesPendingItem(pending) })
        }
        }
    }

    /**
     * Still relevant only on one's own profile, within the same refresh generation, and while the
     * adapter finds the project when looked up with the stored position.
     */
    private fun matchesPendingItem(pending: TargetCache.Target) = isOwnProfile &&
            pending.generation == refreshCount && canvasAdapter.indexOfProject(
        pending.projectId, pending.position
    ) >= 0

    private fun applyLastItemSpan() {
        binding.shotlabRecyclerView.applyFullSpanToLast()
    }

    /**
     * Keys are "canvas:" plus the project id, or the item type plus the image id (falling back to
     * the video id); for example, an image item with id 5 becomes "image:5".
     */
    private fun buildItemKey(item: ShotlabLikedItem) = buildString {
        if (item.type == CANVAS) {
            append("canvas:"); append(item.canvas?.projectId)
        } else {
            append(item.type); append(':'); append((item.image ?: item.video)?.id)
        }
    }

    companion object {
        private const val ARG_TYPE = "shotlab_like_type"
        const val MEDIA = "media"
        const val CANVAS = "canvas"

        /**
         * The user id and list type go into the arguments, from which userId and listType are read
         * on each access.
         */
        @JvmStatic
        fun newInstance(userId: Long, type: String) = ShotlabLikedFragment().apply {
            arguments = Bundle().apply { putLong("user_id", userId); putString(ARG_TYPE, type) }
        }
    }
}
