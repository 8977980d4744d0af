/*
 * Data-binding adapters for the card module, each reached through the attribute names in its
 * BindingAdapter annotation, that copy a bound value into a view. Most adapters return early on a
 * null view or missing value and leave the view as it was. The image adapters share isActivityGone
 * to skip loading when the view's context is not a live Activity. Before handing a URL to
 * ImageModels, they pick an ImageUrlUtil builder. The RecyclerView adapters fetch the attached
 * adapter through AdapterLookup and replace its items, while bindBanners feeds a BannerView from a
 * BannerCardViewModel and reports page events back to that model. The JvmName annotation fixes the
 * Java class that holds these top-level functions as CardBindingAdapterKt.
 */
@file:JvmName("CardBindingAdapterKt")

package com.ns.module.card.adapters

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.request.RequestListener
import com.ns.module.card.CardResources
import com.ns.module.card.StatusBarState
import com.ns.module.card.databinding.CardBannerItemLayoutBinding
import com.ns.module.card.export.CardViewDecoration2
import com.ns.module.card.holder.data.VideoCardItem
import com.ns.module.card.holder.item.BannerCardViewModel
import com.ns.module.card.holder.item.CreatorCardViewModel
import com.ns.module.card.holder.item.FunctionItemViewModel
import com.ns.module.card.holder.item.banner.BannerItemViewHolder
import com.ns.module.card.view.LinkClickMethod
import com.ns.module.common.ResourceIds
import com.ns.module.common.base.ActivityScreenSizeHelper
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.BannerBean
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.CreatorCardResourceDataBean
import com.ns.module.common.bean.FunctionBean
import com.ns.module.common.bean.RankBean
import com.ns.module.common.bean.TagBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoCardResourceDataBean
import com.ns.module.common.image.ImageModels
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.image.TouchScaleHelper
import com.ns.module.common.utils.FeedEventLogger
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.formatRelativeTime
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.ns.module.common.views.BookmarkSubscribeButtonViewV2
import com.ns.module.common.views.FollowVMButton
import com.ns.module.common.views.IFollowVM
import com.ns.module.common.views.LayoutManagerWithCompletedV2
import com.ns.module.common.views.LikeAnimationView
import com.ns.module.common.views.NSCustomNameView
import com.ns.module.common.views.PlayerFollowView
import com.dorrono.libs.banner.BannerView
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.views.CircleImageView
import adapter.AdapterLookup
import java.util.Locale

/**
 * Binding adapters for card modules
 */

@BindingAdapter(value = ["cardTopRightView"])
fun bindCardTopRightView(view: View?, videoCardItem: VideoCardItem?) {
    // A null view or null item changes nothing, so both child views keep whatever visibility an
    // earlier bind gave them.
    if (view != null && videoCardItem != null) {
        // Neither lookup is null-checked, so the bound view must contain both ids or the
        // visibility writes below throw.
        val followTypeView = view.findViewById<View>(CardResources.IdRes2.follow_type)
        val coverVrKAdView = view.findViewById<View>(CardResources.IdRes2.cover_vr_k_ad)
        // When isShowZpt is true, both top-right views are hidden and no tag scan happens.
        if (videoCardItem.isShowZpt) {
            followTypeView.visibility = View.GONE
            coverVrKAdView.visibility = View.GONE
        } else {
            // Both views are hidden first, so each later path only has to turn one of them on.
            followTypeView.visibility = View.GONE
            coverVrKAdView.visibility = View.GONE
            // The tag scan runs only when fromData.isFollow() is false; a follow-sourced card goes
            // straight to showing cover_vr_k_ad.
            if (!videoCardItem.fromData.isFollow()) {
                val videoCard = videoCardItem.videoCard
                if (videoCard != null) {
                    // check whether should show follow type
                    var showFollow = false
                    val attr = videoCard.attr
                    if (attr != null) {
                        val tags = attr.tags
                        if (tags != null) {
                            // The scan stops at the first tag whose isFollow() is true. For
                            // example, with tags [a, b] where only b matches, the loop breaks on
                            // b, follow_type becomes VISIBLE and cover_vr_k_ad stays GONE.
                            for (tag in tags) {
                                if (tag.isFollow()) {
                                    showFollow = true
                                    break
                                }
                            }
                        }
                    }
                    if (showFollow) {
                        followTypeView.visibility = View.VISIBLE
                        // Returning here skips the final assignment, so follow_type and
                        // cover_vr_k_ad are never both visible after this call.
                        return
                    }
                }
            }
            // Reached when the card is follow-sourced, videoCard, attr or tags is null, or no tag
            // matches.
            coverVrKAdView.visibility = View.VISIBLE
        }
    }
}

