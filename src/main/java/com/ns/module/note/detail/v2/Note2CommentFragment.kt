/*
 * Shows one note's comments in a bottom sheet and keeps the list, the count title and the loading,
 * error and empty views in step with NoteCommentViewModel. onViewCreated reads the arguments,
 * builds the adapter and its comment segment, starts the first refresh and then subscribes to the
 * view model's LiveData. Adapter callbacks for like, reply, long press and delete call the view
 * model. selectedComment and selectedPosition carry the target comment from the gesture to the
 * matching result handler, which edits the segment. When the related-search entry is shown, the
 * title moves below it and the list, error and empty views get extra top padding.
 */
package com.ns.module.note.detail.v2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.AppConfigManager
import com.ns.module.common.ResourceIds
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.SegmentAdapter
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.NoteNativeCommentBean
import com.ns.module.common.bean.NoteNativeCommentListResult
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.AppLinkHandler
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.views.LayoutManagerWithCompleted
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.ns.module.note.CommentActionListener
import com.ns.module.note.NoteResources
import com.ns.module.note.comment.NoteCommentViewModel
import com.ns.module.note.comment.view.NoteCommentActionDialogFragment
import com.ns.module.note.comment.view.NoteCommentDialog
import com.ns.module.note.databinding.DialogNote2CommentBinding
import com.ns.module.note.detail.NoteDetailAdapter
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import app.route.ActionRouter
import app.route.ClickTracker
import app.route.VideoDetailLauncher
import app.route.WebRouter
import app.stats.LoginNavigator

/**
 * Bottom-sheet dialog that lists the comments of one note. Every list edit goes through
 * segmentBuilder, using the row types COMMENT, COMMENT_NO_MORE (footer), COMMENT_EMPTY (placeholder)
 * and NOTE_2_NOTE_DESCRIPTION (note header). Positions from adapter callbacks are absolute and are converted with
 * toRelativePosition before they touch the segment.
 */
class Note2CommentFragment : NSBottomLargeDialogFragment(), LoadMoreRecyclerView.OnLoadMoreListener, LoadMoreRecyclerView.OnCheckMoreContentListener, CommentActionListener, IFragmentResultListener {
    /**
     * Read lazily from the arguments on first access. It is -1 when there are no arguments and 0
     * when the key is missing, because Bundle.getLong defaults to 0. onViewCreated dismisses the
     * sheet in both cases.
     */
    private val noteId: Long by lazy { getNoteIdArg() }
    private val noteJson: String? by lazy { getNoteJsonArg() }
    private val authorId: Long by lazy { getAuthorIdArg() }
    /**
     * When true, setCommentsList puts the note description row at the top of the segment.
     * refreshEmptyState also shows that row instead of the empty placeholder when there are no
     * comments.
     */
    private val withDetailHeader: Boolean by lazy { getWithDetailHeaderArg() }
    private val initialCommentStatus: String? by lazy { getCommentStatusArg() }
    /**
     * Starts as the argument value. A value of "deleted" makes the first empty or refresh result
     * show one toast, after which the field is set to null so the toast never repeats.
     */
    private var commentStatus: String? = null
    private var relatedSearchQuery: String? = null

    private var noteData: NoteDetailBean? = null
    private var binding: DialogNote2CommentBinding? = null
    /**
     * The number shown in the title. setCommentCountText writes both this field and the text, so
     * they only diverge if this field is assigned directly.
     */
    private var commentCount: Long = 0

    private var commentViewModel: NoteCommentViewModel? = null
    private var layoutManager: LayoutManagerWithCompleted? = null
    private var noteAdapter: NoteDetailAdapter? = null
    /**
     * The adapter's whole data list, indexed by absolute adapter positions. onDeleteStateChanged
     * scans it and converts each index with toRelativePosition before editing the segment.
     */
    private var adapterData: List<AdapterData<*>?>? = null
    private var segmentBuilder: SegmentAdapter.Segment? = null
    /**
     * Set by onCommentLongClick or onCommentLike and read when the action dialog or the like and
     * delete results come back. clearSelection resets it together with selectedPosition, where -1
     * means nothing is selected.
     */
    private var selectedComment: NoteNativeCommentBean? = null
    private var commentDialog: NoteCommentDialog? = null

    /**
     * These base top paddings are captured once in onViewCreated. applyRelatedSearchLayout then
     * sets base plus extra instead of adding to the current padding, so repeated toggles do not
     * pile up.
     */
    private var listPaddingTop = 0
    private var errorLayoutPaddingTop = 0
    private var emptyLayoutPaddingTop = 0
    private var selectedPosition = -1
    private val handler = Handler()
    /**
     * Posted to the handler after a comment is sent, so the scroll to the start of the comment
     * segment runs on a later message-loop turn rather than inside the result callback.
     */
    private val refreshRunnable = Runnable { this.scrollToCurrentItem() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Every later method reaches the views through binding!!, so they all depend on this
        // assignment having happened first.
        binding = DialogNote2CommentBinding.inflate(inflater, container, false)
        return (binding!!.getRoot())
    }

