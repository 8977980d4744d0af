/*
 * Binds the article-related rows of the message list: a mention in an article's description, a
 * reward, a mention inside an article comment, a reply to a comment, a like on a comment, a like
 * on an article, and a comment on an article. The private base holder works out whether the
 * logged-in user is the author, a team user or a collaborator, loads or blanks the cover, shows
 * the quick-like state, and wires the row, quick-like and quick-reply clicks to
 * OnMessageListV3Listener. Subclasses that deal with a specific comment then fill the title or
 * content text with it and replace the row click so it also carries that comment's id and status.
 */
package com.bralalix.newstudios.main.message.v3;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;

import com.ns.module.common.AppConfigManager;
import com.ns.module.common.bean.BaseVideoCardBean;
import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.InternalMessageV3DataBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.rich.RichTextHelper;
import com.ns.module.common.rich.RichTextUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.MessageV3Bean;
import com.bralalix.newstudios.databinding.ItemMessageV3Binding;
import clickaspect.ViewClickTracker;

/**
 * 作品相关的消息ItemHolder
 */
public class ItemMessageArticleV3Holder {



    /**
     * Shared parent of every holder in this file; its article, articleStatus and role flags are
     * rewritten on each onBindData and are read by the click lambdas and by subclass getSubtitle
     * overrides.
     */
    private static abstract class ArticleMessageBaseHolder extends ItemBaseMessageV3Holder {

        /**
         * isTeamUser is true when the server flags the user as a team user or when the user's id
         * is in the article's team list without being the author; isCollaborator covers only the
         * second case.
         */
        protected boolean isTeamUser;   // 是否为合作者
        protected boolean isCollaborator; // 是否为协作员
        protected boolean isAuthor;     // 是否为作者
        protected String articleStatus; // 作品状态
        protected VideoCardBean article;// 作品数据

        public ArticleMessageBaseHolder(final ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);