/**
 * The search variant adds two views: zpt_type is always hidden, and search_new takes priority over
 * the follow/cover logic.
 */
@BindingAdapter(value = ["cardTopRightViewSearch"])
fun bindCardTopRightViewSearch(view: View?, videoCardItem: VideoCardItem?) {
    if (view != null && videoCardItem != null) {
        val followTypeView = view.findViewById<View>(CardResources.IdRes2.follow_type)
        val coverVrKAdView = view.findViewById<View>(CardResources.IdRes2.cover_vr_k_ad)
        val searchNewView = view.findViewById<View>(CardResources.IdRes2.search_new)
        val zptTypeView = view.findViewById<View>(CardResources.IdRes2.zpt_type)
        
        // A null videoCard gives a null type through the safe call, which matches neither string,
        // so the non-search-new branch runs.
        val emptySearchType = videoCardItem.videoCard?.empty_search_type
        val isSearchNew = ("B" == emptySearchType 
            || "1new_after_7hot" == emptySearchType)
        
        zptTypeView.visibility = View.GONE
        
        // In search-new mode, search_new is the only one of the four views left visible, and the
        // follow-tag scan is skipped.
        if (isSearchNew) {
            searchNewView.visibility = View.VISIBLE
            followTypeView.visibility = View.GONE
            coverVrKAdView.visibility = View.GONE
        } else {
            searchNewView.visibility = View.GONE
            followTypeView.visibility = View.VISIBLE
            coverVrKAdView.visibility = View.VISIBLE
            
            followTypeView.visibility = View.GONE
            coverVrKAdView.visibility = View.GONE
            
            // From here on, the logic matches bindCardTopRightView: a follow tag shows follow_type
            // and returns, and any other outcome shows cover_vr_k_ad.
            if (!videoCardItem.fromData.isFollow()) {
                val videoCard = videoCardItem.videoCard
                if (videoCard != null) {
                    // check whether should show follow type
                    var showFollow = false
                    val attr = videoCard.attr
                    if (attr != null) {
                        val tags = attr.tags
                        if (tags != null) {
                            for (tag in tags) {
                                if (tag.isFollow()) {
                                    showFollow = true
                                    break
                                }
                            }
                        }
                    }
                    if (showFollow) {
                        followTypeView.visibility = View.VISIBLE
                        return
                    }
                }
            }
            coverVrKAdView.visibility = View.VISIBLE
        }
    }
}

@BindingAdapter(value = ["userNameMaxWidth"])
fun bindUserNameMaxWidth(textView: TextView?, maxWidth: Int) {
    if (textView != null) {
        // The width is in pixels and the cap is a quarter of it. For example, a 1080px-wide screen
        // gives a maxWidth of 270px.
        val screenWidth: Int = DensityUtil2.screenWidth(textView.context)
        textView.maxWidth = screenWidth / 4
    }
}

@BindingAdapter(value = ["creator", "withV", "isFromSearch", "onNameLabelClickListener", "onNameVipIconClickListener"])
fun bindCreatorName(
    customView: NSCustomNameView?,
    creator: CreatorCardBean?,
    withV: Boolean,
    isFromSearch: Boolean? = false,
    onNameLabelClickListener: NSNameViewUtil.OnNameLabelClickListener,
    onNameVipIconClickListener: NSNameViewUtil.OnNameVipIconClickListener,
) {
    if (customView != null) {
        // Null creator fields pass through as null, a missing vip_flag becomes 0 before
        // getVipType, and the VIP-colour flag is true only when isWithVipColor is exactly true.
        customView.bindNameLabel(
            creator?.uiUsername,
            NSNameViewUtil.getVipType(
            creator?.vip_flag ?: 0
        ),
            null,
            NSNameViewUtil.findCardGroupBadge(creator),
            onNameLabelClickListener,
            onNameVipIconClickListener,
            false,
            null,
            vipWithVipColor = creator?.isWithVipColor == true,
            vipIconCode = creator?.vip_icon_code
        )
    }
}

@BindingAdapter(value = ["selected"])
fun bindSelected(view: View?, selected: Boolean) {
    if (view != null) {
        view.isSelected = selected
    }
}

@BindingAdapter(value = ["textString"])
fun bindTextString(textView: TextView?, text: String?) {
    // A null text returns without touching the view, so the previous text stays.
    if (textView == null || text == null) {
        return
    }
    textView.text = text
}

@BindingAdapter(value = ["textString2"])
fun bindTextStringLong(textView: TextView?, text: Long?) {
    if (textView == null || text == null) {
        return
    }
    // The Long is written as its decimal string, for example 1200 becomes "1200". A null value
    // leaves the old text.
    textView.text = text.toString()
}

