/*
 * Holds the picker's page state: a selection of at most MAX_SELECTION_COUNT articles keyed by id,
 * and the current tab. Each change is also published as read-only LiveData for the activity to
 * observe. The count is republished after every fill and after every toggle except one rejected at
 * the limit.
 */
package com.bralalix.newstudios.main.message.v2.select.share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.utils.LogUtils

/**
 * 页面级状态容器
 */
class ShareArticlePickerViewModel : ViewModel() {
    companion object {
        const val MAX_SELECTION_COUNT = 9
        private const val SHARE_ARTICLE_SEND_LOG_TAG = "ShareArticleSend"
    }

    /**
     * Keyed by article id, with a capacity of 9.
     */
    private val selectionSet = BoundedSelection<VideoCardBean>(MAX_SELECTION_COUNT)
    private val tabTracker = TabTypeHolder()
    private val selectedCountData = MutableLiveData(0)
    /**
     * Seeded from the tracker so the LiveData and the tracker start out agreeing.
     */
    private val tabTypeData = MutableLiveData(tabTracker.getTabType())
    private val selectedCount: LiveData<Int> = selectedCountData
    private val tabType: LiveData<TabType> = tabTypeData

    val tabTypeLiveData: LiveData<TabType> get() = tabType



    val selectedCountLiveData: LiveData<Int> get() = selectedCount


    fun setSelectedArticles(articles: List<VideoCardBean>) {
        // The ids and articles are paired by index, since both come from the same list in the same
        // order.
        selectionSet.fill(articles.map(VideoCardBean::getId), articles)
        selectedCountData.value = selectionSet.size
    }

    fun selectTab(tabType: TabType) {
        // Emits only when the tracker reports a change, so reselecting the current tab does not
        // notify observers again.
        val changed = tabTracker.setTabType(tabType)
        ShareArticleLogger.logEvent(
            event = "picker_select_tab",
            tabType = tabType,
            details = "changed=$changed liveData=${tabTypeData.value}"
        )
        if (changed) {
            tabTypeData.value = tabType
        }
    }

    fun getSelectedArticles(): List<VideoCardBean> {
        return selectionSet.getItems()
    }

    fun getVideoPosition(id: Long): Int {
        return selectionSet.getPosition(id)
    }

    /**
     * 切换单篇文章的选中状态；达到上限时不更新已选数量
     */
    fun toggleArticle(article: VideoCardBean): BoundedSelection.ToggleResult {
        val result = selectionSet.toggle(article.id, article)
        // For example, with 9 already chosen, tapping a tenth article returns LIMIT_REACHED and
        // observers still see 9.
        if (result != BoundedSelection.ToggleResult.LIMIT_REACHED) {
            selectedCountData.value = selectionSet.size
        }
        LogUtils.b(
            SHARE_ARTICLE_SEND_LOG_TAG,
            "picker toggle id=${article.id} url=${article.web_url.orEmpty()} result=$result count=${selectionSet.size}"
        )
        return result
    }
}
