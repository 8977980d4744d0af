/*
 * Shows one note and its comment thread in a single list, and handles likes, follows, sharing,
 * commenting, viewing images and saving them from this screen. The router fills noteId, noteJson
 * and the other fields before onCreate runs. onCreate parses noteJson into a first detail, builds
 * an adapter with a note segment and a comment segment, and subscribes to both view models and the
 * app-wide buses. It then calls onRefresh to fetch the detail and the first comment page.
 * selectedComment and selectedCommentIndex hold the comment being acted on until the view-model
 * result arrives. pendingImagePath holds an image URL while the storage permission prompt is open.
 */
package com.ns.module.note.detail

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.AppConfigManager
import com.ns.module.common.NSApplication
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.SegmentAdapter
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.NoteNativeCommentBean
import com.ns.module.common.bean.NoteNativeCommentListResult
import com.ns.module.common.bean.NoteRecommendBean
import com.ns.module.common.bean.UserStatusBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.guide.notification.NotificationNudge
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.AppLinkHandler
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.utils.FeedEventLogger
import com.ns.module.common.utils.FileUtil
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.utils.task.AppTaskExecutor
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.LayoutManagerWithCompleted
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.ns.module.common.views.gesture.MoveLeftGestureHelper
import com.ns.module.note.CommentActionListener
import com.ns.module.note.NoteActionHub
import com.ns.module.note.NoteActionListener
import com.ns.module.note.NoteTracker
import com.ns.module.note.R
import com.ns.module.note.comment.NoteCommentViewModel
import com.ns.module.note.comment.view.NoteCommentActionDialogFragment
import com.ns.module.note.comment.view.NoteCommentDialog
import com.ns.module.note.print.v2.NotePublishEventInfo
import com.ns.module.note.print.v2.NotePublisher
import com.ns.module.note.databinding.ActivityNoteDetailBinding
import com.ns.module.note.image.GlideImageLoader
import com.ns.module.note.rich.OnNote2RichTextClickATagListener
import com.ns.module.note.share.NoteShareUtil
import com.ns.module.transferee.transfer.Transferee
import com.ns.module.transferee.transfer.TransferConfig
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import app.status.StatusBus
import kotlinx.coroutines.ExperimentalCoroutinesApi
import event.LikeResult
import app.stats.LoginRouter
import me.galterix.sbeauty.viewutil.VisibilityUtils
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver
import app.route.ActionRouter
import app.route.ClickTracker
import app.route.VideoDetailLauncher
import app.route.WebRouter
import java.io.File

/**
 * The activity implements the refresh, fragment-result, note-action, comment-action, rich-text and
 * load-more listener interfaces, so the layouts, the adapter and the dialogs call back into it
 * directly.
 */