@BindingAdapter(value = ["drawableSize"])
fun bindDrawableSize(textView: TextView?, drawableSize: Float) {
    if (textView == null) {
        return
    }
    // compoundDrawables is ordered left, top, right, bottom, so index 1 resizes only the top
    // drawable.
    val drawables = textView.compoundDrawables
    val drawable = drawables[1]
    if (drawable != null) {
        // The bounds form a square of drawableSize dp converted to pixels, set on the drawable the
        // TextView already holds.
        drawable.bounds = Rect(0, 0, DensityUtil2.dpToPx(textView.context, drawableSize), DensityUtil2.dpToPx(textView.context, drawableSize))
    }
}

@BindingAdapter(value = ["isMovement"])
fun bindIsMovement(textView: TextView?, isMovement: Boolean) {
    if (textView == null) {
        return
    }
    // Only true installs the shared LinkClickMethod. False leaves any movement method set earlier
    // in place.
    if (isMovement) {
        textView.movementMethod = LinkClickMethod.getSharedInstance()
    }
}

@BindingAdapter(value = ["statusBarTopMargin"])
fun bindStatusBarTopMargin(view: View?, use: Boolean) {
    if (view == null || !use) {
        return
    } else {
        // The cast requires a FrameLayout parent; any other layout params type throws
        // ClassCastException.
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = StatusBarState.INSTANCE.statusBarHeight
        // The params are assigned back so the view picks up the changed margin and requests a new
        // layout.
        view.layoutParams = layoutParams
    }
}

@BindingAdapter(value = ["endIconDrawable"])
fun bindEndIconDrawable(textView: TextView?, resId: Int) {
    if (textView == null) {
        return
    }
    // This sets only the right drawable and clears the left, top and bottom ones. A resId of 0
    // removes every compound drawable.
    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
}

@BindingAdapter(value = ["imageResource"])
fun bindImageResource(imageView: ImageView?, @DrawableRes resId: Int) {
    // A resId of 0 is skipped, so the previously shown image remains.
    if (imageView == null || resId == 0) {
        return
    }
    imageView.setImageResource(resId)
}

@BindingAdapter(value = ["iconUrl"])
fun bindIconUrl(imageView: ImageView?, data: String?) {
    if (imageView == null || TextUtils.isEmpty(data)) {
        return
    }
    // A context that is not an Activity casts to null, which isActivityGone treats as gone, so no
    // load starts for such a view.
    if (isActivityGone(imageView.context as? Activity)) {
        return
    }
    ImageModels.loadPlaceholderImage(imageView.context, data, imageView)
}

@BindingAdapter(value = ["blurUrl"])
fun bindBlurUrl(imageView: ImageView?, data: String?) {
    if (imageView == null || TextUtils.isEmpty(data)) {
        return
    }
    if (isActivityGone(imageView.context as? Activity)) {
        return
    }
    // The raw value is rewritten through the blur builder before loading, unlike bindIconUrl,
    // which loads data as given.
    val url: String = ImageUrlUtil.BUILDER_BIG_CARD_BLUR.build(data)
    ImageModels.loadCoverContext(imageView.context, url, imageView)
}

@BindingAdapter(value = ["coverUrl"])
fun bindCoverUrl(imageView: ImageView?, data: String?) {
    if (imageView == null || TextUtils.isEmpty(data)) {
        return
    }
    if (isActivityGone(imageView.context as? Activity)) {
        return
    }
    var url: String? = data
    // Only a screenInfo value of exactly true loads data unchanged; false or null routes it
    // through BUILDER_BIG_CARD.
    if (ActivityScreenSizeHelper.screenInfo.value != true) {
        url = ImageUrlUtil.BUILDER_BIG_CARD.build(data)
    }
    ImageModels.loadCoverContext(imageView.context, url, imageView)
}

@BindingAdapter(value = ["coverUrlWithRequest", "loadUrlRequestListener"])
fun bindCoverUrlWithRequest(imageView: ImageView?, data: String?, loadUrlRequestListener: RequestListener<Drawable?>?): Unit  {
    // All three inputs are required: a missing listener cancels the load entirely rather than
    // loading without a callback.
    if (imageView == null || TextUtils.isEmpty(data) || loadUrlRequestListener == null) {
        return
    }
    if (isActivityGone(imageView.context as? Activity)) {
        return
    }
    val url: String = ImageUrlUtil.BUILDER_BIG_CARD.build(data)
    ImageModels.loadCoverWithCallback(imageView.context, url, imageView, loadUrlRequestListener)
}