            // Default row click passes -1L and null in place of a comment id and status;
            // subclasses that track a comment install their own listener, which replaces this one
            // because a View keeps only one click listener.
            itemView.setOnClickListener(v -> {
                ViewClickTracker.onViewClick(v);
                if (listener != null) {
                    listener.onArticleClick(message, article, articleStatus, -1L, null, isAuthor, isCollaborator);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 快捷点赞
            bottomView.setOnClickListener(v -> {
                ViewClickTracker.onViewClick(v);
                // Each early exit still calls trackViewOnClick, so the analytics click is recorded
                // even when nothing is sent to the listener.
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Requests the opposite of the current liked flag, e.g. a comment already liked
                // (true) sends liked=false, which the listener can use to unlike it.
                boolean liked = !data.isIs_article_comment_receiver_liked();
                CommentBean comment = data.getArticle_comment();
                if (comment == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (listener != null) {
                    listener.onFastLike(getLayoutPosition(), message, comment.getId(), liked, "article");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 快捷回复
            rightView.setOnClickListener(v -> {
                ViewClickTracker.onViewClick(v);
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CommentBean comment = data.getArticle_comment();
                if (comment == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // This local article is read fresh from data and shadows the field of the same
                // name; its id is what onFastReply receives.
                BaseVideoCardBean article = data.getArticle();
                if (article == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (listener != null) {
                    listener.onFastReply(getLayoutPosition(), message, article.getId(), comment.getId(), "article");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public void onBindData(int position, MessageV3Bean message) {
            // Returning when there is no data skips super.onBindData as well, so the role flags
            // and views keep whatever the previous bind left.
            final InternalMessageV3DataBean data = message.getData();
            if (data == null) return;

            VideoCardBean article = data.getArticle();
            String articleStatus = data.getArticle_status();

            this.article = article;
            this.articleStatus = articleStatus;

            // Author means the logged-in user's id equals the article's user id; with no article,
            // all three role flags fall back to the server team flag or false.
            isAuthor = article != null && (MagicSession.getInstance().getUserId() == article.getUser_id());
            // 是否为合作者
            isTeamUser = data.isIs_article_team_user() || (!isAuthor && article != null && MessageTextHelper.isLoginUserInList(article.getTeam_user_id_list()));
            // 是否为协作员
            isCollaborator =  (!isAuthor && article != null && MessageTextHelper.isLoginUserInList(article.getTeam_user_id_list()));

            // The article fields and role flags are assigned before this call, so anything running
            // from here on reads the current message's values and not the last bound row's.
            super.onBindData(position, message);

            // 作者或协作员不受作品状态影响，始终显示封面图
            if (isAuthor || isCollaborator) {
                // Author and collaborator always get the real cover; e.g. for a "private" article
                // the author sees the cover while any other user gets the grey100 placeholder.
                if (article != null) {
                    ImageLoader2.loadCoverContext(context, article.getCover(), thumbnailView);
                } else {
                    thumbnailView.setImageResource(R.color.grey100);
                }

            } else {
                // 显示封面
                if ("deleted".equals(articleStatus)) { // 已删除
                    thumbnailView.setImageResource(R.color.grey100);
                } else if ("private".equals(articleStatus)) { // 设为私密
                    thumbnailView.setImageResource(R.color.grey100);
                } else {
                    if (article != null) {
                        ImageLoader2.loadCoverContext(context, article.getCover(), thumbnailView);
                    } else {
                        thumbnailView.setImageResource(R.color.grey100);
                    }
                }
            }

            // 快捷点赞状态
            boolean isLiked = data.isIs_article_comment_receiver_liked();
            // The icon and the reply text colour both follow the server's liked flag for the
            // comment: red6 with the liked icon, otherwise grey700.
            iconView.setImageResource(isLiked ? R.mipmap.item_message_v3_fast_liked : R.mipmap.item_message_v3_fast_like);
            replyView.setTextColor(context.getColor(isLiked ? R.color.red6 : R.color.grey700));
        }

    }


    /**
     * 在作品简介中提到我的
     */
    public static class ItemMessageArticleAtHolder extends ArticleMessageBaseHolder {

        public ItemMessageArticleAtHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);

            // No comment is shown for this type, so the title, divider, action and footer rows
            // stay hidden and row clicks go through the base listener with -1L.
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }

        @Override
        @NonNull
        String getSubtitle() {
            return "在作品简介中提到了你";
        }

        @Override
        public void onBindData(int position, MessageV3Bean message) {
            super.onBindData(position, message);
        }
    }

    /**
     * 作品打赏消息
     */
    public static class ItemMessageArticleAwardHolder extends ArticleMessageBaseHolder {

        public ItemMessageArticleAwardHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);

            // Same hidden rows as the mention holder; only the subtitle differs.
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }

        @Override
        @NonNull
        String getSubtitle() {
            // The subtitle text for rewards comes from AppConfigManager rather than a fixed
            // string.
            return AppConfigManager.getRewardText();
        }

        @Override
        public void onBindData(int position, MessageV3Bean message) {
            super.onBindData(position, message);

        }
    }

    /**
     *  在“作品评论”的评论/回复后，有人@我的
     */
    public static class ItemMessageArticleCommentAtHolder extends ArticleMessageBaseHolder {

        /**
         * Set on every bind and sent with the row click; commentId is 0 when the comment is
         * missing or deleted.
         */
        private String commentStatus;
        private long commentId;

        public ItemMessageArticleCommentAtHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);
            layoutViews();

            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);

            // Replaces the base row click so the listener also receives the mentioned comment's id
            // and status.
            itemView.setOnClickListener(v -> {
                ViewClickTracker.onViewClick(v);
                if (listener != null) {
                    listener.onArticleClick(message, article, articleStatus, commentId, commentStatus, isAuthor, isCollaborator);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        @NonNull
        String getSubtitle() {
            // Uses the merged isTeamUser flag, so either the server flag or membership in the team
            // list selects the "participated" wording.
            if (isTeamUser) {
                return "在你参与的作品评论中提到了你";
            } else {
                return "在作品评论中提到了你";
            }
        }

        @Override
        public void onBindData(int position, MessageV3Bean message) {
            super.onBindData(position, message);

            CommentBean comment = data.getArticle_comment();
            // The status is stored in the field as well as the local, so the row click carries it
            // even when the comment is deleted.
            String status = commentStatus = data.getArticle_comment_status();

            // A null comment and a "deleted" status are handled alike: placeholder title, id 0,
            // and the action row hidden.
            if (comment == null || "deleted".equals(status)) { // 该评论已删除
                titleView.setText("原评论已删除");
                commentId = 0;
                actionView.setVisibility(View.GONE);
            } else {
                // Emoji are swapped for placeholders and written back into the bean's content,
                // then the text is turned into HTML with its @-user map and rendered in grey800
                // before being set on the title.
                comment.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(comment.getContent()));
                String str = RichTextUtils.convertToHtml(comment.getContent(), comment.getAt_user_map(), false);
                SpannableStringBuilder ssb = RichTextHelper.createRichText(context, str, R.color.grey800, null);
                MessageTextHelper.setEmojiText(titleView, ssb);
                commentId = comment.getId();

                // The action row needs both a live comment and a visible article; a missing,
                // deleted or private article hides it.
                if (article == null || "deleted".equals(articleStatus) || "private".equals(articleStatus)) {
                    actionView.setVisibility(View.GONE);
                } else {
                    actionView.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    /**
     * 回复了我的作品评论
     */
    public static class ItemMessageArticleCommentReplyHolder extends ArticleMessageBaseHolder {

        private String commentStatus;
        private long commentId;

        public ItemMessageArticleCommentReplyHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);
            layoutViews();

            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);

            // Replaces the base row click so the listener also receives the replied comment's id
            // and status.
            itemView.setOnClickListener(v -> {
                ViewClickTracker.onViewClick(v);
                if (listener != null) {
                    listener.onArticleClick(message, article, articleStatus, commentId, commentStatus, isAuthor, isCollaborator);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        @NonNull
        String getSubtitle() {
            // Repeats the author check against data's article and uses only the server team flag,
            // not the isTeamUser field; the author wording wins over the team wording.
            VideoCardBean article = data.getArticle();
            if (article != null && MagicSession.getInstance().getUserId() == article.getUser_id()) {
                // 当前用户是作品作者
                return "回复了你的作品评论";
            } else {
                if (data.isIs_article_team_user()) { // 针对合作者
                    return "回复了评论";
                } else {
                    return "回复了你的评论";
                }
            }
        }

        @Override
        public void onBindData(int position, MessageV3Bean message) {
            super.onBindData(position, message);

            CommentBean comment = data.getArticle_comment();
            String status = commentStatus = data.getArticle_comment_status();

            // Same null-or-deleted rule as the other comment holders, applied to the reply shown
            // in the title.
            if (comment == null || "deleted".equals(status)) { // 该评论已删除
                titleView.setText("原评论已删除");
                commentId = 0;
                actionView.setVisibility(View.GONE);
            } else {
                comment.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(comment.getContent()));
                String str = RichTextUtils.convertToHtml(comment.getContent(), comment.getAt_user_map(), false);
                SpannableStringBuilder ssb = RichTextHelper.createRichText(context, str, R.color.grey800, null);
                MessageTextHelper.setEmojiText(titleView, ssb);
                commentId = comment.getId();

                if (article == null || "deleted".equals(articleStatus) || "private".equals(articleStatus)) {
                    actionView.setVisibility(View.GONE);
                } else {
                    actionView.setVisibility(View.VISIBLE);
                }
            }


            // The comment being replied to is shown separately in contentView; its deleted state
            // is checked independently of the reply's.
            CommentBean comment2 = data.getArticle_refer_comment();
            String status2 = data.getArticle_refer_comment_status();
            if (comment2 == null || "deleted".equals(status2)) { // 该评论已删除
                contentView.setText("原评论已删除");
            } else {

                comment2.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(comment2.getContent()));
                String str = RichTextUtils.convertToHtml(comment2.getContent(), comment2.getAt_user_map(), false);
                // The referenced comment is drawn in grey500, lighter than the reply's grey800, so
                // the two texts are told apart.
                SpannableStringBuilder ssb = RichTextHelper.createRichText(context, str, R.color.grey500, null);
                MessageTextHelper.setEmojiText(contentView, ssb);
            }

        }
    }

    /**
     * 赞了我的评论
     */
    public static class ItemMessageArticleCommentLikedHolder extends ArticleMessageBaseHolder {
        private String commentStatus;
        private long commentId;

        public ItemMessageArticleCommentLikedHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);
            layoutViews();

            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            // Replaces the base row click so the listener receives the liked comment's id and
            // status.
            itemView.setOnClickListener(v -> {
                ViewClickTracker.onViewClick(v);
                if (listener != null) {
                    listener.onArticleClick(message, article, articleStatus, commentId, commentStatus, isAuthor, isCollaborator);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        @NonNull
        String getSubtitle() {

            // Team users get the shorter wording; everyone else is told the comment is on their
            // work.
            if (isTeamUser) {
                return "喜欢了你的评论";
            } else {
                return "喜欢了你的作品的评论";
            }
        }

        @Override
        public void onBindData(int position, MessageV3Bean message) {
            super.onBindData(position, message);

            // Without an article, contentView, commentStatus and commentId are cleared for this message.
            if (article == null) {
                contentView.setText(null);
                commentStatus = null;
                commentId = 0;
                return;
            }

            // Unlike the other comment holders, the liked comment goes into contentView and the
            // title stays hidden.
            CommentBean comment = data.getArticle_comment();
            String status = commentStatus = data.getArticle_comment_status();

            // A null comment or "deleted" status shows the placeholder and zeroes commentId, so a
            // click does not point at a removed comment.
            if (comment == null || "deleted".equals(status)) { // 该评论已删除
                contentView.setText("原评论已删除");
                commentId = 0;
            } else {
                comment.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(comment.getContent()));
                String str = RichTextUtils.convertToHtml(comment.getContent(), comment.getAt_user_map(), false);
                SpannableStringBuilder ssb = RichTextHelper.createRichText(context, str, R.color.grey800, null);
                MessageTextHelper.setEmojiText(contentView, ssb);
                commentId = comment.getId();
            }

        }
    }


    /**
     * 点赞了我的作品
     */
    public static class ItemMessageArticleLikedHolder extends ArticleMessageBaseHolder {

        public ItemMessageArticleLikedHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);

            // Only the subtitle and cover carry this message; no comment is tracked, so the base
            // row click with -1L is used.
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }

        @Override
        @NonNull
        String getSubtitle() {

            // The isTeamUser flag chooses between the "participated work" and "your work" wording.
            if (isTeamUser) {
                return "喜欢了你参与的作品";
            } else {
                return "喜欢了你的作品";
            }
        }

        @Override
        public void onBindData(int position, MessageV3Bean message) {
            super.onBindData(position, message);
        }
    }


    /**
     * 评论了我参与的作品，或者我的作品
     */
    public static class ItemMessageArticleCommentHolder extends ArticleMessageBaseHolder {

        private String commentStatus;
        private long commentId;

        public ItemMessageArticleCommentHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);
            layoutViews();
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);
            // Replaces the base row click so the listener gets the new comment's id and status.
            itemView.setOnClickListener(v -> {
                ViewClickTracker.onViewClick(v);
                if (listener != null) {
                    listener.onArticleClick(message, article, articleStatus, commentId, commentStatus, isAuthor, isCollaborator);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        @NonNull
        String getSubtitle() {
            // isTeamUser is also true when the server's team flag is set, not only when the user
            // is in the team list.
            if (isTeamUser) {// 作品为我参与的
                return "评论了你参与的作品";
            } else {
                return "评论了你的作品";
            }
        }

        @Override
        public void onBindData(int position, MessageV3Bean message) {
            super.onBindData(position, message);

            CommentBean comment = data.getArticle_comment();
            String status = commentStatus = data.getArticle_comment_status();

            // Deleted or missing comments hide the action row and reset commentId to 0 before any
            // article check.
            if (comment == null || "deleted".equals(status)) { // 该评论已删除
                titleView.setText("原评论已删除");
                commentId = 0;
                actionView.setVisibility(View.GONE);
            } else {
                comment.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(comment.getContent()));
                String str = RichTextUtils.convertToHtml(comment.getContent(), comment.getAt_user_map(), false);
                SpannableStringBuilder ssb = RichTextHelper.createRichText(context, str, R.color.grey800, null);
                MessageTextHelper.setEmojiText(titleView, ssb);
                commentId = comment.getId();

                // Even with a live comment, the action row stays hidden when the article is
                // missing, deleted or private.
                if (article == null || "deleted".equals(articleStatus) || "private".equals(articleStatus)) {
                    actionView.setVisibility(View.GONE);
                } else {
                    actionView.setVisibility(View.VISIBLE);
                }
            }
        }
    }



}
