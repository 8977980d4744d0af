/*
 * Supplies a ready-made OnHolderItemClickListener so that a subclass overrides only the clicks it
 * cares about. The callbacks fall into two groups. Some have empty bodies and ignore the click and
 * its arguments. The others forward their arguments unchanged to the matching static method of
 * HolderItemClickDispatch, with this listener as the first argument. The class has no fields, so
 * nothing is shared between callbacks. A subclass that overrides a forwarding callback skips the
 * dispatch unless it calls super.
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

/**
 * {@link OnHolderItemClickListener} 的默认实现。
 */
public class DefaultHolderItemClickListener implements OnHolderItemClickListener {
    /**
     * Empty, so a plain follow click is ignored here; creator_id, state and bean are not read.
     */
    @Override
    public void onFollowCreatorClick(long creator_id, int state, CreatorCardBean bean) {
    }

    @Override
    public void onGridItemClick(int index, VideoCardBean bean) {
    }
    /**
     * coverView and rootView are declared NonNull, so an override may use them without null
     * checks; this default reads neither.
     */
    @Override
    public void onVideoBigItemClick(int index, @NonNull ImageView coverView, @NonNull View rootView, VideoCardBean bean) {
    }

    @Override
    public void onCollectItemClick(int index, VideoCardBean bean) {
    }

    @Override
    public void onVideoItemClick(int index, VideoCardBean bean) {
    }

    @Override
    public void onVideoItemTagClick(TagBean bean) {
    }

    @Override
    public void onVideoItemUserActionClick(int position, VideoCardBean bean) {
    }

    @Override
    public void onVideoItemShareClick(int position, VideoCardBean bean) {
    }

    @Override
    public void onCreatorItemClick(int index, @NonNull CreatorCardBean bean) {
    }

    @Override
    public void onFunctionItemClick(int index, FunctionBean bean) {
    }
    
    /**
     * Passes this as the listener argument and bean unchanged; the same pattern holds for every
     * forwarding callback below.
     */
    @Override
    public void onCardItemClick(EduCardBean bean) {
        HolderItemClickDispatch.dispatchCardItemClick(this, bean);
    }
    
    @Override
    public void onAwardVipClick() {
        HolderItemClickDispatch.dispatchAwardVipClick(this);
    }
    
    @Override
    public void onCooperateBrandVipClick() {
        HolderItemClickDispatch.dispatchCooperateBrandVipClick(this);
    }
    
    @Override
    public void onCourseAllClick() {
        HolderItemClickDispatch.dispatchCourseAllClick(this);
    }
    
    /**
     * is_creator arrives in the dispatcher as its isCreator parameter, unchanged.
     */
    @Override
    public void onCreatorsAndCompanyClick(boolean is_creator) {
        HolderItemClickDispatch.dispatchCreatorsAndCompanyClick(this, is_creator);
    }

    /**
     * The creator-list, creator-card and video-card follow clicks are separate empty callbacks;
     * none of them routes to onFollowCreatorClick, so each source must be overridden on its own.
     */
    @Override
    public void onCreatorListFollowCreatorClick(long creator_id, int state, CreatorCardBean bean) {
    }

    @Override
    public void onCreatorCardFollowCreatorClick(long creator_id, int state, CreatorCardBean bean) {
    }

    @Override
    public void onVideoCardFollowCreatorClick(int position, long creator_id, int state, CreatorCardBean bean) {}

    @Override
    public void onCreatorVipIconClick() {
    }

    @Override
    public void onBookmarkClick(int position, BookmarkBean bookmarkBean) {
    }

    @Override
    public void onBookmarkEditClick(int position, BookmarkBean bookmarkBean) {
    }

    /**
     * The item click and the action click of a pre-publish entry go to two different dispatch
     * methods, each with the same position and articleBean.
     */
    @Override
    public void onPrePublishItemClick(int position, PrePublishArticleBean articleBean) {
        HolderItemClickDispatch.dispatchPrePublishItemClick(this, position, articleBean);
    }

    @Override
    public void onPrePublishActionClick(int position, PrePublishArticleBean articleBean) {
        HolderItemClickDispatch.dispatchPrePublishActionClick(this, position, articleBean);
    }

    @Override
    public void onDiscoveryFilterClick(int position, CreatorFilterOptionBeanV2 bean) {
        HolderItemClickDispatch.dispatchDiscoveryFilterClick(this, position, bean);
    }

    @Override
    public void onTitleItemClick(TitleItemBean bean) {
        HolderItemClickDispatch.dispatchTitleItemClick(this, bean);
    }

    /**
     * recommend is handed on as the dispatcher's result parameter, after creator_id, state and
     * bean in the same order.
     */
    @Override
    public void onFollowCreatorClickWithRecommend(long creator_id, int state, CreatorCardBean bean, FollowRecommendCreatorsResult recommend) {
        HolderItemClickDispatch.dispatchFollowCreatorClickWithRecommend(this, creator_id, state, bean, recommend);
    }

    @Override
    public void onBrandSubscribeClick(BookmarkBean item_vo) {
        HolderItemClickDispatch.dispatchBrandSubscribeClick(this, item_vo);
    }


    /**
     * Portfolio clicks and login requests have empty bodies; the source string given to onLogin is
     * not read.
     */
    @Override
    public void onPortfolioItemClick(PortfolioBean bean) {

    }

    @Override
    public void onRecommendButtonClick(int position, FunctionBean bean) {
        HolderItemClickDispatch.dispatchRecommendButtonClick(this, position, bean);
    }

    @Override
    public void onLogin(String source) {

    }

    @Override
    public void onSelectMessageCreatorClick(int position, CreatorCardBean bean) {
        HolderItemClickDispatch.dispatchSelectMessageCreatorClick(this, position, bean);
    }

    @Override
    public void onSelectMessageGroupClick(int position, ForwardGroupTarget groupTarget) {
        HolderItemClickDispatch.dispatchSelectMessageGroupClick(this, position, groupTarget);
    }

    @Override
    public void onHotCommentClick(long comment_id) {
        HolderItemClickDispatch.dispatchHotCommentClick(this, comment_id);
    }

    @Override
    public void onSendIMClick(CreatorCardBean item_vo) {
        HolderItemClickDispatch.dispatchSendIMClick(this, item_vo);
    }

    @Override
    public void onSelectMyArticleClick(int position, SelectMyArticleBean articleBean) {
        HolderItemClickDispatch.dispatchSelectMyArticleClick(this, position, articleBean);
    }

    /**
     * needLogin becomes the dispatcher's isRequestLogin parameter; the two booleans keep their
     * order, isInvite first.
     */
    @Override
    public void onVideoDetailInviteCreatorClick(int position, CreatorCardBean data, boolean isInvite, boolean needLogin) {
        HolderItemClickDispatch.dispatchVideoDetailInviteCreatorClick(this, position, data, isInvite, needLogin);
    }

    @Override
    public void onSelectMyArticleSearchClick(int position, SelectMyArticleBean articleBean) {
        HolderItemClickDispatch.dispatchSelectMyArticleSearchClick(this, position, articleBean);
    }

    /**
     * The List<String> of stills is accepted by the dispatcher's raw List parameter; position,
     * parent and direction pass through unchanged.
     */
    @Override
    public void onStillsClick(List<String> data, int position, RecyclerView parent, int direction) {
        HolderItemClickDispatch.dispatchStillsClick(this, data, position, parent, direction);
    }
}