@BindingAdapter(value = ["coverUrlWithRequest2", "loadUrlRequestListener2"])
fun bindCoverUrlWithRequest2(imageView: ImageView?, data: String?, loadUrlRequestListener: RequestListener<Drawable?>?): Unit  {
    if (imageView == null || TextUtils.isEmpty(data) || loadUrlRequestListener == null) {
        return
    }
    if (isActivityGone(imageView.context as? Activity)) {
        return
    }
    // This matches bindCoverUrlWithRequest except for the builder, here BUILDER_MIDDLE_CARD_V2.
    val url = ImageUrlUtil.BUILDER_MIDDLE_CARD_V2.build(data)
    ImageModels.loadCoverWithCallback(imageView.context, url, imageView, loadUrlRequestListener)
}

@BindingAdapter(value = ["coverUrlWithRequest3", "loadUrlRequestListener3"])
fun bindCoverUrlWithRequest3(imageView: ImageView?, data: String?, loadUrlRequestListener: RequestListener<Drawable?>?): Unit  {
    if (imageView == null || TextUtils.isEmpty(data) || loadUrlRequestListener == null) {
        return
    }
    if (isActivityGone(imageView.context as? Activity)) {
        return
    }
    // This uses the bookmark-card builder but otherwise matches the other callback loaders.
    val url: String = ImageUrlUtil.BUILDER_BOOKMARK_CARD.build(data)
    ImageModels.loadCoverWithCallback(imageView.context, url, imageView, loadUrlRequestListener)
}

@BindingAdapter(value = ["creators", "fromBean"])
fun bindCreators(recyclerView: RecyclerView, beans: List<CreatorCardResourceDataBean>?, fromBean: CardFromData) {
    // The horizontal layout manager is set on every call, even when beans is null and the items
    // stay unchanged.
    recyclerView.setLayoutManager(LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false))
    // Each creator gets its own CardFromData whose index is its 1-based position, for example the
    // third bean gets 3, while the card's fromBean.index is passed separately.
    beans?.let { it ->
        val adapter = AdapterLookup.adapterOf(recyclerView)
        val creatorItems = ArrayList<CreatorCardViewModel>()
        it.forEachIndexed { index, bean ->
            creatorItems.add(CreatorCardViewModel(bean.resource as CreatorCardBean, CardFromData(fromBean.from, fromBean.tabCode, index + 1), fromBean.index))
        }
        // replaceItems swaps the whole list on the adapter already attached to this RecyclerView.
        adapter.replaceItems(creatorItems)
    }
}

@BindingAdapter(value = ["functions", "fromBean"])
fun bindFunctions(recyclerView: RecyclerView, beans: List<FunctionBean>?, fromBean: CardFromData) {
    // 4 is passed in the position where bindCards passes columnCount.
    recyclerView.layoutManager = LayoutManagerWithCompletedV2(recyclerView.context, 4)
    beans?.let { it ->
        val adapter = AdapterLookup.adapterOf(recyclerView)
        val functionItems = ArrayList<FunctionItemViewModel>()
        it.forEachIndexed { index, bean ->
            functionItems.add(FunctionItemViewModel(bean, CardFromData(fromBean.from, fromBean.tabCode, index + 1), fromBean.index))
        }
        adapter.replaceItems(functionItems)
    }
}

@BindingAdapter(value = ["cards"])
fun bindCards(recyclerView: RecyclerView, columnCount: Int) {
    val itemDecoration = CardViewDecoration2(recyclerView.context)
    // The adapter is fetched once and read by the span lookup on every layout pass, so view types
    // come from whatever adapter is attached at this call.
    val adapter = AdapterLookup.adapterOf(recyclerView)
    val layoutManager = LayoutManagerWithCompletedV2(recyclerView.context, columnCount)
    // The last item spans the full width; items of view type 102 take a single column.
    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Example with itemCount 5: position 4 returns 2 whatever its type, a view type of 102
            // at position 1 returns 1, and any other type returns 2.
            if (position == layoutManager.itemCount - 1) {
                return 2
            } else if (adapter.getItemViewType(position) == 102) {
                return 1
            } else {
                return 2
            }
        }
    }
    recyclerView.layoutManager = layoutManager
    // addItemDecoration appends, so any CardViewDecoration2 from an earlier call is removed first.
    for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
        if (recyclerView.getItemDecorationAt(i) is CardViewDecoration2) {
            recyclerView.removeItemDecorationAt(i)
        }
    }
    recyclerView.addItemDecoration(itemDecoration)
}

