package com.bralalix.newstudios.main.home.vertical

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.ns.module.card.export.VerticalRecyclerViewPlayerLifecycle
import com.ns.module.card.holder.item.play.AutoPlayLimiter
import com.ns.module.common.base.HomeTabFragment
import com.ns.module.common.base.IRefreshTab
import com.ns.module.common.bean.HomeTabBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.play.IAutoPlayHolder
import com.ns.module.common.play.IScrollWithAutoPlay
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.databinding.FragmentHomeVerticalBinding
import com.bralalix.newstudios.databinding.LayoutHomeShortsTabItemBinding
import com.bralalix.newstudios.main.home.HomeNewFragment
import com.bralalix.newstudios.main.home.HomePagerNewAdapter
import com.bralalix.newstudios.main.home.IDarkTab
import com.bralalix.newstudios.main.home.vertical.comment.VerticelArticleCommentFragment
import com.bralalix.newstudios.main.shorts.FriendContentHost
import com.bralalix.newstudios.main.shorts.FriendLikeDotManager
import com.bralalix.newstudios.main.shorts.ShortFriendFragment
import com.bralalix.newstudios.main.shorts.ShortsEvents
import com.bralalix.newstudios.main.shorts.ShortsTabs
import app.handlers.VideoShareStore
import app.stats.LoginNavigator

/**
 * 首页竖屏内容区域容器
 * <p>
 * 负责创建和管理竖屏 Tab 页内容以及 TabBar 的布局和交互
 * <p>
 * 核心职责：
 *  - 创建和管理竖屏文章列表、好友喜欢两个 Fragment
 *  - 管理 TabBar 的布局、透明度和偏移
 *  - 处理 Tab 切换、拖动状态记录
 *  - 管理红点、沉浸模式等相关逻辑
 */
@StabilityInferred(parameters = 0)
class HomeVerticalFragment : HomeTabFragment(), IRefreshTab, IScrollWithAutoPlay, FriendContentHost, IDarkTab {

    /** 视图绑定对象，引用布局中的所有视图组件 */
    private lateinit var binding: FragmentHomeVerticalBinding

    /** ViewPager 适配器，管理竖屏 Tab 的 Fragment 状态 */
    private lateinit var pagerAdapter: HomePagerNewAdapter

    /** 当前选中的 Tab 索引 */
    private var currentIndex = -1

    /** ViewPager 的当前滑动状态，用于日志输出 */
    private var pagerState = ViewPager.SCROLL_STATE_IDLE

    /** 标志位：是否正在更新 Tab 列表，用于过滤中间触发的页面变化事件 */
    private var updatingTabs = false

    /** 父容器给予的 TabBar 透明度 */
    private var tabAlpha = 0f

    /** 所有的 Tab 数据列表 */
    private val tabs = ArrayList<HomeTabBean>()

    /** 所有的 Tab 对应的 Fragment 列表 */
    private val fragments = ArrayList<Fragment>()

    /** 所有的 Tab 指示器 View 列表 */
    private val tabViews = ArrayList<LayoutHomeShortsTabItemBinding>()

    /** 【红点管理】管理好友喜欢 Tab 的红点显示 */
    private val friendLikeViewModel = FriendLikeDotManager()

