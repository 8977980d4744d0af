/*
 * Shows the user's share spaces in a two-page pager: page 0 lists spaces whose role is "owner",
 * and page 1 lists all the others. Every load, whether first display, pull-to-refresh, a tracker
 * tick or a retry, goes through reloadSpaces. It fills the shared spaces list, and refreshAdapters
 * splits that list into the two adapters. A request id drops stale responses, and the loading and
 * pendingRefresh flags merge reloads that arrive while one is running into a single follow-up
 * load. Rename, delete and create edit the local list and redraw it without fetching the list
 * again.
 */
package com.bralalix.newstudios.dndshare

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.DndShareSpace
import com.ns.module.common.bean.DndShareSpaceLimit
import com.ns.module.common.bean.DndShareSpaceList
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentDndSpaceBinding

class DndShareSpaceFragment :
    BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    /**
     * Null before onViewCreated and after onDestroyView; callbacks check it to tell whether the
     * view still exists.
     */
    private var binding: FragmentDndSpaceBinding? = null
    /**
     * Single source for both pages; refreshAdapters filters it by role each time it changes.
     */
    private val spaces = mutableListOf<DndShareSpace>()
    /**
     * Increases on every reload and on onDestroyView; a list response is applied only if it
     * carries the current value.
     */
    private var requestId = 0
    private var loading = false
    /**
     * Set when a reload is asked for during a running load; finishLoading then runs one more load,
     * however many requests came in.
     */
    private var pendingRefresh = false
    private var joinedTabSelected = false
    private lateinit var tabPageAdapter: DndShareTabPageAdapter
    /**
     * Index 0 feeds the owner page, which has the more button; index 1 feeds the other page, which
     * has no more button.
     */
    private val adapters = listOf(
        DndShareSpaceAdapter(::openSpace, ::showMenu),
        DndShareSpaceAdapter(::openSpace, ::showMenu, showMoreButton = false)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_dnd_space)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated so that the binding already exists for code run from
        // the base class.
        binding = FragmentDndSpaceBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
        tabPageAdapter = DndShareTabPageAdapter(
            adapters.map {
                DndShareTabPageAdapter.Page(
                    adapter = it,
                    emptyText = "当前没有项目",
                    emptyIconRes = R.drawable.dnd_space_empty,
                    emptyTextColorRes = R.color.dnd_secondary_label,
                    onRefresh = ::onRefresh,
                    onLoadMore = ::onLoadMore,
                    canLoadMore = ::canContentLoadMore,
                    isDataValid = ::isDataValidSinceLastCalled
                )
            }
        )
        requireBinding().spacePager.adapter = tabPageAdapter
        // Equals the page count (2), so both pages stay built and both adapters can be updated
        // while only one is visible.
        requireBinding().spacePager.offscreenPageLimit = adapters.size
        requireBinding().spacePager.registerOnPageChangeCallback(pageCallback)
        DndShareUi.bindIndicatorToTextView(requireBinding().mySpaceTab, requireBinding().mySpaceIndicator)
        DndShareUi.bindIndicatorToTextView(requireBinding().joinedSpaceTab, requireBinding().joinedSpaceIndicator)
        requireBinding().mySpaceTabTarget.setOnClickListener { onMySpaceClick(it) }
        requireBinding().joinedSpaceTabTarget.setOnClickListener { onJoinedSpaceClick(it) }
        requireBinding().createSpaceButton.setOnClickListener { onCreateClick(it) }
        DndShareUi.bindPressEffects(requireBinding().root)
        // Bound to the view lifecycle, so ticks stop after the view is destroyed; each tick
        // reloads the list.
        DndShareTracker.INSTANCE.refreshVersion.observe(viewLifecycleOwner) { onTick(it) }
        DndShareUi.applyTabletWidth(requireBinding().spaceTabBar, resources.configuration)
        updateTabBar()
        reloadSpaces()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding?.let { DndShareUi.applyTabletWidth(it.spaceTabBar, newConfig) }
    }

    override fun onRefresh() {
        reloadSpaces(refresh = true)
    }

    override fun onLoadMore() = Unit

    override fun canContentLoadMore(): Boolean = false

    /**
     * Reports false while a list request is in flight.
     */
    override fun isDataValidSinceLastCalled(): Boolean = !loading

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        if (binding != null) {
            updateTabBar()
            // Rebinds every item in both adapters so rows take on colours for the new mode.
            adapters.forEach { it.notifyItemRangeChanged(0, it.getItemCount()) }
        }
    }

    override fun onDestroyView() {
        // Bumping the id makes any in-flight list callback ignore its result; clearing the flags
        // keeps a late response from starting a follow-up load.
        requestId += 1
        loading = false
        pendingRefresh = false
        requireBinding().spacePager.unregisterOnPageChangeCallback(pageCallback)
        requireBinding().spacePager.adapter = null
        super.onDestroyView()
        binding = null
    }

    private fun reloadSpaces(refresh: Boolean = false) {
        // A reload that arrives during a load is only remembered. For example, three ticks during
        // one request lead to exactly one extra request afterwards.
        if (loading) {
            pendingRefresh = true
            return
        }
        loading = true
        // The loading state appears only for a non-refresh load with no data yet; pull-to-refresh
        // shows its own indicator and keeps the existing list visible.
        adapters.indices.forEach { page ->
            tabPageAdapter.setLoading(page, !refresh && spaces.isEmpty())
        }
        val request = ++requestId
        DndShareRepository.listSpaces(SpaceListCallback(request, this))
    }

    private class SpaceListCallback(
        private val requestId: Int,
        private val fragment: DndShareSpaceFragment
    ) : DndShareApi.ResultCallback<DndShareSpaceList> {
        override fun onSuccess(data: DndShareSpaceList) {
            // Ignores the response if a newer reload started or the view is gone, so an older
            // reply cannot overwrite newer data.
            if (requestId != fragment.requestId || fragment.binding == null) return
            fragment.loading = false
            fragment.resetPages()
            fragment.spaces.clear()
            fragment.spaces.addAll(data.list)
            fragment.refreshAdapters()
            fragment.finishLoading()
        }

        override fun onFailure(error: Throwable) {
            // loading is cleared before the binding check so that a current request that fails
            // after the view is gone does not leave the flag stuck.
            if (requestId != fragment.requestId) return
            fragment.loading = false
            if (fragment.binding == null) return
            fragment.resetPages()
            // The error page shows only when there is no data yet; with a list already shown, the
            // old rows stay. Tapping the error page starts a normal reload.
            fragment.adapters.indices.forEach { page ->
                fragment.tabPageAdapter.updatePage(
                    page,
                    show = fragment.spaces.isEmpty(),
                    text = error.message ?: "加载失败，点击重试"
                ) {
                    fragment.reloadSpaces()
                }
            }
            fragment.finishLoading()
        }
    }

    private fun finishLoading() {
        // Called after each completed list request to run the one reload that was deferred while
        // loading.
        if (pendingRefresh) {
            pendingRefresh = false
            reloadSpaces()
        }
    }

    private fun onTick(tick: Long) {
        if (binding != null) {
            reloadSpaces()
        }
    }

    private fun refreshAdapters() {
        adapters.forEachIndexed { index, adapter ->
            val data = spaces
                .filter {
                    // Example: spaces A(owner), B(member), C(owner) give page 0 [A, C] and page 1
                    // [B]; a page with no spaces shows the empty text.
                    val owner = it.role == "owner"
                    if (index == 0) owner else !owner
                }
                .map { space -> AdapterData(0, space) }
            adapter.setItems(data)
            tabPageAdapter.updatePage(
                index = index,
                show = data.isEmpty(),
                text = "当前没有项目"
            )
        }
        updateTabBar()
    }

    private fun openSpace(space: DndShareSpace) {
        // Frozen spaces cannot be opened and only show a toast.
        if (space.isFreeze) {
            DndShareUi.showToast(requireContext(), "空间已冻结")
            return
        }
        val context = requireContext()
        // Opens the space at its "root" folder.
        startActivity(DndShareFolderActivity.createIntent(context, space.id, "root", space.name))
    }

    private fun showMenu(space: DndShareSpace) {
        // Rename needs the "update" permission and a space that is not frozen; delete needs only
        // the "delete" permission.
        val actions = buildList<Pair<String, () -> Unit>> {
            if (space.permission.contains("update") && !space.isFreeze) {
                add("重命名" to { showRenameDialog(space) })
            }
            if (space.permission.contains("delete")) {
                add("删除" to { showDeleteDialog(space) })
            }
        }
        // With neither permission, nothing opens at all.
        if (actions.isEmpty()) return
        val summary = "${space.fileNum}个文件 · ${space.folderNum}个文件夹 · ${DndShareUi.formatFileSize(space.fsize)}"
        DndShareUi.showActionSheet(
            context = requireContext(),
            title = space.name,
            actions = actions,
            subtitle = summary,
            iconResId = R.drawable.dnd_space_menu_folder,
        )
    }

    private fun showRenameDialog(space: DndShareSpace) {
        DndShareUi.showInputDialog(
            context = requireContext(),
            title = "修改空间名称",
            hint = "输入空间名称，最多30个字符",
            initial = space.name
        ) { newName ->
            renameSpace(space, newName)
        }
    }

    private fun showDeleteDialog(space: DndShareSpace) {
        DndShareUi.showMessageDialog(
            context = requireContext(),
            title = "提醒",
            message = "确认删除“${space.name}”吗？删除后无法找回",
            danger = true
        ) {
            deleteSpace(space)
        }
    }

    private fun renameSpace(space: DndShareSpace, newName: String) {
        DndShareRepository.renameSpace(
            space.id,
            newName,
            object : DndShareApi.ResultCallback<DndShareSpace> {
                override fun onSuccess(data: DndShareSpace) {
                    if (binding == null) return
                    // The index lookup uses the space id because the list may have been reloaded
                    // since the menu opened; if the space is gone, only the redraw happens.
                    val index = spaces.indexOfFirst { it.id == space.id }
                    if (index >= 0) {
                        // If the server returns a blank name, the name the user typed is used.
                        spaces[index] = spaces[index].copy(name = data.name.ifBlank { newName })
                    }
                    refreshAdapters()
                }

                override fun onFailure(error: Throwable) {
                    context?.let { DndShareUi.showToast(it, error.message) }
                }
            }
        )
    }

    private fun deleteSpace(space: DndShareSpace) {
        DndShareRepository.deleteSpace(
            space.id,
            object : DndShareApi.ActionCallback {
                override fun onSuccess() {
                    if (binding == null) return
                    // The space is removed locally by id with no list reload, and both pages are
                    // redrawn.
                    spaces.removeAll { it.id == space.id }
                    refreshAdapters()
                }

                override fun onFailure(error: Throwable) {
                    context?.let { DndShareUi.showToast(it, error.message) }
                }
            }
        )
    }

    private fun showCreateDialog() {
        DndShareUi.showInputDialog(
            context = requireContext(),
            title = "创建空间",
            hint = "输入空间名称，最多30个字符"
        ) { name ->
            createSpace(name)
        }
    }

    private fun createSpace(name: String) {
        DndShareRepository.createSpace(name, AddSpaceCallback(this))
    }

    private class AddSpaceCallback(
        private val fragment: DndShareSpaceFragment
    ) : DndShareApi.ResultCallback<DndShareSpace> {
        override fun onSuccess(data: DndShareSpace) {
            if (fragment.binding == null) return
            // A new space goes to the front of the list; refreshAdapters then places it on a page
            // by its role.
            fragment.spaces.add(0, data)
            fragment.refreshAdapters()
        }

        override fun onFailure(error: Throwable) {
            fragment.context?.let { DndShareUi.showToast(it, error.message) }
        }
    }

    /**
     * The create dialog opens only after the server confirms the space limit is not reached;
     * otherwise an upgrade dialog appears.
     */
    private fun checkSpaceLimit() {
        DndShareRepository.fetchSpaceOverLimit(
            object : DndShareApi.ResultCallback<DndShareSpaceLimit> {
                override fun onSuccess(data: DndShareSpaceLimit) {
                    // Stops if the fragment has lost its activity by the time the response
                    // arrives.
                    val context = activity ?: return
                    if (data.spaceOverMax) {
                        DndShareUi.showVipDialog(
                            context,
                            "当前空间数量已达上限，可前往电脑网页端升级 Pro 会员"
                        )
                    } else {
                        showCreateDialog()
                    }
                }

                override fun onFailure(error: Throwable) {
                    context?.let { DndShareUi.showToast(it, error.message) }
                }
            }
        )
    }

    private fun onMySpaceClick(view: View) {
        requireBinding().spacePager.setCurrentItem(0, true)
    }

    private fun onJoinedSpaceClick(view: View) {
        requireBinding().spacePager.setCurrentItem(1, true)
    }

    private fun onCreateClick(view: View) {
        checkSpaceLimit()
    }

    /**
     * Swipes and tab taps both reach this through pageCallback. The create button shows only on
     * the owner page, and the selected tab is bold with a visible indicator.
     */
    private fun updateTabBar() {
        val binding = binding ?: return
        binding.createSpaceButton.visibility = if (joinedTabSelected) View.GONE else View.VISIBLE
        binding.mySpaceTab.setTextColor(
            requireContext().getColor(if (joinedTabSelected) R.color.dnd_tab_inactive else R.color.dnd_tab_selected)
        )
        binding.joinedSpaceTab.setTextColor(
            requireContext().getColor(if (joinedTabSelected) R.color.dnd_tab_selected else R.color.dnd_tab_inactive)
        )
        binding.mySpaceTab.setTypeface(null, if (joinedTabSelected) Typeface.NORMAL else Typeface.BOLD)
        binding.joinedSpaceTab.setTypeface(null, if (joinedTabSelected) Typeface.BOLD else Typeface.NORMAL)
        binding.mySpaceIndicator.visibility = if (joinedTabSelected) View.INVISIBLE else View.VISIBLE
        binding.joinedSpaceIndicator.visibility = if (joinedTabSelected) View.VISIBLE else View.INVISIBLE
    }

    private fun resetPages() {
        tabPageAdapter.reloadPages()
    }

    private fun requireBinding(): FragmentDndSpaceBinding = binding!!

    /**
     * Position 1 is the joined page; every other position counts as the owner page.
     */
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            joinedTabSelected = position == 1
            updateTabBar()
        }
    }
}
