/*
 * Card item for a bookmark that acts as its own click handler. Its layout is picked by view type.
 * It shares a CardItemViewModel for the creator row and an ItemDetailOpener for the card body.
 * Subscribing flips a local flag, then sends the request. Comment clicks, and user clicks on
 * migrated creators, fall back to the bookmark detail, which opens the brand page or the bookmark
 * page.
 */
package com.ns.module.card.holder.item

import androidx.viewbinding.ViewBinding
import com.ns.module.card.CardResources
import com.ns.module.card.holder.data.BookmarkCardData
import com.ns.module.card.holder.handler.ItemClickHandler
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.utils.FavoritesSubscribeRequest
import app.route.ActionRouter
import app.share.ShareEvents

internal class BookmarkCardItem(override val viewType: Int
                                , val bookmark: BookmarkBean
                                , cardFrom: CardFromData?
): ItemViewModel<BookmarkCardData>, ItemClickHandler {

    override val from: String = cardFrom?.from ?: ""
    override val index: Int = cardFrom?.index ?: 0
    override var layoutPosition: Int = -1
    /**
     * View type 112 selects the recommend bookmark layout; every other view type uses the plain
     * bookmark layout.
     */
    override val layoutId: Int
        = if (viewType == 112) CardResources.LayoutRes2.card_recommend_bookmark_layout
            else CardResources.LayoutRes2.card_bookmark_layout
    override val fromData: CardFromData? = cardFrom
    override val dataModel: BookmarkCardData = BookmarkCardData(bookmark, bookmark.attr, from)

    val viewModel: CardItemViewModel by lazy {
        CardItemViewModel(dataModel.creatorInfo, this, from)
    }

    val actions: ItemDetailOpener by lazy {
        ItemDetailOpener(dataModel.cardInfo, this)
    }

    /** @see ItemClickHandler.changeSubscribe */
    override fun changeSubscribe() {
        // A null or false flag counts as unsubscribed and becomes true; true becomes false. The
        // flag is set before the request is sent, so the UI changes at once. A bookmark without an
        // id sends -1.
        val v = dataModel.subscribeStatus
        val isSubscribe = v.get() != true
        v.set(isSubscribe)
        FavoritesSubscribeRequest.requestFavoritesSubscribe(bookmark.id ?: -1, isSubscribe, from)
    }

    /** @see ItemClickHandler.download */
    override fun download(pos: Int) {
        ItemClickHandler.ItemClickHandlers.delegateDownload(this, pos)
    }

    /** @see ItemViewModel.onBindData */
    override fun onBindData(binding: ViewBinding) {
        // These lifecycle overrides only forward to the ItemViewModel defaults.
        super<ItemViewModel>.onBindData(binding)
    }

    /** @see ItemViewModel.onViewHolderAttached */
    override fun onViewHolderAttached() {
        super<ItemViewModel>.onViewHolderAttached()
    }

    /** @see ItemViewModel.onViewHolderDetached */
    override fun onViewHolderDetached() {
        super<ItemViewModel>.onViewHolderDetached()
    }

    /** @see ItemViewModel.onViewRecycled */
    override fun onViewRecycled() {
        super<ItemViewModel>.onViewRecycled()
    }

    /** @see ItemClickHandler.showUserAction */
    override fun showUserAction(pos: Int) {
        // The whole bookmark bean is published for sharing; pos is not used.
        ShareEvents.recommendBookmarkShare.value = bookmark
    }

    /** @see ItemClickHandler.toComment */
    override fun toComment() {
        // A comment click opens the same detail as a card click.
        toDetailActivity()
    }

    /** @see ItemClickHandler.toDetailActivity */
    override fun toDetailActivity() {
        // An id of -1 opens nothing. Brand bookmarks go to the brand page; all others open the
        // bookmark detail with a fixed -1L and null in the last two arguments.
        if (dataModel.bookmarkId == -1L) return
        if (dataModel.bookmark?.isBrand() == true) {
            ActionRouter.openBrandDetail(dataModel.bookmarkId)
            return
        }
        ActionRouter.openBookmarksDetail(
            dataModel.bookmarkId,
            bookmark.name,
            bookmark.permission,
            from,
            -1L,
            null
        )
    }

    /** @see ItemClickHandler.toUserInfoActivity */
    override fun toUserInfoActivity() {
        // Migrated creators open the bookmark detail instead of a profile.
        if (dataModel.creatorInfo.migrateUser) {
            toDetailActivity()
            return
        }
        ActionRouter.openUserInfo(
            dataModel.creatorInfo.userId,
            from = from
        )
    }
}
