/*
 * Shows a bookmark's comments in a bottom sheet that is sized to sit just below the status bar and
 * leave a 56dp gap. Its parent fragment must implement IBookmarkDetailAction, which supplies the
 * resource id, the comment and subscribe state, and whether commenting is allowed. Comment
 * requests go through BookmarkCommentModule, which is bound to a dedicated adapter segment. The
 * BookmarkCommentView callbacks then fill that segment, toggle the loading and error views, and
 * update praise. The sort buttons, the subscribe button and the comment input all work from the
 * shared fields below, which onViewCreated must set before any of them runs.
 */
package com.bralalix.newstudios.userinfo.bookmark.comment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonElement
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.ns.module.common.adapter.SegmentAdapter
import com.ns.module.common.bean.CommentBean
import com.ns.module.common.bean.CommentListResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.views.LayoutManagerWithCompleted
import com.ns.module.common.views.dialog.BaseDialogProxy
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.databinding.DialogBookmarkCommentBinding
import com.bralalix.newstudios.userinfo.bookmark.BookmarkSubscribeButtonView
import com.bralalix.newstudios.videodetail.description.VideoDetailContentAdapter

import app.status.StatusBus

import me.galterix.utils.async.resolver.DirectResolver

/**
 * Also serves as the load-more source for its RecyclerView: it loads more through the module and
 * lets the module's hasMore decide whether more content exists.
 */
