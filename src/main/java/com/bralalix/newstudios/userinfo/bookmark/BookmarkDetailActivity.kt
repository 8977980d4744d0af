/*
 * Shows one bookmark folder: a header with title, counts, owner and subscribe and follow buttons,
 * above a two-column list of its items with pull-to-refresh and paging. onCreate wires the views,
 * registers forever-observers on shared live data (each paired with a disposable that removes it)
 * and starts a refresh. The BookmarkModule built from bookmarksId then calls back through the
 * contract view methods. bindRefreshData replaces the list and header state from a server result,
 * and bindMoreData appends pages. Subscribe and follow status change both from this screen's
 * buttons and from events posted to the shared store.
 */
package com.bralalix.newstudios.userinfo.bookmark

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonElement
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.bookmark.BookmarkDialogHelper
import com.ns.module.bookmark.BookmarkEditDialogFragment
import com.ns.module.bookmark.BookmarkEventHub
import com.ns.module.bookmark.BookmarkReporter
import com.ns.module.bookmark.databinding.ActivityBookmarkBinding
import com.ns.module.bookmark.detail.BookmarkAdapter
import com.ns.module.bookmark.detail.BookmarkContract
import com.ns.module.bookmark.detail.BookmarkEditListener
import com.ns.module.bookmark.detail.BookmarkModule
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.BookmarkArticleBean
import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.ShareVideoInfo
import com.ns.module.common.bean.UserStatusBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AppBarLayoutEventHelper
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.CanForbidRecyclerView
import com.ns.module.common.views.GridSpacingItemDecoration
import com.ns.module.common.views.LayoutManagerWithCompletedV2
import com.ns.module.common.views.BrandSubscribeButtonView as SubscribeButtonView
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.ScreenUtils
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.vmshare.ShareResult as ShareEvent
import com.bralalix.newstudios.R
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.views.ShareDialog
import kotlin.jvm.JvmField
import me.galterix.utils.async.resolver.DirectResolver
import com.bralalix.newstudios.bookmark.BookmarkStatistics
import app.status.SubscribeState as BookmarkChangeEvent
import selection.BookmarkSelectionResult
import app.status.StatusBus as BookmarkStore

