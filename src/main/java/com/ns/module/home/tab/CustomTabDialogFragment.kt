/*
 * Shows a full-height bottom sheet where the user views and reorders home tabs, split into an
 * "own" group and a "more" group that are two segments of one grid adapter. onViewCreated reads
 * the selected tab, copies user and server tabs from HomeTabManager into two local lists, builds
 * both segments and observes editMode, whose every change rebuilds both segments from those lists.
 * Adapter callbacks move single tabs between the lists and patch the segments in place.
 * editOrComplete then either saves the own-tab order locally or posts it to the server, refreshes
 * shared tab state and sets a result bundle.
 */
package com.ns.module.home.tab

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonElement
import com.ns.module.common.NSApplication
import com.ns.module.common.ResourceIds
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.adapter.SegmentAdapter
import com.ns.module.common.bean.HomeTabBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicSession
import com.ns.module.common.views.dialog.NSBottomLargeDialogFragment
import com.ns.module.home.HomeResources
import com.ns.module.home.databinding.CustomTabLabelDialogLayoutBinding
import com.ns.module.home.tab.listener.CustomTabActionHandler
import com.dorrono.libs.basiclib.DensityUtil2

/**
 * The lateinit fields are assigned in onViewCreated, so the adapter callbacks below can only run
 * after that.
 */
class CustomTabDialogFragment : NSBottomLargeDialogFragment(), CustomTabActionHandler {
    private lateinit var binding: CustomTabLabelDialogLayoutBinding
    private lateinit var currentTab: HomeTabBean
    private lateinit var tabAdapter: CustomTabAdapter
    private lateinit var ownTabs: SegmentAdapter.Segment
    private lateinit var moreTabs: SegmentAdapter.Segment
    /**
     * These two lists are what the populate methods rebuild from, so callbacks must update them as
     * well as the segments.
     */
    private val ownTabBeans = mutableListOf<HomeTabBean>()
    private val moreTabBeans = mutableListOf<HomeTabBean>()
    /**
     * Setting this re-runs the observer in onViewCreated, which rebuilds the whole grid for the
     * new mode.
     */
    private val editMode = MutableLiveData(false)
    /**
     * editOrComplete walks this list to collect own-tab ids in display order, so it has to reflect
     * the adapter's current items.
     */
    private lateinit var adapterData: List<AdapterData<*>>

    companion object {
        //所选的tab
        const val SELECTED_TAB = "selected_tab"

        //请求码 —— 来自顶部tab切换弹框
        const val REQUEST_KEY_FROM_CUSTOM_TABS = 200
    }

    /**
     * 进入编辑模式的表现
     */
    private fun populateEditTabs() {
        // Notifications stay suppressed while both segments are cleared and refilled, and are
        // turned back on once the rebuild is done.
        tabAdapter.setSuppressNotify(true)
        // 1.清除原有数据
        ownTabs.clearItems()
        moreTabs.clearItems()
        // 2.添加数据—拥有的tabs
        // 拥有的标签分组标题（类型110）
        ownTabs.addItem(
            CustomTabAdapter.TITLE, TabListTitleData(
                getString(HomeResources.string.tab_own_category_title),
                getString(HomeResources.string.tab_own_category_edit_explain)
            )
        )
        // Only edit mode splits own tabs into EDIT_OWN_UNMOVABLE/EDIT_OWN_MOVABLE by isTop; view mode uses OWN and MORE
        // instead, so the same bean can render differently per mode.
        for (it in ownTabBeans) {
            //拥有分组下的tabs：103置顶，104未置顶
            if (it.isTop) ownTabs.addItem(CustomTabAdapter.EDIT_OWN_UNMOVABLE, it)
            else ownTabs.addItem(CustomTabAdapter.EDIT_OWN_MOVABLE, it)
        }
        // 3.添加数据—更多的tabs
        // 更多标签分组标题
        moreTabs.addItem(
            CustomTabAdapter.TITLE, TabListTitleData(
                getString(HomeResources.string.tab_more_category_title),
                if (moreTabBeans.isEmpty()) {
                    // With no "more" tabs, the title shows the empty-group explanation instead of
                    // the normal one.
                    getString(HomeResources.string.tab_more_empty_category_explain)
                } else {
                    getString(HomeResources.string.tab_more_category_explain)
                }
            )
        )
        for (it in moreTabBeans) {
            //更多分组下的tabs
            moreTabs.addItem(CustomTabAdapter.EDIT_MORE, it)
        }
        tabAdapter.setSuppressNotify(false)
    }

