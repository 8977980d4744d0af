/*
 * Loads recommendation data into a LiveData list of item view models for the card screen. Loading
 * starts once, from init, when the ViewModel is created. A flow from RecommendRepository is
 * collected in viewModelScope, each BannerItem it emits is turned into view models by
 * FeedNodeParser, and the result replaces the list. An error is logged and ends the collection.
 */
package com.ns.module.demo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.keys.BannerItem

import com.ns.module.card.export.FeedNodeParser
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.http.getErrorMessage
import com.dorrono.libs.basiclib.Logger2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class CardsViewModel : ViewModel() {
    private val cardItemsMutable =
        MutableLiveData<MutableList<ItemViewModel<*>>>()
    /**
     * Exposed read-only to the activity; the only writer is DataCollector, through postValue.
     */
    val cardItems: LiveData<MutableList<ItemViewModel<*>>>
        get() = cardItemsMutable

    init {
        loadCards()
    }


    private fun loadCards() {
        val repository = RecommendRepository()
        val recommendFlow = repository.fetchRecommend()

        // Collection is cancelled together with viewModelScope when the ViewModel is cleared.
        viewModelScope.launch {
            recommendFlow
                .catch { exception ->
                    Logger2.d("devuser", "loadData: error ${exception.getErrorMessage()}")
                    exception.printStackTrace()
                }
                .collect(DataCollector())
        }
    }


    private inner class DataCollector : FlowCollector<BannerItem> {
        override suspend fun emit(value: BannerItem) {
            handleData(value)
        }

        private suspend fun handleData(bannerItem: BannerItem) {
            Logger2.d("devuser", "loadData: data $bannerItem")

            val items = FeedNodeParser.buildViewModels(
                bannerItem,
                CardFromData(),
                0
            )

            // postValue delivers the value on the main thread, whatever thread the flow emits on.
            // Each emission replaces the whole list rather than adding to it, and if several posts
            // arrive before delivery, only the last is seen.
            cardItemsMutable.postValue(items.toMutableList())
        }
    }
}