@BindingAdapter(value = ["eventTag"])
fun bindEventTag(view: TextView?, item: TagBean?) {
    if (view == null) {
        return
    }

    // The view starts hidden and is shown only when a tag is present.
    view.visibility = View.GONE
    if (item != null) {
        view.visibility = View.VISIBLE
        view.text = item.title

        // The arrow is drawn only for a non-null, non-empty link. Otherwise all compound drawables
        // are cleared, so a rebound view drops an old arrow.
        val hasLink = item.link != null && item.link!!.isNotEmpty()
        view.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (hasLink) CardResources.DrawableIds.item_video_card_arrow_right_yellow_icon else 0,
            0
        )

    } else {
        view.visibility = View.GONE
    }
}

@BindingAdapter(value = ["hotTag"])
fun bindHotTag(view: TextView?, item: TagBean?) {
    if (view == null) {
        return
    }

    // A null tag leaves the view GONE and its old text in place.
    view.visibility = View.GONE
    if (item != null) {
        view.visibility = View.VISIBLE
        view.text = item.title
    } else {
        view.visibility = View.GONE
    }
}

@BindingAdapter(value = ["avatarIsGone", "avatarUrl", "avatarMode", "avatarStrokeColor", "avatarVStrokeColor"], requireAll = false)
fun bindAvatar(avatarWithVView: AvatarWithVView?, avatarIsGone: Boolean, avatarUrl: String, mode: Int, avatarStrokeColor: Int?, avatarVStrokeColor: Int?) {
    if (avatarWithVView == null) {
        return
    }

    // With avatarIsGone true, the view is hidden and none of the styling or loading below runs.
    avatarWithVView.visibility = if (avatarIsGone) View.GONE else View.VISIBLE
    if (avatarWithVView.visibility == View.VISIBLE) {
        avatarWithVView.setMode(mode)
        // A null colour means the attribute was not bound (requireAll is false), and the current
        // stroke is kept.
        if (avatarStrokeColor != null) {
            avatarWithVView.setAvatarStrokeColor(avatarStrokeColor)
        }
        if (avatarVStrokeColor != null) {
            val vView = avatarWithVView.v
            // The V stroke width and colour are applied only when the V view is a CircleImageView;
            // other view types get nothing.
            if (vView is CircleImageView) {
                vView.setStrokeWidth(vView.resources.getDimensionPixelSize(ResourceIds.DimenIds.avatar_with_v_v_stoke_0_5))
                vView.setStrokeColor(avatarVStrokeColor)
            }
        }
        // Mode and stroke are set before this check, so a view whose Activity is finishing still
        // gets its styling but no image load.
        if (isActivityGone(avatarWithVView.context as? Activity)) {
            return
        }

        ImageModels.loadAvatar(avatarWithVView.context, avatarUrl, avatarWithVView.avatar)
    }

}

@BindingAdapter(value = ["creator", "followStatus", "onNameLabelClickListener", "onNameVipIconClickListener", "onFollowClickListener"], requireAll = true)
fun bindFollowedCreator(followView: PlayerFollowView?, creator: CreatorCardBean?, followed: Int, onNameLabelClickListener: NSNameViewUtil.OnNameLabelClickListener, onNameVipIconClickListener: NSNameViewUtil.OnNameVipIconClickListener, onFollowClickListener: NSNameViewUtil.OnFollowClickListener) {
    if (followView == null) {
        return
    }

    // The unfollow text is reset on every bind from a string resource.
    followView.setUnFollowText(followView.context.resources.getString(CardResources.StringRes2.un_follow_plus_and_text))
    // The two name callbacks are adapted into PlayerFollowView's own listener, so name and
    // VIP-icon taps reach the bound listeners.
    followView.setFollowedData(creator, object: PlayerFollowView.OnCreatorClickListener {
        override fun onCreatorNameClick() {
            onNameLabelClickListener.onNameLabelClick()
        }

        override fun onCreatorVipIconClick() {
            onNameVipIconClickListener.onNameIconClick()
        }
    })
    // The follow state comes from the followStatus attribute and is applied after the creator data
    // is set.
    followView.setState(followed)
    followView.setUnFollowClickListener {
        onFollowClickListener.onFollowClick()
    }
}

@BindingAdapter(value = ["recommendBookmarkSubscribe"])
fun bindRecommendBookmarkSubscribe(view: TextView?, isSubscribe: Boolean) {
    if (view == null) {
        return
    }

    // The selected state mirrors isSubscribe, so selector-based styling follows the subscription
    // along with the text.
    view.isSelected = isSubscribe

    if (isSubscribe) {
        // The text and the left drawable change together. Both branches clear the top, right and
        // bottom drawables.
        view.text = "已订阅"
        view.setCompoundDrawablesWithIntrinsicBounds(CardResources.ResolutionIds.recommend_bookmark_subscribe_ed, 0, 0, 0)
    } else {
        view.text = "订阅"
        view.setCompoundDrawablesWithIntrinsicBounds(CardResources.ResolutionIds.recommend_bookmark_subscribe, 0, 0, 0)
    }
}

