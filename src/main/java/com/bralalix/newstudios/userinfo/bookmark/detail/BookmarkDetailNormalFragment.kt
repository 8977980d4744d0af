/*
 * Runs a bookmark folder detail screen: a collapsing header with cover, brief, creator and
 * subscribe button sits above a two-column grid of saved works, which pages in from nextPageUrl
 * and ends with related recommendations. The first page comes from the host
 * BookmarkDetailContainerActivity in onViewCreated, and later refreshes go through refreshAll and
 * favoritesDetailFlow. Both land in applyDetailResult, which sets up the header only while
 * detailResult is still null and then rebuilds the shared items list and adapter. loadMoreContent
 * appends pages to the same list, and once nextPageUrl is null, fetchRelatedContent zips two
 * recommendation requests and setRelatedContent appends the related rows. App-bar listeners fade
 * the toolbar and hold the sort filter until collapse, and status-bus observers live only as long
 * as viewDisposables.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig as ApiUrls
import com.ns.module.common.AppConfigManager
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.BookmarkArticleBean
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.bean.BookmarkRelatedContent
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.ShareVideoInfo
import com.ns.module.common.bean.UserStatusBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.play.ArticlePlaylistSource
import com.ns.module.common.utils.BookmarkPlaylists
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.FileUtil
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AppBarLayoutEventHelper
import com.ns.module.common.views.AppBarStateListener
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.GridSpacingItemDecoration
import com.ns.module.common.views.LayoutManagerWithCompletedV2
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkEditDialogFragment
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.bookmark.BookmarkStatistics
import com.bralalix.newstudios.bookmark.detail.BookmarkAdapter
import com.bralalix.newstudios.bookmark.detail.BookmarkEditListener
import com.bralalix.newstudios.bookmark.submit.SubmitMyArticle2BookmarkActivity
import com.bralalix.newstudios.databinding.FragmentBookmarkDetailNormalBinding
import com.bralalix.newstudios.media.MediaPickFetchListener
import com.bralalix.newstudios.media.MediaPickerImpl
import com.bralalix.newstudios.rank.RankExpandTextView
import com.bralalix.newstudios.userinfo.bookmark.BookmarkSubscribeButtonView
import com.bralalix.newstudios.userinfo.bookmark.comment.BookmarkCommentFragment
import com.bralalix.newstudios.userinfo.bookmark.comment.IBookmarkDetailAction
import com.bralalix.newstudios.userinfo.bookmark.search.BookmarkArticleSearchActivity
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.views.NormalShareDialog
import app.route.ActionRouter
import app.status.StatusBus
import app.status.SubscribeState as SubscribeChange
import app.events.BookmarkLiveData
import app.events.CollectChange
import app.theme.ThemeSettings as ThemeConfig
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import me.galterix.utils.async.resolver.DirectResolver

/**
 * Serves as the refresh layout's loading and more-content listener, the target of dialog results,
 * the adapter's edit listener and the IBookmarkDetailAction that answers the comment sheet's
 * queries about this folder.
 */