    /**
     * 进入查看模式的表现
     */
    private fun populateViewTabs() {
        // Same rebuild as populateEditTabs, but every own tab becomes OWN regardless of isTop, and
        // the own title uses the non-edit explanation.
        tabAdapter.setSuppressNotify(true)
        // 1.清除原有数据
        ownTabs.clearItems()
        moreTabs.clearItems()
        // 2.添加数据—拥有的tabs
        // 拥有的标签分组标题
        ownTabs.addItem(
            CustomTabAdapter.TITLE, TabListTitleData(
                getString(HomeResources.string.tab_own_category_title),
                getString(HomeResources.string.tab_own_category_explain)
            )
        )
        for (it in ownTabBeans) {
            //拥有分组下的tabs
            ownTabs.addItem(CustomTabAdapter.OWN, it)
        }
        // 3.添加数据—更多的tabs
        // 更多标签分组标题
        moreTabs.addItem(
            CustomTabAdapter.TITLE, TabListTitleData(
                getString(HomeResources.string.tab_more_category_title),
                if (moreTabBeans.isEmpty()) {
                    getString(HomeResources.string.tab_more_empty_category_explain)
                } else {
                    getString(HomeResources.string.tab_more_category_explain)
                }
            )
        )
        for (it in moreTabBeans) {
            //更多分组下的tabs
            moreTabs.addItem(CustomTabAdapter.MORE, it)
        }
        tabAdapter.setSuppressNotify(false)
    }

    private fun loadSelectedTab(args: Bundle?) {
        args?.let {
            // If the bundle has no selected tab, HomeTabManager.defaultTab is used; if args is
            // null, currentTab stays unassigned.
            currentTab = it.getParcelable<HomeTabBean>(SELECTED_TAB) ?: HomeTabManager.defaultTab
        }
    }

    /**
     * 重新读取请求频道逻辑
     */
    private fun reloadTabs() {
        // "More" is server tabs minus user tabs by equality, e.g. server [A, B, C] and user [B]
        // give own [B] and more [A, C].
        ownTabBeans.clear()
        ownTabBeans.addAll(HomeTabManager.userTabs)
        moreTabBeans.clear()
        moreTabBeans.addAll(HomeTabManager.serverTabs)
        moreTabBeans.removeAll(HomeTabManager.userTabs)
    }

    /**
     * pos is a position across the whole adapter; it is turned into an index inside moreTabs
     * before removing the item.
     */
    override fun addedToOwnTabs(pos: Int, tab: HomeTabBean) {
        ownTabBeans.add(tab)
        moreTabBeans.remove(tab)

        tabAdapter.setSuppressNotify(true)

        // The title at index 0 is replaced first, because this move may have emptied the "more"
        // group and its explanation must switch.
        moreTabs.setItemAt(
            0, CustomTabAdapter.TITLE, TabListTitleData(
                getString(HomeResources.string.tab_more_category_title),
                if (moreTabBeans.isEmpty()) {
                    getString(HomeResources.string.tab_more_empty_category_explain)
                } else {
                    getString(HomeResources.string.tab_more_category_explain)
                }
            )
        )
        moreTabs.removeItemAt(tabAdapter.toRelativePosition(moreTabs, pos))

        // A newly added tab always joins the end of the own group as unpinned (EDIT_OWN_MOVABLE).
        ownTabs.addItem(CustomTabAdapter.EDIT_OWN_MOVABLE, tab)
        tabAdapter.setSuppressNotify(false)
    }

