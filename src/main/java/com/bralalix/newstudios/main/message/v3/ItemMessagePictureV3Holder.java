/*
 * Binds message-center cards about a picture that belongs to an article; the only concrete card
 * here is the liked-work card. The base onBindData derives the article, its status and three
 * viewer flags from the bound data before the base bind runs, then picks the thumbnail from the
 * picture's status. The card tap, wired once in the constructor, passes the stored fields to
 * onArticleClick with -1L and a null comment status.
 */
package com.bralalix.newstudios.main.message.v3;

import android.view.View;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.InternalMessageV3DataBean;
import com.ns.module.common.bean.SearchPictureBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicSession;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.MessageV3Bean;
import com.bralalix.newstudios.databinding.ItemMessageV3Binding;

import clickaspect.ViewClickTracker;

/**
 * 消息中心 - 图片相关消息卡片 Holder 集合
 */
public class ItemMessagePictureV3Holder {

    /**
     * 图片消息基类
     */
    private static abstract class BasePictureHolder extends ItemBaseMessageV3Holder {

        /**
         * Filled before the base bind and read when the card is tapped.
         */
        protected VideoCardBean article;
        protected String articleStatus;
        protected boolean isSelfArticle;
        protected boolean isTeamRelated;
        protected boolean isInTeamList;

        public BasePictureHolder(ItemMessageV3Binding binding, OnMessageListV3Listener listener) {
            super(binding, listener);

            itemView.setOnClickListener(view -> {
                ViewClickTracker.onViewClicked(view);
                if (listener != null) {
                    listener.onArticleClick(message, article, articleStatus, -1L, null, isSelfArticle, isInTeamList);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @Override
        public void onBindData(int position, MessageV3Bean bean) {
            // A null data clears this item's values, runs the base bind and shows the placeholder.
            InternalMessageV3DataBean data = bean.getData();
            if (data == null) {
                this.article = null;
                this.articleStatus = null;
                this.isSelfArticle = false;
                this.isTeamRelated = false;
                this.isInTeamList = false;
                super.onBindData(position, bean);
                thumbnailView.setImageResource(R.color.grey100);
                return;
            }

            VideoCardBean article = data.getArticle();
            String articleStatus = data.getArticle_status();
            String pictureStatus = data.getPicture_status();
            SearchPictureBean picture = data.getPicture();

            this.article = article;
            this.articleStatus = articleStatus;
            // True only when the article exists and its user_id equals the logged-in user's id.
            this.isSelfArticle = article != null && MagicSession.getInstance().getUserId() == article.getUser_id();
            // Either the data's team flag or the viewer being in the team list of an article they
            // did not author. Example: flag false, viewer in the team list of someone else's
            // article gives true; on one's own article only the flag counts.
            this.isTeamRelated = data.isIs_article_team_user() || (!isSelfArticle && article != null && MessageTextHelper.isLoginUserInList(article.getTeam_user_id_list()));
            // Same team-list test as the second half of isTeamRelated, without the data flag, so
            // an author is never counted as in the list.
            this.isInTeamList = !isSelfArticle && article != null && MessageTextHelper.isLoginUserInList(article.getTeam_user_id_list());

            // Runs after the fields are set, so any subclass method the base bind reaches, such as
            // getSubtitle reading isTeamRelated, sees this item's values.
            super.onBindData(position, bean);

            // 判断图片状态
            if ("deleted".equals(pictureStatus)) {
                // picture_status, not articleStatus, decides the thumbnail: "deleted", "private"
                // or a missing picture show grey100, and anything else loads the picture's cover
                // URL.
                thumbnailView.setImageResource(R.color.grey100);
            } else if ("private".equals(pictureStatus)) {
                thumbnailView.setImageResource(R.color.grey100);
            } else {
                if (picture != null) {
                    com.ns.module.common.image.ImageLoader2.loadCoverContext(context, picture.getCoverUrl(), thumbnailView);
                } else {
                    thumbnailView.setImageResource(R.color.grey100);
                }
            }
        }
    }

    /**
     * 作品被喜欢卡片 — 仅缩略图
     */
    public static class ItemMessageArticleLikedHolder extends BasePictureHolder {

        public ItemMessageArticleLikedHolder(ItemMessageV3Binding binding, OnMessageListV3Listener listener) {
            super(binding, listener);

            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }

        @NonNull
        @Override
        String getSubtitle() {
            // Team-related viewers get the participated-work text; others get the own-work text.
            return isTeamRelated ? "喜欢了你参与的作品" : "喜欢了你的作品";
        }
    }

}
