/*
 * Shows a note topic's header, follow button and two note-list tabs, and lets the user search,
 * share and start publishing a note. onCreate wires the click listeners, an app-bar offset
 * listener and a forever observer on NotePublisher.publishEvent, and queues the removal of both in
 * destroyDisposableList. It then calls loadTopic, which waits for both the topic detail and the
 * recommended list before it runs renderTopic and setupTabs. topicBean, set in renderTopic, is the
 * shared state that the follow button and the share action read. The route fields topicId,
 * pageFrom and positionFrom are filled from intent extras by the Autowired injector.
 */
package com.ns.module.note.print.v2.topic

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.ns.module.common.ResourceIds
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.Note2TopicBean
import com.ns.module.common.bean.NoteListResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.FeedEventLogger
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.AppBarLayoutEventHelper
import com.ns.module.note.NoteApi
import com.ns.module.note.NoteResources
import com.ns.module.note.databinding.ActivityNote2TopicDetailBinding
import com.ns.module.note.detail.v2.Note2TopicDetailFollowedDialogFragment
import com.ns.module.note.print.v2.NoteEvents
import com.ns.module.note.print.v2.NotePublishEventInfo
import com.ns.module.note.print.v2.NotePublisher
import com.ns.module.note.share.TopicShareDialog
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.vmshare.SharePlatform
import app.route.ActionRouter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlin.math.abs

@Route(path = "/note/topic_detail")
class Note2TopicDetailActivity : ProgressBaseActivity() {
    private lateinit var binding: ActivityNote2TopicDetailBinding
    @Autowired(name = "pageFrom")
    @JvmField
    var pageFrom: String? = null

    @Autowired(name = "positionFrom")
    @JvmField
    var positionFrom: String? = null
    private val pageName = "手记话题页"
    @Autowired(name = "topic_id")
    @JvmField
    var topicId: Long = -1

    /**
     * fragments and tabTitles are filled in matching order by setupTabs, so index i of one pairs
     * with index i of the other.
     */
    private val fragments = ArrayList<Fragment>()
    private val tabTitles = ArrayList<String>()
    /**
     * Lazy, so the adapter is built on first use in setupTabs and holds these same list instances.
     */
    private val pagerAdapter by lazy { Note2TopicDetailPagerAdapter(supportFragmentManager, fragments, tabTitles) }
    /**
     * onPublishResult ignores publish events until this is true; it is set by the publish button
     * or by setPublishPending.
     */
    private var publishPending = false
    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    fun setPublishPending() {
        publishPending = true
    }

    private val argbEvaluator by lazy { ArgbEvaluator() }
    /**
     * startColor and endColor are the ends of the interpolation done in onAppBarOffsetChanged.
     */
    private val startColor by lazy { resources.getColor(NoteResources.NoteColors.note2_topic_detail_toolbar_icon_start) }
    private val endColor by lazy { resources.getColor(NoteResources.NoteColors.note2_topic_detail_toolbar_icon_end) }
    private var topicBean: Note2TopicBean? = null
    /**
     * Runs the base theme logic first, then paints the status bar with the toolbar color so that
     * colour wins.
     */
    override fun setStatusBarTheme(darkMode: Boolean) {
        super.setStatusBarTheme(darkMode)
        ui.setStatusBarColor(ContextCompat.getColor(this, ResourceIds.ColorRes2.colorToolbar))
    }

    fun getPageName2(): String = pageName

    /**
     * Gives other code the first recommended page fetched in loadTopic; it is null until that load
     * succeeds.
     */
    fun getListResult(): NoteListResult? = listResult

    fun setListResult(result: NoteListResult?) {
        listResult = result
    }
    private var listResult: NoteListResult? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNote2TopicDetailBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        // The base toolbar is hidden because the layout supplies its own back, search and share
        // views.
        mToolbar.visibility = View.GONE

        binding.toolbarBack.setOnClickListener(::onBackClicked)
        binding.toolbarSearch.setOnClickListener(::onSearchClicked)
        binding.toolbarShare.setOnClickListener(::onShareClicked)

        val appBar = binding.appBar
        // The helper lookup may return null, so both calls are null-safe and nested scrolling
        // setup is then skipped.
        val ah = AppBarLayoutEventHelper.get(this)
        ah?.init(appBar)
        ah?.setNestedEnable(null, true)
        val l = AppBarLayout.OnOffsetChangedListener(::onAppBarOffsetChanged)
        binding.appBar.addOnOffsetChangedListener(l)
        // The listener is removed when destroyDisposableList is disposed, which drops the
        // reference to the binding.
        destroyDisposableList.add(Disposables.onDispose { removeOffsetListener(l) })
        binding.publish.setOnClickListener(::onPublishClicked)

        val o = Observer<NotePublishEventInfo?>(::onPublishResult)
        // observeForever is not tied to the lifecycle, so the disposable below is the only thing
        // that stops callbacks.
        NotePublisher.publishEvent.observeForever(o)
        destroyDisposableList.add(Disposables.onDispose {
            unregisterPublishObserver(o)
        })