    override fun onDestroyView() {
        // Detaches the listeners, the adapter and the layout manager from the views so they no
        // longer point back into this fragment once its view is gone.
        binding!!.relatedSearch.setOnEntryVisibilityChangeListener(null)
        binding!!.relatedSearch.release()
        binding!!.recyclerView.setAdapter(null)
        binding!!.recyclerView.setLayoutManager(null)
        binding!!.recyclerView.setOnCheckMoreContentListener(null)
        binding!!.recyclerView.setOnLoadMoreListener(null)
        layoutManager = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment and is obtained before the id check, so
        // commentViewModel is set even when the sheet dismisses at once.
        commentViewModel = ViewModelProvider(this).get(NoteCommentViewModel::class.java)
        // An id of 0 or less means the arguments held no usable note, so nothing is loaded and the
        // sheet closes.
        if (noteId <= 0) {
            dismiss()
            return
        }
        if (noteJson != null) {
            // Without JSON, noteData stays null. In that case no description row is added and the
            // related-search entry is not bound to a note.
            noteData = Gson().fromJson<NoteDetailBean?>(noteJson, NoteDetailBean::class.java)
        }
        commentStatus = initialCommentStatus
        relatedSearchQuery = getArguments()?.getString(KEY_NOTE_RELATED_SEARCH_QUERY)

        layoutManager = LayoutManagerWithCompleted(getContext())
        val itemAnimator = binding!!.recyclerView.getItemAnimator() as SimpleItemAnimator?
        if (itemAnimator != null) {
            // Turning off change animations stops rows from flashing when like or delete refreshes
            // them in place.
            itemAnimator.setSupportsChangeAnimations(false)
        }
        binding!!.recyclerView.setLayoutManager(layoutManager)
        binding!!.recyclerView.setOnCheckMoreContentListener(this)
        binding!!.recyclerView.setOnLoadMoreListener(this)
        // These paddings must be read before setupRelatedSearchEntry, because
        // applyRelatedSearchLayout computes its offsets from them.
        listPaddingTop = binding!!.recyclerView.getPaddingTop()
        errorLayoutPaddingTop = binding!!.errorLayout.getPaddingTop()
        emptyLayoutPaddingTop = binding!!.emptyState.getPaddingTop()
        // This reads noteData, so it must run after the JSON has been parsed above.
        setupRelatedSearchEntry()

        noteAdapter = NoteDetailAdapter()
        binding!!.recyclerView.setAdapter(noteAdapter)
        adapterData = noteAdapter!!.getData()
        // All comment rows live in this segment. Later code edits only the segment and relies on
        // toRelativePosition to map adapter positions into it.
        segmentBuilder = noteAdapter!!.addGroup(NoteDetailAdapter.SEGMENT_COMMENT_TYPE)
        noteAdapter!!.setCommentActionListener(this)

        // Loading is set to true before the refresh and the observers are attached afterwards.
        // Because a LiveData hands its current value to a new observer, the loading view still
        // appears.
        commentViewModel!!.loadingState.setValue(true)
        onRefresh()
        observeViewModel()

        // 评论输入层
        binding!!.commentView.setOnClickListener(View.OnClickListener { this.onCommentButtonClick(it) })
        binding!!.maskClose.setOnClickListener(View.OnClickListener { this.onCloseClick(it) })
        binding!!.errorLayout.setOnClickListener(View.OnClickListener { this.onErrorRetryClick(it) })
    }


    /**
     * This can be called from outside at any time. It rebinds the entry only while the view exists
     * and a note has been parsed, and otherwise just stores the query for the next setup.
     */
    fun setRelatedSearchQuery(query: String?) {
        relatedSearchQuery = query
        if (binding != null && noteData != null) {
            binding!!.relatedSearch.bindNoteWithQuery(noteData!!, relatedSearchQuery, false)
        }
    }

    private fun setupRelatedSearchEntry() {
        // Writes the current count into the title, which starts as 0 on a fresh fragment, before
        // any result arrives.
        setCommentCountText(commentCount)
        binding!!.relatedSearch.setOnEntryVisibilityChangeListener { visible: Boolean -> this.onRelatedSearchVisibilityChanged(visible) }
        // The entry starts hidden with the layout for no search. The visibility listener switches
        // the layout when the entry reports that it became visible.
        applyRelatedSearchLayout(false)
        this.noteData?.let { binding!!.relatedSearch.bindNoteWithQuery(it, relatedSearchQuery, false) }
    }

    private fun onRelatedSearchVisibilityChanged(visible: Boolean) {
        applyRelatedSearchLayout(visible)
    }

    private fun getNoteIdArg(): Long {
        val args = getArguments()
        return if (args != null) args.getLong(KEY_NOTE_ID) else -1
    }

    private fun getAuthorIdArg(): Long {
        val args = getArguments()
        return if (args != null) args.getLong(KEY_NOTE_AUTHOR_ID) else -1
    }

    private fun getNoteJsonArg(): String? {
        val args = getArguments()
        return if (args != null) args.getString(KEY_NOTE_JSON) else null
    }

    private fun getCommentStatusArg(): String? {
        val args = getArguments()
        return if (args != null) args.getString(KEY_NOTE_WITH_COMMENT_STATUS) else null
    }

    private fun getWithDetailHeaderArg(): Boolean {
        val args = getArguments()
        return args != null && args.getBoolean(KEY_NOTE_WITH_DETAIL_HEADER, false)
    }

    /**
     * Opens the login screen as a side effect when not logged in. Callers return at once on false,
     * so the action is dropped rather than queued.
     */
    private fun checkLoggedIn(): Boolean {
        val isLoggedIn = MagicSession.getInstance().isLoggedIn()
        if (!isLoggedIn) {
            LoginNavigator.startLogin(getActivity())
        }
        return isLoggedIn
    }

