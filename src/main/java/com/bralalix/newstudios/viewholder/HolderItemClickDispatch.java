/*
 * Collects static default handlers for the clicks of OnHolderItemClickListener.
 * DefaultHolderItemClickListener forwards many of its callbacks here. It passes itself as the
 * listener, followed by the original arguments in their original order. Every method shown has an
 * empty body, so a call returns without reading the listener or the data and changes nothing. The
 * final class holds no state, so no call order is required between these methods.
 */
package com.bralalix.newstudios.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.CreatorFilterOptionBeanV2;
import com.ns.module.common.bean.FollowRecommendCreatorsResult;
import com.ns.module.common.bean.ForwardGroupTarget;
import com.ns.module.common.bean.FunctionBean;
import com.ns.module.common.bean.PrePublishArticleBean;
import com.ns.module.common.bean.SelectMyArticleBean;
import com.ns.module.edu.bean.http.EduCardBean;

import java.util.List;

import edu.TitleItemBean;

/**
 * 统一维护 {@link OnHolderItemClickListener} 默认行为分发。
 */
public final class HolderItemClickDispatch {

    public static void dispatchCardItemClick(OnHolderItemClickListener listener, EduCardBean bean) {
    }

    public static void dispatchAwardVipClick(OnHolderItemClickListener listener) {
    }

    /**
     * isCreator receives the is_creator flag from onCreatorsAndCompanyClick.
     */
    public static void dispatchCreatorsAndCompanyClick(OnHolderItemClickListener listener, boolean isCreator) {
    }

    public static void dispatchCooperateBrandVipClick(OnHolderItemClickListener listener) {
    }

    public static void dispatchCourseAllClick(OnHolderItemClickListener listener) {
    }

    public static void dispatchPrePublishItemClick(OnHolderItemClickListener listener, int position, PrePublishArticleBean articleBean) {
    }

    public static void dispatchPrePublishActionClick(OnHolderItemClickListener listener, int position, PrePublishArticleBean articleBean) {
    }

    public static void dispatchDiscoveryFilterClick(OnHolderItemClickListener listener, int position, CreatorFilterOptionBeanV2 optionBean) {
    }

    public static void dispatchTitleItemClick(OnHolderItemClickListener listener, TitleItemBean bean) {
    }

    /**
     * result receives the recommendation that the default listener gets as recommend; creator_id
     * and state follow the order used by the follow callbacks.
     */
    public static void dispatchFollowCreatorClickWithRecommend(
            OnHolderItemClickListener listener,
            long creator_id,
            int state,
            CreatorCardBean bean,
            FollowRecommendCreatorsResult result) {
    }

    public static void dispatchBrandSubscribeClick(OnHolderItemClickListener listener, BookmarkBean item_vo) {
    }

    public static void dispatchRecommendButtonClick(OnHolderItemClickListener listener, int position, FunctionBean item_vo) {
    }

    public static void dispatchSelectMessageCreatorClick(OnHolderItemClickListener listener, int position, CreatorCardBean bean) {
    }

    public static void dispatchSelectMessageGroupClick(OnHolderItemClickListener listener, int position, ForwardGroupTarget bean) {
    }

    /**
     * commentId is the comment_id from the hot-comment callback, passed without change.
     */
    public static void dispatchHotCommentClick(OnHolderItemClickListener listener, long commentId) {
    }

    public static void dispatchSendIMClick(OnHolderItemClickListener listener, CreatorCardBean item_vo) {
    }

    public static void dispatchSelectMyArticleClick(OnHolderItemClickListener listener, int position, SelectMyArticleBean articleBean) {
    }

    /**
     * isRequestLogin receives the default listener's needLogin argument, which comes after
     * isInvite.
     */
    public static void dispatchVideoDetailInviteCreatorClick(
            OnHolderItemClickListener listener,
            int position,
            CreatorCardBean data,
            boolean isInvite,
            boolean isRequestLogin) {
    }

    public static void dispatchSelectMyArticleSearchClick(OnHolderItemClickListener listener, int position, SelectMyArticleBean articleBean) {
    }

    /**
     * data is a raw List; the default listener passes its List<String> of stills here, together
     * with the RecyclerView and the scroll direction.
     */
    public static void dispatchStillsClick(
            OnHolderItemClickListener listener,
            List data,
            int position,
            RecyclerView parent,
            int direction) {
    }
}
