/*
 * Gathers every tap a card holder can report to its host into one interface, for cards such as
 * videos, creators, bookmarks, functions, portfolios, messaging and pre-publish articles.
 * Positions are the holder's list positions. All methods except the banner ones are abstract, so
 * each host must implement them; the banner methods default to doing nothing.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.CreatorFilterOptionBeanV2;
import com.ns.module.common.bean.FollowRecommendCreatorsResult;
import com.ns.module.common.bean.ForwardGroupTarget;
import com.ns.module.common.bean.FunctionBean;
import com.ns.module.common.bean.PortfolioBean;
import com.ns.module.common.bean.PrePublishArticleBean;
import com.ns.module.common.bean.SelectMyArticleBean;
import com.ns.module.common.bean.TagBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.edu.bean.http.EduCardBean;

import java.util.List;

import edu.TitleItemBean;

public interface OnHolderItemClickListener {
    /**
     * Gives the host the cover and ad views as non-null views, along with the card.
     */
    void onVideoBigItemClick(
            int position,
            @NonNull ImageView coverView,
            @NonNull View adView,
            VideoCardBean videoCardBean);

    void onTitleItemClick(TitleItemBean titleItemBean);

    void onGridItemClick(int position, VideoCardBean videoCardBean);

    /**
     * The creator is non-null. ItemVideoHolder calls this only for creators who are not migrate
     * users.
     */
    void onCreatorItemClick(int position, @NonNull CreatorCardBean creatorCardBean);

    /*
    关注创作者
     */
    void onFollowCreatorClick(long destId, int position, CreatorCardBean creatorCardBean);

    /*
    关注创作者
     */
    void onFollowCreatorClickWithRecommend(
            long destId, int position, CreatorCardBean creatorCardBean,
            FollowRecommendCreatorsResult result);

    /*
    创作者列表点击关注创作者事件
     */
    void onCreatorListFollowCreatorClick(long destId, int position, CreatorCardBean creatorCardBean);

    /*
    创作者卡片点击关注创作者事件
     */
    void onCreatorCardFollowCreatorClick(long destId, int position, CreatorCardBean creatorCardBean);

    /**
     * Passes the still images, the index tapped and the RecyclerView holding them.
     */
    void onStillsClick(List<String> stills, int index, RecyclerView recyclerView, int clickStillsPosition);

    void onCollectItemClick(int position,VideoCardBean videoCardBean);

    void onAwardVipClick();

    void onLogin(String from);

    /**
     * ItemVideoHolder calls this for a tap on the card or its avatar, passing the currently bound
     * card.
     */
    void onVideoItemClick(int position, VideoCardBean videoCardBean);

    /**
     * ItemVideoHolder calls this from its unlike views.
     */
    void onVideoItemUserActionClick(int position, VideoCardBean videoCardBean);

    void onVideoItemShareClick(int position, VideoCardBean videoCardBean);

    void onVideoItemTagClick(TagBean tagBean);

    /**
     * ItemVideoHolder calls this when the VIP icon beside the author's name is tapped.
     */
    void onCreatorVipIconClick();

    void onHotCommentClick(long commentId);

    void onCourseAllClick();

    void onFunctionItemClick(int position, FunctionBean functionBean);

    /**
     * 收藏页面，列表编辑点击事件
     */
    void onBookmarkClick(int position, BookmarkBean bookmarkBean);

    /**
     * 收藏页面，编辑收藏事件
     */
    void onBookmarkEditClick(int position, BookmarkBean bookmarkBean);

    void onBrandSubscribeClick(BookmarkBean bookmarkBean);

    void onCooperateBrandVipClick();

    void onCardItemClick(EduCardBean eduCardBean);

    /**
     * followResult carries the outcome of the follow alongside the followed user's id and card.
     */
    void onVideoCardFollowCreatorClick(
            int position,
            long followUserId, int followResult, CreatorCardBean followUser);

    void onCreatorsAndCompanyClick(boolean isJoinOperation);

    void onDiscoveryFilterClick(int position, CreatorFilterOptionBeanV2 creatorCardBean);

    void onRecommendButtonClick(int position, FunctionBean functionBean);

    /**
     * invite and reload are passed through unchanged, so the host decides what each flag means.
     */
    void onVideoDetailInviteCreatorClick(int position, CreatorCardBean creatorCardBean, boolean invite, boolean reload);

    void onPortfolioItemClick(PortfolioBean portfolioBean);

    void onSendIMClick(CreatorCardBean creatorCardBean);

    void onSelectMessageCreatorClick(int position, CreatorCardBean creatorCardBean);

    void onSelectMessageGroupClick(int position, ForwardGroupTarget groupTarget);

    void onPrePublishItemClick(int position, PrePublishArticleBean prePublishArticleBean);

    void onPrePublishActionClick(int position, PrePublishArticleBean prePublishArticleBean);
    void onSelectMyArticleClick(int position, SelectMyArticleBean selectMyArticleBean);
    void onSelectMyArticleSearchClick(int position, SelectMyArticleBean selectMyArticleBean);

    /**
     * A banner card came on screen / left it (ItemBannerCardHolder); hosts that pause their banner
     * override these, the rest ignore them.
     */
    default void onBannerAttached() {
    }

    default void onBannerDetached() {
    }

    /**
     * A page of a banner card was tapped (ItemCardBannerItemBinding's cover); hosts that open
     * banners override this, the rest ignore it.
     */
    default void onBannerItemClick(int position, com.ns.module.common.bean.BannerBean bean) {
    }
}