    /**
     * Each observer is registered with observeForever and paired with a removal runnable added to
     * viewDisposableList. The observer stays attached until that list disposes the runnable, not
     * by lifecycle.
     */
    private fun observeViewModel() {
        val errorMsgObserver = Observer { message: String? ->
            if (message != null) {
                this.toast(message)
            }
        }
        commentViewModel!!.errorMsg.observeForever(errorMsgObserver)
        viewDisposableList!!.add(Disposables.onDispose(Runnable { commentViewModel!!.errorMsg.removeObserver(errorMsgObserver) }))

        val likeObserver = Observer { success: Boolean -> this.onLikeStateChanged(success) }
        commentViewModel!!.likeState.observeForever(likeObserver)
        viewDisposableList!!.add(Disposables.onDispose(Runnable { commentViewModel!!.likeState.removeObserver(likeObserver) }))

        val deleteObserver = Observer { success: Boolean -> this.onDeleteStateChanged(success) }
        commentViewModel!!.deleteState.observeForever(deleteObserver)
        viewDisposableList!!.add(Disposables.onDispose(Runnable { commentViewModel!!.deleteState.removeObserver(deleteObserver) }))

        val sendObserver = Observer { success: Boolean -> this.onSendStateChanged(success) }
        commentViewModel!!.sendState.observeForever(sendObserver)
        viewDisposableList!!.add(Disposables.onDispose(Runnable { commentViewModel!!.sendState.removeObserver(sendObserver) }))

        val loadingObserver = Observer { visible: Boolean -> this.onLoadingStateChanged(visible) }
        commentViewModel!!.loadingState.observeForever(loadingObserver)
        viewDisposableList!!.add(Disposables.onDispose(Runnable { commentViewModel!!.loadingState.removeObserver(loadingObserver) }))

        val errorObserver = Observer { visible: Boolean -> this.onErrorStateChanged(visible) }
        commentViewModel!!.errorState.observeForever(errorObserver)
        viewDisposableList!!.add(Disposables.onDispose(Runnable { commentViewModel!!.errorState.removeObserver(errorObserver) }))

        val emptyObserver = Observer { empty: Boolean -> this.onEmptyStateChanged(empty) }
        commentViewModel!!.emptyState.observeForever(emptyObserver)
        viewDisposableList!!.add(Disposables.onDispose(Runnable { commentViewModel!!.emptyState.removeObserver(emptyObserver) }))

        val refreshObserver = Observer { data: NoteNativeCommentListResult? -> this.onRefreshResult(data) }
        commentViewModel!!.refreshData.observeForever(refreshObserver)
        viewDisposableList!!.add(Disposables.onDispose(Runnable { commentViewModel!!.refreshData.removeObserver(refreshObserver) }))

        val loadMoreObserver = Observer { data: NoteNativeCommentListResult? -> this.onLoadMoreResult(data) }
        commentViewModel!!.loadMoreData.observeForever(loadMoreObserver)
        viewDisposableList!!.add(Disposables.onDispose(Runnable { commentViewModel!!.loadMoreData.removeObserver(loadMoreObserver) }))
    }