@BindingAdapter(value = ["bookmarkListSubscribe"])
fun bindBookmarkListSubscribe(view: BookmarkSubscribeButtonViewV2?, bookmarkBean: BookmarkBean?) {
    if (view == null || bookmarkBean == null) {
        return
    }

    // The drawables, text colour and 4dp padding are configured on the button before view.bind,
    // which is called last.
    view.selectedResId = CardResources.ResolutionIds.item_bookmark_card_subscribe2_ed
    view.unSelectedResId = CardResources.ResolutionIds.item_bookmark_card_subscribe2
    view.nameView?.setTextColor(view.context.resources.getColor(CardResources.ColorIds.grey600))
    view.nameView?.compoundDrawablePadding = DensityUtil2.dpToPx(view.context, 4f)
    view.bind(bookmarkBean)
}

@BindingAdapter(value = ["followUserInfo", "followStatus", "from", "onFollowStateChangedListener"], requireAll = true)
fun bindFollowUserInfo(view: FollowVMButton?, creator: CreatorCardBean?, followed: Int, from: String?, onFollowStateChangedListener: IFollowVM.OnFollowStateChangedListener?) {
    if (view == null || creator == null) {
        return
    }

    // The bound creator bean itself is changed, so any other holder of the same instance sees the
    // new from value.
    creator.from = from
    view.setState(followed)
    view.setTextSize(12)
    view.setTextBold()
    // An empty request id is passed here, whereas the variant below forwards recommendedRequestId.
    view.bindData(creator, "")
    view.setOnFollowStateChangedListener(onFollowStateChangedListener)
}

@BindingAdapter(value = ["followUserInfo", "unFollowText", "followStatus", "recommendedRequestId", "from", "onFollowStateChangedListener"], requireAll = true)
fun bindFollowUserInfoWithUnFollowText(view: FollowVMButton?, creator: CreatorCardBean?, unFollowTextId: Int, followed: Int, recommendedRequestId: String, from: String?, onFollowStateChangedListener: IFollowVM.OnFollowStateChangedListener?) {
    if (view == null || creator == null) {
        return
    }

    creator.from = from
    view.setState(followed)
    // unFollowTextId is passed to setUnFollowText, and the app loading view is turned on before
    // bindData.
    view.setUnFollowText(unFollowTextId)
    view.setTextSize(12)
    view.setTextBold()
    view.setUseAppLoadingView()
    view.bindData(creator, recommendedRequestId)
    view.setOnFollowStateChangedListener(onFollowStateChangedListener)
}

@BindingAdapter(value = ["creatorFollowData", "onFollowStateChangedListener"], requireAll = true)
fun bindCreatorFollowData(view: FollowVMButton?, creator: CreatorCardBean?, onFollowStateChangedListener: IFollowVM.OnFollowStateChangedListener?) {
    if (view == null || creator == null) {
        return
    }

    // Unlike the other follow adapters, this one neither sets a state nor writes creator.from; it
    // relies on what bindData does with the bean.
    view.setUnFollowText(CardResources.StringRes2.un_follow_plus_and_text)
    view.bindData(creator, null)
    view.setOnFollowStateChangedListener(onFollowStateChangedListener)
}

@BindingAdapter(value = ["followUserInfoV2", "unFollowTextV2", "followStatusV2", "recommendedRequestIdV2", "fromV2", "onFollowStateChangedListenerV2"], requireAll = true)
fun bindFollowUserInfoV2(view: FollowVMButton?, creator: CreatorCardBean?, unFollowTextId: Int, followed: Int, recommendedRequestId: String, from: String?, onFollowStateChangedListenerV2: IFollowVM.OnFollowStateChangedListenerV2?) {
    if (view == null || creator == null) {
        return
    }

    creator.from = from
    view.setState(followed)
    view.setUnFollowText(unFollowTextId)
    view.setTextSize(12)
    view.setTextBold()
    view.setUseAppLoadingView()
    view.bindData(creator, recommendedRequestId)
    // Recommended creators are always turned on here, and the listener is the V2 type.
    view.withRecommendCreators(true)
    view.setOnFollowStateChangedListenerV2(onFollowStateChangedListenerV2)
}

