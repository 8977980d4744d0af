/*
 * Loads the daily article groups and turns them into feed item view models for the list. Each
 * refresh clears the empty and error flags, collects the repository flow and builds a tree of
 * BannerItem nodes. Under one "uiFeed" root, every non-empty group adds a title node followed by
 * one wrapper node per article. FeedNodeParser turns that tree into view models, which are
 * published through refreshData, while the other LiveData fields report loading, empty and error
 * to the UI.
 */
package com.bralalix.newstudios.today

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.card.export.FeedNodeParser
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.ResourceAttributes
import com.ns.module.common.bean.TagBean
import com.ns.module.common.bean.TitleCardBean
import com.ns.module.common.bean.VideoCardResourceDataBean
import com.ns.module.common.utils.SingleLiveData
import app.keys.BannerItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class TodayArticleViewModel : ViewModel(), ITodayArticleViewModel {
    override val loadingState: SingleLiveData<Boolean> = SingleLiveData<Boolean>(false)
    override val emptyState: SingleLiveData<Boolean> = SingleLiveData<Boolean>(false)
    override val errorState: SingleLiveData<Boolean> = SingleLiveData<Boolean>(false)
    override val errorMsg: SingleLiveData<Exception> = SingleLiveData<Exception>()
    override val refreshData: SingleLiveData<MutableList<ItemViewModel<*>>> =
        SingleLiveData<MutableList<ItemViewModel<*>>>()

    private val repository: TodayArticleRepository = TodayArticleRepository()

    /**
     * This running total of built view models is passed to the parser as its start offset and is
     * reset to 0 on each refresh.
     */
    private var itemCount = 0

    val cardFrom: CardFromData = CardFromData()

    val itemCountState = SingleLiveData(itemCount)

    override fun refresh() {
        emptyState.value = false
        errorState.value = false
        itemCount = 0

        viewModelScope.launch {
            repository.fetchArticles(ApiConfig.ARTICLE_TODAY_RECOMMEND)
                .onCompletion {
                    // onCompletion comes before catch, so the loading flag is cleared both on
                    // success and on failure.
                    loadingState.value = false
                }.catch {
                    // The error flag is set, the throwable is wrapped in an Exception, and
                    // refreshData is published as null.
                    errorState.value = true
                    errorMsg.value = Exception(it)
                    refreshData.value = null
                }.collect { response ->
                    var isEmpty = true

                    // Nodes are appended in display order.
                    val root = mutableListOf<BannerItem>()
                    val bannerRoot = BannerItem("uiFeed", root, null, null)

                    // A null response or list adds no nodes, so isEmpty stays true.
                    response?.list?.filterNotNull()?.forEach {
                        val title = it.title
                        val articleList = it.list?.filterNotNull()

                        // A group with no non-null articles is skipped along with its title. For
                        // example, group A with 2 articles and group B with none give 3 nodes: A's
                        // title and two article wrappers.
                        if (!articleList.isNullOrEmpty()) {
                            isEmpty = false

                            val cardTitle = TitleCardBean().apply {
                                this.title = title
                            }
                            root.add(BannerItem("mTitle", null, cardTitle, null))

                            articleList.forEach { item ->
                                val card = VideoCardResourceDataBean().apply {
                                    resource = item
                                    attributes = ResourceAttributes().apply {
                                        tags = mutableListOf(TagBean(type = "zpt"))
                                    }
                                }
                                // Each article gets its own "uiBigCardTop" wrapper holding a
                                // single "mArticle" child.
                                root.add(
                                    BannerItem(
                                        "uiBigCardTop", mutableListOf(
                                            BannerItem("mArticle", null, card, null)
                                        ), null, null
                                    )
                                )
                            }
                        }
                    }

                    // An empty result still falls through, so an empty list is published as well.
                    if (isEmpty) {
                        emptyState.value = true
                    }

                    // If the flow emits again, the next batch continues counting from where this
                    // one ended.
                    FeedNodeParser.buildViewModels(bannerRoot, cardFrom, itemCount).toMutableList().run {
                        refreshData.value = this
                        itemCount += this.size
                    }
                }
        }
    }
}