        // loadTopic only launches a coroutine, so the view report below goes out before any data
        // arrives, using the injected topicId.
        loadTopic()
        FeedEventLogger.reportNoteTopicView(topicId)

    }

    /**
     * Returns early until renderTopic has set topicBean. Button states are 0 for not followed, 1
     * for followed and 3 for loading.
     */
    private fun bindFollowButton() {
        val topicBean = topicBean ?: return
        binding.topicFollowButton.apply {
            visibility = View.VISIBLE
            setUnFollowText(NoteResources.NoteStrings.un_follow_plus_and_text)
            setFollowedText(NoteResources.NoteStrings.followed_text)
            setTextSize(12)
            setTextBold()
            setUseAppLoadingView()
            setState(if (topicBean.is_followed == true) 1 else 0)
            isSelected = topicBean.is_followed == true
        }
        binding.topicFollowButton.setOnClickListener {
            // Re-reads topicBean when tapped, so the branch follows the latest follow flag and not
            // the one at bind time.
            val tb = topicBean ?: return@setOnClickListener
            // In the follow path, the catch branch only logs and shows a toast. The success path
            // marks the topic followed and shows the followed dialog with request code 11.
            if (tb.is_followed != true) {
                StatisticsManager.trackNoteTopicFollow(tb.name, true)
                lifecycleScope.launch {
                    // 3: loading state while the request runs
                    binding.topicFollowButton.setState(3)
                    NoteApi().followTopic(topicId)
                            .catch {
                                it.printStackTrace()
                                showToast(HttpErrors.getErrorMessage(it))
                            }
                            .collect {
                                // The flag is written to the shared bean before it is read back,
                                // so the state set below comes out as 1.
                                topicBean?.is_followed = true
                                val tb = topicBean ?: return@collect
                                binding.topicFollowButton.setState(if (tb.is_followed == true) 1 else 0)
                                binding.topicFollowButton.isSelected = tb.is_followed == true
                                Note2TopicDetailFollowedDialogFragment().showForResult(this@Note2TopicDetailActivity, 11, false)
                            }
                }
            } else {
                // Unfollowing asks for confirmation first; only the positive button sends the
                // request, and the negative button just closes the dialog.
                AlertDialog.Builder(this@Note2TopicDetailActivity)
                        .setMessage("确定要取消关注吗？")
                        .setPositiveButton(ResourceIds.StringRes2.un_follow_dialog_positive) { dialog, which ->
                            binding.topicFollowButton.setState(3)
                            val tb = topicBean ?: return@setPositiveButton
                            StatisticsManager.trackNoteTopicFollow(tb.name, false)
                            lifecycleScope.launch {
                                NoteApi().unfollowTopic(topicId)
                                        .catch {
                                            it.printStackTrace()
                                            showToast(HttpErrors.getErrorMessage(it))
                                        }
                                        .collect {
                                            val tb = topicBean ?: return@collect
                                            // After a successful unfollow, clearing the flag makes
                                            // the next two lines resolve to state 0 and
                                            // unselected.
                                            tb.is_followed = false
                                            binding.topicFollowButton.setState(if (tb.is_followed == true) 1 else 0)
                                            binding.topicFollowButton.isSelected = tb.is_followed == true
                                        }
                            }
                        }
                        .setNegativeButton(ResourceIds.StringRes2.un_follow_dialog_negative, null)
                        .create().show()
            }
        }

    }

    /**
     * Adds two tabs for the same topic, recommended first and latest second. Each call appends two
     * more fragments and titles, so the screen relies on loadTopic collecting only once.
     */
    private fun setupTabs() {
        fragments.add(Note2TopicInternalFragment().apply {
            arguments = Bundle().also {
                it.putLong("topic_id", topicId)
                it.putBoolean("is_recommend", true)
            }
        })
        tabTitles.add("推荐")
        fragments.add(Note2TopicInternalFragment().apply {
            arguments = Bundle().also {
                it.putLong("topic_id", topicId)
                it.putBoolean("is_recommend", false)
            }
        })
        tabTitles.add("最新")
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Give each tab view a horizontal margin
        try {
            // The margin is 8dp converted to pixels and applied to both sides of each tab view.
            val fiveDps = DensityUtil2.dp2px(this, 8f)
            val tabsCount = binding.tabLayout.tabCount
            for (i in 0 until tabsCount) {
                // This expects the tab views inside the tab layout's first child. If that child is
                // not a ViewGroup, the result is null and the tab is skipped; the surrounding try
                // also catches a failed MarginLayoutParams cast.
                val childAt = (binding.tabLayout.getChildAt(0) as? ViewGroup)?.getChildAt(i)
                if (childAt != null) {
                    val lp = childAt.layoutParams as ViewGroup.MarginLayoutParams
                    lp.marginStart = fiveDps
                    lp.marginEnd = fiveDps
                    childAt.layoutParams = lp
                }
                childAt?.requestLayout()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderTopic(topic: Note2TopicBean) {
        // Stores the bean first, because bindFollowButton and onShareClicked read topicBean and
        // not the parameter.
        topicBean = topic
        binding.appbarParent.visibility = View.VISIBLE
        binding.title.text = "#${topic.name}"
        binding.toolbarTitle.text = "#${topic.name}"
        // Missing counts show as 0; for example, a null count object renders both lines with
        // formatPlayCount(0).
        val countView = topic.count?.count_view ?: 0L
        binding.viewCount.text = "浏览" + CommonUtils.formatPlayCount(countView)
        val countNote = topic.count?.count_note ?: 0L
        binding.noteCount.text = "参与" + CommonUtils.formatPlayCount(countNote)
        // Empty or null descriptions hide the view, so the header does not leave a blank line.
        binding.description.visibility = if (topic.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.description.text = topic.description
        binding.tabDiv.visibility = View.VISIBLE
        bindFollowButton()
        StatisticsManager.trackNoteTopicViewed(topic.name, pageFrom, positionFrom, topic.id.toString())
    }

    private fun loadTopic() {
        val api = NoteApi()
        // Launched in lifecycleScope, so the request is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            // combine emits only after both the detail and the recommended list have emitted.
            // Errors are logged and shown as a message; the header stays in its initial state.
            combine(api.getTopicDetail(topicId),
                    api.getTopicNoteList(url = null, recommend = true, topicId = topicId)) { detail, myNote ->
                return@combine Pair(detail, myNote)
            }.onCompletion {
            }.catch {
                it.printStackTrace()
                showToast(HttpErrors.getErrorMessage(it))
            }.collect {
                val (detail, noteResult) = it
                // A null detail closes the screen instead of leaving an empty header.
                if (detail == null) {
                    finish()
                    return@collect
                }
                renderTopic(detail)
                // listResult is assigned before setupTabs, so it is already in place when the tab
                // fragments are created.
                listResult = noteResult
                setupTabs()
            }
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onSearchClicked(view: View) {
        // Posts a search event that carries this activity and uses pageFrom as the keyword.
        NoteEvents.INSTANCE.startSearchPage.postValue(NoteEvents.SearchPageEvent().apply {
            this.setActivity(this@Note2TopicDetailActivity)
            this.keyword = pageFrom
        })
    }

    private fun onShareClicked(view: View) {
        // Without share_info the tap does nothing. Otherwise its url serves as both the share id
        // and the link, and its title fills both content and title.
        val shareVideoInfo = topicBean?.share_info ?: return
        TopicShareDialog.builder(this).setTopicBean(topicBean).setShareId(shareVideoInfo.url)
                .setLink(shareVideoInfo.url)
                .setDescription(shareVideoInfo.description)
                .setContent(shareVideoInfo.title)
                .setTitle(shareVideoInfo.title)
                .setSuccessCallback {
                    onShareSuccess()
                }
                .show4()
    }

    private fun onShareSuccess() {
        showToast("分享成功")
    }

    private fun onShareError(platform: SharePlatform?) {

    }

    /**
     * The toolbar title stays hidden until the header has scrolled past 45% of the app bar height.
     * For example, with a height of 400, maxScrollDistance is 180: an offset of -90 gives distance
     * 90 and keeps the title hidden, while -200 shows it.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        view ?: return
        val toolbar = binding.toolbar
        val maxScrollDistance = (appBarLayout.height * 0.45).toInt()
        // A zero-height app bar returns here, which avoids dividing by zero below.
        if (maxScrollDistance == 0) return
        val distance = abs(offset.toDouble()).toInt()
        if (distance <= maxScrollDistance) {
            val alpha1 = distance * 240 / maxScrollDistance
            val alpha2 = distance * 255 / maxScrollDistance
            val colorInt = argbEvaluator.evaluate(distance * 1.0f / maxScrollDistance, startColor, endColor) as Int
            binding.toolbarTitle.visibility = View.GONE
        } else {
            binding.toolbarTitle.visibility = View.VISIBLE
        }
    }

    private fun removeOffsetListener(l: AppBarLayout.OnOffsetChangedListener) {
        binding.appBar.removeOnOffsetChangedListener(l)
    }

    private fun onPublishClicked(view: View) {
        publishPending = true
        ActionRouter.openNotePublish()
    }

    /**
     * Acts only after a publish started here, only while resumed, and only for a non-null event.
     */
    private fun onPublishResult(model: NotePublishEventInfo?) {
        if (!publishPending) return
        if (!ui.isResumed) return
        if (model == null) return
        // Posting null consumes the event, so a later resume or another observer does not show it
        // again. The null that comes back through this observer is dropped by the check above.
        NotePublisher.publishEvent.postValue(null)
        binding.note2PublishNotification.showState(model)
    }

    private fun unregisterPublishObserver(o: Observer<NotePublishEventInfo?>) {
        NotePublisher.publishEvent.removeObserver(o)
    }

    fun hidePublishButton() {
        // Ignored when the activity is not resumed, so the button then stays visible.
        if (!ui.isResumed) return
        binding.publish.visibility = View.GONE
    }

}