class BookmarkDetailActivity : ProgressBaseActivity(),
    BookmarkContract.View,
    MagicRefreshLayout.OnLoadingListener,
    IFragmentResultListener, BookmarkEditListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    /**
     * Set by the injector from the bookmarks_id extra and stays 0 if the extra is absent. onCreate
     * passes it to BookmarkModule.create, and the subscribe store checks compare against it.
     */
    @Autowired(name = "bookmarks_id")
    @JvmField
    var bookmarksId: Long = 0
    @JvmField
    @Autowired(name = "from")
    var from: String? = null
    /**
     * True only when the last refresh reported folder_type 0; bindHeader then hides the share
     * button.
     */
    var isPublicFolder = false
    private lateinit var binding: ActivityBookmarkBinding
    private lateinit var linearLayoutManager: LayoutManagerWithCompletedV2
    private var bookmarkModule: BookmarkModule? = null
    /**
     * Lazy, so only one instance exists. getLoadingObserver returns that instance for both
     * observeForever and removeObserver, and removal only works when it receives the same object.
     * Any event from BookmarkEventHub starts the refresh spinner.
     */
    private val loadingObserver by lazy {
        Observer<BookmarkSelectionResult> {
            setLoadingViewVisibility(true)
        }
    }
    /**
     * Handles subscribe changes posted to the shared store, including this screen's own posts from
     * toggleSubscribe. It copies the new status and redraws the button only when
     * BookmarkStore.isSubscribeChanged accepts the folder id, the current status and the event.
     */
    private val changeObserver = Observer<BookmarkChangeEvent> { changeBean ->
        if (BookmarkStore.isSubscribeChanged(
                bookmarksId, subscribeStatus, changeBean
            )
        ) {
            subscribeStatus = changeBean.status
            binding.toolbarSubscribe.setState(subscribeStatus)
        }
    }
    private var adapter: BookmarkAdapter? = null
    /**
     * Handed to the adapter in onCreate; refresh and load-more change it in place and then notify
     * the adapter.
     */
    private val list = ArrayList<AdapterData<*>>()
    private var currentEditPosition = -1
    private var currentEditBookmark: VideoCardBean? = null
    private var creatorCard: CreatorCardBean? = null
    @Autowired(name = "title")
    @JvmField
    var bookmarkTitle: String = ""
    /**
     * Folder owner's id, -1 until a refresh supplies userid. It is stamped on every item and
     * compared with the session user to hide the follow button.
     */
    private var userId: Long = -1
    /**
     * Starts at 1 and is overwritten by the server value on refresh. bindTitle draws the title
     * icon for any value other than 1, and bindHeader hides share when it is 0.
     */
    @Autowired(name = "permission")
    @JvmField
    var permission = 1
    private var shareInfo: ShareVideoInfo? = null
    /**
     * -1 until loaded. toggleSubscribe subscribes when it is 0, unsubscribes otherwise, and writes
     * 1 or 0 after a successful request.
     */
    private var subscribeStatus = -1
    private var bookmarkDetail: BookmarkDetailListResult? = null
    private val userStatusObserver =
        Observer<UserStatusBean?> { newBean -> onFollowStatusChanged(newBean) }

    private var appBarEventHelper: AppBarLayoutEventHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookmarkBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        loadingView.visibility = View.GONE
        bindTitle()
        // Each observeForever below is paired with a disposable in destroyDisposableList that
        // removes it. Forever-observers are not bound to the lifecycle, so without removal they
        // would keep this activity referenced.
        BookmarkEventHub.observable().observeForever(getLoadingObserver())
        destroyDisposableList.add(Disposables.onDispose { removeBookmarkStatusObserver() })
        BookmarkStore.getSubscribeLiveData().observeForever(changeObserver)
        destroyDisposableList.add(Disposables.onDispose { removeChangeObserver() })
        BookmarkStore.getCreatorLiveData().observeForever(userStatusObserver)
        destroyDisposableList.add(Disposables.onDispose { removeUserStatusObserver() })
        // Every refresh, load-more and retry goes through this module, including the refresh
        // started at the end of onCreate.
        bookmarkModule = BookmarkModule.create(this, savedInstanceState, bookmarksId)
        linearLayoutManager = LayoutManagerWithCompletedV2(this@BookmarkDetailActivity, 2)
        val animator = binding.bookmarksRecyclerview.itemAnimator as SimpleItemAnimator?
        animator?.supportsChangeAnimations = false
        val decoration = GridSpacingItemDecoration(2, ScreenUtils.dp2px(this, 8f), true)
        appBarEventHelper = AppBarLayoutEventHelper.get(this)
        appBarEventHelper?.init(binding.bookmarkArticleAppbar)
        binding.toolbarBack.setOnClickListener { view ->
            exitActivity()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.toolbarShare.visibility = View.GONE
        binding.toolbarShare.setOnClickListener { view ->
            share()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.toolbarSubscribe.setState(subscribeStatus)
        binding.toolbarSubscribe.setOnChangeStateAction(object : SubscribeButtonView.OnChangeStateAction {
            override fun onChangeState() {
                toggleSubscribe()
            }
        })
        binding.userAvatar.setOnClickListener { view ->
            openAuthorProfile()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        val recyclerView = binding.bookmarksRefreshLayout
        recyclerView.loadMoreRecyclerView.addItemDecoration(decoration)
        recyclerView.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        // The last item spans both columns
        val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Example: with 5 items, positions 0 to 3 take one column each and position 4 takes
            // both. itemCount is read at call time, so after load-more appends, a later item
            // becomes the full-width one.
            override fun getSpanSize(position: Int): Int {
                val lm = linearLayoutManager
                return if (position == lm.itemCount - 1) {
                    2
                } else 1
            }
        }
        linearLayoutManager.spanSizeLookup = spanSizeLookup
        recyclerView.setLayoutManager(linearLayoutManager)
        recyclerView.setEnabled(false)
        binding.bookmarksRefreshLayout.setOnCheckMoreContentListener(this)
        binding.bookmarksRefreshLayout.setOnLoadingListener(this)
        adapter = BookmarkAdapter()
        binding.bookmarksRecyclerview.adapter = adapter
        adapter!!.setData(list)
        adapter!!.setEditListener(this)
        // Runs last, after the loading listeners and the adapter are attached, and starts the
        // first load.
        binding.bookmarksRefreshLayout.startRefresh()
    }

    private fun bindTitle() {
        // An empty title, which is the injected default, shows a placeholder until a refresh
        // supplies the folder name.
        binding.title.text = if (bookmarkTitle.isEmpty()) "..." else bookmarkTitle
        if (permission == 1) {
            binding.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            binding.title.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.user_bookmark_detail_title_private_icon,
                0,
                0,
                0
            )
        }
    }

    private fun removeUserStatusObserver() {
        BookmarkStore.getCreatorLiveData().removeObserver(userStatusObserver)
    }

    /**
     * Redraws the header from the fields set by bindRefreshData, so it shows placeholders and
     * defaults for anything the result lacked.
     */
    fun bindHeader(pageState: Int) {
        bindTitle()
        // Missing article or subscriber counts show 0. The edit time is formatted from
        // updated_time converted to a long, and it also falls back to 0 when absent.
        binding.description.text = "${bookmarkDetail?.article_count ?: 0}部作品 · ${bookmarkDetail?.subscribed_total ?: 0}人订阅 · 最后编辑于${bookmarkDetail?.updated_time?.let { CommonUtils.formatRelativeDate(it.toLong()) } ?: 0}"
        val authorAvatar = binding.userAvatar
        authorAvatar.setMode(
            AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_24_V_8, UserInfoFormatter.getFlagsForLevel(
                    creatorCard?.getVUIType() ?: 0
                )
            )
        )
        ImageLoader2.loadAvatar(
            this,
            creatorCard?.avatar ?: "",
            authorAvatar.avatar
        )
        val name = binding.userNickname
        NSNameViewUtil.setNameText(
            name,
            creatorCard?.username ?: "...",
            NSNameViewUtil.toVipType(creatorCard?.vip_flag ?: 0),
            { openAuthorProfile() },
            { openMembershipInfo() },
            creatorCard?.vip_icon_code, creatorCard?.id ?: 0L
        )
        // Share stays hidden when permission is 0 or the folder is public; onCreate hides it at
        // first until this runs.
        binding.toolbarShare.visibility =
            if (permission == 0 || isPublicFolder) View.GONE else View.VISIBLE
        binding.toolbarSubscribe.setState(subscribeStatus)
        // Posted so the recycler view is laid out before the app bar event helper measures against
        // it.
        binding.bookmarksRecyclerview.post { updateTabBarEvent(binding.bookmarksRecyclerview) }
        updateFollowButton()
    }

    private fun updateFollowButton() {
        val followButton = binding.userFollowButton
        // An owner viewing their own folder never sees the follow button.
        if (MagicSession.getInstance().isUser(userId)) {
            followButton.visibility = View.GONE
        } else {
            val creator = creatorCard
            if (creator == null) {
                followButton.visibility = View.GONE
            } else {
                // Shown only when the follow status is exactly 0; a missing status maps to -1 and
                // hides it.
                followButton.visibility =
                    if ((creator.user_status?.getFollow_status() ?: -1) == 0)
                        View.VISIBLE
                    else View.GONE
                creator.setFrom("收藏夹详情页")
                followButton.setState(creatorCard?.user_status?.getFollow_status() ?: 0)
                followButton.setUnFollowText(R.string.un_follow_plus_and_text)
                followButton.setTextBold()
                followButton.setTextSize(12)
                followButton.setUseAppLoadingView()
                followButton.bindData(
                    creator, ""
                )
            }
        }
    }

    /**
     * Reacts to follow changes from the shared store, and ignores them before the first successful
     * refresh. BookmarkStore.isFollowChanged receives the creator id and the old follow status,
     * each 0 if absent, and decides whether the new status applies.
     */
    private fun onFollowStatusChanged(newBean: UserStatusBean?) {
        if (newBean == null) {
            return
        }
        if (bookmarkDetail != null) {
            val card = bookmarkDetail!!.userinfo
            val id = card?.id ?: 0L
            val oldStatus = card?.user_status?.getFollow_status() ?: 0
            if (BookmarkStore.isFollowChanged(id, oldStatus, newBean)) {
                // Updates the stored detail, then updateFollowButton re-reads creatorCard, which
                // refresh took from this detail's userinfo.
                bookmarkDetail!!.changeFollowStatus(newBean.getFollow_status())
                updateFollowButton()
            }
        }
    }

    override fun bindRefreshData(ins: BookmarkDetailListResult?) {
        // folder_type 2 closes the screen before any state is stored.
        if (ins != null && ins.folder_type == 2) {
            BookmarkStatistics.trackInvalidFolder(bookmarksId)
            finish()
            return
        }
        // Stored even when null. A null result clears bookmarkDetail, which turns off the share
        // report and follow handling until the next result arrives.
        bookmarkDetail = ins
        if (ins == null) {
            return
        }
        // Reported only while the list is still empty, as on the first load or after an empty
        // result.
        if (list.isEmpty()) {
            BookmarkReporter.reportPageView(ins, from, "收藏夹")
        }
        // Each field below is overwritten only when the result carries it, so absent fields keep
        // their earlier values.
        if (ins.name != null) {
            bookmarkTitle = ins.name!!
        }
        if (ins.permission != null) {
            permission = ins.permission!!.toInt()
        }
        if (ins.folder_type != null) {
            isPublicFolder = ins.folder_type!!.toInt() == 0
        }
        if (ins.userid != null) {
            userId = ins.userid!!.toLong()
        }
        if (ins.share_info != null) {
            shareInfo = ins.share_info
        }
        if (ins.userinfo != null) {
            creatorCard = ins.userinfo
        }
        if (ins.subscribe_status != null) {
            subscribeStatus = ins.subscribe_status!!.toInt()
        }
        val items = ins.list
        // Refresh replaces the whole list, and a null or empty page leaves it empty. The full
        // notify redraws every item before the header is rebound.
        list.clear()
        if (items != null && !items.isEmpty()) {
            list.addAll(toBookmarkItems(items))
        }
        adapter?.notifyDataSetChanged()
        bindHeader(0)
    }

    /**
     * Changes each bean in place: it stamps the owner's userId, sets the page label on the inner
     * item, then wraps the bean in AdapterData with code 101. It uses the userId current at call
     * time, so in bindRefreshData it has to run after userid is applied.
     */
    private fun toBookmarkItems(list: List<BookmarkArticleBean>): List<AdapterData<*>> {
        val adapterItemList: MutableList<AdapterData<*>> = ArrayList()
        var item: BookmarkArticleBean?
        for (i in list.indices) {
            item = list[i]
            item.userid = userId
            item.item?.setFrom("收藏夹详情页")
            adapterItemList.add(AdapterData(101, item))
        }
        return adapterItemList
    }

    override fun bindMoreData(ins: BookmarkDetailListResult?) {
        if (ins == null) {
            return
        }
        // Example: with 20 items shown and a page of 10, start is 20 and positions 20 to 29 are
        // reported as inserted. Unlike refresh, this leaves the header fields untouched.
        val start = list.size
        val items = ins.list
        if (items != null && !items.isEmpty()) {
            list.addAll(toBookmarkItems(items))
            adapter?.notifyItemRangeInserted(start, items.size)
        }
    }

    private fun share() {
        // The share report needs the loaded detail and the dialog needs shareInfo, and each step
        // is skipped on its own when its data is missing.
        if (bookmarkDetail != null) {
            BookmarkReporter.reportShare(bookmarkDetail!!)
        }
        if (shareInfo != null) {
            // After the dialog is shown, its dialog_share_link view is hidden if it exists.
            ShareDialog.builder(this@BookmarkDetailActivity)
                .withPageBean(shareInfo)
                .setFrom("收藏夹详情页")
                .setUrl(shareInfo!!.url)
                .setContent(shareInfo!!.description)
                .setImageUrl(shareInfo!!.image)
                .setWeiboImageUrl(shareInfo!!.image)
                .setTitle(shareInfo!!.title)
                .setShareSuccessCallback { onShareResult(ShareEvent()) }
                .show().findViewById<View>(R.id.dialog_share_link)?.visibility = View.GONE
        }
    }

    private fun onShareResult(event: ShareEvent) {}
    private fun toggleSubscribe() {
        val subscribeButton = binding.toolbarSubscribe
        // Decided from the status before the request: 0 subscribes, and any other value, including
        // -1 before loading, unsubscribes.
        val shouldSubscribe = subscribeStatus == 0
        // State 2 shows a pending button, and both callbacks replace it.
        subscribeButton.setState(2)
        val subscribe = shouldSubscribe
        BookmarkDialogHelper.changeSubscribe(bookmarksId, subscribe, "收藏夹详情页").then(object : DirectResolver<MagicApiResponse<JsonElement>, Void?> {
            override fun resolve(newValue: MagicApiResponse<JsonElement>): Void? {
                // Skips UI and store updates once the activity is finishing, because the response
                // can arrive after the screen closes.
                if (isFinishing) {
                    return null
                }
                if (newValue.isSuccess) {
                    val newStatus =
                        if (subscribe) 1 else 0
                    subscribeButton.setState(newStatus)
                    subscribeStatus = newStatus
                    // This post also reaches changeObserver on this screen, which consults
                    // isSubscribeChanged with the status already updated.
                    BookmarkStore.postSubscribeState(bookmarksId, subscribeStatus)
                } else {
                    // A non-success response puts the button back to the unchanged status and
                    // shows the server message.
                    subscribeButton.setState(subscribeStatus)
                    showToast(newValue.message)
                }
                BookmarkReporter.reportSubscribe(
                    bookmarkDetail,
                    newValue.message,
                    subscribeStatus,
                    "收藏夹"
                )
                return null
            }

            override fun reject(exception: Exception?): Void? {
                if (isFinishing) {
                    return null
                }
                // A failed request restores the button the same way and shows the message derived
                // from the exception.
                subscribeButton.setState(subscribeStatus)
                val reason = HttpErrors.getErrorMessage(exception)
                showToast(reason)
                BookmarkReporter.reportSubscribe(
                    bookmarkDetail,
                    reason,
                    subscribeStatus,
                    "收藏夹"
                )
                return null
            }
        })
    }

    /**
     * Detaches the adapter, listeners and layout manager from the refresh layout after
     * super.onDestroy. The observer removals registered in onCreate are kept in
     * destroyDisposableList.
     */
    override fun onDestroy() {
        super.onDestroy()
        val refreshLayout = binding.bookmarksRefreshLayout
        refreshLayout.setAdapter(null)
        refreshLayout.setOnLoadingListener(null)
        refreshLayout.setOnCheckMoreContentListener(null)
        refreshLayout.setLayoutManager(null)
        ui.unBindView()
    }

    /**
     * False while no module exists; otherwise the module's hasMore decides whether the list asks
     * for more.
     */
    override fun canContentLoadMore(): Boolean {
        return bookmarkModule != null && bookmarkModule!!.hasMore()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return bookmarkModule != null && bookmarkModule!!.isDataValidSinceLastCalled()
    }

    override fun onLoadMore() {
        if (bookmarkModule != null) {
            bookmarkModule!!.loadMore()
        }
    }

    override fun onRefresh() {
        if (bookmarkModule != null) {
            bookmarkModule!!.refresh()
        }
    }

    /**
     * Remembers the bean so the dialog result can act on it. Request code 2002 must match the
     * check in onFragmentResult.
     */
    override fun onBookmarkEditClick(position: Int, bean: VideoCardBean) {
        currentEditPosition = position
        currentEditBookmark = bean
        val dialog = BookmarkEditDialogFragment()
        val args = Bundle()
        args.putString("title", "编辑")
        args.putBoolean("exist_edit", true)
        dialog.setArguments(args)
        dialog.showForResult(this, 2002, false)
    }

    /**
     * Acts only on an OK result for request 2002 that carries data. A type 1 item in
     * bottom_show_back_data runs collectArticle on the bean saved by onBookmarkEditClick, and
     * other types or a missing item do nothing.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (resultCode != Activity.RESULT_OK ||
            requestCode != 2002
        ) {
            return
        }
        if (data == null) {
            return
        }
        val bottomShowItem =
            data.getParcelable<BottomShowItem<*>>("bottom_show_back_data")
        bottomShowItem?.let {
            val action = bottomShowItem.type
            if (1 == action) {
                if (currentEditBookmark != null) {
                    BookmarkDialogHelper.collectArticle(
                        "收藏夹详情页",
                        this@BookmarkDetailActivity,
                        currentEditBookmark!!
                    )
                }
            }
        }
    }

    /**
     * Maps the contract's loading state onto the refresh layout spinner; loadingObserver also
     * reaches it with true.
     */
    override fun setLoadingViewVisibility(isVisible: Boolean) {
        val refreshLayout = binding.bookmarksRefreshLayout
        if (isVisible) {
            refreshLayout.startRefresh()
        } else {
            refreshLayout.stopLoadingOrRefresh()
        }
    }

    override fun stopRefreshLoading() {
        binding.bookmarksRefreshLayout.stopLoadingOrRefresh()
    }

    override fun setErrorViewVisibility(isVisible: Boolean, e: Exception?) {
        setErrorVisible(isVisible, e)
    }

    /**
     * Retries by refreshing through the module after the base class has handled the tap.
     */
    override fun onErrorViewClicked() {
        super.onErrorViewClicked()
        bookmarkModule?.refresh()
    }

    override fun setEmptyViewVisibility(isVisible: Boolean) {
        binding.bookmarksEmptyLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun removeBookmarkStatusObserver() {
        BookmarkEventHub.observable().removeObserver(getLoadingObserver())
    }

    private fun removeChangeObserver() {
        BookmarkStore.getSubscribeLiveData().removeObserver(changeObserver)
    }

    @JvmName("loadingObserverInstance")
    private fun getLoadingObserver(): Observer<BookmarkSelectionResult> {
        return loadingObserver
    }

    private fun openAuthorProfile() {
        if (creatorCard != null) {
            AppRouter.openUserListByAuth(
                this@BookmarkDetailActivity,
                creatorCard!!.id,
                creatorCard!!.author_type,
                "收藏夹详情页"
            )
        }
    }

    private fun openMembershipInfo() {
        AppRouter.openVipPage(this@BookmarkDetailActivity, "昵称后会员icon")
    }

    /**
     * Example: on a 2000 px screen with a 150 px tab bar dimension, tabHeight is 1850. Does
     * nothing until onCreate has set appBarEventHelper.
     */
    private fun updateTabBarEvent(view: CanForbidRecyclerView) {
        if (appBarEventHelper != null) {
            val tabHeight = CommonUtils.getScreenHeight() -
                    view.resources.getDimensionPixelOffset(
                        R.dimen.bookmark_detail_tabbar_height,
                    )
            appBarEventHelper!!.updateEventStatus(
                view, tabHeight
            )
        }
    }
}