class BookmarkCommentFragment : 
    NSBottomLargeDialogFragment(), 
    BookmarkCommentContract.BookmarkCommentView,
    BookmarkCommentModule.CommentDialgDismissListener,
    LoadMoreRecyclerView.OnLoadMoreListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    private var resourceId: Long = 0
    /**
     * Passed only to the first refresh. onRefresh then sets it to -1, so later refreshes and sort
     * changes no longer target this comment.
     */
    private var firstCommentId: Long = 0
    /**
     * When this is "deleted", the first successful load shows a one-time toast and then clears the
     * value.
     */
    private var firstCommentIdStatus: String? = null
    private var showKeyboardOnLoad = false
    /**
     * Subscribe state used by bookmarkLike. 0 means not subscribed and a tap requests a subscribe;
     * any other value makes a tap request removal. It stays -1 until onViewCreated copies the
     * parent's value.
     */
    private var likeStatus = -1
    /**
     * Either "hot" or "id"; the value is passed unchanged to the module on each refresh.
     */
    private var sortOrder = "hot"
    private var commentCount = 0L

    private lateinit var binding: DialogBookmarkCommentBinding
    lateinit var recyclerView: LoadMoreRecyclerView
    lateinit var adapter: VideoDetailContentAdapter
    private lateinit var commentList: SegmentAdapter.Segment
    private lateinit var commentModule: BookmarkCommentModule
    lateinit var layoutManager: LayoutManagerWithCompleted
    private lateinit var videoDetailAction: IBookmarkDetailAction

    private var totalListener: OnFetchCommentTotalListener? = null

    /**
     * Stays false from each refresh until the first page arrives; while it is false, the comment
     * dialog cannot open.
     */
    private var isFirstLoaded = false

    /**
     * Set by the sort buttons so that their reload does not show the full-screen loader. Any
     * loading-visibility callback clears it.
     */
    private var refreshing = false

    override fun isDataValidSinceLastCalled(): Boolean = commentModule.isIsDataValidSinceLastCalled

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBookmarkCommentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Sheet height is the screen height minus 56dp and the status bar. For example, with a
        // 2000px screen, a 168px gap (56dp at density 3) and a 72px status bar, y = 1760.
        val screenHeight = DensityUtil2.getScreenHeight(context)
        val topSpace = DensityUtil2.dp2px(context, 56f) + StatusBarHeightHelper.getInstance().getStatusBarHeight(context)
        val y = screenHeight - topSpace

        val dialogProxy: BaseDialogProxy = baseProxy
        dialogProxy.setDialogAttr(DensityUtil2.getScreenWidth(context), y, Gravity.BOTTOM)
        dialogProxy.setTransitionAnim(R.style.DialogFragmentBottom)

        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Setting peekHeight to the full height makes the sheet open fully expanded rather
            // than half-way.
            peekHeight = y
            addBottomSheetCallback(bottomSheetCallback)
        }

        // The inner container gets the same height y only when the dialog window and its
        // attributes exist.
        dialog?.window?.attributes?.let {
            view?.findViewById<View>(R.id.dialog_bottom_height_container)?.layoutParams?.height = y
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the parent fragment does not implement IBookmarkDetailAction, so this
        // fragment must be hosted by one.
        videoDetailAction = parentFragment as IBookmarkDetailAction
        resourceId = videoDetailAction.resourceId
        firstCommentId = videoDetailAction.firstCommentId
        firstCommentIdStatus = videoDetailAction.firstCommentIdStatus
        showKeyboardOnLoad = arguments?.getBoolean(KEY_SHOW_KEYBOARD) ?: false
        likeStatus = videoDetailAction.likeStatus
        commentCount = videoDetailAction.commentCount

        recyclerView = binding.commentRecyclerview
        
        binding.commentView.setOnClickListener {
            if (!videoDetailAction.isAllowComment) {
                toast("评论已关闭")
                return@setOnClickListener
            }
            showCommentDialogIfAllowed()
        }

        binding.bookmarkLike.setState(likeStatus)
        binding.bookmarkLike.setOnChangeStateAction(object : BookmarkSubscribeButtonView.OnChangeStateAction {
            override fun onChangeState() {
                requestBookmarkSubscribe()
            }
        })

        binding.orderByHot.setOnClickListener {
            // The list is cleared and hidden until onFetchedFirstComment makes it visible again.
            // Disabling the pressed button stops the current sort from being requested twice.
            if (videoDetailAction.isAllowComment) commentList.clearItems()
            sortOrder = "hot"
            refreshing = true
            onRefresh()
            it.isEnabled = false
            binding.orderByTime.isEnabled = true
            recyclerView.visibility = View.GONE
            reportBookmarkStatistics()
        }

        binding.orderByTime.setOnClickListener {
            if (videoDetailAction.isAllowComment) commentList.clearItems()
            sortOrder = "id"
            refreshing = true
            onRefresh()
            it.isEnabled = false
            binding.orderByHot.isEnabled = true
            recyclerView.visibility = View.GONE
            reportBookmarkStatistics()
        }

        binding.errorLayout.setOnClickListener {
            onRefresh()
        }

        (recyclerView.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        layoutManager = LayoutManagerWithCompleted(context)
        recyclerView.layoutManager = layoutManager

        adapter = VideoDetailContentAdapter()
        recyclerView.adapter = adapter
        recyclerView.apply {
            this.layoutManager = this@BookmarkCommentFragment.layoutManager
            setOnCheckMoreContentListener(this@BookmarkCommentFragment)
            setOnLoadMoreListener(this@BookmarkCommentFragment)
        }

        // Comments occupy their own segment of the adapter. Positions reported to
        // onFetchedCommentPraise are adapter-wide and are converted back against this segment.
        commentList = adapter.addGroup(202)
        commentModule = BookmarkCommentModule.get(this, commentList).apply {
            setCommentDialgDismissListener(this@BookmarkCommentFragment)
        }
        commentModule.bindView()
        binding.bookmarkLike.setState(likeStatus)

        binding.back.setOnClickListener {
            dismiss()
        }

        updateCommentCountViews()
        // The first load always uses "hot", which is why the hot button starts disabled.
        onRefresh()
        binding.orderByHot.isEnabled = false
        binding.orderByTime.isEnabled = true
        binding.commentInput.text = if (videoDetailAction.isAllowComment) "说点什么..." else "评论已关闭"
    }

    /**
     * Clears the adapter callbacks and detaches the adapter and listeners so the RecyclerView
     * stops referring to this fragment once the view is gone.
     */
    override fun onDestroyView() {
        adapter.apply {
            setCommentClickListener(null)
            setCheckLoginListener(null)
            setClickAHrefListener(null)
        }
        recyclerView.apply {
            this.adapter = null
            this.layoutManager = null
            this.layoutManager = null
            setOnCheckMoreContentListener(null)
            setOnLoadMoreListener(null)
        }
        super.onDestroyView()
    }

    private fun showCommentDialogIfAllowed() {
        // Does nothing until the first page has arrived and commenting is allowed.
        if (!isFirstLoaded) return
        if (videoDetailAction.isAllowComment) {
            commentModule.showCommentDialog()
        }
    }

    fun onRefresh() {
        isFirstLoaded = false
        if (videoDetailAction.isAllowComment) {
            // When commenting is closed, no request is made; the closed state is shown and the
            // list stays as it is.
            commentModule.refresh(resourceId, firstCommentId, sortOrder)
        } else {
            showCommentClosedState()
        }
        firstCommentId = -1L
    }

    override fun onLoadMore() = commentModule.loadMore()

    override fun canContentLoadMore(): Boolean = commentModule.hasMore()

    override fun setLoadingDataViewVisibility(visible: Boolean) {
        if (visible) {
            // The centre loader appears only for a refresh that is not a sort switch and only
            // before the first page arrives. Hiding it also ends any load-more spinner.
            if (!isFirstLoaded && !refreshing) {
                binding.commentLoading.root.visibility = View.VISIBLE
            }
        } else {
            recyclerView.setLoadingMore(false)
            binding.commentLoading.root.visibility = View.GONE
        }
        refreshing = false
    }

    override fun setErrorViewVisibility(visible: Boolean, exception: Exception?) {
        // Results can arrive after the view is destroyed; binding must not be touched then.
        if (view == null) return
        binding.errorLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onFetchedFirstComment(result: CommentListResult) {
        // The listener gets the server's total, but commentCount and its views change only through
        // changeCommentCount.
        totalListener?.onFetchCommentTotal(result.getTotal().toLong())
        commentList.clearItems()
        applyCommentList(result)
        isFirstLoaded = true
        if (showKeyboardOnLoad) {
            // The 300 ms delay runs after the list is filled. The view is checked again because
            // the fragment may be gone by then, and clearing the flag limits this to the first
            // load.
            recyclerView.postDelayed({
                if (view == null) return@postDelayed
                showCommentDialogIfAllowed()
            }, 300)
            showKeyboardOnLoad = false
        }
        recyclerView.visibility = View.VISIBLE
        if ("deleted" == firstCommentIdStatus) {
            firstCommentIdStatus = null
            toast("评论已删除")
        }
    }

    override fun onFetchedNextComment(result: CommentListResult) = applyCommentList(result)

    override fun onFetchedCommentPraise(position: Int, praiseItem: CommentBean) {
        val relativePos = adapter.toRelativePosition(commentList, position)
        // -1 means the position is not in the comment segment, so nothing changes.
        if (relativePos == -1) return
        // Flips the item's approval locally and then redraws only that row.
        praiseItem.changeApprove()
        commentList.refreshItem(relativePos)
    }

    override fun onCommentDialogDismiss() {
    }

    fun getCommentCount(): Long = commentCount

    /**
     * Updates the stored count and every count view, and forwards the count to the parent when
     * commenting is allowed.
     */
    fun changeCommentCount(count: Long) {
        commentCount = count
        updateCommentCountViews()
    }

    fun setOnCommentTotalListener(listener: OnFetchCommentTotalListener?) {
        totalListener = listener
    }

    private fun requestBookmarkSubscribe() {
        // b is true when a subscribe is being requested. For example, with likeStatus 0, b is
        // true, and on success likeStatus becomes 1 and is broadcast through StatusBus.
        val b = likeStatus == 0
        // state 2 is shown while the request is pending
        binding.bookmarkLike.setState(2)
        BookmarkManager.toggleBookmark(resourceId, b, "收藏夹详情页")
            .then(object : DirectResolver<MagicApiResponse<JsonElement>, Void> {
                override fun resolve(`object`: MagicApiResponse<JsonElement>): Void? {
                    if (view == null) return null
                    if (`object`.isSuccess) {
                        likeStatus = if (b) 1 else 0
                        binding.bookmarkLike.setState(likeStatus)
                        StatusBus.postSubscribeState(resourceId, likeStatus)
                    } else {
                        // On a failed response or a rejected request, the button reverts to the
                        // unchanged likeStatus instead of staying in the pending state.
                        binding.bookmarkLike.setState(likeStatus)
                        toast(`object`.message)
                    }
                    return null
                }

                override fun reject(e: Exception): Void? {
                    if (view == null) return null
                    binding.bookmarkLike.setState(likeStatus)
                    toast(HttpErrors.getErrorMessage(e)!!)
                    return null
                }
            })
    }

    private fun reportBookmarkStatistics() {
        // Reporting is skipped when the parent has no bookmark data; missing numeric fields are
        // reported as 0.
        val data = videoDetailAction.firstData ?: return
        StatisticsManager.trackCollectCommentSort(
            if ("hot" == sortOrder) "最热" else "最新",
            data.userid ?: 0L,
            data.name,
            data.id ?: 0L,
            data.isPrivate(),
            data.article_count ?: 0L
        )
    }

    private fun applyCommentList(result: CommentListResult) {
        // Notifications are suppressed only while parseCommentList adds the rows, and they are
        // re-enabled straight afterwards.
        adapter.setSuppressNotify(true)
        commentModule.parseCommentList(result)
        adapter.setSuppressNotify(false)
    }

    @SuppressLint("SetTextI18n")
    private fun updateCommentCountViews() {
        if (videoDetailAction.isAllowComment) {
            // A zero count shows the plain label instead of "0", while the title still shows 0.
            // Only this branch pushes the count back to the parent.
            binding.commentCount.text = if (commentCount != 0L) commentCount.toString() else "评论"
            binding.titleText.text = "共 $commentCount 条评论"
            videoDetailAction.changeCommentCount(commentCount)
        } else {
            binding.commentCount.text = "评论"
            binding.titleText.text = "共 0 条评论"
        }
    }

    fun showCommentClosedState() {
        // Nothing in this class hides the closed state once it is shown.
        binding.commentClosedState.visibility = View.VISIBLE
    }

    fun showCommentEmptyState() {
        binding.commentEmptyState.visibility = View.VISIBLE
    }

    fun hideCommentEmptyState() {
        binding.commentEmptyState.visibility = View.GONE
    }

    /**
     * Notified with the total from each first page of comments, including after sort changes and
     * retries.
     */
    interface OnFetchCommentTotalListener {
        fun onFetchCommentTotal(total: Long)
    }

    companion object {
        /**
         * Argument key read in onViewCreated; when it is true, the comment dialog opens once the
         * first page has loaded.
         */
        const val KEY_SHOW_KEYBOARD = "key_show_keyboard"
    }
}
