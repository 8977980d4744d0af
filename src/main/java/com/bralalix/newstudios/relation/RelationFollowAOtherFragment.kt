/*
 * Hosts two child tabs, a creator list and a FollowNoteTopicListFragment, inside childContainer,
 * and switches between them by hiding and showing rather than replacing. onViewCreated first
 * recovers any children the FragmentManager restored by tag, then wires the tab buttons and clicks
 * the creator button, so the creator tab is shown by default. Each switch disables the selected
 * button, adds the target fragment if needed, hides the other one and resets the top container's
 * vertical offset. Callers can otherwise move that offset through setContentTranslationY.
 */
package com.bralalix.newstudios.relation

import clickaspect.ViewClickTracker
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ns.module.common.base.BaseMagicFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.follow2.FollowNoteTopicListFragment

class RelationFollowAOtherFragment : BaseMagicFragment() {

    private lateinit var binding: com.bralalix.newstudios.databinding.FragmentRelationFollowAOtherBinding
    private var creatorFragment: Fragment? = null
    private var topicFragment: FollowNoteTopicListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            com.bralalix.newstudios.databinding.FragmentRelationFollowAOtherBinding.inflate(
                layoutInflater
            )
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(true)

        // Looking the children up by tag keeps restored instances in use after recreation, so
        // showTab does not add a second copy of either one.
        creatorFragment = childFragmentManager.findFragmentByTag(TAG_CREATOR)
        topicFragment =
            childFragmentManager.findFragmentByTag(TAG_TOPIC) as? FollowNoteTopicListFragment
        setupTabListeners()
        // Needs the listeners set on the line above; the simulated click also runs both trackers.
        binding.btnCreator.performClick()
    }

    /**
     * 重置滚动位置到初始状态
     * translation: 0
     */
    private fun resetTranslation() {
        // 1. 重置容器整体位移
        binding.topTranslationContainer.translationY = 0f
        // 2. 同步重置内部创作者列表的滚动位置（如果创作者Fragment存在）
        val currentCreator = creatorFragment
        // Only the internal creator fragment has scroll state to reset; the topic fragment keeps
        // its position.
        if (currentCreator is RelationFollowAOtherInternalCreatorFragment) {
            currentCreator.resetScrollState()
        }
    }

    /**
     * 设置Tab点击监听器
     */
    private fun setupTabListeners() {
        binding.btnCreator.setOnClickListener {
            ViewClickTracker.trackClick(it)
            showCreatorTab()
            resetTranslation()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnTopic.setOnClickListener {
            ViewClickTracker.trackClick(it)
            showTopicTab()
            resetTranslation()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 显示Tab的通用方法
     * @param targetFragment 要显示的目标Fragment实例
     * @param fragmentTag 目标Fragment的Tag标识
     */
    private fun showTab(targetFragment: Fragment, fragmentTag: String) {
        val transaction = childFragmentManager.beginTransaction()
        // Adding an already added fragment throws, so restored or previously shown fragments are
        // only shown again.
        if (!targetFragment.isAdded) {
            transaction.add(R.id.childContainer, targetFragment, fragmentTag)
        }

        val currentCreatorFragment = creatorFragment
        val currentTopicFragment = topicFragment

        // 隐藏除当前目标外的所有Fragment
        if (currentCreatorFragment != null && currentCreatorFragment != targetFragment &&
            currentCreatorFragment.isAdded && !currentCreatorFragment.isHidden
        ) {
            transaction.hide(currentCreatorFragment)
        }

        if (currentTopicFragment != null && currentTopicFragment != targetFragment &&
            currentTopicFragment.isAdded && !currentTopicFragment.isHidden
        ) {
            transaction.hide(currentTopicFragment)
        }

        // 显示目标Fragment
        transaction.show(targetFragment)
        // Allowing state loss lets a switch made after onSaveInstanceState go through, but that
        // switch is then not saved.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 切换到创作者Tab
     */
    private fun showCreatorTab() {
        setTabsEnabled(true)
        // Created once and cached, so later switches reuse the same instance.
        val targetFragment = creatorFragment ?: RelationFollowAOtherInternalCreatorFragment().also {
            creatorFragment = it
        }
        showTab(targetFragment, TAG_CREATOR)
    }

    /**
     * 切换到话题Tab
     */
    private fun showTopicTab() {
        setTabsEnabled(false)
        val targetFragment = topicFragment ?: FollowNoteTopicListFragment().apply {
            topicFragment = this
            // Arguments come from the host activity when it is a RelationContainerActivity;
            // otherwise user_id is -1 and is_mine is true.
            arguments = Bundle().apply {
                // 此处用的是传入的user
                putLong(
                    "user_id",
                    (this@RelationFollowAOtherFragment.activity as? RelationContainerActivity)?.targetId ?: -1L
                )
                putBoolean(
                    "is_mine",
                    (this@RelationFollowAOtherFragment.activity as? RelationContainerActivity)?.isMine ?: true
                )
            }
        }
        showTab(targetFragment, TAG_TOPIC)
    }

    /**
     * 设置Tab按钮的启用状态
     * @param isCreatorTab 是否为创作者Tab（否则为话题Tab）
     */
    private fun setTabsEnabled(isCreatorTab: Boolean) {
        // The selected tab's button is disabled, so tapping the current tab does nothing. For
        // example, passing true leaves btnTopic as the only tappable button.
        binding.btnCreator.isEnabled = !isCreatorTab
        binding.btnTopic.isEnabled = isCreatorTab
    }

    fun setContentTranslationY(translationY: Float) {
        binding.topTranslationContainer.translationY = translationY
    }

    companion object {
        private const val TAG_CREATOR = "relation_follow_a_other_creator"
        private const val TAG_TOPIC = "relation_follow_a_other_topic"
    }
}