    /**
     * A removal always leaves at least one "more" tab, so the title here always uses the non-empty
     * explanation.
     */
    override fun removedFromOwnTabs(pos: Int, tab: HomeTabBean) {
        ownTabBeans.remove(tab)
        moreTabBeans.add(tab)
        tabAdapter.setSuppressNotify(true)

        moreTabs.setItemAt(
            0, CustomTabAdapter.TITLE, TabListTitleData(
                getString(HomeResources.string.tab_more_category_title),
                getString(HomeResources.string.tab_more_category_explain)
            )
        )
        // As in addedToOwnTabs, the adapter position is converted to an index within the own
        // segment.
        ownTabs.removeItemAt(tabAdapter.toRelativePosition(ownTabs, pos))

        moreTabs.addItem(CustomTabAdapter.EDIT_MORE, tab)
        tabAdapter.setSuppressNotify(false)
    }

    /**
     * Only the lists change here; flipping editMode makes the observer rebuild both segments from
     * them, and it flips back to view mode if edit mode was already on.
     */
    override fun addedToOwnTabsAndEnterEditModel(tab: HomeTabBean) {
        ownTabBeans.add(tab)
        moreTabBeans.remove(tab)
        editMode.value = !editMode.value!!
    }

    override fun editOrComplete() {
        if (editMode.value == true) {
            // A linked set keeps the on-screen order and drops duplicate ids.
            val outTabIds = linkedSetOf<Long>()
            // 1.获取顶部标签ID（包含置顶103和未置顶104）
            adapterData.forEach {
                // Only own tabs in either edit type are collected; titles and EDIT_MORE items are
                // skipped.
                if (it.type == CustomTabAdapter.EDIT_OWN_UNMOVABLE
                    || it.type == CustomTabAdapter.EDIT_OWN_MOVABLE
                ) {
                    outTabIds.add((it.data as HomeTabBean).id)
                }
            }
            // 2.标签报送
            TabStatistics.reportTabTitles(outTabIds)
            // 3.没有登录需要本界面保存标签返回主界面刷新
            if (!MagicSession.getInstance().isLoggedIn) {
                // Without a login, the new order is applied right away and stored locally instead
                // of being sent to the server.
                completeAndRefreshPage(outTabIds)
                HomeTabManager.saveNoLoginEditTabIds(outTabIds)
                // 刷新TAB
                HomeTabManager2.fetchHomeTabs()
            } else {
                // 上报自定义标签，成功后刷新
                showProgressDialog()
                // The order goes out as a JSON array string in "orderData"; the page refreshes
                // only on success, so after an error the dialog stays in edit mode with the local
                // edits, and the progress dialog is dismissed either way.
                MagicApiRequest.builder(JsonElement::class.java)
                    .url(ApiConfig.HOME_TAB_USER_REPORT)
                    .addParam("orderData", HomeTabManager.toJsonArray(outTabIds.toList())?.toString())//报送
                    .setResponseListener {
                        completeAndRefreshPage(outTabIds)
                        // 刷新TAB
                        HomeTabManager2.fetchHomeTabs()
                    }
                    .setErrorListener {
                        toast("编辑失败")
                    }
                    .setFinishListener {
                        dismissProgressDialog()
                    }
                    .send()
            }
        } else {
            enterEditModel()
        }
    }

    override fun enterEditModel() {
        editMode.value = true
    }

    /**
     * Returns the tapped tab to the caller and closes the sheet.
     */
    override fun enterSelectedTabPage(tab: HomeTabBean) {
        val bundle = Bundle().apply { putParcelable(SELECTED_TAB, tab) }
        setResult(this, Activity.RESULT_OK, bundle)
        dismiss()
    }

