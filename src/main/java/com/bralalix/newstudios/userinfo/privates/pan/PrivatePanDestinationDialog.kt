/*
 * A bottom-sheet picker for the destination of a copy into private pan spaces and folders. It
 * reads and writes navigation state held by an activity-scoped PrivatePanViewModel, and redraws
 * everything in updateViews whenever changeCount emits. Taps on list rows, breadcrumb segments and
 * the back key move through levels with selectDestination or goBackTo. Each of these first records
 * the list's scroll position into that shared state, and updateViews restores it. While loading or
 * copying is under way, navigation, cancel and dismissal are blocked.
 */
package com.bralalix.newstudios.userinfo.privates.pan

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogPrivatePanDestinationBinding

/**
 * Refresh and load-more callbacks are wired to the list, but only pull-to-refresh does anything.
 */
class PrivatePanDestinationDialog :
    NSBottomDialogFragment(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    /**
     * Non-null only between onCreateView and onDestroyView, so code that can run after the view is
     * gone reads this field instead of binding.
     */
    private var _binding: DialogPrivatePanDestinationBinding? = null
    private lateinit var viewModel: PrivatePanViewModel
    private val binding get() = _binding!!
    /**
     * The navigator state belongs to the view model, so it survives this view and dialog being
     * recreated.
     */
    private val state get() = viewModel.destinations
    /**
     * The last breadcrumb text drawn, so the strip auto-scrolls only when the path actually
     * changes.
     */
    private var lastBreadcrumb: String? = null
    /**
     * True while a pull-to-refresh started by the user is running, so the separate loading
     * indicator stays hidden in that case.
     */
    private var manualRefresh = false
    /**
     * Created with the fragment, so it outlives each view and is detached in onDestroyView.
     */
    private val adapter = PrivatePanDestinationAdapter(::enter)

    /**
     * Row taps convert the adapter's PrivatePanLocation into a PrivatePanFileNode with the same
     * space, folder and name.
     */
    private fun enter(node: PrivatePanLocation) {
        if (isBusy) return
        saveScrollPosition()
        viewModel.selectDestination(PrivatePanFileNode(node.space, node.folder, node.displayName))
    }

    /**
     * Busy means the view model is loading or a copy is running; the user-driven actions check
     * this first.
     */
    private val isBusy: Boolean
        get() = viewModel.isLoading || viewModel.isCopying()

    /**
     * Levels follow the breadcrumb convention: index -1 is the root and i is the (i+1)-th node.
     */
    private fun navigateToLevel(index: Int) {
        if (isBusy) return
        saveScrollPosition()
        viewModel.goBackTo(index)
    }

    /**
     * Consumes every back key event, including the down event and events while busy, so the
     * dialog's default cancel never runs.
     */
    private fun onBackKey(
        dialog: PrivatePanDestinationDialog,
        @Suppress("UNUSED_PARAMETER") dialogInterface: DialogInterface,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        // Acts only on the key-up event, so a single press steps exactly once.
        if (event.action == KeyEvent.ACTION_UP && !dialog.isBusy) {
            // At the root the dialog closes; otherwise it goes to the parent. With one node that
            // is size - 2 = -1, the root.
            if (dialog.state.nodes.isEmpty()) dialog.dismiss()
            else dialog.navigateToLevel(dialog.state.nodes.size - 2)
        }
        return true
    }

    private fun onCancelClick(dialog: PrivatePanDestinationDialog, @Suppress("UNUSED_PARAMETER") v: View) {
        if (!dialog.isBusy) dialog.dismiss()
    }

    /**
     * Only asks the view model to check the space limit; the create dialog opens later, from the
     * spaceCheckResult observer.
     */
    private fun onCreateClick(dialog: PrivatePanDestinationDialog, @Suppress("UNUSED_PARAMETER") v: View) {
        dialog.saveScrollPosition()
        dialog.viewModel.checkSpaceLimit()
    }

    private fun onCopyClick(dialog: PrivatePanDestinationDialog, @Suppress("UNUSED_PARAMETER") v: View) {
        dialog.saveScrollPosition()
        dialog.viewModel.startSync()
    }

    /**
     * Taps on the empty view retry only when it is showing an error, not when the folder is simply
     * empty.
     */
    private fun onEmptyClick(dialog: PrivatePanDestinationDialog, @Suppress("UNUSED_PARAMETER") v: View) {
        if (dialog.state.errorMessage != null) dialog.reloadData()
    }

    private fun onCountChanged(dialog: PrivatePanDestinationDialog, @Suppress("UNUSED_PARAMETER") number: Int?) {
        dialog.updateViews()
    }

    private fun onCreateRequested(dialog: PrivatePanDestinationDialog, hasPrivate: Boolean?) {
        // A null value is the cleared state written below, so it is ignored.
        hasPrivate ?: return
        // Showing a fragment after state is saved would throw, so the request is skipped.
        if (dialog.childFragmentManager.isStateSaved) return
        if (dialog.childFragmentManager.findFragmentByTag("privatePanCreate") != null) return
        // Clears the LiveData before showing, because a re-attached observer would otherwise
        // receive the old value and open the dialog again.
        dialog.viewModel.spaceCheckResult.value = null
        PrivatePanCreateDialog.newInstance(hasPrivate).show(dialog.childFragmentManager, "privatePanCreate")
    }

    /**
     * Once a copy is in flight the picker closes; state loss is allowed because the update may
     * arrive after state is saved.
     */
    private fun onDismissRequested(dialog: PrivatePanDestinationDialog, copyState: PrivatePanCopyTask.Snapshot?) {
        if (copyState?.isInFlight == true) dialog.dismissAllowingStateLoss()
    }

    /**
     * Destinations come in a single load with no paging.
     */
    override fun canContentLoadMore(): Boolean {
        return false
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPrivatePanDestinationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Saves the position while the list still exists, then unhooks the long-lived adapter and
     * listeners before the binding is dropped.
     */
    override fun onDestroyView() {
        saveScrollPosition()
        binding.selectorRefreshView.adapter = null
        binding.selectorRefreshLayout.setOnLoadingListener(null)
        binding.selectorRefreshView.setOnCheckMoreContentListener(null)
        super.onDestroyView()
        _binding = null
    }

    override fun onLoadMore() = Unit

    override fun onRefresh() {
        // If busy, reloadData only stops the spinner, so the flag is not set.
        manualRefresh = !isBusy
        reloadData()
    }

    private fun reloadData() {
        // While busy, a pull gesture is cancelled right away instead of starting a second load.
        if (isBusy) {
            binding.selectorRefreshLayout.stopLoadingOrRefresh()
            return
        }
        saveScrollPosition()
        viewModel.loadDestinations()
    }

    private fun updateViews() {
        // Returns early when there is no view, because the observers can fire outside the view's
        // lifetime.
        if (_binding == null) return
        // Once loading ends, the manual flag resets and any pull spinner stops.
        if (!state.isLoading) {
            manualRefresh = false
            binding.selectorRefreshLayout.stopLoadingOrRefresh()
        }
        adapter.setItems(state.children.map { PrivatePanLocation(it.spaceId, it.folderId, it.name) })
        (binding.selectorRefreshView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
            state.scroll.position,
            state.scroll.offset,
        )

        binding.selectorRefreshView.isVisible = state.errorMessage == null
        // The centre indicator is hidden during a manual refresh, which already shows the pull
        // spinner.
        binding.selectorLoading.isVisible = state.isLoading && !manualRefresh
        // The empty view shows the error text when there is one, and otherwise a message that
        // depends on whether the user is at the root or inside a space.
        binding.selectorEmpty.isVisible =
            !state.isLoading && (state.errorMessage != null || state.children.isEmpty())
        binding.selectorEmpty.text =
            state.errorMessage?.plus("，点击重试")
                ?: if (state.peekNode() == null) "暂无可用空间，可新建空间" else "暂无子文件夹"
        val usage = viewModel.usage
        val maxStorage = usage?.maxStorage
        val usedStorage = usage?.usedStorage
        // Storage usage is shown only at the root, and only when both numbers are known.
        binding.selectorStorageHeader.isVisible =
            state.nodes.isEmpty() && maxStorage != null && usedStorage != null
        if (maxStorage != null && usedStorage != null) {
            // Negative inputs count as 0 and the result never drops below 0. For example, max 100
            // and used 150 give 0, not -50.
            val available = (maxStorage.coerceAtLeast(0L) - usedStorage.coerceAtLeast(0L)).coerceAtLeast(0L)
            binding.selectorStorageUsage.text =
                "（共${PanDisplayUtils.formatBytes(maxStorage)}，剩余${PanDisplayUtils.formatBytes(available)}）"
        }

        // Blocks back and outside-touch cancel while a load or copy is running.
        isCancelable = !isBusy
        binding.selectorClose.isEnabled = !isBusy
        // At the root the button creates a space; deeper in the tree it creates a folder.
        binding.selectorCreateSpace.text =
            when {
                viewModel.isLoading -> "请稍候…"
                state.peekNode() == null -> "新建空间"
                else -> "新建文件夹"
            }
        binding.selectorCreateSpace.isEnabled = viewModel.canCreateFolder()
        binding.selectorCreateSpace.alpha = if (viewModel.canCreateFolder()) 1f else 0.45f
        binding.selectorConfirm.isEnabled = viewModel.canCopy()
        binding.selectorConfirm.alpha = if (viewModel.canCopy()) 1f else 0.45f
        // The limit hint applies only at the root, where new spaces are created.
        binding.selectorHint.isVisible = viewModel.isSpaceLimitReached && state.peekNode() == null
        binding.selectorHint.text = "当前空间数量已达上限"
        updateBreadcrumb()
    }

    /**
     * Builds "root / node1 / node2" and puts a colour span on each segment. The final segment is
     * the current level; every earlier one also gets a click span.
     */
    private fun updateBreadcrumb() {
        val path = (
            listOf("全部空间") +
                state.nodes.map(PrivatePanFileNode::name)
        ).joinToString(" / ")
        binding.selectorBreadcrumbScroll.isVisible = state.nodes.isNotEmpty()
        binding.selectorBreadcrumb.text =
            SpannableString(path).apply {
                // Offsets advance by the name length plus the separator's 3 characters. For
                // example, a 4-character root spans 0..4 and the next name starts at 7.
                var start = 0
                (listOf("全部空间") + state.nodes.map(PrivatePanFileNode::name)).forEachIndexed { index, name ->
                    val end = start + name.length
                    // The current level (index == nodes.size) uses the main text colour; ancestors
                    // are muted.
                    setSpan(
                        ForegroundColorSpan(
                            requireContext().getColor(
                                if (index == state.nodes.size) {
                                    R.color.dnd_text
                                } else {
                                    R.color.dnd_selector_muted
                                },
                            ),
                        ),
                        start,
                        end,
                        0,
                    )
                    if (index < state.nodes.size) {
                        val level = index
                        setSpan(
                            object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    // Breadcrumb index 0 (the root) maps to level -1, the same
                                    // value the back key uses for the root.
                                    navigateToLevel(level - 1)
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color = requireContext().getColor(R.color.dnd_selector_muted)
                                    ds.isUnderlineText = false
                                }
                            },
                            start,
                            end,
                            0,
                        )
                    }
                    // The separator length is taken from the same string used in joinToString, so
                    // the spans stay aligned with the text.
                    start = end + " / ".length
                }
            }
        if (path != this.lastBreadcrumb) {
            this.lastBreadcrumb = path
            // Posted so the scroll runs after the new text is laid out. The binding is read again
            // in the callback because the view may be gone by then.
            binding.selectorBreadcrumbScroll.post {
                this._binding?.selectorBreadcrumbScroll?.fullScroll(View.FOCUS_RIGHT)
            }
        }
    }

    private fun saveScrollPosition() {
        val manager = _binding?.selectorRefreshView?.layoutManager as? LinearLayoutManager ?: return
        // A negative position means no item is visible, for example when the list is empty;
        // nothing is saved then.
        val position = manager.findFirstVisibleItemPosition()
        if (position < 0) return
        val top = manager.findViewByPosition(position)?.top ?: 0
        // The offset is measured from inside the list's top padding, matching what
        // scrollToPositionWithOffset expects in updateViews.
        val offset = top - binding.selectorRefreshView.paddingTop
        state.scroll = PrivatePanNavigator.ScrollPosition(position, offset)
    }

    override fun onStart() {
        super.onStart()

        val context = requireContext()
        val decorView = requireActivity().window.decorView
        val insets = ViewCompat.getRootWindowInsets(decorView)?.getInsets(WindowInsetsCompat.Type.systemBars())
        // Uses the decor height minus the system bars when insets are known and the view is laid
        // out. For example, 2400 - 80 - 48 = 2272. Otherwise it falls back to the screen height.
        val screenHeight =
            if (insets != null && decorView.height > 0) decorView.height - insets.top - insets.bottom
            else DensityUtil2.getScreenHeight(context)
        // Leaves a 20 dp gap at the top and never goes below 1 pixel.
        val height = (screenHeight - PanDisplayUtils.dpToPx(context, 20))
            .coerceAtLeast(1)
        baseProxy.setDialogAttr(DensityUtil2.getScreenWidth(context), height, Gravity.BOTTOM)
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setDimAmount(0.6f)
            window.navigationBarColor = context.getColor(R.color.private_pan_footer_surface)
            WindowInsetsControllerCompat(window, window.decorView)
                .isAppearanceLightNavigationBars = !PanDisplayUtils.isNightMode(context)
        }
        (dialog as? BottomSheetDialog)?.behavior?.let { behavior ->
            behavior.skipCollapsed = true
            // Opens fully expanded at the computed height and cannot be dragged, so swiping cannot
            // close it while busy.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = height
            behavior.isDraggable = false
        }
        // Set here because the Dialog exists only once the fragment has created it.
        dialog?.setOnKeyListener { dialogInterface, keyCode, event ->
            this.onBackKey(this, dialogInterface, keyCode, event)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the state is shared with the screen that opened this dialog.
        viewModel = ViewModelProvider(requireActivity()).get(PrivatePanViewModel::class.java)
        binding.selectorTitle.text = "复制到"
        binding.selectorClose.setOnClickListener { onCancelClick(this, it) }
        binding.selectorBreadcrumb.movementMethod = LinkMovementMethod.getInstance()
        binding.selectorBreadcrumb.highlightColor = Color.TRANSPARENT
        binding.selectorCreateSpace.setOnClickListener { onCreateClick(this, it) }
        binding.selectorConfirm.setOnClickListener { onCopyClick(this, it) }
        binding.selectorRefreshView.layoutManager = LinearLayoutManager(requireContext())
        binding.selectorRefreshView.adapter = adapter
        binding.selectorRefreshLayout.setOnLoadingListener(this)
        binding.selectorRefreshView.setOnCheckMoreContentListener(this)
        binding.selectorEmpty.setOnClickListener { onEmptyClick(this, it) }
        viewModel.changeCount.observe(viewLifecycleOwner) { onCountChanged(this, it) }
        viewModel.spaceCheckResult.observe(viewLifecycleOwner) { onCreateRequested(this, it) }
        viewModel.copyState.observe(viewLifecycleOwner) { onDismissRequested(this, it) }
        // Passes the "articleId" argument from newInstance to switchUser before any load.
        viewModel.switchUser(requireArguments().getLong("articleId"))
        // Loads only when no data is ready and no load or copy is running, so a recreated view
        // reuses the existing state.
        if (!state.isReady && !state.isLoading && !isBusy) viewModel.loadDestinations()
        updateViews()
    }

    companion object {
        /**
         * The id goes into the arguments so that it survives the fragment being recreated.
         */
        fun newInstance(articleId: Long) = PrivatePanDestinationDialog().apply {
            arguments = bundleOf("articleId" to articleId)
        }

        const val TAG = "privatePanDestination"
    }
}
