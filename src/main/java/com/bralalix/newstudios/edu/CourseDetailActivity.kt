/*
 * Runs a course detail screen: a player area on top, an intro tab and a chapter tab below, and a
 * bottom bar whose buttons depend on ownership, price and membership. Loading starts in
 * loadCourseDetail, which asks the view model to fetch; the result observer stores courseResult
 * and courseFree, rebuilds the nav bar, feeds both fragments and picks a chapter to play. A
 * chapter plays by going through createChapterFlow, which resolves an index and fetches its video.
 * showVideoPlayer then puts an MP4 or CC player fragment under one tag and keeps it as
 * playerBridge for speed, lock and fullscreen calls. When no video can be played, showErrorLayout
 * shows a purchase or learn prompt instead.
 */
package com.bralalix.newstudios.edu

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.databinding.VideoDetailTabLayoutItemBinding
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicSession
import com.ns.module.common.share.WebViewShareDialog
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.ns.module.edu.bean.http.CourseDetailResult
import com.ns.module.edu.bean.http.CourseFreeBean
import com.ns.module.edu.bean.http.EduChapterBean
import com.ns.module.edu.bean.http.EduVideoBean
import com.ns.module.edu.bean.http.SubjectShareInfo
import com.ns.module.edu.databinding.EduCourseDetailNavBinding
import com.ns.module.edu.me.CollectStateCache
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils
import com.dorrono.libs.vmshare.SharePlatform
import com.dorrono.libs.vmshare.share.ShareCallback
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityCourseDetailBinding
import com.bralalix.newstudios.videodetail.VideoDetailPagerAdapter
import com.bralalix.newstudios.views.PlayerSpeedDialogFragment
import app.events.LiveEvents
import app.stats.LoginNavigator
import edu.CourseDetailData as CourseDetailState
import app.route.WebRouter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * 教育课程详情页
 */