    override fun close() = dismiss()

    /**
     * 完成编辑与刷新页面
     */
    override fun completeAndRefreshPage(tabIds: Set<Long>) {
        // The manager's ids are replaced before reloadTabs so the local lists are rebuilt from the
        // saved order; setting editMode to false then redraws in view mode.
        HomeTabManager.userTabIds.clear()
        HomeTabManager.userTabIds.addAll(tabIds)
        reloadTabs()
        editMode.value = false
        // Signals the home page to refresh its tabs, and the result carries currentTab while the
        // dialog stays open.
        HomeTabManager2.refreshTab.value = true
        val bundle = Bundle().apply { putParcelable(SELECTED_TAB, currentTab) }
        setResult(this, Activity.RESULT_OK, bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CustomTabLabelDialogLayoutBinding.inflate(
            LayoutInflater.from(context), container, false
        )
        binding.tabActionHandler = this
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        //弹框高度
        var screenHeight = NSApplication.decorViewHeight
        // decorViewHeight can be 0, in which case the full screen height is used instead.
        if (screenHeight == 0) {
            screenHeight = DensityUtil2.getScreenHeight(context)
        }
        baseProxy.setDialogAttr(
            DensityUtil2.getScreenWidth(context), screenHeight, Gravity.BOTTOM
        )
        baseProxy.setTransitionAnim(ResourceIds.TransitionAnim.DialogFragmentBottom)

        var maxHeightReal = screenHeight
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Peek height is the full height, so the sheet opens fully expanded instead of
            // half-open.
            this.peekHeight = maxHeightReal
            addBottomSheetCallback(bottomSheetCallback)
        }
        dialog?.window?.run {
            // The content container is the window height minus 54dp, e.g. a 2000px window at
            // density 3 gives 2000 - 162 = 1838px.
            attributes?.height?.let { heightMeasured ->
                view?.findViewById<View>(HomeResources.ContainerIds.dialog_bottom_height_container)
                    ?.layoutParams?.height =
                    heightMeasured - DensityUtil2.dp2px(this@CustomTabDialogFragment.context, 54f)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The selected tab and both lists are loaded before the adapter is built, because the
        // first observer callback fills the segments from them.
        loadSelectedTab(arguments)
        reloadTabs()

        val recyclerView = binding.customTabRecycleView
        tabAdapter = CustomTabAdapter().apply {
            setActionHandler(this@CustomTabDialogFragment)
            adapterData = getData()
        }
        // The own segment is added first, so it appears above the "more" segment.
        ownTabs = tabAdapter.addGroup(CustomTabAdapter.SEGMENT_OWN)
        moreTabs = tabAdapter.addGroup(CustomTabAdapter.SEGMENT_MORE)
        //布局管理器
        recyclerView.run {
            val ct = recyclerView.context
            // Three columns: title rows (TITLE) span all 3, and each tab takes one cell, so tabs
            // show three per row.
            layoutManager = GridLayoutManager(ct, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val itemType: Int = tabAdapter.getItemViewType(position)
                        // 标题（类型110）占满一行
                        return if (itemType == CustomTabAdapter.TITLE) 3 else 1
                    }
                }
            }
            //Item分割线
            addItemDecoration(CustomTabDecoration(ct))
            //内容设置
            adapter = tabAdapter
        }
        //Item触摸回调
        ItemTouchHelper(CustomTabTouchCallback(tabAdapter)).attachToRecyclerView(recyclerView)
        //响应式编辑模式
        editMode.observe(this) {
            if (it) {
                // The button text names the action that the next tap performs.
                binding.editOrCompleteText.text = getString(HomeResources.string.complete)
                //来刷新数据
                populateEditTabs()
            } else {
                binding.editOrCompleteText.text = getString(HomeResources.string.edit)
                //来刷新数据
                populateViewTabs()
            }
        }
    }
}