@Route(path = "/note/detail")
@ExperimentalCoroutinesApi
class NoteDetailActivity : ProgressBaseActivity(), MagicRefreshLayout.OnLoadingListener, IFragmentResultListener,
    NoteActionListener, CommentActionListener, OnNote2RichTextClickATagListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    companion object {
        /**
         * onRequestPermissionsResult compares against this code before it resumes a pending image
         * save.
         */
        private const val REQUEST_PERMISSION_CODE = 0x01
        /**
         * The array passed to requestPermissions holds the same single permission that
         * checkStoragePermission checks.
         */
        private val PERMISSIONS_STORAGE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Filled by the router from the "noteId" extra and 0 when absent. Every detail and comment
     * request uses it, and publish events are matched against it.
     */
    @JvmField
    @Autowired(name = "noteId")
    var noteId: Long = 0
    /**
     * An optional NoteDetailBean serialized as JSON. onCreate parses it so the note can be drawn
     * before the network fetch returns.
     */
    @JvmField
    @Autowired(name = "noteJson")
    var noteJson: String? = null

    /**
     * Compared to the literal "deleted" after the first comment result, empty or not. A match
     * shows a toast and then clears the field, so the toast appears once.
     */
    @JvmField
    @Autowired(name = "commentStatus")
    var commentStatus: String? = null

    /**
     * Passed to view tracking and comment-send tracking only.
     */
    @JvmField
    @Autowired(name = "pageFrom")
    var pageFrom: String? = null

    /**
     * The note on screen. onDetailLoaded replaces it, like and follow events change it in place,
     * and it becomes null when the detail observer receives null.
     */
    private var noteDetail: NoteDetailBean? = null

    private lateinit var detailViewModel: NoteDetailViewModel
    private lateinit var commentViewModel: NoteCommentViewModel
    private lateinit var noteAdapter: NoteDetailAdapter
    /**
     * The image viewer. Each image open destroys it and builds a new one, and onDestroy destroys
     * it as well.
     */
    private var transferee: Transferee? = null
    /**
     * Shared by the refresh layout and by scrollToPosition, which reads the first visible position
     * from it.
     */
    private var layoutManager: LayoutManagerWithCompleted? = null
    /**
     * Layout-manager state that saveListState captures, and only when nothing is stored yet.
     */
    private var savedListState: Parcelable? = null
    /**
     * Read once in onCreate from noteAdapter.getData(). Loops below index it by absolute adapter
     * position and convert each index with toRelativePosition before touching commentSegment.
     */
    private var adapterItems: List<AdapterData<*>>? = null
    private var commentDialog: NoteCommentDialog? = null
    /**
     * Group 201. Holds the note's image item, when there is one, followed by its text item.
     */
    private var noteSegment: SegmentAdapter.Segment? = null
    /**
     * Group 202. Holds the comment-count header first, then comment items, then at most one footer
     * item.
     */
    private var commentSegment: SegmentAdapter.Segment? = null

    /**
     * The URL waiting to be saved. It is set before the permission check so that a later grant can
     * resume the save. A failed save clears it.
     */
    internal var pendingImagePath: String? = null

    private lateinit var binding: ActivityNoteDetailBinding

    /**
     * Each subscription uses observeForever, so each one is paired with a disposable in
     * destroyDisposableList that removes it. In LiveData, observeForever delivers the current
     * value at once. Because onCreate sets detail.value before calling this method, the note
     * parsed from noteJson is rendered here immediately.
     */
    private fun observeViewModels() {
        val loadProgressObserver = Observer<Boolean> { onLoadProgressChanged(it) }
        detailViewModel.showLoadProgressState.observeForever(loadProgressObserver)
        destroyDisposableList.add(Disposables.create { detailViewModel.showLoadProgressState.removeObserver(loadProgressObserver) })
        val deleteObserver = Observer<Long?> { finishIfNoteDeleted(it) }
        NoteActionHub.getDeleteAction().observeForever(deleteObserver)
        destroyDisposableList.add(Disposables.create { NoteActionHub.getDeleteAction().removeObserver(deleteObserver) })
        val likeObserver = Observer<LikeResult?> { onLikeEvent(it) }
        NoteActionHub.getLikeAction().observeForever(likeObserver)
        destroyDisposableList.add(Disposables.create { NoteActionHub.getLikeAction().removeObserver(likeObserver) })
        val followObserver = Observer<UserStatusBean?> { onFollowStatusEvent(it) }
        StatusBus.getCreatorLiveData().observeForever(followObserver)
        destroyDisposableList.add(Disposables.create { StatusBus.getCreatorLiveData().removeObserver(followObserver) })

        val loadingObserver = Observer<Boolean> { onRefreshLoadingChanged(it) }
        detailViewModel.loadingState.observeForever(loadingObserver)
        destroyDisposableList.add(Disposables.create { detailViewModel.loadingState.removeObserver(loadingObserver) })
        val errorMsgObserver = Observer<String> { showErrorMessage(it) }
        detailViewModel.errorMsg.observeForever(errorMsgObserver)
        destroyDisposableList.add(Disposables.create { detailViewModel.errorMsg.removeObserver(errorMsgObserver) })
        val errorObserver = Observer<Boolean> { onNoteErrorChanged(it) }
        detailViewModel.errorState.observeForever(errorObserver)
        destroyDisposableList.add(Disposables.create { detailViewModel.errorState.removeObserver(errorObserver) })
        val emptyObserver = Observer<Boolean> { onEmptyStateChanged(it) }
        detailViewModel.emptyState.observeForever(emptyObserver)
        destroyDisposableList.add(Disposables.create { detailViewModel.emptyState.removeObserver(emptyObserver) })
        // An initial null value also arrives here. onDetailLoaded then clears the note segment and
        // hides the toolbar buttons until the fetch completes.
        val detailObserver = Observer<NoteDetailBean> { onDetailLoaded(it) }
        detailViewModel.detail.observeForever(detailObserver)
        destroyDisposableList.add(Disposables.create { detailViewModel.detail.removeObserver(detailObserver) })
    }

    /**
     * Drives the base class's blocking progress indicator from the detail view model.
     */
    private fun onLoadProgressChanged(show: Boolean) {
        if (show) {
            showProgress2()
            return
        }
        dismissProgress2()
    }

    /**
     * Deletions from any screen arrive through NoteActionHub. The screen closes only when the
     * deleted id matches the note shown, and does nothing before a note is loaded.
     */
    private fun finishIfNoteDeleted(deletedId: Long?) {
        noteDetail?.let {
            if (it.id == deletedId) {
                finish()
            }
        }
    }

    /**
     * The hub also receives the events this activity posts from onLike.
     * NoteActionHub.shouldApplyLike gets the note id, the current liked flag (null counts as
     * false) and the event, and decides whether to flip the flag locally and rebind the like
     * button.
     */
    private fun onLikeEvent(result: LikeResult?) {
        result ?: return
        val detail = noteDetail ?: return
        if (NoteActionHub.shouldApplyLike(detail.id, detail.is_liked == true, result)) {
            detail.changeLike()
            bindLikeButton()
        }
    }

    /**
     * The author id and follow status default to 0 when author info is missing.
     * StatusBus.isFollowChanged decides whether the event concerns this author.
     */
    private fun onFollowStatusEvent(status: UserStatusBean?) {
        status ?: return
        val detail = noteDetail ?: return
        val userId = detail.user_info?.id ?: 0L
        val followStatus = detail.user_info?.user_status?.follow_status ?: 0
        // changeFollowStatus stores the status from the event, and bindFollowButton then rebuilds
        // the button from it.
        if (StatusBus.isFollowChanged(userId, followStatus, status)) {
            detail.changeFollowStatus(status.follow_status)
            bindFollowButton()
        }
    }

    /**
     * Detail loading and comment loading both drive the same refresh-layout spinner. A false value
     * from either source calls stopLoadingOrRefresh.
     */
    private fun onRefreshLoadingChanged(isLoading: Boolean) {
        val refreshLayout = binding.noteRefreshLayout
        if (isLoading) {
            refreshLayout.onRefresh()
            return
        }
        refreshLayout.stopLoadingOrRefresh()
    }

    /**
     * A null message is ignored, and any other message becomes a toast.
     */
    private fun showErrorMessage(msg: String?) {
        msg?.let { showToast(it) }
    }

    /**
     * The error view is shown through the base class's setErrorVisible. While the error view
     * shows, only the back button stays in the top bar.
     */
    private fun onNoteErrorChanged(isError: Boolean) {
        setErrorVisible(isError, null)
        if (isError) {
            hideToolbarButtons()
            return
        }
        showToolbarButtons()
    }

    /**
     * Same toolbar rule as the error state: an empty note leaves only the back button visible.
     */
    private fun onEmptyStateChanged(isEmpty: Boolean) {
        binding.noteEmptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) {
            hideToolbarButtons()
            return
        }
        showToolbarButtons()
    }

    /**
     * When the logged-in user is the note's author, this emits the ENTER_NOTE_DETAIL nudge.
     * noteDetail is stored before onLaunchStateChanged so that the avatar, name, follow, like and
     * comment-count views all read the new detail.
     */
    private fun onDetailLoaded(detail: NoteDetailBean?) {
        if (detail != null) {
            if (MagicSession.getInstance().isUser(detail.user_info?.id ?: 0L)) {
                NotificationNudge.NudgeDispatcher.emit(NotificationNudge.NudgeDispatcher.NudgeReason.ENTER_NOTE_DETAIL)
            }
            noteDetail = detail
            // Passes the base class's pendingLaunchState on. Every emission of the detail
            // therefore refreshes the toolbar, even when the note segment is already filled.
            onLaunchStateChanged(pendingLaunchState)
            // 正文区为空时才填充，避免重复添加
            if ((noteSegment?.count ?: 0) <= 0) {
                // Notification suppression is switched on for the clear-and-add in bindNoteContent
                // and off again afterwards. Every multi-step segment rebuild in this class follows
                // the same pattern.
                noteAdapter.setSuppressNotify(true)
                bindNoteContent(detail)
                noteAdapter.setSuppressNotify(false)
                // View tracking runs only when the segment gets filled. A later emission of a note
                // that is already drawn is not tracked again.
                NoteTracker.trackNoteView(detail, pageFrom)
            }
            return
        }
        // A null detail empties the note segment but leaves the comment segment untouched.
        noteSegment?.clearItems()
        noteDetail = null
        hideToolbarButtons()
    }

    /**
     * A null, zero or negative count shows the plain "comment" label. A positive count goes
     * through formatPlayCount, so 0 shows the label and 5 shows the formatted 5.
     */
    private fun updateCommentCount(commentCount: Long?) {
        val text =
            commentCount?.takeIf { it > 0 }?.let(CommonUtils::formatPlayCount)
                ?: ResourceUtils.getStringById(R.string.comment)
        binding.note2DetailComment.text = text
    }

    /**
     * Stamps the note author's id on each comment before appending it. The id is null while
     * noteDetail is not loaded. A null result or null list adds nothing.
     */
    private fun appendComments(result: NoteNativeCommentListResult?) {
        result?.comments?.forEach { item ->
            item.noteUserId = noteDetail?.user_info?.id
            commentSegment?.addItem(104, item)
        }
    }

    /**
     * A null result leaves the segment untouched. Otherwise the segment is rebuilt from scratch: a
     * header carrying result.total (0 when null), then the comments in the order the server
     * returned them.
     */
    private fun refreshComments(result: NoteNativeCommentListResult?) {
        result ?: return
        commentSegment?.clearItems()
        // 103: 评论数标题，104: 评论
        commentSegment?.addItem(103, result.total ?: 0L)
        result.comments?.forEach { item ->
            item.noteUserId = noteDetail?.user_info?.id
            commentSegment?.addItem(104, item)
        }
    }

    /**
     * The image item is added only when image_list has at least one non-null entry, so a list of
     * [null] yields only the text item. The text item is always added for a non-null detail.
     */
    private fun bindNoteContent(detail: NoteDetailBean?) {
        val item = detail ?: return
        noteSegment?.clearItems()
        // 108: 图片，102: 标题与正文
        if (!item.image_list?.filterNotNull().isNullOrEmpty()) {
            noteSegment?.addItem(108, item)
        }
        noteSegment?.addItem(102, item)
    }

    /**
     * Hides the button when the user already follows the author (any non-zero follow_status), when
     * the author has isIs_dorrono_migrate_user set, or when the author is the logged-in user.
     * State and styling are applied either way, but data and the click listener are bound only
     * while the button is visible.
     */
    private fun bindFollowButton() {
        noteDetail ?: return
        binding.note2DetailFollow.apply {
            visibility = if ((noteDetail?.user_info?.user_status?.follow_status ?: 0) != 0 ||
                noteDetail?.user_info?.isIs_dorrono_migrate_user == true ||
                MagicSession.getInstance().isUser(noteDetail?.user_info?.id ?: 0L)
            ) View.GONE else View.VISIBLE

            setState(noteDetail?.user_info?.user_status?.follow_status ?: 0)
            setUnFollowText(R.string.un_follow_text)
            setTextSize(12)
            setTextBold()
            setUseAppLoadingView()

            if (visibility != View.GONE) {
                bindData(noteDetail?.user_info, null)
                isSelected = (noteDetail?.user_info?.user_status?.follow_status ?: 0) != 0
                // Marks the button selected from the follow status in the returned card bean, then
                // forwards the event to onFollowCreatorClick, which only records statistics.
                setOnFollowStateChangedListener { id, status, creatorCardBean ->
                    this.isSelected = (creatorCardBean?.user_status?.follow_status ?: 0) != 0
                    this@NoteDetailActivity.onFollowCreatorClick(id, status, creatorCardBean)
                }
            }
        }
    }

    /**
     * A null is_liked counts as not liked. A null or zero count_like shows the "like" label
     * instead of a number. The button fades in on every rebind.
     */
    private fun bindLikeButton() {
        binding.note2DetailLike.apply {
            isSelected = noteDetail?.is_liked ?: false
            text = noteDetail?.count?.count_like?.takeIf { it > 0 }?.let(CommonUtils::formatPlayCount)
                ?: ResourceUtils.getStringById(R.string.like)
            VisibilityUtils.fadeIn(this)
        }
    }

    /**
     * A missing VUI type becomes 0. UserInfoFormatter turns the type into flags for the avatar
     * mode before the avatar image loads.
     */
    private fun bindAuthorAvatar() {
        binding.note2DetailAvatar.apply {
            val vuiType = noteDetail?.user_info?.getVUIType() ?: 0
            setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_36_V_10_V2, UserInfoFormatter.getFlagsForLevel(vuiType)))
            ImageLoader2.loadAvatar(context, noteDetail?.user_info?.avatar, avatar)
        }
    }

    /**
     * The first lambda runs when the name is tapped and opens the author's page. The second runs
     * for the VIP icon and opens the VIP page.
     */
    private fun bindAuthorName() {
        binding.note2DetailUserName.bindCreatorCard(
            noteDetail?.user_info,
            { openUserInfoFromName() },
            { openVipFromName() }
        )
    }

    private fun openUserInfoFromName() {
        onStartUserInfoPage(noteDetail)
    }

    private fun openVipFromName() {
        onStartVipPage()
    }

    /**
     * onCommentLike and onCommentLongClick set it. The like result, the delete result and the
     * action-sheet choices read it, and clearSelectedComment resets it.
     */
    private var selectedComment: NoteNativeCommentBean? = null

    /**
     * Created once in onCreate. A left swipe opens the author's profile.
     */
    private var gestureHelper: MoveLeftGestureHelper? = null

    /**
     * When true, the first comment result, empty or not, posts a scroll to the comment section.
     * The flag is then set to false, so the scroll happens only once.
     */
    @JvmField
    @Autowired(name = "scrollToComment")
    var scrollToComment: Boolean? = false
    /**
     * Posting through this handler delays the scroll until the current callback returns, so it
     * runs after the segment changes made in that callback.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val scrollRunnable = Runnable { scrollToSelectedComment() }
    /**
     * An absolute adapter position, where -1 means no selection. It is converted with
     * toRelativePosition before segment calls.
     */
    private var selectedCommentIndex = -1

    /**
     * Scrolls to the first position of the comment segment, or to position 0 when no segment
     * exists.
     */
    private fun scrollToSelectedComment() {
        scrollToPosition(commentSegment?.start ?: 0)
    }

    /**
     * A position of -1 is ignored. A target at or above the first visible row uses a plain
     * scrollToPosition. Otherwise scrollToPositionWithOffset is called with the distance in rows
     * as the offset: with row 2 first visible and target 5, the call is
     * scrollToPositionWithOffset(5, 3).
     */
    private fun scrollToPosition(position: Int) {
        val recyclerView = binding.noteRecyclerview
        if (position != -1) {
            val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
            if (position <= firstVisible) {
                recyclerView.scrollToPosition(position)
                return
            }
            layoutManager?.scrollToPositionWithOffset(position, position - firstVisible)
        }
    }

    /**
     * Keeps at most one footer item at the end of the comment segment and hides the wrapper's
     * loading footer. A segment left with only the header gets the type 107 "empty" item. Any
     * other segment is handed to updateNoMoreFooter, which appends the 106 item when the view
     * model has no more pages.
     */
    private fun updateLoadMoreFooter() {
        val segment = commentSegment ?: return
        // 只剩标题和“没有更多”时去掉“没有更多”
        if (segment.count == 2 && segment.getItem(segment.count - 1).type == 106) {
            segment.removeItemAt(segment.count - 1)
        }
        (binding.noteRecyclerview.adapter as? WrapperBaseAdapter)?.setFooterVisible(false)
        if (segment.count == 1) {
            segment.addItem(107, "empty")
            return
        }
        updateNoMoreFooter()
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it shows the settings
     * rationale or requests the permission and returns false. The caller then waits, and the save
     * resumes from onRequestPermissionsResult using pendingImagePath.
     */
    private fun checkStoragePermission(): Boolean {
        return if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            showPermissionRationale()
            false
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE)
            false
        }
    }

    private fun clearSelectedComment() {
        selectedComment = null
        selectedCommentIndex = -1
    }

    /**
     * Only the first result is read, since a single permission is requested. A grant for
     * REQUEST_PERMISSION_CODE resumes the pending save. A denial under any request code shows the
     * rationale dialog, which leads to the app's settings.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            if (requestCode == REQUEST_PERMISSION_CODE) {
                pendingImagePath?.let { loadImageForSave(it) }
            }
        } else {
            showPermissionRationale()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The order below matters. The binding must exist before initWindowInsets, and detail.value is
     * set before observeViewModels so the parsed note is delivered at once. The segments exist
     * before any observer writes into them, and onRefresh runs last.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoteDetailBinding.inflate(LayoutInflater.from(this)).apply {
            setContentView(root)
        }
        ui.bindView(true)
        initWindowInsets()
        // Gson returns null for a null JSON string, so without noteJson the screen starts with no
        // detail.
        noteDetail = Gson().fromJson(noteJson, NoteDetailBean::class.java)
        detailViewModel = ViewModelProvider(this).get(NoteDetailViewModel::class.java)
        commentViewModel = ViewModelProvider(this).get(NoteCommentViewModel::class.java)
        detailViewModel.detail.value = noteDetail
        layoutManager = LayoutManagerWithCompleted(this)
        (binding.noteRecyclerview.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        binding.noteRefreshLayout.apply {
            // The layout is disabled as a control. Its spinner is still driven in code by the
            // loading observers.
            isEnabled = false
            // The end target of the refresh indicator is the dimension resource plus the
            // status-bar height, so the spinner stops below the status bar.
            setProgressViewEndTarget(
                false,
                resources.getDimensionPixelSize(R.dimen.refresh_progress_top_offset) + StatusBarHeightHelper.getInstance()
                    .getStatusBarHeight(context)
            )
            setColorSchemeResources(
                R.color.refresh_loading_color,
                R.color.refresh_loading_color,
                R.color.refresh_loading_color
            )
            setLayoutManager(layoutManager)
            // The screen draws under a transparent status bar, so the status-bar height is added
            // to the list's top padding to keep the first row visible.
            loadMoreRecyclerView.apply {
                setPadding(
                    paddingLeft,
                    StatusBarHeightHelper.getInstance().getStatusBarHeight(context) + paddingTop,
                    paddingRight,
                    paddingBottom
                )
            }
        }
        binding.noteRefreshLayout.setOnCheckMoreContentListener(this)
        binding.noteRefreshLayout.setOnLoadingListener(this)
        noteAdapter = NoteDetailAdapter()
        binding.noteRecyclerview.adapter = noteAdapter
        adapterItems = noteAdapter.getData()
        // The note group is created before the comment group. commentSegment.start is then used as
        // the scroll target for the comment section.
        noteSegment = noteAdapter.addGroup(201)
        commentSegment = noteAdapter.addGroup(202)
        noteAdapter.setNoteActionListener(this)
        noteAdapter.setCommentActionListener(this)
        noteAdapter.setRichTextClickListener(this)
        observeViewModels()
        observeCommentViewModel()
        // The like button goes through the same onLike path as the adapter, with position 0.
        binding.note2DetailLike.setOnClickListener {
            onLike(0, noteDetail)
        }
        binding.note2DetailComment.setOnClickListener {
            showCommentDialog(null)
        }
        binding.noteCommentInput.setOnClickListener {
            showCommentDialog(null)
        }
        binding.note2DetailAvatar.setOnClickListener {
            onStartUserInfoPage(noteDetail)
        }
        binding.noteEmptyLayout.setOnClickListener(null)
        // Reports the view with the routed noteId right away, before any detail has loaded.
        FeedEventLogger.reportNoteView(noteId)
        onRefresh()
        // The null check keeps a single helper instance. The predicate given to attachTo is false
        // for touches that land on the image item (type 108).
        if (gestureHelper == null) {
            gestureHelper = MoveLeftGestureHelper(true, binding.root) {
                noteDetail?.user_info?.let {
                    ActionRouter.openUserInfo(it.id)
                }
            }

        }
        gestureHelper?.attachTo(binding.noteRecyclerview) { event ->
            !isTouchOnImage(event)
        }

        // Only a finished edit of this note (by noteId) reloads it. The note segment is cleared
        // first, because onDetailLoaded only refills that segment when it is empty.
        val updateObserver = Observer<NotePublishEventInfo?> { event ->
            if (event?.success != true) return@Observer
            if (event.noteId == noteId) {
                noteSegment?.clearItems()
                onRefresh()
            }
        }
        // Paired with a disposable that removes the observer, like the view-model subscriptions.
        NotePublisher.updateEvent.observeForever(updateObserver)
        destroyDisposableList.add(Disposables.create { NotePublisher.updateEvent.removeObserver(updateObserver) })
    }

    /**
     * Converts the window position of each child into coordinates relative to the RecyclerView and
     * checks the touch point against them. With the list at window y 100 and a child at y 300 that
     * is 600 px tall, the bounds run from 200 to 800, so a touch at y 500 counts as on the image.
     * The loop stops at the first 108 child.
     */
    private fun isTouchOnImage(event: MotionEvent): Boolean {
        val recyclerView = binding.noteRecyclerview
        val x = event.x
        val y = event.y

        // 遍历 RecyclerView 的子视图
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            val holder = recyclerView.getChildViewHolder(child)


            if (holder.itemViewType == 108) {
                val location = IntArray(2)
                child.getLocationInWindow(location)
                val recyclerViewLocation = IntArray(2)
                recyclerView.getLocationInWindow(recyclerViewLocation)

                val left = location[0] - recyclerViewLocation[0]
                val top = location[1] - recyclerViewLocation[1]
                val right = left + child.width
                val bottom = top + child.height

                if (x >= left && x <= right && y >= top && y <= bottom) {
                    return true
                }
                break
            }
        }
        return false
    }
    /**
     * Adds a session login listener alongside the comment view-model observers. Each registration
     * is paired with a disposable that removes it.
     */
    private fun observeCommentViewModel() {
        val loginListener = MagicSession.UserEventLogin {
            showLoginListener()
        }
        MagicSession.getInstance().addEventListener(loginListener)
        destroyDisposableList.add(Disposables.create { MagicSession.getInstance().removeEventListener(loginListener) })
        val errorMsgObserver = Observer<String> { onCommentErrorMsg(it) }
        this.commentViewModel.errorMsg.observeForever(errorMsgObserver)
        destroyDisposableList.add(Disposables.create { commentViewModel.errorMsg.removeObserver(errorMsgObserver) })
        val likeObserver = Observer<Boolean> { onCommentLikeResult(it) }
        this.commentViewModel.likeState.observeForever(likeObserver)
        destroyDisposableList.add(Disposables.create { commentViewModel.likeState.removeObserver(likeObserver) })
        val deleteObserver = Observer<Boolean> { onCommentDeleteResult(it) }
        this.commentViewModel.deleteState.observeForever(deleteObserver)
        destroyDisposableList.add(Disposables.create { commentViewModel.deleteState.removeObserver(deleteObserver) })
        val sendObserver = Observer<Boolean> { onSendCommentState(it) }
        this.commentViewModel.sendState.observeForever(sendObserver)
        destroyDisposableList.add(Disposables.create { commentViewModel.sendState.removeObserver(sendObserver) })
        val loadingObserver = Observer<Boolean> { onCommentLoadingChanged(it) }
        this.commentViewModel.loadingState.observeForever(loadingObserver)
        destroyDisposableList.add(Disposables.create { commentViewModel.loadingState.removeObserver(loadingObserver) })
        val errorObserver = Observer<Boolean> { onCommentRefreshEvent(it) }
        this.commentViewModel.errorState.observeForever(errorObserver)
        destroyDisposableList.add(Disposables.create { commentViewModel.errorState.removeObserver(errorObserver) })
        val emptyObserver = Observer<Boolean> { onCommentEmptyChanged(it) }
        this.commentViewModel.emptyState.observeForever(emptyObserver)
        destroyDisposableList.add(Disposables.create { commentViewModel.emptyState.removeObserver(emptyObserver) })
        val refreshObserver = Observer<NoteNativeCommentListResult> { onCommentsRefreshed(it) }
        this.commentViewModel.refreshData.observeForever(refreshObserver)
        destroyDisposableList.add(Disposables.create { commentViewModel.refreshData.removeObserver(refreshObserver) })
        val loadMoreObserver = Observer<NoteNativeCommentListResult> { onCommentsLoadedMore(it) }
        this.commentViewModel.loadMoreData.observeForever(loadMoreObserver)
        destroyDisposableList.add(Disposables.create { commentViewModel.loadMoreData.removeObserver(loadMoreObserver) })
    }

    /**
     * After a login, re-posts every header item with its own count so commentSegment updates those
     * rows. Absolute indexes from adapterItems are converted to segment positions first.
     */
    private fun showLoginListener() {
        val items = adapterItems ?: return
        for (i in items.indices) {
            val item = items[i]
            if (item.type == 103) {
                val count = item.data as? Long ?: 0L
                val position = noteAdapter.toRelativePosition(commentSegment, i)
                commentSegment?.updateItem(position, count)
            }
        }
    }

    /**
     * Progress and the input dialog close for both outcomes. On success, a scroll to the comments
     * is posted and the first comment page is fetched again.
     */
    private fun onSendCommentState(isSuccess: Boolean) {
        dismissProgress2()
        commentDialog?.dismiss()
        if (isSuccess) {
            mainHandler.post(scrollRunnable)
            commentViewModel.refreshComment(noteId)
        }
    }

    /**
     * Shares the refresh-layout spinner with detail loading, as onRefreshLoadingChanged does.
     */
    private fun onCommentLoadingChanged(isLoading: Boolean) {
        val refreshLayout = binding.noteRefreshLayout
        if (isLoading) {
            refreshLayout.onRefresh()
            return
        }
        refreshLayout.stopLoadingOrRefresh()
    }

    /**
     * A true error state resets the segment to a header with a count of 0. updateLoadMoreFooter
     * then sees a count of 1 and adds the "empty" item.
     */
    private fun onCommentRefreshEvent(isRefresh: Boolean) {
        if (isRefresh) {
            commentSegment?.clearItems()
            commentSegment?.addItem(103, 0L)
            updateLoadMoreFooter()
        }
    }

    /**
     * Builds the same header-only segment as the error path. It also handles the one-time scroll
     * and the deleted-comment toast, which are otherwise done in onCommentsRefreshed.
     */
    private fun onCommentEmptyChanged(isEmpty: Boolean) {
        if (isEmpty) {
            commentSegment?.clearItems()
            commentSegment?.addItem(103, 0L)
            updateLoadMoreFooter()
            if (scrollToComment == true) {
                mainHandler.post(scrollRunnable)
                scrollToComment = false
            }

            if ("deleted" == commentStatus) {
                showToast("评论已删除")
                commentStatus = null
            }
        }
    }

    /**
     * For a null result, only the bottom-bar label is reset to the plain "comment" text, and the
     * segment is left as it was.
     */
    private fun onCommentsRefreshed(result: NoteNativeCommentListResult?) {
        if (result != null) {
            noteAdapter.setSuppressNotify(true)
            refreshComments(result)
            updateLoadMoreFooter()
            updateCommentCount(result.total)
            noteAdapter.setSuppressNotify(false)
            if (scrollToComment == true) {
                mainHandler.post(scrollRunnable)
                scrollToComment = false
            }

            if ("deleted" == commentStatus) {
                showToast("评论已删除")
                commentStatus = null
            }
        } else {
            updateCommentCount(null)
        }
    }

    /**
     * Appends the new page, then lets updateNoMoreFooter add the end marker once the view model
     * reports no more pages.
     */
    private fun onCommentsLoadedMore(result: NoteNativeCommentListResult?) {
        if (result != null) {
            noteAdapter.setSuppressNotify(true)
            appendComments(result)
            updateNoMoreFooter()
            noteAdapter.setSuppressNotify(false)
        }
    }

    private fun onCommentErrorMsg(msg: String?) {
        msg?.let { showToast(it) }
    }

    /**
     * onCommentLike flips the like before the request. A false result flips it back on the stored
     * comment and redraws that row. The selection is cleared for both outcomes.
     */
    private fun onCommentLikeResult(isLiked: Boolean) {
        if (!isLiked) {
            selectedComment?.let {
                it.changeLike()
                commentSegment?.updateItem(
                    noteAdapter.toRelativePosition(commentSegment, selectedCommentIndex),
                    it
                )
            }
        }
        clearSelectedComment()
    }

    /**
     * Makes three passes over the adapter items. The first marks status 2 on the parent of every
     * reply to the deleted comment and refreshes those rows. The second removes the first row
     * whose id matches. The third lowers the header count by one, never below 0, and updates both
     * the header and the bottom-bar label.
     */
    private fun onCommentDeleteResult(isSuccess: Boolean) {
        dismissProgress2()

        if (isSuccess) {
            noteAdapter.setSuppressNotify(true)
            // A null adapterItems iterates nothing, so the !! below is reached only when the list
            // exists.
            for (i in adapterItems?.indices ?: emptyList()) {
                val item = adapterItems!![i]
                if (item.type == 104) {
                    val bean = item.data as? NoteNativeCommentBean
                    if (bean != null && selectedComment != null) {
                        bean.parent?.let {
                            if (it.id == selectedComment?.id) {
                                it.status = 2
                                commentSegment?.refreshItem(
                                    noteAdapter.toRelativePosition(
                                        commentSegment,
                                        i
                                    )
                                )
                            }
                        }
                    }
                }
            }
            for (i in adapterItems?.indices ?: emptyList()) {
                val item = adapterItems!![i]
                if (item.type == 104) {
                    val bean = item.data as? NoteNativeCommentBean
                    if (bean != null && selectedComment != null) {
                        if (bean.id == selectedComment?.id) {
                            bean.status = 2
                            commentSegment?.removeItemAt(
                                noteAdapter.toRelativePosition(
                                    commentSegment,
                                    i
                                )
                            )
                            break
                        }
                    }
                }
            }
            for (i in adapterItems?.indices ?: emptyList()) {
                val item = adapterItems!![i]
                if (item.type == 103) {
                    val title = item.data as? Long
                    // A header of 0, or a missing one, gives -1, which is clamped to 0. A header
                    // of 3 becomes 2.
                    val newCount = (title ?: 0L) - 1
                    val safeCount = if (newCount >= 0) newCount else 0L
                    updateCommentCount(safeCount)
                    commentSegment?.updateItem(
                        noteAdapter.toRelativePosition(
                            commentSegment,
                            i
                        ), safeCount
                    )
                }
            }
            // Deleting the last comment leaves only the header, so the "empty" item is added here.
            updateLoadMoreFooter()
            noteAdapter.setSuppressNotify(false)
        }
        clearSelectedComment()
    }

    /**
     * Hides the base toolbar and makes the status bar transparent. The top bar is padded with the
     * cached status-bar height right away when it is non-zero, and again whenever the fit view
     * reports a height. A reported height is saved through StatusBarHeightHelper, and the padding
     * is reset only when it differs.
     */
    private fun initWindowInsets() {
        mToolbar.visibility = View.GONE
        ui.setStatusBarColor(Color.TRANSPARENT)
        binding.statusBarFitView.setOnNotifyStatusBarHeight { statusBarHeight ->
            if (isFinishing) return@setOnNotifyStatusBarHeight
            StatusBarHeightHelper.getInstance().saveStatusHeight(statusBarHeight, applicationContext)
            if (binding.note2DetailTopBar.paddingTop != statusBarHeight) {
                binding.note2DetailTopBar.setPadding(0, statusBarHeight, 0, 0)
            }
        }
        val statusBarHeight = StatusBarHeightHelper.getInstance().getStatusBarHeight(applicationContext)
        if (statusBarHeight != 0) {
            binding.note2DetailTopBar.setPadding(0, statusBarHeight, 0, 0)
        }
        binding.note2DetailBack.setOnClickListener {
            finish()
        }
    }

    private fun restoreListState() {
        layoutManager?.let {
            it.onRestoreInstanceState(savedListState)
            savedListState = null
        }
    }

    /**
     * Captures layout-manager state only if nothing is stored yet and the list has items.
     */
    private fun saveListState() {
        if (savedListState == null && !adapterItems.isNullOrEmpty() && layoutManager != null) {
            savedListState = layoutManager?.onSaveInstanceState()
        }
    }

    /**
     * Releases the image viewer, records the list state and unbinds the base UI.
     */
    override fun onDestroy() {
        super.onDestroy()
        transferee?.destroy()
        saveListState()
        ui.unBindView()
    }

    /**
     * Closes the comment input dialog whenever the screen pauses.
     */
    override fun onPause() {
        commentDialog?.dismiss()
        super.onPause()
    }

    /**
     * The share button becomes a "more" icon when the logged-in user's id equals the author's id,
     * and stays a share icon otherwise. Either way a click goes to onShare. Every piece of toolbar
     * and author UI is then rebound from noteDetail.
     */
    override fun onLaunchStateChanged(state: Int) {
        val isMine = MagicSession.getInstance().getUser()?.id == noteDetail?.user_info?.id
        binding.note2DetailShare.apply {
            visibility = View.VISIBLE
            setImageResource(if (isMine) R.mipmap.msg_chat_more else R.mipmap.note2_detail_toolbar_share)
            setOnClickListener {
                onShare(noteDetail)
            }
        }
        bindAuthorAvatar()
        bindAuthorName()
        bindFollowButton()
        bindLikeButton()
        updateCommentCount(noteDetail?.count?.count_comment)
    }

    private fun showCommentDialog(bean: NoteNativeCommentBean?) {
        val commentId = bean?.id ?: 0L
        var targetUser = getResources().getString(R.string.note_comment_hint)
        bean?.user?.let {
            targetUser = String.format(
                "%s @%s：",
                getResources().getString(R.string.note_comment_reply),
                it.username
            )
        }
        val argument = NoteCommentDialog.createArguments(
            noteId.toString() + "",
            commentId.toString() + "",
            "note",
            targetUser,
            ""
        )
        commentDialog = NoteCommentDialog.NoteCommentDialogBuilder(this)
            .setArguments(argument)
            .setSendListener { content ->
                if (!checkLoggedIn()) {
                    return@setSendListener
                }
                // Progress is shown before the request. onSendCommentState dismisses it when the
                // send result arrives.
                showProgress2()
                if (commentId == 0L) {
                    commentViewModel.sendComment(noteId, content!!)
                } else {
                    commentViewModel.replyComment(noteId, commentId, content!!)
                }
                noteDetail?.let {
                    StatisticsManager.trackNoteCommentSend(
                        it.id ?: 0L,
                        it.title ?: "",
                        it.user_info?.id ?: 0L,
                        it.image_list?.size ?: 0,
                        content,
                        pageFrom
                    )
                }
            }
            .build()
        commentDialog?.show()
    }

    /**
     * When the user is logged out, this opens the login screen and returns false. Callers then
     * stop without doing the action.
     */
    private fun checkLoggedIn(): Boolean {
        val isLogin = MagicSession.getInstance().isLoggedIn()
        if (!isLogin) {
            LoginRouter.startLogin(this)
        }
        return isLogin
    }


    /**
     * The action sheet returns its choice through onFragmentResult with request code 100. The
     * comment travels in the "comment_data" extra.
     */
    private fun showCommentActions(bean: NoteNativeCommentBean) {
        val dialog = NoteCommentActionDialogFragment()
        val bundle = Bundle()
        bundle.putParcelable("comment_data", bean)
        dialog.setArguments(bundle)
        dialog.showForResult(this, 100, false)
    }

    /**
     * Acts only on request 100 with RESULT_OK and a non-null Bundle. Each choice works on
     * selectedComment, which the long press stored.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, args: Bundle?) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && args != null) {
            val bottomShowItem: BottomShowItem<*>? = args.getParcelable("bottom_show_back_data")
            if (bottomShowItem != null) {
                // 1: 复制，2: 删除，3: 回复
                when (bottomShowItem.type) {
                    1 -> {
                        val clipboardManager =
                            getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        clipboardManager?.let {
                            it.setPrimaryClip(
                                ClipData.newPlainText(
                                    null,
                                    selectedComment?.contentText
                                )
                            )
                            showToastRes(R.string.cpied)
                            clearSelectedComment()
                        }
                    }

                    2 -> {
                        // The selection stays set while the confirmation dialog is open.
                        // onCommentDeleteResult clears it after the server responds.
                        AlertDialog.Builder(this)
                            .setMessage(R.string.comment_long_click_del)
                            .setPositiveButton(R.string.ok) { dialog, which ->
                                onCommentDelete(
                                    selectedCommentIndex,
                                    selectedComment
                                )
                            }
                            .setNegativeButton(R.string.cancel, null)
                            .show()
                    }

                    3 -> {
                        onCommentSend(selectedCommentIndex, selectedComment)
                        clearSelectedComment()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Shows every child of the top-bar container.
     */
    private fun showToolbarButtons() {
        binding.note2DetailToolbarContainer.children.forEach {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Leaves only the back button visible, so an error or empty screen can still be closed.
     */
    private fun hideToolbarButtons() {
        binding.note2DetailToolbarContainer.children.forEach {
            it.visibility = if (it.id == R.id.note2_detail_back) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sends the toggled state to the server and, in the same step, posts it to NoteActionHub. The
     * UI flips through onLikeEvent when that post comes back, not directly here.
     */
    override fun onLike(position: Int, detail: NoteDetailBean?) {
        detail?.let {
            val isLiked = it.is_liked ?: false
            detailViewModel.like(it.id, !isLiked, "手记详情页")
            NoteActionHub.getLikeAction().value = LikeResult(it.id, !isLiked)
        }

    }

    /**
     * The share dialog receives a delete callback that routes to deleteNote. The remaining
     * optional handlers are passed as null.
     */
    override fun onShare(detail: NoteDetailBean?) {
        if (detail != null) {
            NoteShareUtil.showShareDialog(detail, this, "手记详情页",  {
                deleteNote(detail)
            }, null,null,null)
        }
    }

    override fun onComment(detail: NoteDetailBean?) {

    }

    /**
     * Opens another note by id, passing the bean and this page as the source.
     */
    override fun onStartDetailPage(detail: NoteDetailBean?) {
        ActionRouter.openNoteDetailAuto(detail?.id, detail, pageFrom = "手记详情页")
    }

    /**
     * Notes with no user_info are ignored. Otherwise the call is delegated to the id overload.
     */
    override fun onStartUserInfoPage(detail: NoteDetailBean?) {
        detail?.user_info?.let {
            onStartUserInfoPage(it.id)
        }
    }

    /**
     * A null id opens nothing.
     */
    override fun onStartUserInfoPage(userId: Long?) {
        if (userId != null) {
            ActionRouter.openUserInfo(
                userId,
                from = "手记详情页",
            )
        }
    }

    override fun onStartVipPage() {
        ClickTracker.openVipPage(position = "昵称后会员icon")
    }

    override fun onStartTopicDetail(topicId: Long?) {

    }

    override fun onStartRelateVideoDetail(videoId: Long?) {

    }

    /**
     * A null id is ignored. The other arguments are fixed defaults.
     */
    override fun onStartRelateBookmarkDetail(bookmarkId: Long?) {
        bookmarkId ?: return
        ActionRouter.openBookmarksDetail(bookmarkId, null, null, null, -1L, null, null, false)
    }

    override fun onImageContainerClick(
        containerId: Int,
        images: MutableList<String>?,
        position: Int,
        recyclerView: RecyclerView,
        itemPosition: Int
    ) {

    }

    /**
     * Each open destroys the previous viewer and builds a new one with all URLs. The viewer opens
     * from the tapped ImageView using the first URL, and a long press inside it offers to save the
     * image.
     */
    override fun onImageContainerClick2(
        containerId: Int,
        images: MutableList<String>?,
        position: Int,
        imageView: ImageView,
        itemPosition: Int
    ) {
        if (!images.isNullOrEmpty()) {
            transferee?.destroy()
            transferee = Transferee.getDefault(this)
            transferee?.apply(
                TransferConfig.builder()
                    .setSourceUrls(images)
                    .setImageLoader(GlideImageLoader.create(NSApplication.context))
                    .setOnLongClickListener { view, url, pos ->
                        showSaveImageDialog(view, url)
                    }
                    .into(imageView, images[0])
            )?.show()
        }
    }

    /**
     * A null URL shows nothing. Confirming starts the permission-checked save.
     */
    private fun showSaveImageDialog(view: ImageView, url: String?) {
        url?.let {
            AlertDialog.Builder(this)
                .setMessage("保存图片至手机相册")
                .setPositiveButton(R.string.ok) { dialog, which ->
                    saveImageFromLongClick(it)
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    /**
     * The URL is stored before the permission check, so a later grant can continue the save.
     */
    private fun saveImageFromLongClick(url: String) {
        pendingImagePath = url
        if (checkStoragePermission()) {
            loadImageForSave(url)
        }
    }

    /**
     * The same save prompt as inside the viewer, for a long press on an image in the list.
     */
    override fun onImageLongClick(url: String?) {
        url ?: return
        AlertDialog.Builder(this)
            .setMessage("保存图片至手机相册")
            .setPositiveButton(R.string.ok) { dialog, which ->
                saveImageFromLongClick(url)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * The animation plays on every double tap, but a like is sent only when is_liked is exactly
     * false. A double tap never unlikes, and a null flag does not like.
     */
    override fun onDoubleTap() {
        noteDetail ?: return
        binding.touchLikeAnimView.visibility = View.VISIBLE
        binding.touchLikeAnimView.playLikeAnimation()
        if (noteDetail?.is_liked == false) {
            onLike(0, noteDetail)
        }
    }

    /**
     * Tries the link as an in-app scheme first and falls back to a web page when the scheme is not
     * handled.
     */
    override fun onRecommendClick(item: NoteRecommendBean?) {
        item?.let {
            if (!DeepLinkUtils.openScheme(this, item.link, null)) {
                WebRouter.openNormalWeb(item.link)
            }
        }
    }

    /**
     * Only records the follow in statistics. The button itself performs the follow.
     */
    override fun onFollowCreatorClick(
        followType: Long,
        gender: Int,
        creatorCardBean: CreatorCardBean?
    ) {
        StatisticsManager.trackCreatorFollow(creatorCardBean, gender, "手记详情页")
    }

    private fun deleteNote(detail: NoteDetailBean) {
        detailViewModel.delete(detail.id)
    }

    /**
     * A link made only of digits is treated as a note id, so "12345" opens note 12345. Any other
     * link is tried as a scheme, then as an app link, then as a web page.
     */
    override fun onClickATag(content: String?) {
        Logger2.debug("xxb", "clickContent: $content")
        if(content !=null && TextUtils.isDigitsOnly(content)){
            ActionRouter.openNoteDetailAuto(content.toLong(), pageFrom = "手记详情页")
            return
        }
        if (!DeepLinkUtils.openScheme(this, content, "")) {
            val uri = Uri.parse(content)
            if (!AppLinkHandler.openAppLink(this, uri, true)) {
                WebRouter.openNormalWeb(content)
            }
        }

    }

    override fun onSchemeClick(scheme: String?) {

    }

    /**
     * The base class is told that this screen uses the dark theme.
     */
    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    /**
     * Setting loadingState to true reaches onRefreshLoadingChanged, which calls the refresh
     * layout's onRefresh.
     */
    override fun onErrorViewClicked() {
        detailViewModel.loadingState.value = true
    }

    /**
     * Fetches the detail and the first comment page together. It runs at start, after a successful
     * edit of this note, and when the refresh layout calls it.
     */
    override fun onRefresh() {
        detailViewModel.getDetail(noteId)
        commentViewModel.refreshComment(noteId)
    }

    /**
     * Shows the wrapper's loading footer while the next page loads. updateNoMoreFooter or
     * updateLoadMoreFooter hides it again.
     */
    override fun onLoadMore() {
        commentViewModel.loadMoreComment()
        val adapter = binding.noteRecyclerview.adapter
        if (adapter is WrapperBaseAdapter)
            adapter.setFooterVisible(true)
    }

    override fun onCommentStartVipPage() {
        onStartVipPage()
    }

    /**
     * Flips the like locally before the request, so isLike() after the flip is the state being
     * sent. The comment and its position are kept so onCommentLikeResult can undo the flip.
     */
    override fun onCommentLike(position: Int, item: NoteNativeCommentBean?) {
        if (checkLoggedIn()) {
            selectedComment = item
            selectedCommentIndex = position
            item?.let {
                it.changeLike()
                commentViewModel.likeComment(noteId, it.id, it.isLike())
                commentSegment?.updateItem(
                    noteAdapter.toRelativePosition(commentSegment, position),
                    it
                )
            }
        }
    }

    /**
     * A deleted comment cannot be replied to. A null item opens the dialog for a top-level
     * comment.
     */
    override fun onCommentSend(position: Int, item: NoteNativeCommentBean?) {
        if (item != null && item.isDelete()) {
            showToastRes(R.string.note_comment_delete_content)
            return
        }
        showCommentDialog(item)
    }

    /**
     * Requires login. Null items are ignored and deleted ones only show a toast. The progress
     * shown here is dismissed in onCommentDeleteResult.
     */
    override fun onCommentDelete(position: Int, item: NoteNativeCommentBean?) {
        if (checkLoggedIn()) {
            if (item != null) {
                if (item.isDelete()) {
                    showToastRes(R.string.note_comment_delete_content)
                    return
                }
                showProgress2()
                commentViewModel.deleteComment(noteId, item.id)
            }
        }
    }

    /**
     * The selection is stored before any check, even for null or deleted comments. Only a live
     * comment opens the action sheet.
     */
    override fun onCommentLongClick(position: Int, item: NoteNativeCommentBean?) {
        selectedComment = item
        selectedCommentIndex = position
        if (item != null) {
            if (item.isDelete()) {
                showToastRes(R.string.note_comment_delete_content)
                return
            }
            showCommentActions(item)
        }

    }

    /**
     * A link that matches the configured marked-link pattern is tracked first. It is then tried as
     * an app link, a scheme and finally a web page, stopping at the first that handles it.
     */
    override fun onCommentRichTextClick(url: String) {
        if (Regex(AppConfigManager.getCommentMarkedLinkPattern().pattern()).containsMatchIn(url)) {
            StatisticsManager.trackUrlClick(noteId.toString(), "手记详情页", url)
        }

        val uri = Uri.parse(url)
        val re = AppLinkHandler.openAppLink(this, uri, true)
        if (re) return
        if (DeepLinkUtils.openScheme(this, url, null)) {
            return
        }
        WebRouter.openNormalWeb(url, null, false)
    }

    /**
     * The refresh layout asks this before loading more. The view model gives the answer.
     */
    override fun isDataValidSinceLastCalled(): Boolean {
        return commentViewModel.isDataValidSinceLastCalled()
    }

    override fun canContentLoadMore(): Boolean {
        return commentViewModel.hasMore()
    }

    /**
     * Acts only when the view model has no more pages. It hides the loading footer and appends a
     * single 106 "no_more" item. An empty segment is skipped, and a segment already ending in 106
     * gets no second one.
     */
    private fun updateNoMoreFooter() {
        if (!commentViewModel.hasMore()) {
            (binding.noteRecyclerview.adapter as? WrapperBaseAdapter)?.setFooterVisible(false)
            commentSegment?.let {
                if (it.count <= 0) {
                    return
                }
                val item = it.getItem(it.count - 1)
                if (item.type == 106) {
                    return
                }
                it.addItem(106, "no_more")
            }
        }
    }

    /**
     * A migrated author opens the article instead of a profile. An article without userinfo does
     * nothing.
     */
    override fun onArticleUserInfoPage(article: VideoCardBean?) {
        article?.author?.userinfo?.let {
            if (it.isIs_dorrono_migrate_user) {
                onArticleDetailPage(article)
            } else {
                onStartUserInfoPage(it.id)
            }
        }
    }

    /**
     * Opens the video by the article's id, with this page as the source.
     */
    override fun onArticleDetailPage(article: VideoCardBean?) {
        article?.let {
            VideoDetailLauncher.openVideoDetail(
                0,
                videoId = it.id,
                from = "手记详情页",
            )
        }
    }

    /**
     * A missing bookmark or id opens nothing.
     */
    override fun onBookmarkDetailPage(bookmark: BookmarkBean?) {
        val id = bookmark?.id ?: return
        ActionRouter.openBookmarksDetail(id, null, null, null, -1L, null, null, false)
    }

    /**
     * The dialog cannot be cancelled by touching outside it. OK opens this app's settings page
     * through a package: URI, with any exception from startActivity printed and swallowed. Cancel
     * just closes the dialog.
     */
    private fun showPermissionRationale() {
        val dialog: Dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.request_permission))
            .setMessage(getString(R.string.request_permission_message))
            .setPositiveButton(R.string.ok) { dialog, _ ->
                try {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.parse("package:" + getPackageName())
                    startActivity(intent)
                    dialog.cancel()
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.cancel()
            }
            .setCancelable(false)
            .create()
        dialog.show()
    }

    /**
     * Shows progress, loads the URL as a Bitmap through an activity-scoped Glide request, and
     * sends it to saveBitmap on success or to onImageSaveFailed on failure.
     */
    private fun loadImageForSave(url: String) {
        showProgress2()
        GlideUtils
            .withFragmentActivity(this)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    saveBitmap(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onImageSaveFailed()
                }
            })
    }

    /**
     * Every failure path dismisses the progress, clears pendingImagePath and shows a toast: no
     * download directory or a failed write. SaveImageResolver scans the saved file into the gallery.
     */
    private fun saveBitmap(bitmap: Bitmap) {
        val dir = FileUtil.getDownloadDir(this)
        dir?.let {
            saveBitmapToFile(dir, bitmap)?.then(SaveImageResolver(this))
        } ?: run {
            onImageSaveFailed()
        }
    }

    /**
     * Also clears pendingImagePath, so a later permission grant does not retry a failed save.
     */
    private fun onImageSaveFailed() {
        dismissProgress2()
        pendingImagePath = null
        showToast("保存失败")
    }

    /**
     * Writes a mutable ARGB_8888 copy of the loaded bitmap into dir. The Promise it returns
     * carries the result into SaveImageResolver.
     */
    private fun saveBitmapToFile(dir: File, bitmap: Bitmap): Promise<String>? {
        val copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        return FileUtil.saveBitmap(this, dir, copyBitmap)
    }
}