@Route(path = "/edu/course")
class CourseDetailActivity : ProgressBaseActivity(),
    ICourseDetailBridge,
    MagicSession.UserEventLogin,
    IFragmentResultListener {

    companion object {
        /**
         * Log tag for every Logger2 call in this class except the speed-result message, which logs
         * under "speed".
         */
        const val TAG = "course_detail"
    }

    /** 底部 Nav Bar 样式 */
    private object NavStyle {
        /**
         * Style codes chosen by updateNavBar; NONE covers both owned courses and courses that are
         * neither free, VIP-obtainable nor salable, and shows no action button.
         */
        const val NONE = 1
        const val VIP = 2
        const val L_B_R_V = 3
        const val B = 4
        const val LEARN = 5
        const val L_B_R_L = 6
    }

    /**
     * Share result handler: success and failure each show a toast, cancel does nothing.
     */
    private val shareCallback = object : ShareCallback {
        override fun onSuccess(platform: SharePlatform) {
            showToast("分享成功")
        }

        override fun onFail(platform: SharePlatform) {
            showToast("分享失败")
        }

        override fun onCancel(platform: SharePlatform) = Unit
    }

    /**
     * Assigned in onCreate before any other use; the helper methods reach it through
     * activity.binding.
     */
    lateinit var binding: ActivityCourseDetailBinding

    /**
     * Obtained from ViewModelProvider in onCreate, so the same instance is returned after a
     * configuration change; its LiveData is observed with observeForever and each observer is
     * removed through destroyDisposableList.
     */
    private lateinit var viewModel: ICourseDetailViewModel

    /** 公共播放器接口（MP4 / CC） */
    private var playerBridge: ICoursePlayerBridge? = null

    /**
     * Filled by ARouter from the "courseId" extra; -1 remains when nothing is injected, and that
     * value is still passed to fetch.
     */
    @Autowired(name = "courseId")
    @JvmField
    var courseId: Long = -1L

    /**
     * Latest detail payload and quota data, both replaced on every result; nav, prompt,
     * playability and tracking decisions all read them, and they are null until the first result
     * arrives.
     */
    private var courseResult: CourseDetailResult? = null
    private var courseFree: CourseFreeBean? = null
    /**
     * Holds the last dialog created by onVideoSpeedChanged.
     */
    var speedDialog: PlayerSpeedDialogFragment? = null
    /**
     * Orientation saved by the first lockScreen call; null means no lock is in effect, so repeated
     * locks still restore the orientation from before the first one.
     */
    private var orientationBeforeLock: Int? = null

    /**
     * Pager pages and their titles, kept in the same order: index 0 is the intro, index 1 the
     * chapter list.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabTitles = mutableListOf<String>()

    private lateinit var descriptionFragment: CourseDescriptionFragment
    private lateinit var chapterFragment: CourseChapterFragment
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: com.google.android.material.tabs.TabLayout

    /**
     * Lazy so one runnable and one handler exist; removeCallbacks only cancels the exact runnable
     * instance that was posted.
     */
    private val progressRunnable by lazy { createProgressRunnable(this) }

    private val handler5 by lazy { createMainHandler() }

    fun isErrorRetryEnabled(): Boolean = true

    /**
     * Retrying from the base error view reloads the whole detail.
     */
    override fun onErrorViewClicked() {
        loadCourseDetail()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        mToolbar.visibility = View.GONE

        ui.setStatusBarColor(Color.BLACK)
        ui.setStatusBarDarkIcon(false)
        viewModel = ViewModelProvider(this)[CourseDetailViewModel::class.java]
        // Registers for login events; the matching removal is queued on destroyDisposableList on
        // the next line.
        MagicSession.getInstance().addEventListener(this)
        destroyDisposableList.add(Disposables.onDispose { removeLoginListener(this) })

        // 重置 onResume 时检查的刷新标记
        ConsumedFlagHolder.hasConsumed = false

        // initViewPager must run before observeViewModel: observeForever delivers an already
        // stored value at once, and onDetailResult reads the lateinit fragments.
        initViewPager()
        observeViewModel()
        loadCourseDetail()
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag before reloading makes each set cause exactly one reload.
        if (ConsumedFlagHolder.hasConsumed) {
            ConsumedFlagHolder.hasConsumed = false
            loadCourseDetail()
        }
    }

    /** 初始化 ViewPager + Tab */
    private fun initViewPager() {
        viewPager = binding.viewPager
        tabLayout = binding.tab

        // Both fragments come from ui.findOrCreateFragment with a tag built from the pager id and
        // a position, 1 for the intro and 2 for chapters.
        descriptionFragment = createDescriptionFragment(this)
        chapterFragment = createChapterFragment(this)

        fragments.clear()
        fragments.add(descriptionFragment)
        fragments.add(chapterFragment)

        tabTitles.clear()
        tabTitles.add("简介")
        tabTitles.add("目录")

        // The adapter gets the same list the titles below are paired with, so page i matches tab
        // title i.
        val adapter = VideoDetailPagerAdapter(supportFragmentManager, fragments)
        viewPager.adapter = adapter
        // setupWithViewPager builds the tabs from the adapter, so custom tab views can only be
        // attached after it.
        tabLayout.setupWithViewPager(viewPager)

        // 创建自定义 Tab 视图
        for (i in tabTitles.indices) {
            // getTabAt returns null for an index with no tab, and that title is then skipped.
            tabLayout.getTabAt(i)?.customView = createTabView(this, tabTitles[i])
        }
    }

    private fun createChapterFragment(activity: CourseDetailActivity): CourseChapterFragment {
        return activity.ui.findOrCreateFragment(
            fragmentTag(activity.viewPager.id, 2L),
            CourseChapterFragment::class.java
        ) as CourseChapterFragment
    }

    private fun createDescriptionFragment(activity: CourseDetailActivity): CourseDescriptionFragment {
        return activity.ui.findOrCreateFragment(
            fragmentTag(activity.viewPager.id, 1L),
            CourseDescriptionFragment::class.java
        ) as CourseDescriptionFragment
    }

    /**
     * Example: pager id 42 and position 2 give "android:course:42:2".
     */
    private fun fragmentTag(viewId: Int, position: Long): String = "android:course:$viewId:$position"

    private fun createTabView(activity: CourseDetailActivity, title: String): View {
        // Inflated without a parent, so the tab layout decides the view's layout params.
        val itemBinding = VideoDetailTabLayoutItemBinding.inflate(LayoutInflater.from(activity))
        itemBinding.videoDetailTitle.text = title
        return itemBinding.root
    }

    /** 监听 ViewModel 状态 */
    private fun observeViewModel() {
        // Each observer is paired with a disposable that removes it, because observeForever is not
        // bound to the activity lifecycle.
        val loadingObserver = Observer<Boolean> { loading -> updateLoading(this, loading) }
        viewModel.loadingState.observeForever(loadingObserver)
        destroyDisposableList.add(Disposables.onDispose { removeLoadingObserver(this, loadingObserver) })

        val errorObserver = Observer<Boolean> { error -> showErrorState(this, error) }
        viewModel.errorState.observeForever(errorObserver)
        destroyDisposableList.add(Disposables.onDispose { removeErrorObserver(this, errorObserver) })

        val resultObserver = Observer<CourseDetailState> { state -> onDetailResult(this, state) }
        viewModel.resultState.observeForever(resultObserver)
        destroyDisposableList.add(Disposables.onDispose { removeResultObserver(this, resultObserver) })

        // Pay-success events reload the detail, so ownership and the nav bar follow a purchase.
        val paySuccessObserver = Observer<Boolean> { success -> onPaySuccess(this, success) }
        LiveEvents.paySuccess.observeForever(paySuccessObserver)
        destroyDisposableList.add(Disposables.onDispose { removePaySuccessObserver(paySuccessObserver) })
    }

    private fun loadCourseDetail() {
        // Hides the error and end-of-video overlays first so stale prompts do not stay visible
        // while the fetch runs.
        resetPlayerUi()
        viewModel.fetch(courseId)
    }

    // 播放课程
    private fun playChapter(index: Int?) {
        // Collected in lifecycleScope, so a pending video fetch is cancelled with the activity. A
        // null video first removes any player fragment and then shows the purchase or learn
        // prompt.
        lifecycleScope.launch {
            createChapterFlow(index).collect { (video, _) ->
                showVideoPlayer(video)
                if (video == null) {
                    showErrorLayout()
                }
            }
        }
    }

    private fun createChapterFlow(index: Int?): Flow<NextCourse> {
        // getCurrentChapterIndex returns -1 when nothing plays; that becomes null so the search
        // below starts from item 0.
        val currentIndex = getCurrentChapterIndex().takeIf { it != -1 }
        var nextIndex = index ?: currentIndex
        // With no explicit index, step forward from the current chapter to the first item
        // isTrialOrLearnable accepts, or to null past the end. Example: items [header, trial,
        // locked, trial], not owned, current 1: 2 is rejected, 3 accepted. With no current chapter
        // it starts at 0, rejects the header and stops at 1.
        if (index == null) {
            while (true) {
                val previous = nextIndex
                nextIndex = if (previous == null) {
                    if (chapterFragment.chapterItems.isEmpty()) null else 0
                } else if (previous + 1 > chapterFragment.chapterItems.lastIndex) {
                    null
                } else {
                    previous + 1
                }
                if (nextIndex == null || isTrialOrLearnable(chapterFragment.chapterItems[nextIndex])) {
                    break
                }
            }
        }
        // The index is fixed when this method runs, but the item is read only when the flow is
        // collected; an explicit index skips the loop above, so playability is checked here.
        return flow {
            val target = nextIndex
            val item = target?.let { chapterFragment.chapterItems[it] }
            if (item == null || !isTrialOrLearnable(item)) {
                // An unplayable or missing target emits a null video but keeps the index it tried.
                emit(NextCourse(null, target))
                return@flow
            }
            // Items whose data is not an EduChapterBean, or whose id is null, give a null video
            // without any request.
            val video = (item.data as? EduChapterBean)?.id?.let { createVideoFlow(it).firstOrNull() }
            emit(NextCourse(video, target))
        }
    }

    private fun createVideoFlow(chapterId: Long): Flow<EduVideoBean> {
        // Turns the suspend fetch into a flow: the result is sent only when non-null, close() ends
        // the flow either way, and awaitClose keeps the producer open until then, so the caller's
        // firstOrNull sees null when the fetch returns nothing.
        return callbackFlow {
            lifecycleScope.launch {
                viewModel.fetchVideo(courseId, chapterId)?.let { send(it) }
                close()
            }
            awaitClose()
        }
    }

    /** 打开购买链接 */
    private fun openPurchaseLink() {
        if (!MagicSession.getInstance().isLoggedIn) {
            // Without a session it opens login instead; the registered login listener then reloads
            // the detail.
            LoginNavigator.startLogin(this)
            return
        }
        // Only the first SKU's link is used; it is null when the course has no goods or SKUs.
        val link = courseResult?.goods?.sku?.firstOrNull()?.link
        WebRouter.openWebWithoutShare(link)
    }

    /** 学习操作 */
    private fun startLearnFlow() {
        // The bridge drives the progress overlay during the learn call, and a learned course
        // reloads the detail so ownership, nav bar and player update.
        learnCourse(this, this, lifecycleScope, courseId, false, object : EduLearnBridge {
            override fun showLoading() {
                showProgress2()
            }
            override fun hideLoading() = dismissProgress2()
            override fun onCourseLearned() = loadCourseDetail()
        })
    }

    private fun onLearnAction(fromDialog: Boolean) {
        // Free courses, and calls from the prompt's learn button (fromDialog true), learn at once.
        // Otherwise, if courseFree still hasRemaining, a confirmation (request 201) shows the
        // remaining count and the yearly flag; anyone else gets the yearly membership dialog
        // (request 202).
        val isFree = courseResult?.subject?.isFree == true
        if (isFree || fromDialog) {
            startLearnFlow()
        } else if (courseFree != null && courseFree!!.hasRemaining()) {
            val dialog = EduLearnConfirmDialog().apply {
                arguments = Bundle().apply {
                    putLong("course_id", courseId)
                    putInt("remainingAmount", courseFree?.showRemainingAmount() ?: 0)
                    putBoolean("year", courseFree?.isEduYearVip() == true)
                }
            }
            // The dialog's answer arrives in onFragmentResult; only an OK for 201 reloads the
            // detail.
            dialog.showForResult(this, 201, false)
        } else {
            val dialog = EduYearVipDialog().apply {
                arguments = Bundle().apply {
                    putLong("course_id", courseId)
                }
            }
            dialog.showForResult(this, 202, false)
        }
    }

    /** 显示错误兜底（VIP 引导） */
    @SuppressLint("SetTextI18n")
    private fun showErrorLayout() {
        // Replaces the generic video error with the membership prompt area; each branch below then
        // makes its own sub-layout visible.
        binding.videoError.visibility = View.GONE
        binding.errorVipLayout.visibility = View.VISIBLE
        binding.errorNav.visibility = View.VISIBLE

        val isPossess = courseResult?.course?.possessed == true
        val isFree = (courseResult?.subject?.isFree == true)
        val isSalable = !courseResult?.goods?.sku?.firstOrNull()?.priceout.isNullOrEmpty()
        val canGetViFree = courseResult?.course?.profile?.can_vip_free_get == true
        val isVip = courseFree?.isVip() == true

        // The price label is copied to all three buttons that show a price, whichever layout ends
        // up visible.
        courseResult?.goods?.sku?.firstOrNull()?.priceout?.let { price ->
            if (isSalable) {
                binding.errorVipLbrvLeft.text = "￥$price"
                binding.errorVipBLeft.text = binding.errorVipLbrvLeft.text
                binding.errorVipLbryLeft.text = binding.errorVipLbrvLeft.text
            }
        }
        when {
            // Checked in order: free first; then VIP-obtainable courses split by membership,
            // yearly plan, remaining quota and price; then plain salable courses; otherwise the
            // base error view. Example: VIP-obtainable, user not VIP, price "99": buy-or-join
            // layout with ￥99 on its left button.
            isFree -> showVipLearnError(this, isFree)
            canGetViFree -> {
                when {
                    !isVip -> {
                        when {
                            isSalable -> showLbrv(this)
                            else -> showVipBothAvailable(this)
                        }
                    }
                    courseFree?.isEduYearVip() == true -> showYearVipLearn(this, isFree)
                    courseFree?.hasRemaining() == true -> showVipLearnError(this, isFree)
                    else -> {
                        if (isSalable) {
                            showVipLbry(this)
                        } else {
                            showVipYearError(this)
                        }
                    }
                }
            }

            isSalable -> showVipVideo(this)
            else -> setErrorVisible(true, null)
        }
    }

    private fun showVipLearnError(activity: CourseDetailActivity, isFree: Boolean) {
        activity.binding.errorVipLearn.visibility = View.VISIBLE
        // Shows the literal text null when courseFree is missing.
        activity.binding.description.text = "您本月还可以学习 ${activity.courseFree?.showRemainingAmount() ?: "null"} 门课程"
        activity.binding.description.visibility = if (isFree) View.GONE else View.VISIBLE
        // Passes true, so onLearnAction skips the quota dialogs and starts learning directly.
        activity.binding.learn.setOnClickListener { activity.onLearnAction(true) }
    }

    private fun showYearVipLearn(activity: CourseDetailActivity, isFree: Boolean) {
        activity.binding.errorVipLearn.visibility = View.VISIBLE
        activity.binding.description.text = "年度会员不限量学习"
        activity.binding.description.visibility = if (isFree) View.GONE else View.VISIBLE
        activity.binding.learn.setOnClickListener { activity.onLearnAction(true) }
    }

    private fun showVipLbry(activity: CourseDetailActivity) {
        activity.binding.errorVipLbry.visibility = View.VISIBLE
        activity.binding.errorVipLbryLeft.setOnClickListener { activity.openPurchaseLink() }
        activity.binding.errorVipLbryRight.setOnClickListener { activity.startLearnFlow() }
    }

    private fun showLbrv(activity: CourseDetailActivity) {
        activity.binding.errorVipLbrv.visibility = View.VISIBLE
        activity.binding.errorVipLbrvLeft.setOnClickListener { activity.openPurchaseLink() }
        activity.binding.errorVipLbrvRight.setOnClickListener { activity.startLearnFlow() }
    }

    private fun showLbrvSecondary(activity: CourseDetailActivity) {
        activity.binding.errorVipLbrv.visibility = View.VISIBLE
        activity.binding.errorVipLbrvLeft.setOnClickListener { activity.openPurchaseLink() }
        activity.binding.errorVipLbrvRight.setOnClickListener { activity.startLearnFlow() }
    }

    private fun showVipVideo(activity: CourseDetailActivity) {
        activity.binding.errorVipB.visibility = View.VISIBLE
        activity.binding.errorVipBLeft.setOnClickListener { activity.openPurchaseLink() }
    }

    private fun showVipBothAvailable(activity: CourseDetailActivity) {
        activity.binding.errorVipNormal.visibility = View.VISIBLE
        activity.binding.errorVipNormalVip.setOnClickListener { activity.startLearnFlow() }
    }

    private fun showVipYearError(activity: CourseDetailActivity) {
        activity.binding.errorVipYear.visibility = View.VISIBLE
        activity.binding.errorVipYearVip.setOnClickListener { activity.startLearnFlow() }
    }

    /** 播放器初始化（MP4 / CC 通用接入） */
    private fun showVideoPlayer(videoBean: EduVideoBean?) {
        // At most one player fragment is kept under this tag; whether one exists decides between
        // replace and add below.
        val bridgeHolderId = "top_player"
        val playerFm = supportFragmentManager.findFragmentByTag(bridgeHolderId)
        val isResumed = playerFm != null

        // No video: remove the current player synchronously and leave the overlays untouched.
        if (videoBean == null) {
            if (playerFm != null) {
                supportFragmentManager.beginTransaction().apply {
                    remove(playerFm)
                    commitNowAllowingStateLoss()
                }
            }
            return
        }

        // 选择播放器
        val fragment: BaseCourseDetailFragment
        val bridge: ICoursePlayerBridge

        // hasPre and hasNext compare the current index with the first and last selectable
        // chapters. Example: selectable items 1 to 4 and current 1 give hasPre false, hasNext
        // true; with no selectable item both are true, because null differs from any index.
        val currentIndex = getCurrentChapterIndex()
        val hasPre = currentIndex != findFirstPlayableIndex()
        val hasNext = currentIndex != findLastPlayableIndex()
        if (videoBean.isMp4) {
            val mp4 = CourseMp4PlayerFragment()
            mp4.arguments = Bundle().apply {
                putString("source", videoBean.qiniu_url)

                putLong("course_id", courseId)
                // A missing chapter id is sent as -1.
                putLong("section_id", videoBean.chapterId ?: -1L)

                putBoolean("has_previous", hasPre)
                putBoolean("has_next", hasNext)
            }
            fragment = mp4
            bridge = mp4
        } else {
            val cc = CourseCCPlayerFragment()
            cc.arguments = Bundle().apply {
                putString("vid", videoBean.cc_vid)
                putString("code", videoBean.code)

                // The CC player takes ids as strings; a null chapterId is written as the text
                // "null".
                putString("course_id", courseId.toString())
                putString("section_id", videoBean.chapterId.toString())

                putBoolean("has_previous", hasPre)
                putBoolean("has_next", hasNext)
            }
            fragment = cc
            bridge = cc
        }

        supportFragmentManager.beginTransaction().apply {
            if (isResumed) {
                replace(R.id.video_container, fragment, bridgeHolderId)
            } else {
                add(R.id.video_container, fragment, bridgeHolderId)
            }
            // Committed synchronously so the fragment is attached by the time playerBridge is set
            // to it.
            commitNowAllowingStateLoss()
        }
        playerBridge = bridge
        // A new player clears the prompt and end overlays left by an earlier chapter.
        resetPlayerUi()
        // Back and share on the prompt area are wired each time a player is shown.
        binding.errorVipBack.setOnClickListener { finish() }
        binding.errorVipShare.setOnClickListener { showShareDialog() }
    }

    private fun showVideoEndState() {
        // Returns a fullscreen player to portrait before the end overlay appears.
        playerBridge?.enterPortraitSmallScreen()
        binding.videoEnd.visibility = View.VISIBLE
        binding.errorNav.visibility = View.VISIBLE
    }

    private fun hideVideoEndState() {
        binding.videoEnd.visibility = View.GONE
        binding.errorNav.visibility = View.GONE
    }

    private fun hideErrorLayouts() {
        binding.errorVipLayout.visibility = View.GONE
        binding.errorNav.visibility = View.GONE
    }

    /** 更新底部 Nav Bar */
    private fun updateNavBar() {
        binding.bottomNav.root.visibility = View.VISIBLE

        val isPossess = courseResult?.course?.possessed == true
        val isFree = courseResult?.subject?.isFree == true
        val isSalable = !courseResult?.goods?.sku?.firstOrNull()?.priceout.isNullOrEmpty()
        val canGetViFree = courseResult?.course?.profile?.can_vip_free_get == true
        val isVip = courseFree?.isVip() == true
        // Example: not owned, not free, VIP-obtainable, user is VIP, price "99": L_B_R_L, left
        // button ￥99 opens purchase, right runs onLearnAction(false). Ownership is tested first,
        // so an owned course gets NONE even when it is free.
        val style = when {
            isPossess -> NavStyle.NONE
            isFree -> NavStyle.LEARN
            canGetViFree -> {
                when {
                    !isVip -> {
                        when {
                            isSalable -> NavStyle.L_B_R_V
                            else -> NavStyle.VIP
                        }
                    }
                    else -> {
                        if (isSalable) NavStyle.L_B_R_L else NavStyle.LEARN
                    }
                }
            }

            isSalable -> NavStyle.B
            else -> NavStyle.NONE
        }
        with(binding.bottomNav) {
            // All style buttons are hidden and share's end constraint cleared first, so a previous
            // style does not carry over to the new one.
            style_container.children.forEach { it.visibility = View.GONE }
            share.layoutParams = (share.layoutParams as ConstraintLayout.LayoutParams).apply {
                endToEnd = ConstraintLayout.LayoutParams.UNSET
            }
            // The price styles are only chosen when isSalable, so the price they show is
            // non-empty.
            val price = courseResult?.goods?.sku?.firstOrNull()?.priceout
            when (style) {
                NavStyle.VIP -> {
                    vip.visibility = View.VISIBLE
                    vip.setOnClickListener { startLearnFlow() }
                }

                NavStyle.L_B_R_V -> {
                    left_b.visibility = View.VISIBLE
                    right_vip.visibility = View.VISIBLE
                    left_b.text = "￥$price"
                    left_b.setOnClickListener { openPurchaseLink() }
                    right_vip.setOnClickListener { startLearnFlow() }
                }

                NavStyle.L_B_R_L -> {
                    l_b.visibility = View.VISIBLE
                    r_learn.visibility = View.VISIBLE
                    l_b.text = "￥$price"
                    l_b.setOnClickListener { openPurchaseLink() }
                    r_learn.setOnClickListener { onLearnAction(false) }
                }

                NavStyle.B -> {
                    b.visibility = View.VISIBLE
                    b.text = "￥$price"
                    b.setOnClickListener { openPurchaseLink() }
                }

                NavStyle.LEARN -> {
                    learn.visibility = View.VISIBLE
                    learn.setOnClickListener { onLearnAction(false) }
                }

                else -> {
                    // With no action button, share is pinned to the bar's end and given a 112dp
                    // start margin.
                    share.layoutParams = (share.layoutParams as ConstraintLayout.LayoutParams).apply {
                        endToEnd = root.id
                        marginStart = DensityUtil2.dp2px(this@CourseDetailActivity, 112f)
                    }
                }
            }
            share.setOnClickListener { showShareDialog() }
            // The like button is redrawn from courseResult on every rebuild.
            updateCollectButton(this@CourseDetailActivity, this)
            like.setOnClickListener { onCollect(this@CourseDetailActivity, this) }
        }
    }

    // 切换下一集
    override fun nextCourse(index: Int) {
        // A request for the chapter already playing is ignored, so the same video is not reloaded.
        if (getCurrentChapterIndex() == index) {
            Logger2.log(TAG, "next index is equal current play index")
            return
        }
        playChapter(index)
    }

    // region 播放器事件回调

    override fun fetchDetail() {
        loadCourseDetail()
    }

    /**
     * Reloads so ownership and membership data match the user who just logged in.
     */
    override fun onUserLogin() {
        loadCourseDetail()
    }

    /**
     * Leaving fullscreen, or the full-window type, restores the 16:9 container and leaves immersive mode. Any other mode
     * makes the container reach the root's bottom and sets FLAG_FULLSCREEN.
     */
    override fun onScreenModeChange(isFullscreen: Boolean, fullscreenType: Int) {
        if (!isFullscreen || fullscreenType == CourseMp4PlayerFragment.COURSE_PLAYER_FULL_WINDOW) {
            binding.top.layoutParams = (binding.top.layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = "16:9"
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            }

            ui.exitImmersiveMode()
            clearFullscreenFlags()
        } else {
            val params = (binding.top.layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = null
                bottomToBottom = binding.rootLayout.id
            }

            ui.enterImmersiveMode()
            enableFullscreen()
            binding.top.layoutParams = params
        }
    }

    override fun onVideoRenderingStart() {
        Logger2.log(TAG, "课程打点接口：记录用户学习进度-准备打点")
        // Removing first keeps at most one report pending; it fires 5 seconds after rendering
        // starts, and the runnable does not post itself again.
        handler5.removeCallbacks(progressRunnable)
        handler5.postDelayed(progressRunnable, 5_000L)
        // Each call queues another disposable that cancels the pending report.
        destroyDisposableList.add(Disposables.onDispose { removeProgressCallback(this) })

        if (NSDownloadConnectionUtils.isMobileNetwork()) {
            Toast.makeText(this, R.string.video_mobile_net_tips, Toast.LENGTH_LONG).show()
        }
    }

    override fun onVideoSpeedChanged() {
        // Defaults to 0f when no player is attached.
        val currentSpeed = playerBridge?.currentSpeed ?: 0f

        val speedDialog = PlayerSpeedDialogFragment()
        speedDialog.arguments = Bundle().apply {
            putFloat("speed", currentSpeed)
            // has_one_half_five is true only for the MP4 player.
            putBoolean("has_one_half_five", playerBridge is CourseMp4PlayerFragment)
        }
        speedDialog.showForResult(this, 100017, false)

        // Locks to portrait while the dialog is open; onFragmentResult unlocks for any request
        // code.
        lockScreen()
        this.speedDialog = speedDialog
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // Every result unlocks first; results for 202 end after this, since neither branch below
        // matches them.
        unLockScreen()
        if (requestCode == 201) {
            if (resultCode == RESULT_OK) {
                loadCourseDetail()
            }
            return
        }
        // A speed equal to the current one is ignored; otherwise the chosen item, null if the
        // result carried none, goes to the player.
        if (requestCode == 100017 && resultCode == RESULT_OK) {
            val speedItem = data?.getParcelable<BottomShowItem<Float>>("bottom_show_back_data")
            val currentSpeedInfo = playerBridge?.currentSpeedInfo
            if (currentSpeedInfo != null && currentSpeedInfo.value == speedItem?.value) {
                Logger2.log("speed", "portrait screen is same speed not to change")
                return
            }
            playerBridge?.changeSpeed(speedItem)
        }
    }

    override fun onPortraitControlShareClick() {
        courseResult ?: return
        showShareDialog()
    }

    override fun onTitleBackClick() {
        finish()
    }

    override fun previousCourse() {
        val currentIndex = getCurrentChapterIndex()
        if (currentIndex == -1) return
        // Steps back over items that aren't selectable; nothing happens at the first chapter. The
        // chosen index still goes through createChapterFlow, which rejects chapters that are
        // neither trial nor owned.
        val previousIndex = findPreviousPlayableIndex(currentIndex) ?: return
        nextCourse(previousIndex)
    }

    override fun showShareDialog() {
        // Needs the share info from the detail; without it no dialog opens.
        val shareInfo = courseResult?.subject?.app_share_info ?: return
        val shareDialog = createShareDialog(this, shareInfo)
        shareDialog.show()
        // The screen stays locked while the dialog is up and is restored on dismiss.
        lockScreen()
        shareDialog.setOnDismissListener { unLockScreen() }
    }

    override fun nextCourse() {
        val currentIndex = getCurrentChapterIndex()
        if (currentIndex == -1) return
        // Steps forward over items that aren't selectable; a selectable but locked chapter still
        // reaches createChapterFlow, which yields a null video and the purchase prompt.
        val nextIndex = findNextPlayableIndex(currentIndex)
        nextIndex?.let { nextCourse(it) }
    }

    override fun lockScreen() {
        // Only the first lock records the orientation, so nested locks restore the one from before
        // any lock.
        if (orientationBeforeLock == null) orientationBeforeLock = requestedOrientation
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        playerBridge?.lockScreen()
    }

    override fun unLockScreen() {
        orientationBeforeLock?.let { requestedOrientation = it }
        orientationBeforeLock = null
        playerBridge?.unLockScreenImmediately()
    }

    /**
     * Always reports false.
     */
    override fun isShareDialogShowing(): Boolean = false

    override fun onVideoPaused() {
        // Wrapped in try because indexing chapterItems with a playingIndex of -1 throws; the event
        // is then skipped and the trace printed.
        try {
            // Here viaVip is the VIP-obtainable flag, while the detail-view event in
            // onDetailResult uses possession.
            val viaVip = courseResult?.course?.profile?.can_vip_free_get == true
            val totalChapterCount = courseResult?.subject?.chapter_num
            val finishedChapterCount = chapterFragment.chapterItems.count { (it.data as? EduChapterBean)?.is_done == true }
            val currentItem = chapterFragment.chapterItems[chapterFragment.playingIndex].data as? EduChapterBean
            trackCoursePlay(
                courseId,
                courseResult?.subject?.title,
                courseResult?.goods?.id,
                courseResult?.goods?.sku?.firstOrNull()?.id,
                totalChapterCount,
                finishedChapterCount,
                viaVip,
                currentItem?.id,
                currentItem?.title,
                currentItem?.isTrial(),
                playerBridge?.duration,
                playerBridge?.currentPosition,
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onVideoEnd() {
        val currentIndex = getCurrentChapterIndex()
        val lastIndex = findLastPlayableIndex()
        // The end overlay appears only when the finished chapter is the last selectable one;
        // otherwise playChapter(null) moves on from the current chapter. Example: selectable 1 to
        // 4, current 4: end state; current 2: loading shows and the next learnable chapter after 2
        // plays. With no selectable chapter it always moves on.
        val nextIndex = if (lastIndex == null || currentIndex != lastIndex) null else -1
        if (nextIndex == -1) {
            showVideoEndState()
        } else {
            hideVideoEndState()
            binding.videoLoading.visibility = View.VISIBLE
            playChapter(null)
        }
    }

    // endregion

    override fun setStatusBarTheme(isDarkTheme: Boolean) {
        // Whatever theme is requested, the bar is forced back to black with light icons.
        super.setStatusBarTheme(isDarkTheme)
        ui.setStatusBarColor(Color.BLACK)
        ui.setStatusBarDarkIcon(false)
    }

    private fun enableFullscreen() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    private fun clearFullscreenFlags() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private fun createMainHandler(): Handler = Handler(Looper.getMainLooper())

    private fun createProgressRunnable(activity: CourseDetailActivity): Runnable = Runnable { reportLearnProgress(activity) }

    /** 上报当前章节的学习进度 */
    private fun reportLearnProgress(activity: CourseDetailActivity) {
        Logger2.log(TAG, "课程打点接口：记录用户学习进度-打点时间到")
        val playingIndex = activity.chapterFragment.playingIndex
        // playingIndex is checked against the list, so a -1 or stale index is logged instead of
        // throwing.
        if (playingIndex >= 0 && playingIndex <= activity.chapterFragment.chapterItems.lastIndex) {
            Logger2.log(TAG, "课程打点接口：记录用户学习进度-打点")
            // -1 is reported when the item isn't an EduChapterBean or has no id.
            val chapterId = (activity.chapterFragment.chapterItems[playingIndex].data as? EduChapterBean)?.id ?: -1L
            CoursePlayLogger.logPlay(activity.courseId, chapterId)
            return
        }
        Logger2.log(TAG, "课程打点接口：记录用户学习进度-异常")
    }

    private fun removeLoginListener(activity: CourseDetailActivity) {
        MagicSession.getInstance().removeEventListener(activity)
    }

    private fun removeProgressCallback(activity: CourseDetailActivity) {
        activity.handler5.removeCallbacks(activity.progressRunnable)
    }

    private fun getCurrentChapterIndex(): Int = chapterFragment.playingIndex

    /** 章节条目且未处于未发布状态 */
    private fun isChapterSelectable(item: AdapterData<*>): Boolean {
        // Type-2 items whose data is not an EduChapterBean also count as selectable.
        if (item.type == 2) {
            val chapter = item.data as? EduChapterBean
            if (chapter == null || !chapter.isNotPublished()) {
                return true
            }
        }
        return false
    }

    /** 已购买时可播放任意已发布章节，否则只能播放试看章节 */
    private fun isTrialOrLearnable(item: AdapterData<*>): Boolean {
        // Ownership does not unlock unpublished chapters: they fall through to the trial check.
        // Example: owned course, unpublished trial chapter: playable; owned, unpublished non-trial
        // chapter: not.
        val isPossess = courseResult?.course?.possessed == true
        if (item.type == 2) {
            if (isPossess) {
                val chapter = item.data as? EduChapterBean
                if (chapter == null || !chapter.isNotPublished()) {
                    return true
                }
            }
            return (item.data as? EduChapterBean)?.isTrial() == true
        }
        return false
    }

    private fun findFirstPlayableIndex(): Int? {
        // Uses the selectable rule, not the trial rule, so this index can be a chapter the user
        // may not play.
        val index = chapterFragment.chapterItems.indexOfFirst { isChapterSelectable(it) }
        return if (index == -1) null else index
    }

    private fun findLastPlayableIndex(): Int? {
        val index = chapterFragment.chapterItems.indexOfLast { isChapterSelectable(it) }
        return if (index == -1) null else index
    }

    private fun findNextPlayableIndex(index: Int?): Int? {
        // A null start means nothing is playing, so the search begins at the first selectable
        // chapter.
        if (index == null) {
            return findFirstPlayableIndex()
        }
        var next: Int = index
        while (true) {
            next += 1
            if (next >= chapterFragment.chapterItems.size) return null
            if (isChapterSelectable(chapterFragment.chapterItems[next])) return next
        }
    }

    private fun findPreviousPlayableIndex(index: Int?): Int? {
        // A null start means nothing is playing, so there is no previous chapter.
        if (index == null) {
            return null
        }
        var previous: Int = index
        while (true) {
            previous -= 1
            if (previous < 0) return null
            if (isChapterSelectable(chapterFragment.chapterItems[previous])) return previous
        }
    }

    private fun updateLoading(activity: CourseDetailActivity, loading: Boolean) {
        // Starting a load clears the overlays; finishing it only hides the loading views.
        if (loading) {
            activity.resetPlayerUi()
        }
        activity.setLoadingVisible(loading)
        activity.binding.videoLoading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun resetPlayerUi() {
        hideErrorLayouts()
        hideVideoEndState()
    }

    private fun removeLoadingObserver(activity: CourseDetailActivity, loadingObserver: Observer<Boolean>) {
        activity.viewModel.loadingState.removeObserver(loadingObserver)
    }

    private fun showErrorState(activity: CourseDetailActivity, error: Boolean) {
        // Drives both the base error view and the video area's own error view from the same flag.
        activity.setErrorVisible(error, null)
        activity.binding.videoError.visibility = if (error) View.VISIBLE else View.GONE
    }

    private fun removeErrorObserver(activity: CourseDetailActivity, errorObserver: Observer<Boolean>) {
        activity.viewModel.errorState.removeObserver(errorObserver)
    }

    private fun onDetailResult(activity: CourseDetailActivity, state: CourseDetailState) {
        // State is stored first so updateNavBar, the fragments and isTrialOrLearnable see the new
        // data.
        activity.courseResult = state.result
        activity.courseFree = state.courseFree
        activity.updateNavBar()
        activity.descriptionFragment.onDetailFetched(state.result)
        activity.chapterFragment.onDetailFetched(state.result)

        // The search reads chapterItems after chapterFragment has been handed the new result. The
        // server's last chapter is resumed if it is selectable; otherwise null lets
        // createChapterFlow pick the next learnable chapter after the current one.
        val wantId = activity.courseResult?.lastChapterId
        val finalIndex = activity.chapterFragment.chapterItems.indexOfFirst { item ->
            activity.isChapterSelectable(item) && (item.data as? EduChapterBean)?.id == wantId
        }
        activity.playChapter(if (finalIndex == -1) null else finalIndex)

        try {
            // In this event viaVip is possession.
            val viaVip = activity.courseResult?.course?.possessed == true
            val price = activity.courseResult?.goods?.sku?.firstOrNull()?.priceout
            val canFreeView = activity.courseResult?.course?.profile?.can_vip_free_get == true
            val isVip = activity.courseFree?.isVip() == true
            val totalChapterCount = activity.courseResult?.subject?.chapter_num
            val finishedChapterCount = activity.chapterFragment.chapterItems.count { (it.data as? EduChapterBean)?.is_done == true }
            trackCourseDetailView(
                activity.courseId,
                activity.courseResult?.subject?.title,
                activity.courseResult?.goods?.id,
                activity.courseResult?.goods?.sku?.firstOrNull()?.id,
                totalChapterCount,
                finishedChapterCount,
                price,
                viaVip,
                canFreeView,
                when {
                    // Membership label, tested in order: no user, yearly plan, other VIP,
                    // non-member.
                    MagicSession.getInstance().user == null -> "未登录"
                    isVip ->
                        if (activity.courseFree?.isEduYearVip() == true)
                            "场课年度"
                        else
                            "场课季度"

                    else -> "非会员"
                },
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeResultObserver(activity: CourseDetailActivity, resultObserver: Observer<CourseDetailState>) {
        activity.viewModel.resultState.removeObserver(resultObserver)
    }

    private fun onPaySuccess(activity: CourseDetailActivity, success: Boolean) {
        // Reloads for every event value, whether success is true or false.
        activity.loadCourseDetail()
    }

    private fun removePaySuccessObserver(paySuccessObserver: Observer<Boolean>) {
        LiveEvents.paySuccess.removeObserver(paySuccessObserver)
    }

    private fun onCollect(activity: CourseDetailActivity, binding: EduCourseDetailNavBinding) {
        if (!MagicSession.getInstance().isLoggedIn) {
            LoginNavigator.startLogin(activity)
            return
        }
        // Toggles before the request and returns early on a null collect state. Example:
        // is_collect false becomes true, the icon turns yellow and "collect" is posted; an error
        // restores false and the grey icon; success stores true in CollectStateCache under the
        // subject id.
        val isCollected = activity.courseResult?.course?.user_status?.is_collect ?: return
        activity.courseResult?.course?.user_status?.is_collect = !isCollected
        activity.updateCollectButton(activity, binding)
        // The like endpoint is formatted with the course id.
        val url = String.format(
            ApiConfig.EDU_NATIVE_COURSE_LIKE,
            activity.courseId
        )

        MagicApiRequest.jsonBuilder().post(url)
            .addJsonField("type", if (isCollected) "cancel" else "collect")
            .setErrorListener {
                activity.courseResult?.course?.user_status?.is_collect = isCollected
                activity.updateCollectButton(activity, binding)
            }
            .setResponseListener {
                activity.courseResult?.subject?.id?.toLong()?.let { id ->
                    CollectStateCache.collectStates.put(id, !isCollected)
                }
            }
            .send()
    }

    private fun updateCollectButton(activity: CourseDetailActivity, binding: EduCourseDetailNavBinding) {
        // A null collect state is drawn as not collected.
        val isCollected = activity.courseResult?.course?.user_status?.is_collect == true
        if (isCollected) {
            binding.like.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.edu_course_nav_liked, 0, 0)
            binding.like.setTextColor(activity.resources.getColor(R.color.yellow500))
        } else {
            binding.like.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                R.drawable.edu_course_nav_like,
                0,
                0
            )
            binding.like.setTextColor(activity.resources.getColor(R.color.grey500))
        }
    }

    private fun createShareDialog(activity: CourseDetailActivity, info: SubjectShareInfo): WebViewShareDialog {
        // The share image serves both as the main image and as the Weibo thumbnail.
        return WebViewShareDialog.builder(activity)
            .setUrl(info.link)
            .setDescription(info.shareDesc)
            .setImageUrl(info.shareImg)
            .setWeiboThumbnail(info.shareImg)
            .setTitle(info.shareTitle)
            .build()
    }

    /**
     * Result of createChapterFlow: a null video means nothing at that index can be played, which
     * playChapter turns into removing the player and showing the prompt; index is the target
     * tried, or null when none was found.
     */
    data class NextCourse(
        val video: EduVideoBean?,
        val index: Int?,
    )
}
