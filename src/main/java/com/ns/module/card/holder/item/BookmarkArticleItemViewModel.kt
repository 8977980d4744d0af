/*
 * Builds one card model that pairs a bookmark with an article. Each of the two is wrapped in its
 * own nested item model. The view type picks one of two mirrored layouts, and the card keeps the
 * nested models' layout positions in step with its own.
 */
package com.ns.module.card.holder.item

import com.ns.module.card.CardResources.LayoutRes2
import com.ns.module.card.holder.handler.ItemClickHandler
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.VideoCardResourceDataBean

internal class BookmarkArticleItemViewModel(viewType: Int,
                                            bookmark: Pair<Int, BookmarkBean>,
                                            article: Pair<Int, VideoCardResourceDataBean>,
                                            fromData: CardFromData?
) : ItemViewModel<Boolean>, ItemClickHandler {

    override val fromData: CardFromData?
    override val from: String
    override val index: Int
    override val layoutId: Int
    // the position is passed on to both nested item models
    override var layoutPosition = -1
        set(value) {
            field = value
            // Reading articleModel and bookmarkModel here forces their lazy construction, so the
            // first position assignment builds both nested models if they do not exist yet.
            articleModel.layoutPosition = value
            bookmarkModel.layoutPosition = value
        }
    override val viewType: Int
    /**
     * The card's own data is just the constant true; the real content lives in the two nested
     * models.
     */
    override val dataModel = true

    private val bookmark: Pair<Int, BookmarkBean>
    private val article: Pair<Int, VideoCardResourceDataBean>
    /**
     * Each nested model takes the first component of its pair as its index and shares this card's
     * fromData.
     */
    val articleModel by lazy { VideoCardItem2(article.first, article.second, fromData) }
    val bookmarkModel by lazy { BookmarkCardItem(bookmark.first, bookmark.second, fromData) }

    init {
        this.bookmark = bookmark
        this.article = article
        this.fromData = fromData
        // Without fromData, from falls back to an empty string and index to 0.
        this.from = fromData?.from ?: ""
        this.index = fromData?.index ?: 0
        this.viewType = viewType
        // For example, viewType 113 selects card_left_recommend_bookmark_right_article_layout,
        // while any other value, such as 114, falls back to the mirrored
        // card_left_article_right_recommend_bookmark_layout.
        this.layoutId = when (viewType) {
            113 -> {
                LayoutRes2.card_left_recommend_bookmark_right_article_layout

            }

            else -> {
                LayoutRes2.card_left_article_right_recommend_bookmark_layout
            }
        }
    }

    override fun toUserInfoActivity() {
    }

    override fun toDetailActivity() {

    }

    override fun showUserAction(position: Int) {
    }


}
