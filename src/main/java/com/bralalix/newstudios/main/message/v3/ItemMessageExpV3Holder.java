/*
 * Binds message-center cards about an exp item and its comments: a new comment, a liked comment,
 * and a reply to a comment, each a subclass of one private base holder. The base constructor wires
 * card, fast-like and fast-reply taps to OnMessageListV3Listener. Those taps read the inherited
 * data and message fields when tapped, so they follow whatever was bound last. The base onBindData
 * stores exp and expStatus, picks a cover or a grey placeholder, and paints the like state. Each
 * subclass then fills its text, records the comment id and status, and replaces the base card tap
 * so it passes them on.
 */
package com.bralalix.newstudios.main.message.v3;

import android.view.View;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.FollowBodyExpBean;
import com.ns.module.common.bean.InternalMessageV3DataBean;
import com.ns.module.common.http.MagicSession;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.MessageV3Bean;
import com.bralalix.newstudios.databinding.ItemMessageV3Binding;

import clickaspect.ViewClickTracker;

/**
 * 消息中心 - Exp 相关消息卡片 Holder 集合
 * 包含：Exp 评论、Exp 评论被喜欢、Exp 评论回复
 */
public class ItemMessageExpV3Holder {

    /**
     * Exp 基类 — 混入 exp 特有的点击/快速操作
     */
    private static abstract class BaseExpHolder extends ItemBaseMessageV3Holder {

        /**
         * Set by onBindData and read by the card tap lambdas, which read the field when tapped
         * rather than capturing a value at construction, so a reused holder reports the item bound
         * last.
         */
        protected FollowBodyExpBean exp;
        protected String expStatus;

