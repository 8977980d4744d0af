/*
 * Shows a full-height bottom sheet where the user picks a destination space or folder for the
 * items passed in the arguments, then starts a move, copy or save transfer. Navigation, loading,
 * folder creation and transfer state all live in a fragment-scoped ViewModel, so the sheet mostly
 * forwards clicks to it and re-renders from its observed LiveData. Every action that changes the
 * listed nodes first records the list's scroll position in the navigation state, and renderContent
 * restores it. renderContent redraws the list, the empty and loading views, the breadcrumb and the
 * buttons, and renderActionState is also called on its own after transfer-state changes.
 */
package com.bralalix.newstudios.dndshare

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityDndShareFolderSelectorBinding

/**
 * Acts as its own pull-to-refresh listener and more-content checker for the folder list, but
 * paging is turned off, so only refresh reaches the ViewModel.
 */
class DndShareFolderSelectorActivity : NSBottomDialogFragment(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    /**
     * Non-null only between onCreateView and onDestroyView; late LiveData callbacks check it
     * before touching views.
     */
    private var binding: ActivityDndShareFolderSelectorBinding? = null
    /**
     * Row clicks go straight to enter, which checks busy, loading and invalid-target rules before
     * descending.
     */
    private val folderAdapter = DndShareFolderSelectorAdapter(::enter)
    private lateinit var transferViewModel: DndShareFolderTransferViewModel
    /**
     * Last breadcrumb text rendered, kept so the strip scrolls to its end only when the path
     * actually changes.
     */
    private var breadcrumbText: String? = null
    /**
     * True while a pull-to-refresh load runs, so renderContent hides the centre spinner and lets
     * the refresh header show progress.
     */
    private var refreshing: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityDndShareFolderSelectorBinding.inflate(
            inflater,
            container,
            false
        )
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider(this) scopes the ViewModel to the fragment rather than its view, so
        // navigation and transfer state survive view recreation.
        transferViewModel =
            ViewModelProvider(this)[DndShareFolderTransferViewModel::class.java]
        transferViewModel.setSourceLocation(
            spaceId = getSpaceId(),
            folderId = getFolderId(),
            folderIds = getMovingFolderIds(),
            operation = getShareMode()
        )

        getBinding().title.text = getShareMode().destinationLabel()
        getBinding().close.setOnClickListener(::onCancelClicked)
        // The storage usage header only matters when saving into one's own storage, so it is
        // hidden for the other share modes.
        getBinding().storageHeader.visibility = if (getShareMode() == ShareAction.SAVE) {
            View.VISIBLE
        } else {
            View.GONE
        }
        getBinding().breadcrumb.movementMethod = LinkMovementMethod.getInstance()
        // Clicked breadcrumb spans would otherwise get a highlight background from
        // LinkMovementMethod.
        getBinding().breadcrumb.highlightColor = android.graphics.Color.TRANSPARENT
        getBinding().createSpace.setOnClickListener(::onCreateFolderClicked)
        getBinding().refreshView.layoutManager = LinearLayoutManager(requireContext())
        getBinding().refreshView.adapter = folderAdapter
        getBinding().refreshLayout.setOnLoadingListener(this)
        getBinding().refreshView.setOnCheckMoreContentListener(this)
        getBinding().confirm.setOnClickListener(::onConfirmClicked)
        getBinding().empty.setOnClickListener(::onRetryClicked)
        DndShareUi.bindPressEffects(getBinding().root)

        renderStorageUsage()

        transferViewModel.pendingRequests.observe(viewLifecycleOwner, ::handleTransferMessage)
        transferViewModel.transferState.observe(viewLifecycleOwner, ::renderTransferState)

        // Loads only on a fresh ViewModel; a recreated view with nodes already loaded, loading, or
        // a job running keeps the existing state.
        if (!getNavigationState().isLoaded && !getNavigationState().isLoading && !isBusy()) {
            transferViewModel.loadNodes()
        }
    }

    /**
     * Folder children arrive in one load, so the list never asks for more and onLoadMore does
     * nothing.
     */
    override fun canContentLoadMore(): Boolean = false

    override fun isDataValidSinceLastCalled(): Boolean = true

    override fun onRefresh() {
        // When busy, reloadFolders stops the refresh at once, so the flag is set only if a load
        // will really start.
        refreshing = !isBusy()
        reloadFolders()
    }

    override fun onLoadMore() = Unit

    override fun onStart() {
        super.onStart()
        val context = requireContext()
        val window = requireActivity().window
        val rootInsets = ViewCompat.getRootWindowInsets(window.decorView)
        val systemBars = rootInsets?.getInsets(WindowInsetsCompat.Type.systemBars())
        // Falls back to the full screen height when insets are missing or the decor view has not
        // been laid out yet. For example, a 2400 px decor view with 100 px top and 50 px bottom
        // bars gives 2250 px, and the sheet is that minus 20 dp, but at least 1 px.
        val availableHeight = if (systemBars == null || window.decorView.height <= 0) {
            DensityUtil2.screenHeight(context)
        } else {
            window.decorView.height - systemBars.top - systemBars.bottom
        }
        val sheetHeight = (availableHeight - DndShareUi.dpToPx(context, 20))
            .coerceAtLeast(1)

        baseProxy.setDialogAttr(
            DensityUtil2.screenWidth(context),
            sheetHeight,
            Gravity.BOTTOM
        )
        baseProxy.setTransitionAnim(R.style.DialogFragmentBottom)
        // Every back event is consumed, including ACTION_DOWN and presses while busy, so the
        // dialog's default cancel never runs. The action is taken only on ACTION_UP.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener false
            }

            if (event.action == KeyEvent.ACTION_UP && !isBusy()) {
                if (getNavigationState().backStack.isEmpty()) {
                    dismiss()
                } else {
                    // With a back stack of two entries this calls navigateToLevel(0), the same
                    // index a breadcrumb click on the second label produces (index 1 minus one).
                    // With one entry it passes -1, matching a click on the root label.
                    navigateToLevel(getNavigationState().backStack.size - 2)
                }
            }
            true
        }
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.BLACK))
            setDimAmount(1f)
            statusBarColor = Color.BLACK
            navigationBarColor = context.getColor(R.color.dnd_selector_surface)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val controller = WindowInsetsControllerCompat(this, decorView)
            controller.isAppearanceLightStatusBars = false
            controller.isAppearanceLightNavigationBars = !DndShareUi.isNightMode(context)
        }
        // Removing both callbacks before adding one keeps repeated onStart calls from stacking
        // duplicate callbacks on the same behavior.
        val behavior = (dialog as? BottomSheetDialog)?.behavior ?: return
        behavior.removeBottomSheetCallback(bottomSheetCallback)
        behavior.removeBottomSheetCallback(bottomSheetCallback2)
        behavior.addBottomSheetCallback(bottomSheetCallback2)
        behavior.skipCollapsed = true
        // The sheet opens fully expanded with dragging disabled, and peekHeight equals the sheet
        // height so no collapsed state is smaller than the sheet.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.peekHeight = sheetHeight
        behavior.isDraggable = false
    }
    /**
     * Runs after the confirm button is clicked. A query-only failure means the job outcome is
     * unknown, so the button re-queries through reloadAll instead of starting a new transfer.
     */
    private fun startTransfer() {
        val failure = transferViewModel.transferState.value as? ShareTaskTracker.TaskState.Failure
        if (failure?.queryOnly == true) {
            transferViewModel.reloadAll()
            return
        }
        if (isBusy()) {
            return
        }
        if (!transferViewModel.canConfirmTransfer()) {
            return
        }
        // Does nothing at the root level, where no folder is selected.
        val current = getNavigationState().currentNode() ?: return
        saveScrollPosition()
        transferViewModel.startTransfer(
            move = isMoveMode(),
            newSpaceId = current.folder.spaceId,
            newFolderId = if (current.folder.type == "space") "" else current.folder.id,
            sourceSpaceId = getSpaceId(),
            sourceFolderId = getFolderId(),
            ids = getSelectedIds(),
            label = getShareCode()
        )
    }

    /**
     * Attached in onStart. It keeps the backdrop fully dimmed when expanded and scales the dim
     * with the slide offset.
     */
    private val bottomSheetCallback2 = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                dialog?.window?.setDimAmount(1f)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // For example, an offset of 0.333 gives a dim of about 0.5, and any offset of
            // 0.6666667 or more is clamped to 1.
            dialog?.window?.setDimAmount((slideOffset / 0.6666667f).coerceIn(0f, 1f))
        }
    }


    /**
     * At the root level there is no current node, so the dialog asks for a new space name instead
     * of a folder name. The result goes to the ViewModel's createFolder.
     */
    private fun showCreateFolderDialog() {
        if (!transferViewModel.canCreateFolder()) {
            return
        }

        saveScrollPosition()
        val title = if (getNavigationState().currentNode() == null) "创建空间" else "新建文件夹"
        val message =
            if (getNavigationState().currentNode() == null) "输入空间名称，最多30个字符" else "请输入文件夹名称"
        DndShareUi.showInputDialog(requireContext(), title, message) { name ->
            submitNewFolderName(name)
        }
    }

    private fun submitNewFolderName(name: String) {
        transferViewModel.createFolder(name)
    }

    /**
     * Section rows are headers and are never entered. Taps are also ignored while a job or a load
     * is running.
     */
    private fun enter(entry: DndShareFolderNode) {
        if (isBusy() || getNavigationState().isLoading || entry.section) {
            return
        }
        if (transferViewModel.isInvalidTarget(entry)) {
            DndShareUi.showToast(
                requireContext(),
                if (isMoveMode()) "不能移动到自身或子目录" else "不能复制到自身或子目录"
            )
            return
        }
        saveScrollPosition()
        transferViewModel.insertNode(entry)
    }

    override fun onDestroyView() {
        // Must run before binding is cleared, because it reads the list's layout manager through
        // binding.
        saveScrollPosition()
        breadcrumbText = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Throws if called outside the view's lifetime; callbacks that can arrive late check binding
     * first.
     */
    private fun getBinding(): ActivityDndShareFolderSelectorBinding = binding!!

    private fun getNavigationState(): NavigationStack = transferViewModel.selectionState

    private fun getSelectedIds(): List<String> = requireArguments().getStringArrayList(
        EXTRA_IDS
    ).orEmpty()

    private fun isBusy(): Boolean = transferViewModel.isBusy() || transferViewModel.isCreating

    private fun isMoveMode(): Boolean = requireArguments().getBoolean(EXTRA_MOVE, false)

    private fun getMovingFolderIds(): Set<String> = requireArguments().getStringArrayList(
        EXTRA_MOVING_FOLDER_IDS
    ).orEmpty().toSet()

    private fun getShareMode(): ShareAction = ShareAction.resolve(isMoveMode(), getShareCode())

    private fun getShareCode(): String? = requireArguments().getString(EXTRA_SHARE_CODE)

    /**
     * A missing or blank folder argument means the source is the space root, passed on as "root".
     */
    private fun getFolderId(): String = requireArguments().getString(EXTRA_FOLDER_ID).orEmpty().ifBlank { "root" }

    private fun getSpaceId(): String = requireArguments().getString(EXTRA_SPACE_ID).orEmpty()

    /**
     * Pops the navigation stack down to the given level through removeItem. It is used by back
     * presses and breadcrumb clicks, and ignored while busy.
     */
    private fun navigateToLevel(index: Int) {
        if (isBusy()) {
            return
        }
        saveScrollPosition()
        transferViewModel.removeItem(index)
    }

    /**
     * The request id is not used; any change to pending requests triggers a full content render.
     * The error is cleared before the toast so it is shown only once.
     */
    private fun handleTransferMessage(@Suppress("UNUSED_PARAMETER") requestId: Int?) {
        renderContent()
        transferViewModel.errorMessage?.let {
            transferViewModel.errorMessage = null
            DndShareUi.showToast(requireContext(), it)
        }
    }

    @SensorsDataInstrumented
    private fun onCancelClicked(v: View) {
        if (!isBusy()) {
            dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onCreateFolderClicked(v: View) {
        showCreateFolderDialog()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onConfirmClicked(v: View) {
        startTransfer()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onRetryClicked(v: View) {
        // The empty view only retries when it is showing a load error, not when it is showing an
        // empty folder.
        if (getNavigationState().errorMessage != null && !isBusy()) {
            reloadFolders()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * While busy no load starts, but the refresh indicator is stopped so it does not spin forever.
     */
    private fun reloadFolders() {
        if (isBusy()) {
            getBinding().refreshLayout.stopLoadingOrRefresh()
            return
        }
        saveScrollPosition()
        transferViewModel.loadNodes()
    }

    /**
     * Builds a path of the root label followed by every back-stack folder name, joined by " / ".
     * Every label except the last is a clickable span that navigates up. The whole strip is hidden
     * at the root level.
     */
    private fun renderBreadcrumb() {
        val labels = listOf("全部空间") +
            getNavigationState().backStack.map { it.folder.name }
        val text = labels.joinToString(" / ")

        val binding = getBinding()
        binding.breadcrumbScroll.visibility = if (getNavigationState().backStack.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.breadcrumb.text = SpannableString(text).also { spannable ->
            var start = 0
            // Spans are positioned by running offsets. For example, with labels of length 4 and 1,
            // the first span covers 0 to 4, start moves to 7 past the separator, and the second
            // span covers 7 to 8.
            labels.forEachIndexed { index, label ->
                val end = start + label.length
                spannable.setSpan(
                    ForegroundColorSpan(
                        requireContext().getColor(
                            if (index == labels.lastIndex) {
                                R.color.dnd_text
                            } else {
                                R.color.dnd_selector_muted
                            }
                        )
                    ),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                if (index < labels.lastIndex) {
                    val targetIndex = index
                    spannable.setSpan(
                        object : ClickableSpan() {
                            @SensorsDataInstrumented
                            override fun onClick(widget: View) {
                                // Label index 0 is the root and maps to level -1; label i maps to
                                // back-stack level i - 1.
                                navigateToLevel(targetIndex - 1)
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color =
                                    requireContext().getColor(R.color.dnd_selector_muted)
                                ds.isUnderlineText = false
                            }
                        },
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // skip the " / " separator
                start = end + 3
            }
        }
        // Scrolling is posted so it runs after the new text is laid out.
        if (breadcrumbText != text) {
            breadcrumbText = text
            binding.breadcrumbScroll.post { scrollBreadcrumbToEnd() }
        }
    }

    private fun scrollBreadcrumbToEnd() { binding?.breadcrumbScroll?.fullScroll(View.FOCUS_RIGHT) }

    /**
     * Derives button labels, enabled states and the hint from busy, creating, loading and transfer
     * state. Disabled controls are faded to 0.45 alpha.
     */
    private fun renderActionState() {
        if (binding == null) {
            return
        }
        val transferFailure = transferViewModel.transferState.value as?
            ShareTaskTracker.TaskState.Failure
        val retryableTransferFailure = transferFailure?.queryOnly ?: false
        val busy = isBusy()

        // The dialog cannot be cancelled by outside touches while a job runs.
        isCancelable = !busy
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
        getBinding().close.isEnabled = !busy
        getBinding().close.alpha = if (busy) 0.45f else 1f
        getBinding().createSpace.text = when {
            transferViewModel.isCreating -> "正在创建…"
            getNavigationState().currentNode() == null -> "创建空间"
            else -> "新建文件夹"
        }
        getBinding().createSpace.isEnabled = transferViewModel.canCreateFolder()
        getBinding().createSpace.alpha = if (getBinding().createSpace.isEnabled) 1f else 0.45f

        getBinding().confirm.text = when {
            retryableTransferFailure -> "重试查询"
            transferViewModel.transferState.value is ShareTaskTracker.TaskState.Loading ->
                getShareMode().inProgressLabel()
            else -> getShareMode().arrivedLabel()
        }
        // After a query-only failure the confirm button stays enabled even when busy, so the user
        // can re-query.
        getBinding().confirm.isEnabled = retryableTransferFailure ||
            (!busy && transferViewModel.canConfirmTransfer())
        getBinding().confirm.alpha = if (getBinding().confirm.isEnabled) 1f else 0.45f

        // The hint shows, in order of priority: the retry message for a query-only failure,
        // nothing while creating, loading or showing a load error, and otherwise the current
        // node's unavailableMessage, if any.
        val message = when {
            retryableTransferFailure ->
                "${transferFailure!!.message}，请重试查询任务结果"
            transferViewModel.isCreating ||
                getNavigationState().isLoading ||
                getNavigationState().errorMessage != null -> null
            else -> getNavigationState().currentNode()?.unavailableMessage
        }
        getBinding().hint.text = message
        getBinding().hint.visibility = if (message.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private fun renderContent() {
        if (binding == null) {
            return
        }
        val state = getNavigationState()
        // The refresh header is stopped only once loading finishes, and refreshing is reset there
        // so later loads show the centre spinner again.
        if (!state.isLoading) {
            refreshing = false
            getBinding().refreshLayout.stopLoadingOrRefresh()
        }
        // Every item is wrapped with view type 0. The saved scroll is restored right after the
        // items are set.
        folderAdapter.setItems(state.children.map { AdapterData(0, it) })
        val scroll = getNavigationState().scroll
        (getBinding().refreshView.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(scroll.position, scroll.offset)

        val showContent = state.errorMessage == null
        getBinding().refreshView.visibility = if (showContent) View.VISIBLE else View.GONE
        getBinding().empty.isClickable = state.errorMessage != null
        getBinding().loading.visibility = if (state.isLoading && !refreshing) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The empty view shows either the load error with a retry hint, or an empty-state text
        // when nothing is loading and there are no children.
        getBinding().empty.visibility = if (state.isLoading ||
            (state.errorMessage == null && getNavigationState().children.isNotEmpty())
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
        getBinding().empty.text =
            state.errorMessage?.let { "$it，点击重试" } ?: if (getNavigationState().currentNode() == null) {
                "暂无可用空间，可创建空间"
            } else {
                "暂无子文件夹"
            }

        renderBreadcrumb()
        renderActionState()
    }

    private fun renderStorageUsage() {
        val user = DndShareSession.getUser()
        // A missing user or usage counts as zero. With no positive maximum the text stays empty,
        // and free space never goes below zero (for example, 10 GB max with 12 GB used shows 0
        // free).
        val maxStorage = user?.usage?.maxStorage ?: 0L
        val usedStorage = user?.usage?.usedStorage ?: 0L
        val freeStorage = (maxStorage - usedStorage).coerceAtLeast(0L)
        val usageText = if (maxStorage <= 0L) {
            ""
        } else {
            "（共${DndShareUi.formatFileSize(maxStorage)}，剩余${DndShareUi.formatFileSize(freeStorage)}）"
        }
        getBinding().storageUsage.text = usageText
    }

    /**
     * On success the sheet reports a result and closes. A full failure shows its message and
     * reloads, while a query-only failure is left to the confirm button's retry.
     */
    private fun renderTransferState(state: ShareTaskTracker.TaskState) {
        if (binding == null) {
            return
        }
        when (state) {
            is ShareTaskTracker.TaskState.Success -> {
                DndShareUi.showToast(requireContext(), state.message)
                DndShareTracker.INSTANCE.bumpRefreshVersion()
                setResult(this, -1, null)
                transferViewModel.loadNextPage()
                dismiss()
            }
            is ShareTaskTracker.TaskState.Failure -> {
                if (!state.queryOnly) {
                    DndShareUi.showToast(requireContext(), state.message)
                    transferViewModel.loadNextPage()
                }
            }
            else -> Unit
        }
        renderActionState()
    }

    /**
     * Stores the first visible row and its top edge relative to the list padding, which is the
     * pair scrollToPositionWithOffset expects in renderContent. Nothing is saved when no row is
     * visible.
     */
    private fun saveScrollPosition() {
        (binding?.refreshView?.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            val position = layoutManager.findFirstVisibleItemPosition()
            if (position >= 0) {
                val top = layoutManager.findViewByPosition(position)?.top ?: 0
                getNavigationState().scroll = NavigationStack.Scroll(
                    position,
                    top - getBinding().refreshView.paddingTop
                )
            }
        }
    }

    companion object {
        private const val EXTRA_SPACE_ID = "spaceId"
        private const val EXTRA_FOLDER_ID = "folderId"
        private const val EXTRA_IDS = "ids"
        private const val EXTRA_SHARE_CODE = "shareCode"
        private const val EXTRA_MOVE = "move"
        private const val EXTRA_MOVING_FOLDER_IDS = "movingFolderIds"
        const val TAG = "DndShareFolderSelector"

        /**
         * Lists are copied into ArrayList because the Bundle only stores string lists of that
         * type. move defaults to false, and movingFolderIds defaults to empty.
         */
        fun newInstance(
            spaceId: String,
            folderId: String,
            ids: List<String>,
            shareCode: String?,
            move: Boolean = false,
            movingFolderIds: List<String> = emptyList(),
        ): DndShareFolderSelectorActivity {
            return DndShareFolderSelectorActivity().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_SPACE_ID, spaceId)
                    putString(EXTRA_FOLDER_ID, folderId)
                    putStringArrayList(EXTRA_IDS, ArrayList(ids))
                    putString(EXTRA_SHARE_CODE, shareCode)
                    putBoolean(EXTRA_MOVE, move)
                    putStringArrayList(EXTRA_MOVING_FOLDER_IDS, ArrayList(movingFolderIds))
                }
            }
        }
    }
}