class BookmarkDetailNormalFragment : BaseBookmarkDetailFragment(), MagicRefreshLayout.OnLoadingListener, IFragmentResultListener,
    BookmarkEditListener, LoadMoreRecyclerView.OnCheckMoreContentListener, IBookmarkDetailAction {

    /**
     * Inflated in onCreate rather than in a view callback, so it already exists when onViewCreated
     * wires every listener onto it.
     */
    private lateinit var binding: FragmentBookmarkDetailNormalBinding

    /**
     * Despite its name this is created in onViewCreated as a two-span grid, and it is lateinit, so
     * nothing may touch it before then.
     */
    private lateinit var linearLayoutManager: LayoutManagerWithCompletedV2
    private var appBarLayoutEventHelper: AppBarLayoutEventHelper? = null
    private var adapter: BookmarkAdapter? = null
    /**
     * A null value means the last page has been reached. It is written only through
     * setNextPageUrl, which turns an empty string into null. canContentLoadMore, loadMoreContent
     * and fetchRelatedContent all branch on it.
     */
    private var nextPageUrl: String? = null
    /**
     * Becomes true once applyDetailResult or a loaded page has filled the list. It becomes false
     * when a refresh starts or a request fails, and isDataValidSinceLastCalled reports it.
     */
    private var dataValid = false
    /**
     * True when folder_type is 0. refreshHeader then hides the share button.
     */
    private var isDefaultFolder = false
    private var creatorCard: CreatorCardBean? = null
    private var shareInfo: ShareVideoInfo? = null
    /**
     * Stays null until the first applyDetailResult. That nullness is what makes applyDetailResult
     * run the one-time header setup, and a null result resets it so the next result sets the
     * header up again.
     */
    internal var detailResult: BookmarkDetailListResult? = null
    /**
     * Holds the work whose edit dialog is open, so onFragmentResult can pass it to bookmark
     * selection.
     */
    private var pendingVideo: VideoCardBean? = null
    /**
     * Holds the sort-filter toggle while the app bar animates to COLLAPSED. appBarStateListener
     * runs it once and clears it.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Copied from the host activity in onViewCreated.
     */
    private var relatedContent: BookmarkRelatedContent? = null
    /**
     * Created in relatedItems and selected by the adapter's relate-tab listener to keep the pinned
     * tabs in step with the list rows. Each stays null until its kind of recommendation exists.
     */
    private var articleTab: TabLayout.Tab? = null
    private var bookmarkTab: TabLayout.Tab? = null

    /**
     * Replaced whenever a first page is loaded (requestUrl null in loadPlaylistItems); later pages
     * append their playable works to it.
     */
    private var playlistSource: ArticlePlaylistSource? = null
    /**
     * The adapter reads this same list through setData, so every change made here must be followed
     * by the matching notify call. Rows use type 101 for works, 102 for the empty state, and 104
     * and 105 for related content.
     */
    private val items: ArrayList<AdapterData<*>> = ArrayList()
    /**
     * The folder owner's id from data.userid, or -1 until known. loadPlaylistItems stamps it on
     * every article, and refreshFollowButton uses it to hide the follow button on one's own
     * folder.
     */
    private var userId: Long = -1
    /**
     * Stays -1 until data arrives. updateSubscribeButton turns 0 into 1 and any other value into
     * 0, and bus updates overwrite it.
     */
    private var subscribeStatus = -1
    private var editIndex = -1
    /**
     * Method-reference observers are held in fields so that the same instances registered in
     * observeStatus can later be removed.
     */
    private val collectObserver by lazy { Observer(::onCollectChanged) }
    private val subscribeObserver = Observer(::onSubscribeChanged)
    private val userStatusObserver = Observer(::onUserStatusChanged)
    /**
     * An empty string is the default order. The filter rows set "new", "recentHot", "countCollect"
     * or "recentComment" through updateSortTitle, and refreshAll and the playlist URL both read
     * the value.
     */
    private var sortType = ""
    private val argbEvaluator by lazy { ArgbEvaluator() }
    /**
     * The two ends of the icon tint that argbEvaluator blends between while the header collapses.
     */
    private val iconStartColor by lazy { resources.getColor(R.color.userinfo_toolbar_icon_start, null) }
    private val iconEndColor by lazy { resources.getColor(R.color.userinfo_toolbar_icon_end, null) }
    /**
     * Lazy, and it only works if onActivityResult and onRequestPermissionsResult forward to it, as
     * they do below.
     */
    private val mediaPicker by lazy { MediaPickerImpl.fromBaseFragment(this) }
    /**
     * Records that the brief was expanded in detailResult.isBriefExpand, which refreshHeader reads
     * to choose between 3 and unlimited lines.
     */
    private val noteTextCallback = object : RankExpandTextView.NoteTextCallback {
        override fun onExpand() {
            detailResult?.isBriefExpand = true
        }

        override fun onTopicClick() {}
    }

    /**
     * Retries by starting the refresh layout's refresh rather than calling refreshAll directly.
     */
    override fun onErrorRetry() {
        binding.bookmarksRefreshLayout.startRefresh()
    }

    /**
     * The last state reported by appBarStateListener. A sort tap reads it to decide whether it
     * must collapse the bar first.
     */
    private var appBarState = AppBarStateListener.AppBarState.IDLE
    /**
     * AppBarLayout offsets run from 0 down to minus the scroll range, so -1 is only equal to a
     * real offset if the bar scrolls exactly one pixel. The first callback therefore nearly always
     * passes the repeat check.
     */
    private var lastOffset = -1

    /**
     * Both conditions are needed: with no items, more never loads, even if a next page URL exists.
     */
    override fun canContentLoadMore(): Boolean {
        return items.isNotEmpty() && !nextPageUrl.isNullOrEmpty()
    }

    /**
     * Stores the count on detailResult and relabels the counter. A count of 0, or a missing
     * detailResult, shows the placeholder text instead of a number.
     */
    override fun changeCommentCount(size: Long) {
        detailResult?.count_comment = size
        binding.commentCount.text = if (detailResult?.count_comment ?: 0L == 0L) "评论" else (detailResult?.count_comment ?: 0L).toString()
    }

    /**
     * Returns -1 before any detail has arrived.
     */
    override fun getAuthorId(): Long {
        return detailResult?.userid ?: -1L
    }

    override fun getCommentCount(): Long {
        return detailResult?.count_comment ?: 0L
    }

    /**
     * commentId and commentStatus come from the base fragment.
     */
    override fun getFirstCommentId(): Long {
        return commentId
    }

    override fun getFirstCommentIdStatus(): String? {
        return commentStatus
    }

    override fun getFirstData(): BookmarkDetailListResult? {
        return detailResult
    }

    /**
     * Exposes the subscribe status, which is -1 before data arrives.
     */
    override fun getLikeStatus(): Int {
        return subscribeStatus
    }

    override fun getResourceId(): Long {
        return bookmarkId
    }

    /**
     * Comments are allowed unless is_close_comment is exactly 1, which includes the case where no
     * detail has loaded.
     */
    override fun isAllowComment(): Boolean {
        return detailResult?.is_close_comment != 1
    }

    /**
     * False when logged out. Otherwise the session user's id must equal the folder's userid, and
     * getAuthorId returns -1 when no detail is loaded.
     */
    override fun isAuthor(): Boolean {
        val session = MagicSession.getInstance()
        if (!session.isLoggedIn) {
            return false
        }
        val user = session.user
        val userId = user?.id
        val authorId = getAuthorId()
        return userId != null && userId == authorId
    }

    /**
     * Returns the flag as it stands; reading it does not clear it.
     */
    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    /**
     * The picker sees the result before the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mediaPicker.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Remembers the work and opens the edit dialog under request code 2002, which onFragmentResult
     * matches.
     */
    override fun onBookmarkEditClick(position: Int, data: VideoCardBean) {
        editIndex = position
        pendingVideo = data
        val dialogFragment = BookmarkEditDialogFragment().apply {
            arguments = Bundle().apply {
                putString("title", "编辑")
                putBoolean("exist_edit", true)
            }
        }
        dialogFragment.showForResult(this@BookmarkDetailNormalFragment, 2002, false)
    }

    /**
     * The base class's setContentView receives the binding root here, before any view callback
     * runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentBookmarkDetailNormalBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Detaches the adapter, both listeners and the layout manager from the refresh layout and
     * unbinds ui before the base class tears the view down. Because the binding outlives the view,
     * onViewCreated installs these again.
     */
    override fun onDestroyView() {
        binding.bookmarksRefreshLayout.apply {
            setAdapter(null)
            setOnLoadingListener(null)
            setOnCheckMoreContentListener(null)
            setLayoutManager(null)
        }
        ui.unBindView()
        super.onDestroyView()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // 2002 is the request code used in onBookmarkEditClick.
        // Bottom item type 1 opens bookmark selection for the video that was being edited.
        if (resultCode == Activity.RESULT_OK && requestCode == 2002 && data != null) {
            val bottomShowItem = data.getParcelable<BottomShowItem<*>>("bottom_show_back_data")
            val type = bottomShowItem?.type
            if (type != null && type == 1) {
                // Nothing happens when no work is pending.
                pendingVideo?.let {
                    BookmarkManager.selectBookmark("收藏夹详情页", requireActivity(), it)
                }
            }
        }
    }

    /**
     * Called by the refresh layout when the list reaches its end; canContentLoadMore gates it.
     */
    override fun onLoadMore() {
        loadMoreContent()
    }

    /**
     * A pull-to-refresh, a collect change, a sort change and an error retry all arrive here.
     */
    override fun onRefresh() {
        refreshAll()
    }

    /**
     * Forwards to the picker first so its permission requests can finish.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        mediaPicker.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.toolbar
        // Adds the status bar height to the toolbar's top padding so its content sits below the
        // status bar.
        toolbar.setPadding(toolbar.paddingLeft, StatusBarHeightHelper.getInstance().getStatusBarHeight(context), toolbar.paddingRight, toolbar.paddingBottom)
        // Two columns. The span lookup set below widens the rows that are not works to the full
        // width.
        linearLayoutManager = LayoutManagerWithCompletedV2(context, 2)
        (binding.bookmarksRecyclerview.itemAnimator as SimpleItemAnimator?)?.setSupportsChangeAnimations(false)
        // 8dp of spacing between the two columns of work cards.
        val spacingItemDecoration = GridSpacingItemDecoration(2, DensityUtil2.dp(context, 8f), false)
        val appBarLayout = binding.bookmarkArticleAppbar
        // The helper may be null, in which case the app bar is not initialised here and nested
        // scrolling stays unchanged.
        appBarLayoutEventHelper = AppBarLayoutEventHelper.get(this)?.apply {
            init(appBarLayout)
            setNestedEnable(binding.bookmarksRecyclerview, true)
        }
        binding.toolbarBack.setOnClickListener {
            activity?.finish()
        }
        binding.toolbarShare.setOnClickListener {
            shareDetail()
        }
        binding.toolbarSubmitArticleLayout.setOnClickListener {
            openSubmitArticle()
        }
        binding.barSearch.setOnClickListener {
            openArticleSearch()
        }
        val sortText = binding.barOrder
        // The "all" row starts selected, matching the initial empty sortType.
        binding.filterItemAllText.isSelected = true
        binding.filterItemAllSelected.isVisible = true
        sortText.setOnClickListener {
            // The sort filter opens only once the app bar is collapsed
            val runnable = Runnable {
                if (this@BookmarkDetailNormalFragment.view == null) {
                    return@Runnable
                }
                // Toggles the overlay and places it just below the toolbar height, with the screen
                // height as its own height.
                binding.filterContainer.isVisible = !binding.filterContainer.isVisible
                val topMargin = sortText.resources.getDimensionPixelOffset(R.dimen.userinfo_toolbar_height)
                val params = binding.filterContainer.layoutParams as FrameLayout.LayoutParams
                params.topMargin = topMargin
                params.height = DensityUtil2.getScreenHeight(view.context)
                binding.filterContainer.layoutParams = params
            }
            // Example: tapped while the header is expanded, the runnable is stored and the bar
            // collapses with animation, and the COLLAPSED callback runs it. Tapped while already
            // collapsed, it runs at once and is cleared.
            pendingRunnable = runnable
            if (appBarState != AppBarStateListener.AppBarState.COLLAPSED) {
                binding.bookmarkArticleAppbar.setExpanded(false, true)
            } else {
                runnable.run()
                pendingRunnable = null
            }
        }
        // Tapping the overlay outside a filter row closes it without changing the order.
        binding.filterContainer.setOnClickListener {
            binding.filterContainer.isVisible = false
        }
        // Tracks the bar state and releases any pending sort toggle once the bar is fully
        // collapsed.
        val appBarStateListener = object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarState) {
                appBarState = state
                if (state == AppBarState.COLLAPSED) {
                    pendingRunnable?.run()
                    pendingRunnable = null
                }
            }
        }
        binding.bookmarkArticleAppbar.addOnOffsetChangedListener(appBarStateListener)
        // Removed when viewDisposables is disposed, so this listener lasts only as long as the
        // view.
        viewDisposables.add(Disposables.onDispose {
            binding.bookmarkArticleAppbar.removeOnOffsetChangedListener(appBarStateListener)
        })
        // Each filter row clears all five marks, marks itself, closes the overlay and passes its
        // key to updateSortTitle. Picking the order already in use therefore closes the overlay
        // without reloading.
        binding.filterItemAll.setOnClickListener {
            resetFilterItems()
            binding.filterItemAllText.isSelected = true
            binding.filterItemAllSelected.isVisible = true
            binding.filterContainer.isVisible = false
            updateSortTitle("")
        }
        binding.filterItemNew.setOnClickListener {
            resetFilterItems()
            binding.filterItemNewText.isSelected = true
            binding.filterItemNewSelected.isVisible = true
            binding.filterContainer.isVisible = false
            updateSortTitle("new")
        }
        binding.filterItemRecentHot.setOnClickListener {
            resetFilterItems()
            binding.filterItemRecentHotText.isSelected = true
            binding.filterItemRecentHotSelected.isVisible = true
            binding.filterContainer.isVisible = false
            updateSortTitle("recentHot")
        }
        binding.filterItemBig.setOnClickListener {
            resetFilterItems()
            binding.filterItemBigText.isSelected = true
            binding.filterItemBigSelected.isVisible = true
            binding.filterContainer.isVisible = false
            updateSortTitle("countCollect")
        }
        binding.filterItemRecentComment.setOnClickListener {
            resetFilterItems()
            binding.filterItemRecentCommentText.isSelected = true
            binding.filterItemRecentCommentSelected.isVisible = true
            binding.filterContainer.isVisible = false
            updateSortTitle("recentComment")
        }
        // Shows the current subscribe status. A click goes to updateSubscribeButton, which does
        // the network toggle.
        binding.bookmarkLike.apply {
            setState(subscribeStatus)
            setOnChangeStateAction(object : BookmarkSubscribeButtonView.OnChangeStateAction {
                override fun onChangeState() {
                    this@BookmarkDetailNormalFragment.updateSubscribeButton()
                }
            })
        }
        // The input field opens the comment sheet with the keyboard up; the counter opens it
        // without.
        binding.commentInput.setOnClickListener {
            showCommentFragment(true)
        }
        binding.commentCount.setOnClickListener {
            showCommentFragment(false)
        }
        binding.userAvatar.setOnClickListener {
            openCreatorProfile()
        }
        val refreshLayout = binding.bookmarksRefreshLayout
        refreshLayout.loadMoreRecyclerView.addItemDecoration(spacingItemDecoration)
        refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color)
        // The final adapter position always spans both columns. Positions beyond items take one
        // column, works take one column, and types 102, 104 and 105 take two. Example: with three
        // works followed by a 105 and a 104 row, positions 0 to 2 share columns while positions 3,
        // 4 and the last one span the full width.
        linearLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (position == linearLayoutManager.itemCount - 1) {
                    return 2
                }
                if (!items.isValidIndex(position)) {
                    return 1
                }
                val itemType = items[position].type
                return if (itemType != 102 && itemType != 104 && itemType != 105) 1 else 2
            }
        })
        // Only the refresh layout is given the grid, together with the spacing and span rules set
        // above.
        refreshLayout.setLayoutManager(linearLayoutManager)
        binding.bookmarksRefreshLayout.setOnCheckMoreContentListener(this)
        binding.bookmarksRefreshLayout.setOnLoadingListener(this)
        // Fades the toolbar in and tints its icons while the header collapses
        val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (this@BookmarkDetailNormalFragment.view == null || lastOffset == verticalOffset) {
                return@OnOffsetChangedListener
            }
            lastOffset = verticalOffset
            val expandedTitleHeight = (appBarLayout.height * 0.4).toInt()
            // The height is 0 before the bar is measured, and this guard avoids dividing by zero.
            if (expandedTitleHeight == 0) {
                return@OnOffsetChangedListener
            }
            val absVerticalOffset = Math.abs(verticalOffset)
            if (absVerticalOffset <= expandedTitleHeight) {
                val alpha = absVerticalOffset * 240 / expandedTitleHeight
                val iconAlpha = absVerticalOffset * 255 / expandedTitleHeight
                val animatedValue = argbEvaluator.evaluate(absVerticalOffset * 1.0f / expandedTitleHeight, iconStartColor, iconEndColor) as Int
                // The fading background uses 24,24,27 in the dark theme and white otherwise, with
                // the same alpha.
                toolbar.setBackgroundColor(if (ThemeConfig.isDarkTheme.value == true) Color.argb(alpha, 24, 24, 27) else Color.argb(alpha, 255, 255, 255))
                tintDrawable(binding.toolbarBack.drawable, binding.toolbarBack, animatedValue)
                tintDrawable(binding.toolbarShare.drawable, binding.toolbarShare, animatedValue)
                tintDrawable(binding.toolbarSubmitArticleIcon.drawable, binding.toolbarSubmitArticleIcon, animatedValue)
                tintDrawable(binding.toolbarSubmitArticleText.drawable, binding.toolbarSubmitArticleText, animatedValue)
                binding.toolbarTitle.visibility = View.GONE
                // While the header is in the fade zone, the fake title forwards clicks to the
                // cover; beyond it the click is removed.
                binding.fakeToolbarTitle.setOnClickListener {
                    onRightClick(it)
                }
            } else {
                toolbar.setBackgroundColor(resources.getColor(R.color.white_bg))
                tintDrawable(binding.toolbarBack.drawable, binding.toolbarBack, iconEndColor)
                tintDrawable(binding.toolbarShare.drawable, binding.toolbarShare, iconEndColor)
                tintDrawable(binding.toolbarSubmitArticleIcon.drawable, binding.toolbarSubmitArticleIcon, iconEndColor)
                tintDrawable(binding.toolbarSubmitArticleText.drawable, binding.toolbarSubmitArticleText, iconEndColor)
                binding.toolbarTitle.visibility = View.VISIBLE
                binding.fakeToolbarTitle.setOnClickListener(null)
            }
            // At offset 0 dark status bar icons are off. At any other offset they are on unless
            // the dark theme is active.
            if (absVerticalOffset == 0) {
                ui.setStatusBarDarkIcon(false)
            } else {
                ui.setStatusBarDarkIcon(ThemeConfig.isDarkTheme.value != true)
            }
        }
        binding.bookmarkArticleAppbar.addOnOffsetChangedListener(offsetChangedListener)
        viewDisposables.add(Disposables.onDispose {
            binding.bookmarkArticleAppbar.removeOnOffsetChangedListener(offsetChangedListener)
        })
        binding.bookmarksRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The pinned tabs accept clicks only while the list is not scrolling.
                val canClick = newState == RecyclerView.SCROLL_STATE_IDLE
                binding.relateContainerTab.isEnabled = canClick
                // Only the first two tabs are toggled, because relatedItems adds at most two tabs.
                val count = binding.relateContainerTab.tabCount
                if (count != 0) {
                    binding.relateContainerTab.getTabAt(0)?.view?.isEnabled = canClick
                    if (count == 2) {
                        binding.relateContainerTab.getTabAt(1)?.view?.isEnabled = canClick
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // When the first visible row is the 104 related row, the pinned tab bar replaces
                // the order title; for any other row the order title shows. An index outside
                // items, such as -1 on an empty list or the last extra position, throws and is
                // caught and printed.
                val currentFirstPosition = linearLayoutManager.findFirstVisibleItemPosition()
                try {
                    if (items[currentFirstPosition].type == 104) {
                        val view = linearLayoutManager.findViewByPosition(currentFirstPosition)
                        if (view != null) {
                            val rect = Rect()
                            view.getLocalVisibleRect(rect)
                            binding.relateTab.isVisible = true
                            binding.orderFilterTitle.isVisible = false
                        }
                    } else {
                        binding.orderFilterTitle.isVisible = true
                        binding.relateTab.isVisible = false
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        })
        // The flow is pickThumbnailImage, then onFetchThumbnailImage, which crops to 3200 by 480,
        // then onFetchCropThumbnailImage, which saves the crop to a new file and shows it as the
        // cover.
        val callback: MediaPickFetchListener = object : MediaPickFetchListener() {
            override fun onFetchCropThumbnailImage(uri: Uri) {
                try {
                    val bitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, uri)
                    val file = FileUtil.createImageFile(context)
                    // When no file can be created the user gets a toast and no progress dialog is
                    // shown.
                    if (file == null) {
                        toast("媒体库发生异常")
                        return
                    }
                    showProgress2()
                    // An ARGB_8888 copy of the bitmap is saved. Success and failure both dismiss
                    // the progress shown above, and success passes the saved path to
                    // updateCoverImage.
                    FileUtil.saveBitmap(context, file, bitmap!!.copy(Bitmap.Config.ARGB_8888, true)).clone(Looper.getMainLooper())
                        .then(object : DirectResolver<String, Void?> {
                            override fun resolve(path: String?): Void? {
                                dismissProgressDialog()
                                updateCoverImage(path)
                                return null
                            }

                            override fun reject(error: Exception?): Void? {
                                dismissProgressDialog()
                                toast("设置背景失败")
                                return null
                            }
                        })
                } catch (exception: IOException) {
                    exception.printStackTrace()
                    toast("设置背景失败")
                }
            }

            override fun onFetchThumbnailImage(uri: Uri) {
                MediaPickerImpl.fromBaseFragment(this@BookmarkDetailNormalFragment).cropThumbnailImage(uri, 3200, 480)
            }
        }
        mediaPicker.setListener(callback)
        // Clicks on the cover reach onCoverClick, which lets only the folder owner change the
        // background.
        binding.cover.setOnClickListener {
            onCoverClick(it)
        }
        binding.fakeToolbarTitle.setOnClickListener {
            onRightClick(it)
        }
        binding.brief.setNoteTextCallback(noteTextCallback)
        // The first page comes from the host activity instead of a request. When it is missing,
        // the event is logged and the screen stays without data until a refresh.
        relatedContent = (activity as? BookmarkDetailContainerActivity)?.relatedContent
        val lastResult = (activity as? BookmarkDetailContainerActivity)?.detailResult
        if (lastResult == null) {
            Logger2.log("lastResult == null, 出大问题了")
        } else {
            applyDetailResult(lastResult)
        }
        // Clears any collect change that is still held, because observeForever in observeStatus
        // would deliver it at once and onCollectChanged would trigger a needless refresh.
        BookmarkLiveData.getCollectBookmarkLiveData().value = null
        observeStatus()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setEmptyVisibility(visible: Boolean) {
        if (visible) {
            if (binding.bookmarksRecyclerview.adapter == null || adapter == null) {
                adapter = BookmarkAdapter().apply {
                    setData(items)
                    setEditListener(this@BookmarkDetailNormalFragment)
                }
            }
            // The row is appended without clearing first, so callers empty items beforehand, as
            // applyDetailResult does.
            items.add(AdapterData(102, null))
            binding.bookmarksRecyclerview.adapter = adapter
            // Posted so the footer is hidden after the adapter swap has been handed to the view.
            view?.post {
                if (view == null) {
                    return@post
                }
                binding.bookmarksRecyclerview.footerView.hideLoadMore()
            }
        } else {
            if (binding.bookmarksRecyclerview.adapter != null && adapter != null) {
                var removeEmptyItem: AdapterData<*>? = null
                for (item in items) {
                    if (item.type == 102) {
                        removeEmptyItem = item
                        break
                    }
                }
                if (removeEmptyItem != null) {
                    items.clear()
                    adapter!!.notifyDataSetChanged()
                }
            }
            binding.bookmarksRecyclerview.footerView.showLoadMore()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun applyDetailResult(data: BookmarkDetailListResult?) {
        val showJoin = data?.is_show_apply == true
        binding.toolbarSubmitArticleIcon.visibility = if (showJoin) View.VISIBLE else View.GONE
        binding.toolbarSubmitArticleText.visibility = if (showJoin) View.VISIBLE else View.GONE
        dataValid = true
        if (data != null && data.folder_type == 2) {
            ActionRouter.openBrandDetail(bookmarkId)
            activity?.finish()
            return
        }
        // Computed before detailResult is replaced, so the header fields are set only for the
        // first result or for the first one after a null.
        val needInitializeAdapter = detailResult == null
        detailResult = data
        if (data == null) {
            showErrorState(true, Exception("服务器异常"))
            return
        }
        if (needInitializeAdapter) {
            // permission becomes the base fragment's page, which refreshTitleViews and the share
            // button check.
            pageTag = data.name ?: ""
            data.permission?.let {
                page = it.toInt()
            }
            isDefaultFolder = data.folder_type == 0
            userId = data.userid ?: -1
            shareInfo = data.share_info
            creatorCard = data.userinfo
            subscribeStatus = data.subscribe_status?.toInt() ?: -1
            refreshHeader()
        }
        val isEmpty = items.isEmpty()
        setNextPageUrl(data.next_page_url)
        val bookmarks = data.list?.filterNotNull()
        // The old rows are removed and announced before refilling, so the adapter never sees the
        // list change without a notify.
        if (!isEmpty) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
        // The footer shows loading until the new adapter reports back through its footer listener.
        setCommentsLoading(true)
        if (bookmarks != null && bookmarks.isNotEmpty()) {
            // No request URL is passed, so loadPlaylistItems treats this as a first page and
            // rebuilds playlistSource.
            items.addAll(loadPlaylistItems(bookmarks))
            relatedContent?.let { onRelatedContent(it) }
            // A new adapter is built on every load. Its relate-tab listener ignores taps during
            // layout or scrolling, and otherwise syncs the pinned tab with the tapped row.
            adapter = BookmarkAdapter().apply {
                setData(items)
                setEditListener(this@BookmarkDetailNormalFragment)
                setRelateTabListener(object : BookmarkAdapter.RelateTabSelectedListener {
                    override fun onRelateTabSelected(position: Int) {
                        if (binding.bookmarksRecyclerview.isComputingLayout) {
                            return
                        }
                        if (binding.bookmarksRecyclerview.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                            return
                        }
                        selectRelateTab(position, false)
                        when (position) {
                            0 -> binding.relateContainerTab.selectTab(articleTab)
                            1 -> binding.relateContainerTab.selectTab(bookmarkTab)
                            else -> {}
                        }
                    }
                })
                setFooterLoadingListener(object : BookmarkAdapter.BookmarkFooterLoadingListener {
                    override fun onBookmarkFooterLoadingListener(status: Boolean) {
                        if (view == null) {
                            return
                        }
                        setCommentsLoading(false)
                    }
                })
            }
            binding.bookmarksRecyclerview.adapter = adapter
            // Posted until after the list has laid out, and fetchRelatedContent does nothing while
            // more pages remain.
            binding.bookmarksRecyclerview.post {
                if (view == null) {
                    return@post
                }
                fetchRelatedContent()
            }
        } else {
            setEmptyVisibility(true)
        }
        // A positive commentId from the base fragment reopens the comment sheet after every
        // applied result, including refreshes.
        if (commentId > 0) {
            showCommentFragment(false)
        }
    }

    /**
     * These observers are not tied to a lifecycle owner, so each registration is paired with a
     * removal on viewDisposables. The method runs once per onViewCreated.
     */
    private fun observeStatus() {
        collectObserver.let {
            BookmarkLiveData.getCollectBookmarkLiveData().observeForever(it)
            viewDisposables.add(Disposables.onDispose {
                BookmarkLiveData.getCollectBookmarkLiveData().removeObserver(it)
            })
        }
        subscribeObserver.let {
            StatusBus.getSubscribeLiveData().observeForever(it)
            viewDisposables.add(Disposables.onDispose {
                StatusBus.getSubscribeLiveData().removeObserver(it)
            })
        }
        userStatusObserver.let {
            StatusBus.getCreatorLiveData().observeForever(it)
            viewDisposables.add(Disposables.onDispose {
                StatusBus.getCreatorLiveData().removeObserver(it)
            })
        }
    }

    private fun onRelatedContent(content: BookmarkRelatedContent) {
    }

    /**
     * Only a logged-in user whose id equals the folder's userid gets the background dialog;
     * everyone else gets nothing.
     */
    private fun onCoverClick(view: View) {
        if (!MagicSession.getInstance().isLoggedIn) {
            return
        }
        val user = MagicSession.getInstance().user ?: return
        val detail = detailResult
        if (detail != null) {
            val userid = detail.userid
            if (userid != null && user.id == userid) {
                showBackgroundDialog()
            }
        }
    }

    /**
     * Goes through the cover's click, so the same ownership check applies.
     */
    private fun onRightClick(view: View) {
        binding.cover.performClick()
    }

    private fun resetFilterItems() {
        binding.filterItemAllText.isSelected = false
        binding.filterItemAllSelected.isVisible = false
        binding.filterItemNewText.isSelected = false
        binding.filterItemNewSelected.isVisible = false
        binding.filterItemRecentHotText.isSelected = false
        binding.filterItemRecentHotSelected.isVisible = false
        binding.filterItemBigText.isSelected = false
        binding.filterItemBigSelected.isVisible = false
        binding.filterItemRecentCommentText.isSelected = false
        binding.filterItemRecentCommentSelected.isVisible = false
    }

    /**
     * The creator's current follow status is compared with the bus value through
     * StatusBus.isFollowChanged. Missing creator info counts as id 0 and status 0, and a detected
     * change updates detailResult and redraws the follow button.
     */
    private fun onUserStatusChanged(userStatus: UserStatusBean?) {
        if (userStatus == null) {
            return
        }
        val detail = detailResult ?: return
        val userStatusInfo = detail.userinfo
        val userId = userStatusInfo?.id ?: 0L
        val followStatus = userStatusInfo?.user_status?.follow_status ?: 0
        if (StatusBus.isFollowChanged(userId, followStatus, userStatus)) {
            detail.changeFollowStatus(userStatus.follow_status)
            refreshFollowButton()
        }
    }

    /**
     * Applies a subscribe change for this folder posted elsewhere, including by
     * updateSubscribeButton, to the stored status and the button.
     */
    private fun onSubscribeChanged(bean: SubscribeChange) {
        if (StatusBus.isSubscribeChanged(bookmarkId, subscribeStatus, bean)) {
            subscribeStatus = bean.status
            binding.bookmarkLike.setState(subscribeStatus)
        }
    }

    /**
     * Both id lists must be present, or the change is ignored. If either list contains this
     * folder, the list reloads and the held value is cleared so it is not delivered again.
     */
    private fun onCollectChanged(change: CollectChange?) {
        try {
            val collectIds = change?.collectIds ?: return
            val unCollectIds = change.unCollectIds ?: return
            if (collectIds.contains(bookmarkId) || unCollectIds.contains(bookmarkId)) {
                binding.bookmarksRefreshLayout.startRefresh()
                BookmarkLiveData.getCollectBookmarkLiveData().value = null
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Example: choosing "new" while sortType is "" stores "new", starts a refresh that requests
     * that order and relabels the bar. Choosing "new" again returns early. The statistics receive
     * the label text, not the key.
     */
    private fun updateSortTitle(orderBy: String) {
        if (orderBy == sortType) {
            return
        }
        sortType = orderBy
        binding.bookmarksRefreshLayout.startRefresh()
        binding.barOrder.text = when (sortType) {
            "recentHot" -> "作品热度"
            "countCollect" -> "最多收藏"
            "new" -> "最新发布"
            "recentComment" -> "最近热议"
            else -> "默认排序"
        }
        BookmarkStatistics.reportFolderSort(binding.barOrder.text.toString(), detailResult)
    }

    /**
     * Runs only from applyDetailResult's one-time setup, so later refreshes leave these header
     * views as they were.
     */
    private fun refreshHeader() {
        refreshTitleViews()
        // The brief is trimmed and hidden when blank. It measures against the screen width minus
        // 32dp and shows 3 lines unless it was expanded.
        val briefText = detailResult?.desc_detail?.trim() ?: ""
        val briefVisibility = briefText.isNotEmpty()
        binding.brief.apply {
            visibility = if (briefVisibility) View.VISIBLE else View.GONE
            setContentWidth(CommonUtils.getScreenWidth() - DensityUtil2.dp(context, 32f))
            maxLines = if (detailResult?.isBriefExpand == true) Int.MAX_VALUE else 3
            if (visibility == View.VISIBLE) {
                setOriginText(briefText, "")
            }
        }
        updateCoverImage(detailResult?.pc_cover)
        // Fills the work count, subscriber count and last edit time. A missing updated_time prints
        // 0 in its place.
        binding.description.text = String.format(
            "%s部作品 · %s人订阅 · 最后编辑于%s",
            detailResult?.article_count ?: 0L,
            detailResult?.subscribed_total ?: 0L,
            detailResult?.updated_time?.let { CommonUtils.formatDateTimeCn(it.toLong()) } ?: 0
        )
        binding.userAvatar.apply {
            setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_36_V_10, UserInfoFormatter.getFlagsForLevel(creatorCard?.getVUIType() ?: 0)))
            ImageLoader2.loadAvatarForFragment(this@BookmarkDetailNormalFragment, creatorCard?.avatar ?: "", avatar)
        }
        NSNameViewUtil.setNameText(
            binding.userNickname,
            creatorCard?.username ?: "...",
            NSNameViewUtil.toVipType(creatorCard?.vip_flag ?: 0),
            NSNameViewUtil.OnNameLabelClickListener {
                onNameClicked()
            },
            NSNameViewUtil.OnNameVipIconClickListener {
                onVipIconClicked()
            },
            creatorCard?.vip_icon_code,
            creatorCard?.id ?: -1L
        )
        // Sharing is hidden when page is 0 or for the default folder.
        binding.toolbarShare.visibility = if (page == 0 || isDefaultFolder) View.GONE else View.VISIBLE
        binding.bookmarkLike.setState(subscribeStatus)
        // The counter shows the placeholder text when the count is 0 or comments are closed,
        // otherwise the number.
        binding.commentCount.apply {
            text = if (detailResult?.count_comment ?: 0L == 0L) "评论" else (detailResult?.count_comment ?: 0L).toString()
            if (!isAllowComment()) {
                text = "评论"
            }
        }
        refreshFollowButton()
        // Example: on a 1080px screen at 3x density, the cover is 1080*0.32 = 345 plus 36 = 381px
        // tall, and the top container starts at 345px, so it overlaps the cover by the 12dp
        // margin.
        val screenWidth = DensityUtil2.getScreenWidth(context)
        val margin = DensityUtil2.dp(context, 12f)
        val coverHeight = (screenWidth * 0.32f).toInt() + margin
        binding.cover.apply {
            val params = layoutParams as CollapsingToolbarLayout.LayoutParams
            params.height = coverHeight
            layoutParams = params
        }
        binding.topContainer.apply {
            val params = layoutParams as CollapsingToolbarLayout.LayoutParams
            params.topMargin = coverHeight - margin
            layoutParams = params
        }
    }

    /**
     * An empty pageTag shows "..." in the header title. A page value of 1 removes the private
     * icon, and any other value shows it.
     */
    private fun refreshTitleViews() {
        binding.toolbarTitle.text = pageTag
        val displayTitle = if (pageTag.isNotEmpty()) pageTag else "..."
        binding.title.apply {
            text = displayTitle
            if (page == 1) {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_bookmark_detail_title_private_icon, 0, 0, 0)
            }
        }
    }

    /**
     * Hidden on one's own folder and when there is no creator card. Otherwise it is visible only
     * when follow_status is 0; a missing status counts as -1 and hides it.
     */
    private fun refreshFollowButton() {
        binding.userFollowButton.apply {
            if (MagicSession.getInstance().isUser(userId)) {
                visibility = View.GONE
                return@apply
            }
            creatorCard?.let {
                visibility = if (it.user_status?.follow_status ?: -1 == 0) View.VISIBLE else View.GONE
                it.from = "收藏夹详情页"
                setState(creatorCard?.user_status?.follow_status ?: 0)
                setUnFollowText(R.string.un_follow_plus_and_text)
                setTextBold()
                setTextSize(12)
                setUseAppLoadingView()
                bindData(it, "")
            } ?: run {
                visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing until a creator card has loaded.
     */
    private fun openCreatorProfile() {
        creatorCard?.let {
            AppRouter.openUserListByAuth(requireActivity(), it.id, it.author_type, "收藏夹详情页")
        }
    }

    /**
     * The folder statistics are reported even when share_info is missing, in which case no dialog
     * opens.
     */
    private fun shareDetail() {
        val result = detailResult ?: return
        BookmarkStatistics.reportFolderInfo(result)
        val shareInfo = shareInfo ?: return
        NormalShareDialog.builder(activity)
            .setPageBean(detailResult)
            .setFrom("收藏夹详情页")
            .setUrl(shareInfo.url)
            .setContent(shareInfo.description)
            .setImageUrl(shareInfo.image)
            .setWeiboImageUrl(shareInfo.image)
            .setWithXhs(AppConfigManager.isShareWithXhsDy())
            .setWithDouYin(AppConfigManager.isShareWithXhsDy())
            .setTitle(shareInfo.title)
            .setListener { }
            .show()
    }

    /**
     * The single menu entry starts image picking, whichever item index is reported.
     */
    private fun showBackgroundDialog() {
        val context = context ?: return
        val dialogItems = arrayOf<CharSequence>(ResourceUtils.getStringById(R.string.change_user_bookmark_background))
        val dialog = AlertDialog.Builder(context)
            .setItems(dialogItems) { _, _ ->
                pickBackgroundImage()
            }.create()
        dialog.show()
    }

    private fun pickBackgroundImage() {
        mediaPicker.pickThumbnailImage()
    }

    // Related recommendations are requested only once the last page is reached
    private fun fetchRelatedContent() {
        if (nextPageUrl == null) {
            lifecycleScope.launch {
                val articleFlow = ApiRequests.create(JsonElement::class.java).withGetUrl(String.format(ApiUrls.FOLDER_RECOMMEND_ARTICLE, bookmarkId)).asFlow()
                val bookmarkFlow = ApiRequests.create(JsonElement::class.java).withGetUrl(String.format(ApiUrls.FOLDER_RECOMMEND_BOOKMARK, bookmarkId)).asFlow()
                articleFlow.zip(bookmarkFlow) { articles, bookmarks ->
                    val gson = Gson()
                    BookmarkRelatedContent(
                        articleList = gson.fromJson(articles, object : TypeToken<List<VideoCardBean>>() {}.type),
                        bookmarkList = gson.fromJson(bookmarks, object : TypeToken<List<BookmarkBean>>() {}.type)
                    )
                }.catch {
                    it.printStackTrace()
                }.collect {
                    setRelatedContent(it)
                }
            }
        }
    }

    private fun loadMoreContent() {
        // With no next page, the loading indicator simply stops.
        if (nextPageUrl == null) {
            finishLoadMore()
            return
        }
        lifecycleScope.launch {
            ApiRequests.create(BookmarkDetailListResult::class.java).withGetUrl(ApiUrls.HTTP_BASE_URL + nextPageUrl!!).asFlow()
                .onStart {
                    setCommentsLoading(true)
                }
                .catch {
                    setCommentsLoading(false)
                    finishLoadMore()
                }
                .collect { result ->
                    val pageUrl = nextPageUrl
                    setNextPageUrl(result.next_page_url)
                    val newItems = loadPlaylistItems(result.list?.filterNotNull() ?: emptyList(), pageUrl)
                    dataValid = true
                    val insertionPoint = items.size
                    items.addAll(newItems)
                    // Only the appended range is announced, so earlier rows keep their positions.
                    adapter?.notifyItemRangeInserted(insertionPoint, newItems.size)
                    finishLoadMore()
                    // Appends related content only if this was the last page.
                    fetchRelatedContent()
                }
        }
    }

    private fun refreshAll() {
        // Clears the error view and removes a leftover empty row before requesting page one with
        // the current sortType.
        showErrorState(false, null)
        setEmptyVisibility(false)
        lifecycleScope.launch {
            favoritesDetailFlow(bookmarkId, sortType)
                .onStart {
                    // dataValid drops to false as soon as the request starts and returns to true
                    // only in applyDetailResult.
                    dataValid = false
                }
                .catch {
                    onRequestError(it)
                }
                .collect {
                    applyDetailResult(it)
                }
        }
    }

    /** A failed detail request: the data is not valid and the error view shows (as the vote list does). */
    internal fun onRequestError(e: Throwable) {
        dataValid = false
        e.printStackTrace()
        showErrorState(true, Exception(e))
    }

    /**
     * Stops whichever spinner, refresh or load-more, is showing.
     */
    internal fun finishLoadMore() {
        binding.bookmarksRefreshLayout.stopLoadingOrRefresh()
    }

    /**
     * Shows progress only when the host is a ProgressBaseActivity; otherwise nothing is shown.
     */
    private fun showProgress2() {
        activity.takeIf { it is ProgressBaseActivity }?.let {
            (it as ProgressBaseActivity).showProgress2()
        }
    }

    internal fun dismissProgressDialog() {
        activity.takeIf { it is ProgressBaseActivity }?.let {
            (it as ProgressBaseActivity).dismissProgress2()
        }
    }

    /**
     * Hands search the owner, folder id, privacy, work count and name from the current detail.
     */
    private fun openArticleSearch() {
        val intent = Intent(context, BookmarkArticleSearchActivity::class.java).apply {
            putExtra("user_id", userId)
            putExtra("bookmark_id", bookmarkId)
            putExtra("is_private", detailResult?.isPrivate())
            putExtra("article_count", detailResult?.article_count)
            putExtra("title", detailResult?.name)
        }
        startActivity(intent)
    }

    private fun openSubmitArticle() {
        val intent = Intent(activity, SubmitMyArticle2BookmarkActivity::class.java)
        intent.putExtra("folder_id", bookmarkId.toString())
        startActivity(intent)
        // Tracks the contribution click with the owner id, folder name, folder id and work count,
        // using 0 or "" where detail is missing.
        StatisticsManager.trackContributeClick("投稿", detailResult?.userinfo?.id ?: 0L, detailResult?.name ?: "", bookmarkId.toString(), detailResult?.article_count ?: 0L)
    }

    private fun onNameClicked() {
        openCreatorProfile()
    }

    private fun onVipIconClicked() {
        AppRouter.openVipPage(requireActivity(), "昵称后会员icon")
    }

    /**
     * Finds the first 104 row and returns if its selectedType already equals type. Otherwise it
     * sets selectedType on the 104 and 105 data and refreshes both rows. When scroll is set, a
     * post then moves to the row after the 105 row.
     */
    private fun selectRelateTab(type: Int, scroll: Boolean) {
        var relatedRequestsPosition = -1
        for (i in items.indices) {
            if (items[i].type == 104) {
                relatedRequestsPosition = i
                break
            }
        }
        if (relatedRequestsPosition == -1 || !items.isValidIndex(relatedRequestsPosition)) {
            return
        }
        val requestEntry = items[relatedRequestsPosition].data
        if (requestEntry is BookmarkRelatedContent) {
            val selectedType = requestEntry.selectedType
            if (selectedType != null && selectedType.toInt() == type) {
                return
            }
        }
        val entry = items[relatedRequestsPosition].data
        if (entry is BookmarkRelatedContent) {
            entry.selectedType = type
        }
        adapter?.notifyItemChanged(relatedRequestsPosition)
        var relatedEntitiesPosition = -1
        for (i in items.indices) {
            if (items[i].type == 105) {
                relatedEntitiesPosition = i
                break
            }
        }
        if (relatedEntitiesPosition == -1 || !items.isValidIndex(relatedEntitiesPosition)) {
            return
        }
        val entry2 = items[relatedEntitiesPosition].data
        if (entry2 is BookmarkRelatedContent) {
            entry2.selectedType = type
        }
        adapter?.notifyItemChanged(relatedEntitiesPosition)
        if (scroll) {
            binding.bookmarksRecyclerview.post {
                scrollRelateIntoView(relatedEntitiesPosition)
            }
        }
    }

    /**
     * relatedItems adds the 105 row just before the 104 row, so with 105 at n this scrolls to the
     * 104 row at n+1. It does nothing if that index is missing.
     */
    private fun scrollRelateIntoView(position: Int) {
        if (view == null || !items.isValidIndex(position + 1)) {
            return
        }
        binding.bookmarksRecyclerview.scrollToPosition(position + 1)
    }

    /**
     * Null input gives null, and content with no articles and no bookmarks gives an empty list,
     * which setRelatedContent skips. Otherwise it tags both lists, starts on the article tab when
     * articles exist, and returns the 105 and 104 rows sharing one data object. It also rebuilds
     * the pinned tabs.
     */
    private fun relatedItems(data: BookmarkRelatedContent?): ArrayList<AdapterData<*>>? {
        if (data == null) {
            return null
        }
        val result = ArrayList<AdapterData<*>>()
        val hasArticle = data.articleList?.filterNotNull()?.isNotEmpty() ?: false
        val hasBookmark = data.bookmarkList?.filterNotNull()?.isNotEmpty() ?: false
        if (!hasArticle && !hasBookmark) {
            return result
        }
        data.articleList?.filterNotNull()?.forEach {
            it.from = "收藏夹详情页"
        }
        data.bookmarkList?.filterNotNull()?.forEach {
            it.from = "收藏夹详情页"
        }
        data.selectedType = if (hasArticle) 0 else 1
        result.add(AdapterData(105, data))
        result.add(AdapterData(104, data))
        binding.relateContainerTab.removeAllTabs()
        binding.relateContainerTab.apply {
            if (hasArticle) {
                articleTab = newTab().setText("相关推荐作品")
                addTab(articleTab!!)
            }
            if (hasBookmark) {
                bookmarkTab = newTab().setText("相关推荐收藏夹")
                addTab(bookmarkTab!!)
            }
        }
        binding.relateContainerTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (binding.bookmarksRecyclerview.isComputingLayout) {
                    return
                }
                if (binding.bookmarksRecyclerview.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                binding.relateContainerTab.post {
                    if (view == null) {
                        return@post
                    }
                    // When only bookmarks exist, the single tab sits at position 0, so position 0
                    // maps to the bookmark list in that case.
                    val position = tab.position
                    if (position == 0) {
                        if (hasArticle) {
                            selectRelateTab(0, true)
                        } else {
                            selectRelateTab(1, true)
                        }
                    } else {
                        selectRelateTab(1, true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        return result
    }

    /**
     * Appends only when no 105 row exists yet, so repeated calls after the last page do not add
     * duplicates. The fixed count of 2 matches the two rows relatedItems returns.
     */
    internal fun setRelatedContent(data: BookmarkRelatedContent?) {
        var relatedEntitiesPosition = -1
        for (i in items.indices) {
            if (items[i].type == 105) {
                relatedEntitiesPosition = i
                break
            }
        }
        if (relatedEntitiesPosition == -1 || !items.isValidIndex(relatedEntitiesPosition)) {
            val relatedContentItems = relatedItems(data)
            if (!relatedContentItems.isNullOrEmpty()) {
                val insertionPoint = items.size
                items.addAll(relatedContentItems)
                adapter?.notifyItemRangeInserted(insertionPoint, 2)
            }
        }
    }

    /**
     * Every page is published to BookmarkPlaylists. Only works with article_status "normal", a
     * non-null item and no private flag join playlistSource, but every work becomes a 101 row.
     * Example: 5 articles, one not normal and one private, give 3 playable entries and 5 rows.
     */
    private fun loadPlaylistItems(videos: List<BookmarkArticleBean>, requestUrl: String? = null): List<AdapterData<*>> {
        BookmarkPlaylists.publishBookmarkPlaylist(bookmarkId, 0L, videos, sortType, requestUrl)
        if (requestUrl == null) {
            playlistSource = ArticlePlaylistSource("bookmark", String.format(ApiUrls.FAVORITES_DETAIL, bookmarkId) + "?sort=" + Uri.encode(sortType))
        }
        val validData = videos.filter { it.article_status == "normal" }
        val videoSource = playlistSource
        val activeVideos = validData.mapNotNull { it.item }.filterNot { it.isIs_private }
        // nextPageUrl has already been updated by the caller, so the source receives the URL of
        // the following page.
        videoSource?.update(videoSource.items + activeVideos, nextPageUrl, true)
        val result = ArrayList<AdapterData<*>>()
        videos.forEach {
            it.userid = userId
            it.item?.from = "收藏夹详情页"
            result.add(AdapterData(101, it))
        }
        return result
    }

    /**
     * The button shows state 2 while the request runs. On success it becomes 1 if the status was
     * 0, otherwise 0, and the new status is posted to StatusBus; on failure the old state returns
     * with a toast. Both outcomes report statistics, and both are ignored once the view is gone.
     */
    private fun updateSubscribeButton() {
        binding.bookmarkLike.apply {
            val status = subscribeStatus == 0
            setState(2)
            BookmarkManager.toggleBookmark(bookmarkId, status, "收藏夹详情页").then(object : DirectResolver<MagicApiResponse<JsonElement>, Void?> {
                override fun resolve(value: MagicApiResponse<JsonElement>): Void? {
                    if (this@BookmarkDetailNormalFragment.view == null) {
                        return null
                    }
                    if (value.isSuccess) {
                        val target = if (status) 1 else 0
                        setState(target)
                        subscribeStatus = target
                        StatusBus.postSubscribeState(bookmarkId, subscribeStatus)
                    } else {
                        setState(subscribeStatus)
                        toast(value.message)
                    }
                    BookmarkStatistics.reportFolderEvent(detailResult, value.message, subscribeStatus, "收藏夹")
                    return null
                }

                override fun reject(error: Exception): Void? {
                    if (this@BookmarkDetailNormalFragment.view == null) {
                        return null
                    }
                    setState(subscribeStatus)
                    val errorMessage = HttpErrors.getErrorMessage(error)
                    toast(errorMessage)
                    BookmarkStatistics.reportFolderEvent(detailResult, errorMessage, subscribeStatus, "收藏夹")
                    return null
                }
            })
        }
    }

    /**
     * Any exception from reaching the footer is printed and ignored.
     */
    internal fun setCommentsLoading(isLoading: Boolean) {
        try {
            val footerView = binding.bookmarksRefreshLayout.loadMoreRecyclerView.footerView
            if (isLoading) {
                footerView.showLoadMore()
            } else {
                footerView.hideLoadMore()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setNextPageUrl(url: String?) {
        // Empty and null both become null, so a single null check elsewhere means the last page.
        nextPageUrl = if (url.isNullOrEmpty()) null else url
    }

    internal fun updateCoverImage(url: String?) {
        // The same URL also feeds the blurred mask, with a fixed image-processing query appended.
        // A null URL loads null into both views.
        ImageLoader2.loadCover(requireContext(), url, binding.cover)
        val blurUrl = url?.let { it + "?x-oss-process=image/resize,m_mfit,h_140,w_247/blur,r_50,s_50" }
        GlideUtils.withSupportFragment(this).load(blurUrl).centerCrop().into(binding.coverMask)
    }

    private fun tintDrawable(drawable: Drawable, imageView: ImageView, color: Int) {
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // users of the same drawable.
        val wrappedDrawable = DrawableCompat.wrap(drawable).mutate()
        DrawableCompat.setTint(wrappedDrawable, color)
        imageView.setImageDrawable(wrappedDrawable)
    }

    private fun showCommentFragment(showKeyboard: Boolean) {
        // A new comment sheet is shown each time under request code 2004, with the keyboard flag
        // passed as an argument.
        BookmarkCommentFragment().apply {
            arguments = Bundle().apply {
                putBoolean("key_show_keyboard", showKeyboard)
            }
        }.showForResult(this, 2004, true)
    }
}