        public BaseExpHolder(ItemMessageV3Binding binding, OnMessageListV3Listener listener) {
            super(binding, listener);

            // Default card tap sends -1L and a null comment status. Each of the three subclasses
            // below calls setOnClickListener again, and a view keeps only its last click listener,
            // so this one is replaced for all of them.
            itemView.setOnClickListener(view -> {
                ViewClickTracker.onViewClicked(view);
                if (listener != null) {
                    listener.onExpClick(message, exp, expStatus, -1L, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            // Fast like: every exit, including each early return, calls trackViewOnClick exactly
            // once to close the onViewClicked made on entry.
            bottomView.setOnClickListener(v -> {
                ViewClickTracker.onViewClicked(v);
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Sends the target state, not the current one: if is_exp_comment_receiver_liked is
                // true, isLiked is false and the listener is asked to unlike; a false flag asks to
                // like.
                boolean isLiked = !data.isIs_exp_comment_receiver_liked();
                CommentBean comment = data.getExp_comment();
                if (comment == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (listener != null) {
                    listener.onFastLike(getLayoutPosition(), message, comment.getId(), isLiked, "exp");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Fast reply needs both ids. When data, the comment or the exp is missing, the tap
            // only records tracking and returns without calling the listener.
            rightView.setOnClickListener(v -> {
                ViewClickTracker.onViewClicked(v);
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CommentBean comment = data.getExp_comment();
                if (comment == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                FollowBodyExpBean exp = data.getExp();
                if (exp == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (listener != null) {
                    listener.onFastReply(getLayoutPosition(), message, exp.getId(), comment.getId(), "exp");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public void onBindData(int position, MessageV3Bean bean) {
            super.onBindData(position, bean);
            // This local shadows the inherited data field and holds this bean's data; when it is
            // null, nothing below runs, including the cover and like state.
            InternalMessageV3DataBean data = bean.getData();
            if (data == null) return;

            // 1. 提取 Exp 信息
            FollowBodyExpBean exp = data.getExp();
            String expStatus = data.getExp_status();
            this.exp = exp;
            this.expStatus = expStatus;

            // 2. 加载 Exp 封面
            if (exp != null && !"deleted".equals(expStatus)) {
                // A null expStatus does not equal "deleted", so the cover loads whenever the exp
                // exists and is not marked deleted. Otherwise grey100 replaces whatever image an
                // earlier bind left.
                com.ns.module.common.image.ImageLoader2.loadCoverContext(context, exp.getCover(), thumbnailView);
            } else {
                thumbnailView.setImageResource(R.color.grey100);
            }

            // 3. 配置快速点赞状态
            boolean isLiked = data.isIs_exp_comment_receiver_liked();
            // Both branches set icon and colour: liked gives the filled icon with red6 text, not
            // liked gives the outline icon with grey700, so no state from an earlier item
            // survives.
            iconView.setImageResource(isLiked ? R.mipmap.item_message_v3_fast_liked : R.mipmap.item_message_v3_fast_like);
            replyView.setTextColor(context.getColor(isLiked ? R.color.red6 : R.color.grey700));
        }
    }

    /**
     * Exp 评论卡片 — 缩略图 + 评论标题
     */
    public static class ItemMessageExpCommentHolder extends BaseExpHolder {

        /**
         * Passed by the card tap. commentId is -1L when the comment is missing or deleted, while
         * commentStatus keeps whatever status the data held.
         */
        private String commentStatus;
        private long commentId;

        public ItemMessageExpCommentHolder(ItemMessageV3Binding binding, OnMessageListV3Listener listener) {
            super(binding, listener);
            layoutViews();

            // Set after the base constructor and layoutViews, so these values stand: comment text
            // in the title, action row shown, divider and footer hidden.
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);

            // Replaces the base card tap so the listener also receives this card's commentId and
            // commentStatus.
            itemView.setOnClickListener(view -> {
                ViewClickTracker.onViewClicked(view);
                if (listener != null) {
                    listener.onExpClick(message, exp, expStatus, commentId, commentStatus);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @NonNull
        @Override
        String getSubtitle() {
            return "评论了你的文章";
        }

        @Override
        public void onBindData(int position, MessageV3Bean bean) {
            super.onBindData(position, bean);
            if (data == null) return;

            CommentBean comment = data.getExp_comment();
            String commentStatus = data.getExp_comment_status();
            this.commentStatus = commentStatus;

            // 评论内容渲染在标题位置
            if (comment == null || "deleted".equals(commentStatus)) {
                // Missing or deleted comment: notice in the title, action row hidden, commentId
                // -1L. The return skips the action-row block, so the row stays hidden even when
                // the exp is live.
                titleView.setText("原评论已删除");
                actionView.setVisibility(View.GONE);
                commentId = -1L;
                return;
            }

            // Emoji are swapped for placeholders and the result is written back into the comment
            // bean. convertToHtml then gets the at-user map so mentions render, and the rich text
            // is drawn in grey800.
            comment.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(comment.getContent()));
            android.text.SpannableStringBuilder cs = com.ns.module.common.rich.RichTextHelper.createRichText(context, com.ns.module.common.rich.RichTextUtils.convertToHtml(comment.getContent(), comment.getAt_user_map(), false), R.color.grey800, null);
            MessageTextHelper.setEmojiText(titleView, cs);
            commentId = comment.getId();

            // Exp 未删除时显示操作区
            if (exp == null || "deleted".equals(expStatus)) {
                // Shown only when both comment and exp are live. Setting VISIBLE explicitly undoes
                // a GONE from an earlier bind of this holder.
                actionView.setVisibility(View.GONE);
            } else {
                actionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Exp 评论被喜欢卡片 — 缩略图 + 评论内容
     */
    public static class ItemMessageExpCommentLikedHolder extends BaseExpHolder {

        /**
         * Same roles as in the comment card, but here a missing exp also resets commentStatus to
         * null.
         */
        private String commentStatus;
        private long commentId;

        public ItemMessageExpCommentLikedHolder(ItemMessageV3Binding binding, OnMessageListV3Listener listener) {
            super(binding, listener);
            layoutViews();

            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);

            itemView.setOnClickListener(view -> {
                ViewClickTracker.onViewClicked(view);
                if (listener != null) {
                    listener.onExpClick(message, exp, expStatus, commentId, commentStatus);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @NonNull
        @Override
        String getSubtitle() {
            return "喜欢了你的评论";
        }

        @Override
        public void onBindData(int position, MessageV3Bean bean) {
            super.onBindData(position, bean);
            // A missing exp clears the comment content, id and status and ends the bind here.
            if (exp == null) {
                contentView.setText("");
                commentId = -1L;
                commentStatus = null;
                return;
            }

            CommentBean comment = data.getExp_comment();
            String commentStatus = data.getExp_comment_status();
            this.commentStatus = commentStatus;

            // 处理原评论被删除的状态
            if (comment == null || "deleted".equals(commentStatus)) {
                // The notice goes into contentView because this card hides its title. commentId
                // becomes -1L but commentStatus keeps the data's value, so a tap can send -1L with
                // "deleted".
                contentView.setText("原评论已删除");
                commentId = -1L;
                return;
            }

            comment.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(comment.getContent()));
            android.text.SpannableStringBuilder cs = com.ns.module.common.rich.RichTextHelper.createRichText(context, com.ns.module.common.rich.RichTextUtils.convertToHtml(comment.getContent(), comment.getAt_user_map(), false), R.color.grey800, null);
            MessageTextHelper.setEmojiText(contentView, cs);
            commentId = comment.getId();
        }
    }

    /**
     * Exp 评论回复卡片 — 缩略图 + 回复内容 + 二级灰文（被回复的评论）
     */
    public static class ItemMessageExpCommentReplyHolder extends BaseExpHolder {

        private String commentStatus;
        private long commentId;

        public ItemMessageExpCommentReplyHolder(ItemMessageV3Binding binding, OnMessageListV3Listener listener) {
            super(binding, listener);
            layoutViews();

            // Title holds the reply, the divider and action row show, and the replied-to comment
            // goes into contentView.
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);

            itemView.setOnClickListener(view -> {
                ViewClickTracker.onViewClicked(view);
                if (listener != null) {
                    listener.onExpClick(message, exp, expStatus, commentId, commentStatus);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @NonNull
        @Override
        String getSubtitle() {
            // 动态文案：区分对文章评论的回复和对评论的回复
            if (data.getExp() != null && MagicSession.getInstance().getUserId() == data.getExp().getUser_id()) {
                // Checked in order, first match wins: viewer owns the exp, then the team flag,
                // then the default. Example: viewer id 42 with exp user_id 42 gets the
                // article-comment text even when is_article_team_user is true.
                return "回复了你的文章评论";
            }
            if (data.isIs_article_team_user()) {
                return "回复了评论";
            }
            return "回复了你的评论";
        }

        @Override
        public void onBindData(int position, MessageV3Bean bean) {
            super.onBindData(position, bean);

            // Both halves below run on every bind, each with its own deleted fallback, so a
            // deleted reply still shows the replied-to comment.
            CommentBean comment = data.getExp_comment();
            String commentStatus = data.getExp_comment_status();
            this.commentStatus = commentStatus;

            // 1. 渲染标题（评论内容或删除提示）
            if (comment == null || "deleted".equals(commentStatus)) {
                // Deleted or missing reply: notice in the title, action row hidden, commentId -1L.
                // Unlike the comment card there is no return, so the second half still runs.
                titleView.setText("原评论已删除");
                actionView.setVisibility(View.GONE);
                commentId = -1L;
            } else {
                // commentId holds the comment's id only when the comment exists and is not deleted.
                commentId = comment.getId();
                comment.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(comment.getContent()));
                android.text.SpannableStringBuilder cs = com.ns.module.common.rich.RichTextHelper.createRichText(context, com.ns.module.common.rich.RichTextUtils.convertToHtml(comment.getContent(), comment.getAt_user_map(), false), R.color.grey800, null);
                MessageTextHelper.setEmojiText(titleView, cs);

                // Action row needs a live reply and a live exp; VISIBLE is set explicitly to undo
                // an earlier GONE.
                if (exp == null || "deleted".equals(expStatus)) {
                    actionView.setVisibility(View.GONE);
                } else {
                    actionView.setVisibility(View.VISIBLE);
                }
            }

            // 2. 渲染二级灰文（被回复的评论）
            CommentBean replyComment = data.getExp_refer_comment();
            // The replied-to comment is judged by its own status, independent of the reply's, so
            // either half can show the deleted notice alone.
            String replyStatus = data.getExp_refer_comment_status();

            if (replyComment == null || "deleted".equals(replyStatus)) {
                contentView.setText("原评论已删除");
            } else {
                replyComment.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(replyComment.getContent()));
                // Same conversion as the reply but in grey500, so the replied-to text reads
                // lighter than the grey800 reply above it.
                android.text.SpannableStringBuilder cs2 = com.ns.module.common.rich.RichTextHelper.createRichText(context, com.ns.module.common.rich.RichTextUtils.convertToHtml(replyComment.getContent(), replyComment.getAt_user_map(), false), R.color.grey500, null);
                MessageTextHelper.setEmojiText(contentView, cs2);
            }
        }
    }

}
