/*
 * Hosts a NoteNativeFragment that lists notes, under a transparent status bar and a title bar.
 * onCreate inflates the layout and pads the content below the status bar. It then adds the
 * fragment, passing the routed type and topicId as arguments. initTitleBar picks the title from
 * type, topicId and topicTitle. The action button records an event for a logged-in user and opens
 * login otherwise.
 */
package com.ns.module.note.list

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.StatusBarHeightHelper as StatusBarUtil
import com.ns.module.note.NoteResources
import com.ns.module.note.databinding.ActivityNoteCardListBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.JvmField
import app.stats.LoginNavigator
import statistics.TopicStatistics

/**
 * Desc : 笔记列表容器
 */
@Route(path = "/note/list")
class NoteCardListActivity : BaseMagicActivity() {

    private lateinit var binding: ActivityNoteCardListBinding

    /**
     * Set by the ARouter injector only when the "type" extra is present. Without that extra it
     * stays null, and NoteNativeFragment then falls back to "all".
     */
    @JvmField
    @Autowired(name = "type")
    var type: String? = null

    /**
     * 0 means no topic; initTitleBar uses topicTitle only when this is nonzero.
     */
    @JvmField
    @Autowired(name = "topicId")
    var topicId: Long = 0L

    @JvmField
    @Autowired(name = "topicTitle")
    var topicTitle: String? = null

    private fun setupStatusBar() {
        ui.setStatusBarColor(Color.TRANSPARENT)
        binding.statusBarLayout.setOnNotifyStatusBarHeight { height ->
            onStatusBarHeightChanged(height)
        }

        // A cached height of 0 means no value is known yet, so padding is left to the height
        // callback.
        val statusBarHeight =
            StatusBarUtil.getInstance().getStatusBarHeight(applicationContext)
        if (statusBarHeight != 0) {
            contentContainer.setPadding(0, statusBarHeight, 0, 0)
        }
    }

    private fun onStatusBarHeightChanged(height: Int) {
        // Height reports that arrive while the activity is finishing are ignored.
        if (isFinishing) {
            return
        }
        // Stores the reported height in the same helper that setupStatusBar reads from.
        StatusBarUtil.getInstance().saveStatusHeight(height, applicationContext)
        // The padding is reset only when it differs, which avoids redundant layout requests.
        if (contentContainer.paddingTop != height) {
            contentContainer.setPadding(0, height, 0, 0)
        }
    }

    @SensorsDataInstrumented
    private fun onActionClick(view: View) {
        // Logged in, the click records a "my notes" event; otherwise it opens login. The click is
        // tracked in both cases.
        if (MagicSession.getInstance().isLogin()) {
            TopicStatistics.trackEvent(null, 1, "我的手记")
        } else {
            LoginNavigator.toLogin(this)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun initTitleBar(actionLayoutId: Int) {
        // Example: type "own" shows 我的手记. topicId 42 with topicTitle "Travel" shows "Travel".
        // topicId 0 or a null title shows 手记.
        if ("own" == type) {
            showTitle(title = "我的手记")
        } else {
            if (topicId != 0L && topicTitle != null) {
                showTitle(title = topicTitle!!)
            } else {
                showTitle(title = "手记")
            }
        }
        actionButton.visibility = View.VISIBLE
        actionButton.setOnClickListener {
            onActionClick(it)
        }
    }

    /**
     * A null title leaves the title view untouched. A non-null title also overwrites topicTitle,
     * so the field ends up holding the displayed text.
     */
    fun showTitle(title: String?) {
        if (isFinishing) {
            return
        }
        title?.let {
            titleText.visibility = View.VISIBLE
            titleText.text = it
            topicTitle = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoteCardListBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        // Must follow inflation, because setupStatusBar uses binding.statusBarLayout.
        setupStatusBar()
        // commitAllowingStateLoss does not throw when the activity state has already been saved.
        supportFragmentManager.beginTransaction()
            .apply {
                add(
                    NoteResources.ViewIds.fragment_container,
                    NoteNativeFragment().apply {
                        arguments = Bundle().apply {
                            putString("type", type)
                            // The fragment reads the topic under "topic_id", not the route extra
                            // name "topicId".
                            putLong("topic_id", topicId)
                        }
                    }
                )
            }
            .commitAllowingStateLoss()
    }
}