    /**
     * 监听二级评论页的生命周期
     *
     * 评论页显示期间强制阻止自动播放
     */
    private val commentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
            if (fragment is VerticelArticleCommentFragment) {
                // The block holds from start to stop of the comment page. onDestroyView also
                // clears it, because after unregistering, the stop callback no longer arrives.
                AutoPlayLimiter.INSTANCE.setForceBlock(true)
            }
        }

        override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
            if (fragment is VerticelArticleCommentFragment) {
                AutoPlayLimiter.INSTANCE.setForceBlock(false)
            }
        }
    }

    /**
     * ViewPager 页面变化监听器
     *
     * [处理有效的页面变化，更新 Tab 选中状态，并通知好友喜欢 Tab的激活。]
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrollStateChanged(state: Int) {
            // 记录 ViewPager 的当前滑动状态
            pagerState = state
            Logger2.log(
                LOG_TAG,
                "pageState state=${describePagerState(state)} current=$currentIndex"
            )
        }

        override fun onPageSelected(position: Int) {
            // 过滤更新 Tab 列表期间触发的页面选择事件
            if (updatingTabs) {
                Logger2.log(LOG_TAG, "pageSelected ignored position=$position reason=updatingTabs")
                return
            }

            // 获取之前的索引，用于检测是否有变化
            val previousIndex = currentIndex
            // Selecting the page that is already current does not repeat the friend handling.
            val changed = previousIndex != position

            // 更新当前索引，刷新 Tab选中状态
            currentIndex = position
            updateTabSelection(position)

            // 记录日志：当前选中的 Tab 信息
            Logger2.log(
                LOG_TAG,
                "pageSelected from=$previousIndex to=$position changed=$changed code=${
                    tabs.getOrNull(
                        position
                    )?.let { getTabCode(it) }
                }"
            )

            // 仅在页面真正变化时，处理 Tab 切换事件
            if (changed) {
                handleFriendTabSelected(position)
            }
        }
    }

    /**
     * 更新父容器中的竖屏红点
     *
     * 将好友喜欢 Tab的红点状态传递给父容器
     *
     * 显示条件 = 用户已登录 && 红点可见标志为 true
     */
    private fun updateParentFriendLike() {
        val parentHost = parentFragment as? HomeNewFragment
        // If there is no HomeNewFragment parent, the dot state is dropped.
        parentHost?.updateVerticalDot(
            VerticalFlagRules.isBothTrue(
                MagicSession.getInstance().isLoggedIn,friendLikeViewModel.isDotVisible()
            )
        )
    }

    /**
     * 应用父容器的布局设置
     *
     * 从父容器获取顶部偏移量和透明度，应用到自身的布局和样式
     */
    private fun applyParentLayout() {
            // Without a HomeNewFragment parent, the offset falls back to 0 and the alpha to 0,
            // which leaves the tab bar fully transparent.
            val parentHost = parentFragment as? HomeNewFragment
        setTranslationOffset(parentHost?.computeTopInset() ?: 0)
        setTabAlpha(parentHost?.getVerticalAlpha() ?: 0f)
    }

    /**
     * 获取 Tab 的编码
     *
     * @param tab Tab 数据对象
     * @return Tab的编码，用于标识 Tab 类型
     */
    private fun getTabCode(tab: HomeTabBean): String {
        return ShortsTabs.resolveTabCode(tab) ?: ""
    }



    /**
     * 更新好友喜欢 Tab 的红点，并同步到父容器
     */
    private fun updateFriendLikeDot(visible: Boolean?) {
        val friendIndex = findFriendLikeTabIndex()
        // 直接修改对应 Tab 的红点 View
        tabViews.getOrNull(friendIndex)?.let {
            // A null visibility counts as hidden, and the dot also stays hidden when the user is
            // logged out.
            it.tabDot.visibility = if(VerticalFlagRules.isBothTrue(
                    MagicSession.getInstance().isLoggedIn,
                    visible == true
                )){
                View.VISIBLE
            }else {
                View.GONE
            }
        }
        updateParentFriendLike()
    }

    /**
     * 更新 Tab 选中状态指示
     *
     * 更新所有 Tab 视图的选中状态，用于高亮显示当前 Tab
     *
     * 包括四个属性：
     * 1. root.isSelected - 整个 Tab 视图
     * 2. tabTitle.isSelected - Tab 标题文本
     * 3. tabIcon.isSelected - Tab 图标
     * 4. icon alpha - 图标透明度（选中为 1.0，未选中为 0.72）
     *
     * @param selectedIndex 选中的 Tab 索引
     */
    private fun updateTabSelection(selectedIndex: Int) {
        tabViews.forEachIndexed { index, tabView ->
            // 选中状态：生成不同的视图状态
            setTabItemSelected(tabView, index == selectedIndex)
        }
    }

    /**
     * 设置 Tab 列表
     *
     * 核心方法：处理 Tab 列表的更新、对应的 Fragment 创建、ViewPager 重设等
     *
     * @param list 新的 Tab列表
     */
    private fun setTabs(list: List<HomeTabBean>) {
        // 缓存当前选中的 Tab 和编码，用于恢复选中状态
        val selectedIndex = tabs.getOrNull(currentIndex)
        // The selected code is read before tabs is cleared. The selection is restored by code, not
        // by position, because the same tab may sit at a different index in the new list.
        val selectedCode = selectedIndex?.let { getTabCode(it) }
        val filtered = VerticalTabs.filterSupportedTabs(list)

        // 相等性检查：如果 Tab 列表未变化，直接返回
        if (tabs == filtered) {
            updateParentFriendLike()
            return
        }

        // 设置更新中标志，过滤 setAdapter 和 setCurrentItem 触发的中间事件
        updatingTabs = true
        // The flag must be set before the adapter swap and setCurrentItem below, because both can
        // fire onPageSelected; without it a rebuild would look like a user switch and could open
        // login or re-dispatch the friend tab. The finally block clears it even if fragment
        // creation throws.
        try {
            // 第 1 步：移除旧的 Fragment
            if (fragments.isNotEmpty()) {
                    // 如果 Fragment 已经存在，通过适配器移除这些 Fragment
                    pagerAdapter.removeFragmentsForContainer(binding.homeVerticalViewpager)
            }

            // 第 2 步：更新 Tab 数据列表
            tabs.clear()
            tabs.addAll(filtered)

            // 第 3 步：创建对应的 Fragment
            fragments.clear()
            // Only the recommend and friend-like codes get a fragment; other codes add nothing to
            // fragments.
            tabs.forEach { tab ->
                createTabFragment(tab)?.let { fragments.add(it) }
            }

            // 第 4 步：创建新的 Fragment适配器并设置
            pagerAdapter = HomePagerNewAdapter(childFragmentManager, fragments, tabs)
            binding.homeVerticalViewpager.adapter = pagerAdapter

            // 第 5 步：创建对应的 Tab 指示器视图
            rebuildTabViews()

            // 第 6 步：恢复之前选中的 Tab（如果可能）
            currentIndex = VerticalTabs.findTabIndex(tabs, selectedCode)
            if (currentIndex >= 0) {
                binding.homeVerticalViewpager.setCurrentItem(currentIndex, false)
                }
            updateTabSelection(currentIndex)
            } finally {
                // 完成设置，清除更新中标志
                updatingTabs = false
            }
        // The sync runs after updatingTabs is cleared, so it sees the final tab list and index.
        syncPlaybackState()
        }



    private fun rebuildTabViews() {
        binding.homeVerticalTabBar.removeAllViews()
        tabViews.clear()
        tabs.forEachIndexed { index, tab ->
            val tabBinding = LayoutHomeShortsTabItemBinding.inflate(
                LayoutInflater.from(context),
                binding.homeVerticalTabBar,
                false
            ).apply {
                tabTitle.text = tab.title
                // This code string must match the one used by createTabFragment,
                // findFriendLikeTabIndex and isFriendLikeTabSelected.
                val isFriendLike = getTabCode(tab) == "VerticalFriendLike"
                tabIconContainer.visibility = if (isFriendLike) View.VISIBLE else View.GONE
                // This must apply the same login-and-dot rule as updateFriendLikeDot, or a rebuild
                // would show a dot the observer would hide.
                tabDot.visibility =
                    if (isFriendLike && MagicSession.getInstance().isLoggedIn && friendLikeViewModel.isDotVisible()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // The index is captured at build time. It stays valid because setTabs rebuilds all
                // indicators whenever tabs changes.
                root.setOnClickListener { onTabClicked(index) }
            }
            binding.homeVerticalTabBar.addView(tabBinding.root)
            tabViews.add(tabBinding)
        }
    }

    private fun syncPlaybackState() {
        // A refresh is requested only when the page is visible and a friend tab exists. Otherwise
        // the current dot state is only pushed to the parent.
        if (isUserVisible() && findFriendLikeTabIndex() >= 0) {
            friendLikeViewModel.refresh()
        }else {
            updateParentFriendLike()
        }
    }
    /**
     * 根据 Tab 信息创建对应的 Fragment
     *
     * @param tab Tab 数据对象
     * @return 创建的 Fragment，根据 Tab 码确定 Fragment类型
     */
    private fun createTabFragment(
        tab: HomeTabBean
    ): Fragment? {
        val bundle = Bundle()
        bundle.putString("link", tab.apiLink)
        bundle.putLong("id", tab.id)
        bundle.putString("title", tab.title)
        // For example, a tab titled "Hot" gets the log title "竖屏-Hot".
        bundle.putString("log_title", "竖屏-%s".format(tab.title))
        bundle.putString("tab_code", getTabCode(tab))

        return when (getTabCode(tab)) {
            "VerticalRecommend" -> VerticalArticleListFragment().apply { arguments = bundle }
            "VerticalFriendLike" -> ShortFriendFragment().apply { arguments = bundle }
            else -> null
        }
    }

    /**
     * 获取当前页面的播放生命周期
     *
     * 根据当前 Tab 类型确定对应的播放管理类
     *
     * @return 当前 Tab 的播放生命周期，如果错误则返回 null
     */
    private fun getCurrentPlayLifecycle(): VerticalRecyclerViewPlayerLifecycle? {
        // Any exception while reading playerLifecycle becomes null, so the play callbacks below
        // turn into no-ops instead of crashing.
        return runCatching {
            when (val fragment = fragments.getOrNull(currentIndex)) {
                // 【多类型支持】根据 Fragment 类型返回对应的播放生命周期
                is VerticalArticleListFragment -> fragment.playerLifecycle
                is ShortFriendFragment -> fragment.playerLifecycle
                else -> null
            }
        }.getOrNull()
    }

    /**
     * 检查好友喜欢 Tab 是否处于选中状态
     *
     * @return true 表示好友喜欢 Tab 选中，false 则不是
     */
    private fun isFriendLikeTabSelected(): Boolean {
        return tabs.getOrNull(currentIndex)?.let { getTabCode(it) } == "VerticalFriendLike"
    }

    /**
     * 查找好友喜欢 Tab的索引
     *
     * @return 好友喜欢 Tab的索引，未找到则返回 - 1
     */
    private fun findFriendLikeTabIndex(): Int {
        return tabs.indexOfFirst { getTabCode(it) == "VerticalFriendLike" }
    }

    /**
     * 处理 Tab 点击事件
     *
     * 委托给 TabActionResolver 进行决策，然后执行相应的操作
     *
     * 决策结果：
     * - SWITCH_PAGE：切换 ViewPager 到目标 Tab
     * - DISPATCH_FRIEND_RESELECT：分发好友 Tab 的重新选中事件
     * - NONE：无操作
     *
     * @param targetIndex 被点击的 Tab 索引
     */
    private fun onTabClicked(targetIndex: Int) {
        // 【决策逻辑】委托给 TabActionResolver 处理点击事件的决策
        val action = TabActionResolver.INSTANCE.resolveTabAction(
            currentIndex,
            targetIndex,
            findFriendLikeTabIndex()
        )

        // 记录点击日志
        Logger2.log(
            LOG_TAG,
            "tabClick current=$currentIndex target=$targetIndex action=$action pagerState=${describePagerState(pagerState)}"
        )

        // 【执行动作】根据决策结果执行相应操作
        when (action) {
            // The switch itself fires onPageSelected, which handles the friend tab and login, so
            // nothing is dispatched here.
            TabAction.SWITCH_PAGE -> binding.homeVerticalViewpager.setCurrentItem(targetIndex, true)
            TabAction.DISPATCH_FRIEND_RESELECT -> dispatchFriendReselect(targetIndex)
            TabAction.NONE -> Unit
        }
    }

    /**
     * 处理 Tab 页面被选中的事件
     *
     * 仅处理好友喜欢 Tab：
     * - 未登录：跳转登录页面
     * - 已登录：分发好友喜欢 Tab 的选中事件
     *
     * @param position 新选中的 Tab索引
     */
    private fun handleFriendTabSelected(position: Int) {
        val tab = tabs.getOrNull(position) ?: return
        when {
            // 非好友喜欢 Tab 不处理
            getTabCode(tab) != "VerticalFriendLike" -> return

            // 【登录验证】未登录时跳转登录页
            !MagicSession.getInstance().isLoggedIn -> {
                // The pager has already moved to the friend tab when login opens; the reselect
                // dispatch is skipped in that case.
                LoginNavigator.startLogin(activity)
                return
            }
        }

        // 分发好友喜欢 Tab 的选中事件
        dispatchFriendReselect(position)
    }

    /**
     * 分发好友喜欢 Tab重新选中事件
     *
     * 满足条件时通知对应的好友喜欢 Fragment
     *
     * @param position 目标 Tab的索引
     */
    private fun dispatchFriendReselect(position: Int) {
        val tab = tabs.getOrNull(position)
        if (VerticalFlagRules.isVerticalFriendLike(
            tab?.let {getTabCode(it)},
            MagicSession.getInstance().isLoggedIn,friendLikeViewModel.isDotVisible()
            )) {
            // 通知好友喜欢 Fragment 被选中
            (fragments.getOrNull(position) as? ShortFriendFragment)?.onFriendTabSelected(true)
        }
    }

    /**
     * 描述 ViewPager 滑动状态
     *
     * 用于日志、调试显示 ViewPager 的当前滑动状态
     *
     * @param state ViewPager 的滑动状态
     * @return 状态描述文本
     */
    private fun describePagerState(state: Int): String {
        return when (state) {
            ViewPager.SCROLL_STATE_IDLE -> "idle"
            ViewPager.SCROLL_STATE_DRAGGING -> "dragging"
            ViewPager.SCROLL_STATE_SETTLING -> "settling"
            else -> "unknown($state)"
        }
    }

    /**
     * 设置 Tab 项的选中/未选中状态
     *
     * 更新单个 Tab 指示器视图的选中状态
     *
     * @param tabBinding Tab 项的视图绑定对象
     * @param selected true 为选中状态，false 为未选中状态
     */
    private fun setTabItemSelected(tabBinding: LayoutHomeShortsTabItemBinding, selected: Boolean) {
        // 更新整个 Tab 容器的选中状态
        tabBinding.root.isSelected = selected
        // 更新标题文本的选中状态
        tabBinding.tabTitle.isSelected = selected
        // 更新图标的选中状态
        tabBinding.tabIcon.isSelected = selected
        // 设置图标透明度（选中完全不透明，未选中轻微透明）
        tabBinding.tabIcon.alpha = if (selected) 1f else 0.72f
    }

    /**
     * 当 Tab对用户可见时调用
     *
     * 进入播放状态
     */
    override fun onTabShown() {
        onPlayEntered()
    }

    /**
     * 当 Tab 从用户可见切换到不可见时调用
     */
    override fun onTabHidden() {
        // 【播放控制】通知当前 Tab的生命周期，竖屏播放已退出
        onPlayExited(stopped = true, userInitiated = false)
    }

    /**
     * 查找当前正在播放的视频 Holder
     *
     * 委托给当前 Tab的播放生命周期实现
     *
     * @return 当前正在播放的视频 Holder，没有则返回 null
     */
    override fun findCurrentPlayingHolder(): IAutoPlayHolder? {
        return getCurrentPlayLifecycle()?.findCurrentPlayingHolder()
    }

    /**
     * 满足条件时刷新好友喜欢 Tab 的红点状态
     *
     * @param isLoggedIn 传入的状态标志
     */
    fun onPlayAllowedChanged(isLoggedIn: Boolean) {
        // 【条件验证】不满足条件时不刷新
        if (VerticalFlagRules.isEitherFalse(isLoggedIn, isFriendLikeTabSelected())) return

        // 刷新红点状态
        friendLikeViewModel.refresh()
        }

    /**
     * 生命周期：创建
     *
     * 初始化视图绑定和应用布局
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // 【视图绑定】初始化视图绑定对象
        binding = FragmentHomeVerticalBinding.inflate(LayoutInflater.from(context))

        // 应用父容器的布局设置
        applyParentLayout()
        // binding is inflated before super.onCreate and before applyParentLayout, because
        // setTranslationOffset and setTabAlpha return early until binding is initialized.
        setContentView(binding.root)
        super.onCreate(savedInstanceState)
    }
    /**
     * 生命周期：视图销毁
     *
     * 清理资源，解除监听和回调，清空视图
     */
    override fun onDestroyView() {
        // 【监听移除】移除子 Fragment 生命周期回调
        childFragmentManager.unregisterFragmentLifecycleCallbacks(commentLifecycleCallbacks)

        // 【状态回归】重置 AutoPlayLimiter 的强制阻止状态
        AutoPlayLimiter.INSTANCE.setForceBlock(false)

        // 【监听移除】移除 ViewPager 页面变化监听器
        binding.homeVerticalViewpager.removeOnPageChangeListener(pageChangeListener)

        // 【监听移除】移除 Tab 指示器的点击监听器
        tabViews.forEach { it.root.setOnClickListener(null) }
        // Clearing tabViews makes the size check in onViewCreated differ from tabs, which forces
        // the indicators to be rebuilt for the next view.
        tabViews.clear()

        // 【清空适配器】清空 ViewPager 适配器，释放 Fragment 资源
        binding.homeVerticalViewpager.adapter = null
        super.onDestroyView()
    }

    override fun onFriendContentLoaded() {
        // 【条件检查】只在好友 Tab 被选中时才处理
        val friendIndex = findFriendLikeTabIndex()
        // When there is no friend tab and nothing is selected, both values are -1 and pass this
        // check. getOrNull(-1) is then null, so nothing is marked.
        if (friendIndex != currentIndex) return

        // 【红点检查】好友喜欢 Tab 处于选中且页面对用户可见
        if (tabViews.getOrNull(friendIndex)?.root?.isSelected == true && isUserVisible()) {
            // 标记内容已加载
            friendLikeViewModel.markContentLoaded()
        }
    }

    /**
     * 生命周期：播放创建
     */
    override fun onPlayCreated() {
        // 【播放控制】委托给当前 Tab的播放生命周期
        getCurrentPlayLifecycle()?.onPlayCreated()
    }

    /**
     * 生命周期：播放销毁
     */
    override fun onPlayDestroyed() {
        // 【播放控制】委托给当前 Tab的播放生命周期
        getCurrentPlayLifecycle()?.onPlayDestroyed()
    }

    /**
     * 生命周期：播放可见
     *
     * 触发对应 Tab的播放，并同步好友喜欢 Tab 状态
     */
    override fun onPlayEntered() {
        // 【播放控制】委托给当前 Tab的生命周期开始播放
        getCurrentPlayLifecycle()?.onPlayEntered()
        syncPlaybackState()

        // 分发好友喜欢 Tab 的选中事件
        dispatchFriendReselect(currentIndex)
    }

    /**
     * 生命周期：播放不可见 / 视图隐藏
     *
     * 停止对应 Tab的播放
     */
    override fun onPlayExited(stopped: Boolean, userInitiated: Boolean) {
        // 【播放控制】委托给当前 Tab的生命周期停止播放
        getCurrentPlayLifecycle()?.onPlayExited(stopped, userInitiated)
    }

    /**
     * 生命周期：切换回前台
     *
     * 重置 AutoPlayLimiter 的计数并同步状态
     */
    override fun onResume() {
        super.onResume()
        // 【状态重置】重置 AutoPlayLimiter 的播放计数
        AutoPlayLimiter.INSTANCE.resetCount()
        syncPlaybackState()
    }

    /**
     * 生命周期：视图初始化完成
     *
     * 设置 ViewPager 适配器、页面变化监听器、事件监听器等
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化 ViewPager适配器

        pagerAdapter = HomePagerNewAdapter(childFragmentManager, fragments, tabs)
        binding.homeVerticalViewpager.adapter = pagerAdapter

        // 注册 ViewPager 页面变化监听器
        binding.homeVerticalViewpager.addOnPageChangeListener(pageChangeListener)

        // 需要时重新构建 Tab 指示器并恢复选中状态
        if (TabActionResolver.INSTANCE.hasTabChanged(tabs.size, tabViews.size)) {
            rebuildTabViews()
            // This branch runs when the view is recreated while tabs survived and tabViews was
            // cleared in onDestroyView. The indicators are rebuilt and the old selection is shown
            // again.
            binding.homeVerticalViewpager.setCurrentItem(currentIndex, false)
            updateTabSelection(currentIndex)
        }
        // 【布局控制】应用父容器的布局设置
        applyParentLayout()
        // 【沉浸模式监听】沉浸模式变化时重新应用 Tab 透明度
        VideoShareStore.verticalImmersiveMode.observe(viewLifecycleOwner) {
            // The stored alpha is reapplied so the container visibility is recomputed for the new
            // immersive state.
            setTabAlpha(tabAlpha)
        }

        // 【生命周期监听】注册子 Fragment 生命周期回调
        childFragmentManager.registerFragmentLifecycleCallbacks(commentLifecycleCallbacks, false)

        // 【子 Tab 监听】监听刷新 Tab 事件
        ShortsEvents.refreshTab.observe(viewLifecycleOwner) {
            // 接收到刷新 Tab 时，重新设置 Tab 列表
            if (it == true) {
                // Only a true event rebuilds the tabs; null or false is ignored.
                setTabs(ShortsTabs.allTabs)
            }
        }
        // 监听好友喜欢红点的可见状态
        friendLikeViewModel.dotVisible.observe(viewLifecycleOwner){ isVisible ->
            updateFriendLikeDot(isVisible)
        }
        // 【初始数据】如果已有 Tab 数据，立即设置Tab 列表
        if (ShortsTabs.allTabs.isNotEmpty()) {
            // When tabs already arrived before the view existed, they are applied at once instead
            // of waiting for the next refresh event.
            setTabs(ShortsTabs.allTabs)
        }

    }

    /**
     * 刷新 Tab
     *
     * 转交给当前选中的 Fragment 处理
     */
    override fun refreshTab() {
        (fragments.getOrNull(currentIndex) as? IRefreshTab)?.refreshTab()
    }

    /**
     * 设置自身的 Tab 透明度
     *
     * 由父容器调用
     *
     * @param alpha 透明度值（0.0 - 1.0），1.0 为完全不透明，0.0 为完全透明
     */
    fun setTabAlpha(alpha: Float) {
        // 【范围限制】限制透明度范围为 0.0- 1.0
        tabAlpha = alpha.coerceIn(0f, 1f)
        // 【初始化检查】如果视图尚未初始化，直接返回
        if (!::binding.isInitialized) return

        // 【透明度应用】应用透明度到整个 Tab 容器
        binding.homeVerticalTabContainer.alpha = tabAlpha
        // 【可见性控制】沉浸模式下隐藏 Tab 容器
        binding.homeVerticalTabContainer.visibility =
            if (VideoShareStore.verticalImmersiveMode.value == true) View.INVISIBLE else View.VISIBLE
    }

    /**
     * 设置自身的顶部 Y 轴偏移
     *
     * 由父容器调用
     *
     * @param px 顶部偏移像素值
     */
    fun setTranslationOffset(px: Int) {
        // 【初始化检查】如果视图尚未初始化，直接返回
        if (!::binding.isInitialized) return
        // 【偏移应用】应用 Y轴平移到 Tab 容器
        binding.homeVerticalTabContainer.translationY =VerticalLayoutMath.overlayProgress(px)
    }

    companion object {

        private const val LOG_TAG = "HomeVerticalPager"

    }
}
