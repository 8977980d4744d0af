/*
 * Base for relation list tabs that load their data once, when the view exists and the tab is
 * visible on resume. tryLoad sets the loaded flag, shows the loading state and calls the
 * subclass's loadData. Subclasses call stopLoad to hide the loading state, and setLoaded(false)
 * lets the next resume load again. The relation id and mode flags are read from the hosting
 * RelationContainerActivity.
 */
package com.bralalix.newstudios.relation

import com.ns.module.common.base.BaseMagicFragment
import app.stats.LoginNavigator

/**
 * 关注/粉丝/互相关注列表 Fragment 基类。
 */
abstract class RelationTabFragment : BaseMagicFragment() {
    private var loaded = false

    /**
     * 首次加载数据。
     */
    protected abstract fun loadData()

    /**
     * 当前页面来源名称。
     */
    abstract val pageFrom: String

    private fun tryLoad() {
        if (view != null && !loaded) {
            // The flag is set before loadData runs, so a repeated call during loading does not
            // start a second load.
            loaded = true
            setLoadingVisible(true)
            loadData()
        }
    }

    protected fun stopLoad() {
        setLoadingVisible(false)
    }

    val isLoaded: Boolean
        get() = loaded

    protected val relationId: Long
        get() {
            val activity = activity as? RelationContainerActivity
            // Falls back to -1 when the host is not a RelationContainerActivity.
            return activity?.targetId ?: -1L
        }

    protected val isModeEnabled: Boolean
        get() {
            val activity = activity as? RelationContainerActivity
            return activity?.showFollowA ?: false
        }

    protected val isEditable: Boolean
        get() {
            val activity = activity as? RelationContainerActivity
            return activity?.showFollowB ?: false
        }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    protected fun startLogin() {
        activity?.let { act ->
            LoginNavigator.startLogin(act)
        }
    }

    override fun onResume() {
        super.onResume()
        // userVisibleHint limits loading to the tab currently shown.
        if (userVisibleHint && !loaded) {
            tryLoad()
        }
    }

    companion object {
        const val FOLLOW_A_PAGE_FROM: String = "关注人列表"
        const val FOLLOW_B_PAGE_FROM: String = "粉丝列表"
        const val FOLLOW_AB_PAGE_FROM: String = "互相关注列表"
        const val FOLLOW_RECOMMEND_PAGE_FROM: String = "推荐关注列表"
    }
}