@BindingAdapter(value = ["creatorFollowDataV2", "onFollowStateChangedListenerV2"], requireAll = true)
fun bindCreatorFollowDataV2(view: FollowVMButton?, creator: CreatorCardBean?, onFollowStateChangedListenerV2: IFollowVM.OnFollowStateChangedListenerV2?) {
    if (view == null || creator == null) {
        return
    }

    view.setUnFollowText(CardResources.StringRes2.un_follow_plus_and_text)
    view.bindData(creator, null)
    // The recommended-creators flag is read from the bean instead of being forced on.
    view.withRecommendCreators(creator.isWithFollowRecommendCreators)
    view.setOnFollowStateChangedListenerV2(onFollowStateChangedListenerV2)
}

@BindingAdapter(value = ["friendLikeAvatars"], requireAll = true)
fun bindFriendLikeAvatars(container: LinearLayout?, creators: List<CreatorCardBean?>?) {
    if (container == null) {
        return
    }
    // All children are removed first, so a rebind replaces the avatars instead of adding more.
    container.removeAllViews()
    // Nulls are dropped before the cap of three. For example, [a, null, b, c, d] shows a, b and c.
    val avatars = creators.orEmpty().filterNotNull().take(3)
    // An empty or null list hides the container, and the loop then adds nothing.
    container.visibility = if (avatars.isEmpty()) View.GONE else View.VISIBLE
    val avatarSizePx = DensityUtil2.dpToPx(container.context, 22f)
    val overlapPx = DensityUtil2.dpToPx(container.context, 1f)
    // The stroke colour is parsed once and shared by every avatar in the row.
    val strokeColor = Color.parseColor("#1AFFFFFF")
    avatars.forEachIndexed { index, creator ->
        val avatarView = AvatarWithVView(container.context).apply {
            setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_22_V_8_COLOR, UserInfoFormatter.getFlagsForLevel(creator.vuiType)))
            setAvatarStrokeWidth(DensityUtil2.dpToPx(container.context, 1f))
            setAvatarStrokeColor(strokeColor)
        }
        val params = LinearLayout.LayoutParams(avatarSizePx, avatarSizePx).apply {
            // Every avatar after the first gets a 1dp start margin, so the first one sits flush
            // with the container start.
            if (index > 0) {
                marginStart = overlapPx
            }
        }
        container.addView(avatarView, params)
        // An empty avatar URL still adds the styled view, just with no image load.
        if (!TextUtils.isEmpty(creator.avatar)) {
            ImageModels.loadAvatar(container.context, creator.avatar, avatarView.avatar)
        }
    }
}

@BindingAdapter(value = ["friendLikeName", "friendLikeText"], requireAll = true)
fun bindFriendLikeName(customView: NSCustomNameView?, creator: CreatorCardBean?, displayName: String?) {
    if (customView == null) {
        return
    }
    customView.bindNameLabel(
        displayName ?: creator?.uiUsername.orEmpty(),
        NSNameViewUtil.getVipType(creator?.vip_flag ?: 0),
        null,
        NSNameViewUtil.findCardGroupBadge(creator),
        null,
        null,
        false,
        null,
        false,
        creator?.isWithVipColor == true,
        creator?.vip_icon_code
    )
}

@BindingAdapter(value = ["zpt"], requireAll = true)
fun bindZptView(zptView: View?, zpt: Boolean) {
    if (zptView == null) {
        return
    }

    // This is the inverse of bindZptImage: when zpt is true, this view is GONE, and when zpt is
    // false, it is shown.
    zptView.visibility = if (zpt) View.GONE else View.VISIBLE
}

@BindingAdapter(value = ["zpt"], requireAll = true)
fun bindZptImage(zptImage: ImageView?, zpt: Boolean) {
    if (zptImage == null) {
        return
    }

    // When zpt is false, the image is INVISIBLE rather than GONE, so it keeps its layout space.
    zptImage.visibility = if (zpt) View.VISIBLE else View.INVISIBLE
}

@BindingAdapter(value = ["enableLikeAnim"], requireAll = true)
fun bindEnableLikeAnim(likeAnimationView: LikeAnimationView?, enableLikeAnim: Boolean) {
    if (likeAnimationView == null) {
        return
    }
    likeAnimationView.setAnimationEnabled(enableLikeAnim)
}

@BindingAdapter(value = ["article_publishTime"])
fun bindArticlePublishTime(view: TextView?, videoCardBean: VideoCardBean?) {
    if (view == null) {
        return
    }
    // A null bean passes a null publish time to formatRelativeTime.
    view.text = formatRelativeTime(videoCardBean?.publish_time)
}

@BindingAdapter(value = ["badge", "ranks", "video"])
fun bindBadge(view: ImageView?, badge: String?, ranks: List<RankBean>?, video: VideoCardBean?) {
    if (view == null) {
        return
    }
    BadgeHelper.showBadge(view, badge, ranks, video)
}