    /**
     * Only a true value changes anything. The error layout is hidden again in onErrorRetryClick
     * before the next refresh.
     */
    private fun onErrorStateChanged(visible: Boolean) {
        if (visible) {
            binding!!.errorLayout.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Clears every row, including any description row, sets the title to 0 and lets
     * refreshEmptyState add the header or the placeholder.
     */
    private fun onEmptyStateChanged(empty: Boolean) {
        if (empty) {
            if (segmentBuilder != null) {
                segmentBuilder!!.clearItems()
            }
            setCommentCountText(0L)
            refreshEmptyState()
            if ("deleted" == commentStatus) {
                toast("评论已删除")
                commentStatus = null
            }
        }
    }

    /**
     * setCommentsList rebuilds the segment from scratch, refreshEmptyState adds the footer or
     * placeholder, and the title takes data.total. For example, a total of 12 gives "共12条评论". A
     * null result only resets the count text to 0 and leaves the rows as they were.
     */
    private fun onRefreshResult(data: NoteNativeCommentListResult?) {
        if (data != null) {
            // The segment edits run between setSuppressNotify(true) and setSuppressNotify(false).
            // Every path that sets it to true sets it back to false.
            noteAdapter!!.setSuppressNotify(true)
            setCommentsList(data)
            refreshEmptyState()
            setCommentCountText(data.total)
            noteAdapter!!.setSuppressNotify(false)
        } else {
            setCommentCountText(null)
        }
        if ("deleted" == commentStatus) {
            toast("评论已删除")
            commentStatus = null
        }
    }

    /**
     * Appends the next page, then updateNoMoreFooter adds the end row once the view model reports
     * no more pages.
     */
    private fun onLoadMoreResult(data: NoteNativeCommentListResult?) {
        if (data != null) {
            noteAdapter!!.setSuppressNotify(true)
            appendComments(data)
            updateNoMoreFooter()
            noteAdapter!!.setSuppressNotify(false)
        }
    }

    /**
     * Liking is optimistic: onCommentLike already flipped the state. On failure the flip is undone
     * and the row at selectedPosition is redrawn. On success only the selection is cleared.
     */
    private fun onLikeStateChanged(success: Boolean) {
        if (!success) {
            if (selectedComment != null) {
                selectedComment!!.changeLike()
            }
            if (segmentBuilder != null) {
                selectedComment?.let { segmentBuilder!!.updateItem(noteAdapter!!.toRelativePosition(segmentBuilder!!, selectedPosition), it) }
            }
        }
        clearSelection()
    }

    /**
     * Reached after a confirmed delete. The progress dialog shown in onCommentDelete is closed
     * whatever the outcome.
     */
    private fun onDeleteStateChanged(success: Boolean) {
        dismissProgressDialog()
        if (success) {
            noteAdapter!!.setSuppressNotify(true)
            if (adapterData != null) {
                // First pass: every reply whose parent is the deleted comment gets status 2 on its
                // parent copy and is refreshed in place. The pass does not stop early, because
                // several replies can share that parent.
                var i = 0
                val size = adapterData!!.size
                while (i < size) {
                    val data = adapterData!!.get(i)
                    if (data!!.type == NoteDetailAdapter.COMMENT) {
                        val comment = data.data as? NoteNativeCommentBean
                        if (comment != null && selectedComment != null) {
                            val parent = comment.parent
                            if (parent != null && parent.id == selectedComment!!.id) {
                                parent.status = 2
                                val relativePosition =
                                    noteAdapter!!.toRelativePosition(segmentBuilder, i)
                                if (segmentBuilder != null) {
                                    segmentBuilder!!.refreshItem(relativePosition)
                                }
                            }
                        }
                    }
                    i++
                }
            }
            // Second pass: the deleted comment's own row is marked status 2 and removed. The loop
            // breaks after the first match, so the index i stays valid for that single removal.
            if (adapterData != null) {
                var i = 0
                val size = adapterData!!.size
                while (i < size) {
                    val data = adapterData!!.get(i)
                    if (data!!.type == NoteDetailAdapter.COMMENT) {
                        val comment = data.data as? NoteNativeCommentBean
                        if (comment != null && selectedComment != null && comment.id == selectedComment!!.id) {
                            comment.status = 2
                            val relativePosition =
                                noteAdapter!!.toRelativePosition(segmentBuilder, i)
                            if (segmentBuilder != null) {
                                segmentBuilder!!.removeItemAt(relativePosition)
                            }
                            break
                        }
                    }
                    i++
                }
            }
            // The count cannot go below zero. For example, commentCount 1 becomes 0, and
            // commentCount 0 gives -1, which is raised back to 0.
            val nextCount = commentCount - 1
            setCommentCountText(nextCount.coerceAtLeast(0L))
            refreshEmptyState()
            noteAdapter!!.setSuppressNotify(false)
        }
        clearSelection()
    }

    /**
     * The progress and input dialogs close whether or not the send succeeded. Only a success
     * scrolls to the segment start and reloads the list from the first page.
     */
    private fun onSendStateChanged(success: Boolean) {
        dismissProgressDialog()
        if (commentDialog != null) {
            commentDialog!!.dismiss()
        }
        if (success) {
            handler.post(refreshRunnable)
            commentViewModel!!.refreshComment(this.noteId)
        }
    }

    /**
     * Ending the loading state also ends the RecyclerView's load-more state, so the next scroll to
     * the bottom can trigger onLoadMore again.
     */
    private fun onLoadingStateChanged(loading: Boolean) {
        if (loading) {
            binding!!.loading.root.setVisibility(View.VISIBLE)
        } else {
            binding!!.loading.root.setVisibility(View.GONE)
            binding!!.recyclerView.setLoadingMore(false)
        }
    }

    private fun clearSelection() {
        selectedComment = null
        selectedPosition = -1
    }

    /**
     * The RecyclerView asks this before calling onLoadMore, so paging stops as soon as the view
     * model reports no more pages.
     */
    override fun canContentLoadMore(): Boolean {
        return commentViewModel!!.hasMore()
    }

    /**
     * Shows the wrapper's loading footer while the page loads. updateNoMoreFooter and
     * refreshEmptyState hide it again.
     */
    override fun onLoadMore() {
        commentViewModel!!.loadMoreComment()
        val adapter = binding!!.recyclerView.getAdapter()
        if (adapter is WrapperBaseAdapter) {
            (adapter as WrapperBaseAdapter).setFooterVisible(true)
        }
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return commentViewModel!!.isDataValidSinceLastCalled()
    }

    /**
     * Lets outside code push a count into the title. It is replaced by the next result that sets
     * the count.
     */
    fun changeCommentCount(commentCount: Long) {
        this.commentCount = commentCount
        setCommentCountText(commentCount)
    }

    /**
     * Walks from the last index down, so removing a row never shifts the indices still to be
     * visited.
     */
    private fun removeItemsOfType(type: Int) {
        if (segmentBuilder == null) {
            return
        }
        var i = segmentBuilder!!.getCount() - 1
        while (i >= 0) {
            val data = segmentBuilder!!.getItem(i)
            if (data.type == type) {
                segmentBuilder!!.removeItemAt(i)
            }
            i--
        }
    }

    private fun hasComments(): Boolean {
        return hasItemType(NoteDetailAdapter.COMMENT)
    }

    /**
     * This is a linear scan of the segment that stops at the first row of the given type. It
     * returns false when no segment is set.
     */
    private fun hasItemType(type: Int): Boolean {
        if (segmentBuilder == null) {
            return false
        }
        var i = 0
        val size = segmentBuilder!!.getCount()
        while (i < size) {
            val data = segmentBuilder!!.getItem(i)
            if (data.type == type) {
                return true
            }
            i++
        }
        return false
    }

    /**
     * The COMMENT_NO_MORE row is added only when there are no more pages and at least one comment is listed.
     * The last-item check keeps it from being added twice.
     */
    private fun updateNoMoreFooter() {
        if (commentViewModel!!.hasMore()) {
            return
        }
        if (!hasComments()) {
            return
        }
        // The loading footer is hidden because the end row added below takes its place.
        val adapter = binding!!.recyclerView.getAdapter()
        if (adapter is WrapperBaseAdapter) {
            (adapter as WrapperBaseAdapter).setFooterVisible(false)
        }
        // An empty segment gets no end row here. hasComments above already ensures that at least
        // one comment exists.
        if (segmentBuilder != null && segmentBuilder!!.getCount() > 0) {
            val lastItem = segmentBuilder!!.getItem(segmentBuilder!!.getCount() - 1)
            if (lastItem.type != NoteDetailAdapter.COMMENT_NO_MORE) {
                segmentBuilder!!.addItem(NoteDetailAdapter.COMMENT_NO_MORE, "no_more")
            }
        }
    }

    // 无评论时展示笔记详情头或空状态占位，有评论时去掉占位
    private fun refreshEmptyState() {
        // Without a segment there is nothing to reconcile, so the method returns at once.
        val segment = segmentBuilder ?: return
        // An existing COMMENT_NO_MORE row is removed first so that updateNoMoreFooter can add it again at the
        // end, after the new rows.
        removeItemsOfType(NoteDetailAdapter.COMMENT_NO_MORE)
        // The loading footer is hidden on every pass. The end row re-added by updateNoMoreFooter
        // marks the end of the list instead.
        val adapter = binding!!.recyclerView.getAdapter()
        if (adapter is WrapperBaseAdapter) {
            adapter.setFooterVisible(false)
        }
        // With comments, any placeholder is dropped and the end row may be added. Without
        // comments, either the description row or the placeholder is added, each only if it is not
        // already present.
        if (hasComments()) {
            removeItemsOfType(NoteDetailAdapter.COMMENT_EMPTY)
            updateNoMoreFooter()
        } else if (withDetailHeader) {
            if (!hasItemType(110)) {
                // Nothing is added when noteData is null, so a header sheet without note JSON
                // shows no row at all.
                noteData?.let { segment.addItem(NoteDetailAdapter.NOTE_2_NOTE_DESCRIPTION, it) }
            }
        } else if (!hasItemType(NoteDetailAdapter.COMMENT_EMPTY)) {
            segment.addItem(NoteDetailAdapter.COMMENT_EMPTY, "empty")
        }
    }

    /**
     * Deleting needs login. An already deleted comment only shows a toast. Otherwise the progress
     * dialog stays up until onDeleteStateChanged runs.
     */
    override fun onCommentDelete(position: Int, comment: NoteNativeCommentBean?) {
        if (!checkLoggedIn()) {
            return
        }
        if (comment != null) {
            if (comment.isDelete()) {
                toast(NoteResources.NoteStrings.note_comment_delete_content)
                return
            }
            showProgressDialog()
            commentViewModel!!.deleteComment(this.noteId, comment.id)
        }
    }

    /**
     * A null comment means a new top-level comment. A deleted target only shows a toast and opens
     * no input.
     */
    override fun onCommentSend(position: Int, comment: NoteNativeCommentBean?) {
        if (comment != null && comment.isDelete()) {
            toast(NoteResources.NoteStrings.note_comment_delete_content)
            return
        }
        showCommentDialog(comment)
    }

    private fun showCommentDialog(comment: NoteNativeCommentBean?) {
        // 0 marks a top-level comment. onCommentSubmit uses the same value to choose between
        // sendComment and replyComment.
        val commentId = comment?.id ?: 0L
        var hint: String = resources.getString(NoteResources.NoteStrings.note_comment_hint)
        if (comment != null && comment.user != null) {
            // A reply hint joins the reply string, "@" and the author name. For a user named
            // "lee", it reads reply text, then " @lee：".
            hint = String.format(
                "%s @%s：",
                resources.getString(NoteResources.NoteStrings.note_comment_reply),
                comment.user!!.username
            )
        }
        val args = NoteCommentDialog.createArguments(
            "" + this.noteId, "" + commentId,
            "note", hint, ""
        )
        // The dialog is kept in commentDialog so onSendStateChanged can close it when the send
        // result arrives.
        this.commentDialog = NoteCommentDialog.NoteCommentDialogBuilder(getContext())
            .setArguments(args)
            .setSendListener { content: String? -> this.onCommentSubmit(commentId, content) }
            .build()
        this.commentDialog?.show()
    }

    /**
     * Login is checked at submit time, not when the dialog opens, so a logged-out user can type
     * before being sent to login. content must not be null here, because of the !! below.
     */
    private fun onCommentSubmit(commentId: Long, content: String?) {
        if (!checkLoggedIn()) {
            return
        }
        showProgressDialog()
        if (commentId == 0L) {
            commentViewModel!!.sendComment(this.noteId, content!!)
        } else {
            commentViewModel!!.replyComment(this.noteId, commentId, content!!)
        }
    }

    fun getCommentCount(): Long {
        return commentCount
    }

    /**
     * A null count, from a null refresh result, is shown as 0 and also stored as 0.
     */
    private fun setCommentCountText(count: Long?) {
        commentCount = if (count != null) count else 0L
        binding!!.maskTitle.setText("共" + commentCount + "条评论")
    }

    private fun onCommentButtonClick(view: View?) {
        showCommentDialog(null)
    }

    private fun onCloseClick(view: View?) {
        dismiss()
    }

    /**
     * Hides the error view and shows loading before refreshing again, just like the first load in
     * onViewCreated.
     */
    private fun onErrorRetryClick(view: View?) {
        binding!!.errorLayout.setVisibility(View.GONE)
        commentViewModel!!.loadingState.setValue(true)
        onRefresh()
    }

    private fun onRefresh() {
        commentViewModel!!.refreshComment(this.noteId)
    }

    /**
     * Targets the segment's start index, or 0 without a segment.
     */
    private fun scrollToCurrentItem() {
        val index =
            if (segmentBuilder != null) segmentBuilder!!.getStart() else 0
        scrollToPosition(index)
    }

    /**
     * -1 means there is no target. A target at or above the first visible row uses a plain scroll.
     * A target further down is placed with an offset equal to its distance from the first visible
     * row: for example, target 5 with first visible 2 gives an offset of 3.
     */
    private fun scrollToPosition(targetRelativeIndex: Int) {
        val recyclerView = binding!!.recyclerView
        if (targetRelativeIndex == -1) {
            return
        }
        val firstVisibleItemPosition =
            if (layoutManager != null) layoutManager!!.findFirstVisibleItemPosition() else 0
        if (targetRelativeIndex <= firstVisibleItemPosition) {
            recyclerView.scrollToPosition(targetRelativeIndex)
        } else {
            layoutManager?.scrollToPositionWithOffset(
                targetRelativeIndex,
                targetRelativeIndex - firstVisibleItemPosition
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshCountText() {
        setCommentCountText(commentCount)
    }

    /**
     * Request code 100 and the parcelable key "comment_data" must match what onFragmentResult and
     * the action dialog expect.
     */
    private fun showCommentActionDialog(comment: NoteNativeCommentBean?) {
        val dialog = NoteCommentActionDialogFragment()
        val args = Bundle()
        args.putParcelable("comment_data", comment)
        dialog.setArguments(args)
        dialog.showForResult(this, 100, false)
    }

    /**
     * Replacing the segment redirects every later list edit, and every toRelativePosition
     * conversion, to the new segment.
     */
    fun setSegmentBuilder(segmentBuilder: SegmentAdapter.Segment?) {
        this.segmentBuilder = segmentBuilder
    }

    fun getSegmentBuilder(): SegmentAdapter.Segment? {
        return segmentBuilder
    }

    fun setCommentDialog(commentDialog: NoteCommentDialog?) {
        this.commentDialog = commentDialog
    }

    fun getCommentDialog(): NoteCommentDialog? {
        return commentDialog
    }

    /**
     * Clears the segment, adds the description row when the header is enabled and a note exists,
     * and then adds each comment in order.
     */
    private fun setCommentsList(commentList: NoteNativeCommentListResult?) {
        if (commentList != null) {
            if (segmentBuilder != null) {
                segmentBuilder!!.clearItems()
            }
            if (withDetailHeader) {
                if (segmentBuilder != null) {
                    noteData?.let { segmentBuilder!!.addItem(NoteDetailAdapter.NOTE_2_NOTE_DESCRIPTION, it) }
                }
            }
            val comments = commentList.comments
            if (comments != null) {
                for (commentBean in comments) {
                    // Each comment is stamped with the note author's id before it becomes a row,
                    // so the row can compare it with the commenter.
                    commentBean.noteUserId = this.authorId
                    if (segmentBuilder != null) {
                        segmentBuilder!!.addItem(NoteDetailAdapter.COMMENT, commentBean)
                    }
                }
            }
        }
    }

    /**
     * Appends the comments without clearing, and stamps each with the author id just as
     * setCommentsList does.
     */
    private fun appendComments(commentList: NoteNativeCommentListResult?) {
        if (commentList != null) {
            val comments = commentList.comments
            if (comments != null) {
                for (commentBean in comments) {
                    commentBean.noteUserId = this.authorId
                    if (segmentBuilder != null) {
                        segmentBuilder!!.addItem(NoteDetailAdapter.COMMENT, commentBean)
                    }
                }
            }
        }
    }

    private fun applyRelatedSearchLayout(hasRelatedSearch: Boolean) {
        binding!!.relatedSearch.setVisibility(if (hasRelatedSearch) View.VISIBLE else View.GONE)

        val relatedSearchLayoutParams = binding!!.relatedSearch.getLayoutParams()
        if (relatedSearchLayoutParams is ConstraintLayout.LayoutParams) {
            // When visible, the entry is centred on the close button. When hidden, it is
            // constrained to the parent's top and bottom.
            if (hasRelatedSearch) {
                // 检索入口与关闭按钮上下对齐。
                relatedSearchLayoutParams.bottomToBottom = NoteResources.NoteIds.comment_mask_close
                relatedSearchLayoutParams.topToTop = NoteResources.NoteIds.comment_mask_close
            } else {
                relatedSearchLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                relatedSearchLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }

            // The top-to-bottom and bottom-to-top links are always cleared, so only the pair
            // chosen above stays in effect.
            relatedSearchLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
            relatedSearchLayoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
            binding!!.relatedSearch.setLayoutParams(relatedSearchLayoutParams)
        }

        val titleLayoutParams = binding!!.maskTitle.getLayoutParams()
        if (titleLayoutParams is ConstraintLayout.LayoutParams) {
            // With the entry shown, the title moves below it with a 10dp margin and 10dp bottom
            // padding. Without the entry, the title is centred on the close button with both set
            // to 0.
            if (hasRelatedSearch) {
                // 标题跟随检索入口下方，形成“入口 -> 标题 -> 评论列表”。
                titleLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                titleLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                titleLayoutParams.topToBottom = NoteResources.NoteIds.note_related_search
                titleLayoutParams.topMargin = DensityUtil2.dp2px(
                    getContext(),
                    10f
                )
                binding!!.maskTitle.setPadding(
                    binding!!.maskTitle.getPaddingLeft(),
                    binding!!.maskTitle.getPaddingTop(),
                    binding!!.maskTitle.getPaddingRight(),
                    DensityUtil2.dp2px(getContext(), 10f)
                )
            } else {
                // 无检索入口场景下，标题与关闭按钮上下对齐。
                titleLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                titleLayoutParams.bottomToBottom = NoteResources.NoteIds.comment_mask_close
                titleLayoutParams.topToTop = NoteResources.NoteIds.comment_mask_close
                titleLayoutParams.topMargin = 0
                binding!!.maskTitle.setPadding(
                    binding!!.maskTitle.getPaddingLeft(),
                    binding!!.maskTitle.getPaddingTop(),
                    binding!!.maskTitle.getPaddingRight(),
                    0
                )
            }
            binding!!.maskTitle.setLayoutParams(titleLayoutParams)
        }

        // An extra 26dp is added on top of each base padding only while the entry is visible.
        val extraTopSpace =
            if (hasRelatedSearch) DensityUtil2.dp2px(getContext(), 26f) else 0

        applyTopPaddingOffset(binding!!.recyclerView, this.listPaddingTop + extraTopSpace)
        applyTopPaddingOffset(binding!!.errorLayout, this.errorLayoutPaddingTop + extraTopSpace)
        applyTopPaddingOffset(binding!!.emptyState, this.emptyLayoutPaddingTop + extraTopSpace)
    }

    private fun applyTopPaddingOffset(view: View, targetTopPadding: Int) {
        // Skips setPadding when nothing changes, so no needless layout pass is requested.
        if (view.getPaddingTop() == targetTopPadding) {
            return
        }
        view.setPadding(
            view.getPaddingLeft(),
            targetTopPadding,
            view.getPaddingRight(),
            view.getPaddingBottom()
        )
    }

    /**
     * Called when the member icon next to a name is tapped, and opens the member page with that
     * source label.
     */
    override fun onCommentStartVipPage() { onStartVipPage() }

    /**
     * An all-digit string is treated as a topic id. For example, "123" opens topic 123. Any other
     * link tries the scheme handler first, then an app link, and finally the web router.
     */
    override fun onSchemeClick(url: String?) {
        if (url != null && getActivity() != null) {
            if (TextUtils.isDigitsOnly(url)) {
                onStartTopicDetail(url.toLong())
                return
            }
            if (!SchemeUtil.openScheme(getActivity(), url, "")) {
                val activity: FragmentActivity = requireActivity()
                val uri = Uri.parse(url)
                if (!AppLinkHandler.openAppLink(activity, uri, true)) {
                    WebRouter.openUrl(url)
                }
            }
        }
    }

    /**
     * The selection is stored before the null and deleted checks. A delete action later reads
     * selectedComment and selectedPosition, which stay set until a result handler clears them.
     */
    override fun onCommentLongClick(position: Int, comment: NoteNativeCommentBean?) {
        this.selectedComment = comment
        this.selectedPosition = position
        if (comment == null) return
        if (comment.isDelete()) {
            toast(NoteResources.NoteStrings.note_comment_delete_content)
            return
        }
        showCommentActionDialog(comment)
    }

    private fun onStartVipPage() {
        ClickTracker.startVipPage(source = "昵称后会员icon")
    }

    /**
     * Login is checked first. The like state is then flipped and the row redrawn before the
     * request finishes, and onLikeStateChanged undoes the flip on failure.
     */
    override fun onCommentLike(position: Int, comment: NoteNativeCommentBean?) {
        if (!checkLoggedIn()) {
            return
        }
        this.selectedComment = comment
        this.selectedPosition = position
        if (comment != null) {
            comment.changeLike()
            commentViewModel!!.likeComment(this.noteId, comment.id, comment.isLike())
            if (this.segmentBuilder != null) {
                this.segmentBuilder!!.updateItem(
                    noteAdapter!!.toRelativePosition(
                        this.segmentBuilder!!,
                        position
                    ), comment
                )
            }
        }
    }

    override fun onCommentRichTextClick(url: String) {
        // The click is counted only when the whole URL matches the configured pattern, because
        // Regex.matches requires a full match. The link is opened either way.
        val pattern = AppConfigManager.getCommentMarkedLinkPattern().pattern()
        if (Regex(pattern).matches(url)) {
            StatisticsManager.trackUrlClick(this.noteId.toString(), "手记详情页", url)
        }
        if (getActivity() == null) return
        val activity: FragmentActivity = requireActivity()
        val uri = Uri.parse(url)
        // The opening order here is app link, then scheme, then web. onSchemeClick tries the
        // scheme handler first instead.
        var isOpen = AppLinkHandler.openAppLink(activity, uri, true)
        if (!isOpen) {
            isOpen = SchemeUtil.openScheme(activity, url, null)
        }
        if (!isOpen) {
            WebRouter.openUrl(url, null, false)
        }
    }

    override fun onStartTopicDetail(topicId: Long?) {
        ActionRouter.openNoteTopicDetail(topicId, "手记详情页")
    }

    override fun onStartRelateVideoDetail(videoId: Long?) {
        VideoDetailLauncher.openVideoDetail(videoId = videoId)
    }

    override fun onStartRelateBookmarkDetail(bookmarkId: Long?) {
        // A null bookmark id opens nothing.
        if (bookmarkId == null) return
        ActionRouter.openBookmarksDetail(
            bookmarkId,
            null,
            null,
            null,
            -1L,
            null,
            null,
            false
        )
    }

    override fun onStartUserInfoPage(userId: Long?) {
        if (userId == null) return
        ActionRouter.openUserDetail(userId, from = "手记详情页")
    }

    override fun onStart() {
        super.onStart()
        // The sheet leaves out 210/812 of the screen height plus the status bar. For example, a
        // 1624px screen leaves out 420px, and with a 48px status bar the peek height is 1624 - 420
        // - 48 = 1156px.
        val height = (DensityUtil2.getScreenHeight(getContext()) * 210 / 812f).toInt()
        val peekHeight =
            DensityUtil2.getScreenHeight(getContext()) - height - StatusBarHeightHelper.getInstance().getStatusBarHeight(getContext())

        val proxy = baseProxy
        // The dialog window takes the full screen width and the peek height, and sits at the
        // bottom.
        proxy.setDialogAttr(
            DensityUtil2.getScreenWidth(getContext()),
            peekHeight,
            Gravity.BOTTOM
        )
        proxy.setTransitionAnim(ResourceIds.TransitionAnim.DialogFragmentBottom)

        // The peek height is set on the behavior to match the window height. bottomSheetCallback
        // is added on each onStart call.
        if (getDialog() is BottomSheetDialog) {
            val dialog = getDialog() as BottomSheetDialog?
            val behavior = dialog!!.getBehavior()
            if (behavior != null) {
                // 设置初始可见高度
                behavior.setPeekHeight(peekHeight)
                // 添加高度变化回调
                behavior.addBottomSheetCallback(bottomSheetCallback)
            }
        }

        // 设置 Dialog 背景透明
        if (getDialog() != null) {
            val window = getDialog()!!.getWindow()
            if (window != null) {
                // The window and the bottom-sheet container are both made transparent, so only
                // this fragment's own layout draws a background.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        if (getDialog() is BottomSheetDialog) {
            val dialog = getDialog() as BottomSheetDialog?
            val bottomSheet = dialog!!.findViewById<View?>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        if (getView() != null) {
            // Clipping to the outline lets any rounded shape on the view's background clip its
            // children.
            getView()!!.setClipToOutline(true)
        }

        if (getDialog() != null && getDialog()!!.getWindow() != null && getDialog()!!.getWindow()!!
                .getAttributes() != null
        ) {
            val view = if (getView() != null) getView()!!.findViewById<View?>(
                ResourceIds.Id.dialog_bottom_height_container
            ) else null
            if (view != null) {
                val layoutParams = view.getLayoutParams()
                if (layoutParams != null) {
                    // The height container is sized to the same peek height as the window, so the
                    // content fills the sheet.
                    layoutParams.height = peekHeight
                }
            }
        }
    }

    override fun onFragmentResult(bottomItemId: Int, resultCode: Int, data: Bundle?) {
        // The request code 100 matches showCommentActionDialog. Type 3 replies to the selected
        // comment, 1 copies its text and 2 asks for delete confirmation.
        if (bottomItemId == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // The selected item comes back under "bottom_show_back_data". A missing item or any
            // other type does nothing.
            val clickData = data.getParcelable<BottomShowItem<*>?>("bottom_show_back_data")
            if (clickData != null) {
                when (clickData.type) {
                    3 -> {
                        onCommentSend(this.selectedPosition, this.selectedComment)
                        // After a reply the selection is cleared, but the comment has already been
                        // handed to the input dialog.
                        clearSelection()
                    }

                    1 -> {
                        val clipboard =
                            getActivity()?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        // The selection is cleared only after the text is copied. If no clipboard
                        // service is found, the selection stays.
                        if (clipboard != null) {
                            val clip = ClipData.newPlainText(null, this.selectedComment?.contentText)
                            clipboard.setPrimaryClip(clip)
                            toast(NoteResources.NoteStrings.cpied)
                            clearSelection()
                        }
                    }

                    2 -> {
                        // The selection is kept through the confirmation dialog. Cancelling leaves
                        // it set, and a confirmed delete clears it in onDeleteStateChanged.
                        if (getContext() == null) return
                        AlertDialog.Builder(requireContext())
                            .setMessage(NoteResources.NoteStrings.comment_long_click_del)
                            .setPositiveButton(NoteResources.NoteStrings.ok, DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                                this.onCommentDeleteConfirmed(
                                    dialog,
                                    which
                                )
                            })
                            .setNegativeButton(NoteResources.NoteStrings.cancel, null)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Deletes the comment picked by the long press. The dialog and button values are not used.
     */
    private fun onCommentDeleteConfirmed(dialog: DialogInterface?, which: Int) {
        onCommentDelete(this.selectedPosition, this.selectedComment)
    }

    /**
     * Argument keys for this fragment. KEY_NOTE_WITH_COMMENT_STATUS with the value "deleted" shows
     * the deleted-comment toast once after loading.
     */
    companion object {
        const val KEY_NOTE_ID: String = "note_id"
        const val KEY_NOTE_JSON: String = "note_json"
        const val KEY_NOTE_AUTHOR_ID: String = "note_author_id"
        const val KEY_NOTE_WITH_COMMENT_STATUS: String = "note_with_comment_status"
        const val KEY_NOTE_WITH_DETAIL_HEADER: String = "note_with_detail_header"
        const val KEY_NOTE_RELATED_SEARCH_QUERY: String = "note_related_search_query"
    }
}