fun isActivityGone(activity: Activity?): Boolean {
    // A null Activity counts as gone, as does one that is finishing or already destroyed.
    return activity == null || activity.isFinishing || activity.isDestroyed
}

@BindingAdapter(value = ["banners", "from", "index"], requireAll = true)
fun bindBanners(banner: BannerView?, bannerViewModel: BannerCardViewModel, from: String, index: Int) {
    if (banner == null) {
        return
    }

    val data = bannerViewModel.dataModel.bannerList
    // With no banners, autoplay is stopped and old pages are cleared, and the model is still told
    // the banner is attached before returning.
    if (data.isEmpty()) {
        banner.setAutoPlay(false)
        banner.clearData()
        bannerViewModel.onBannerAttached(banner)
        return
    }

    // Autoplay is off only when fromData.isRecommend() is true; a null fromData leaves autoplay
    // on.
    banner.setAutoPlay(bannerViewModel.fromData?.isRecommend() != true)
    // Each setter is chained with a safe call, so if one returns null, the remaining setters and
    // execute are skipped, while onBannerAttached below still runs.
    banner.setBannerHolderCreator {
        CardBannerItemLayoutBinding.inflate(LayoutInflater.from(banner.context), banner, false).run {
            // Each page's holder inflates its own binding into the banner without attaching it,
            // and receives the card's from and index.
            BannerItemViewHolder(this, from, index)
        }
    }?.setData(data)?.setOnPageViewBoundListener { position, pagePosition, pageView ->
        bannerViewModel.onBannerPageScrolled(banner, position, pagePosition, pageView)
    }?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            // getOrNull keeps the log line from throwing on an out-of-range position; every value
            // in it may be null.
            val bannerItem = data.getOrNull(position)
            val bannerBean = bannerItem?.data as? BannerBean
            Logger2.log(
                "recommend_banner_media",
                "pager item selected" +
                    " position=$position" +
                    " type=${bannerItem?.type}" +
                    " title=${bannerBean?.title}" +
                    " coverType=${bannerBean?.coverType}" +
                    " coverVideo=${bannerBean?.coverVideo}" +
                    " coverWebp=${bannerBean?.coverWebp}"
            )
            bannerViewModel.onBannerPageChanged(banner, position)
            // The page counter is 1-based. For example, position 0 shows "1" and position 2 shows
            // "3", formatted with the default locale.
            bannerViewModel.dataModel.currentPageText.set(
                (position + 1).let { position ->
                    String.format(Locale.getDefault(), "%d", position)
                }
            )
            data[position].let { bannerItem ->
                if ("mBanner" == bannerItem?.type) {
                    val bannerBean = bannerItem?.data as? BannerBean
                    StatisticsManager.trackBannerShow(position + 1, index, bannerBean?.title, bannerBean?.type, bannerBean?.link, from)
                } else if ("mArticle" == bannerItem?.type) {
                    // The first tag with isZpt() true supplies the resource id, and no tag or no
                    // id means nothing is reported.
                    val attributeZptId = (bannerItem?.data as? VideoCardResourceDataBean)
                        ?.attributes
                        ?.tags
                        ?.firstOrNull { it.isZpt() }
                        ?.resource_id

                    if (attributeZptId != null) {
                        FeedEventLogger.reportZptDisplay(
                            attributeZptId.toString(),  String.format("首页-%s", "推荐"),
                            "/home/recommend"
                        )
                    }
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // The scroll-state change is forwarded to the model's onBannerPageSelected, not to
            // onBannerPageChanged.
            bannerViewModel.onBannerPageSelected(banner, state)
        }

    })?.execute()
    // The model is notified only after the banner has been configured and executed.
    bannerViewModel.onBannerAttached(banner)
}

@BindingAdapter(value = ["enableImageScaleAnimation"], requireAll = true)
fun bindEnableImageScaleAnimation(view: View?, enableImageScaleAnimation: Boolean) {
    // The view is passed through even when null, leaving null handling to TouchScaleHelper.
    TouchScaleHelper.setScaleOnTouch(view, enableImageScaleAnimation)
}

@BindingAdapter(value = ["spannedString"], requireAll = true)
fun bindSpannedString(view: TextView?, text: Spanned?) {
    // A null Spanned keeps the existing text, so a span cannot be cleared through this adapter
    // with null.
    if (view == null || text == null) {
        return
    }
    view.text = text
}

@BindingAdapter(value = ["itemViewModels"], requireAll = true)
fun bindItemViewModels(view: RecyclerView, models: List<ItemViewModel<*>>?) {
    // Null models leave the adapter's current items in place instead of clearing them.
    if (models == null) {
        return
    }
    AdapterLookup.adapterOf(view).replaceItems(models)
}
