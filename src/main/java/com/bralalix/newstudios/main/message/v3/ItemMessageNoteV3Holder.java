/*
 * Binds message-center cards about a note: a new comment, a liked note, a liked comment and a
 * reply to a comment, each extending one private base holder. The base constructor hides title and
 * divider by default. It also wires card, fast-like and fast-reply taps to
 * OnMessageListV3Listener, reading the inherited data and message fields when tapped. The base
 * onBindData stores note and noteStatus, loads the cover only for a "normal" note, and paints the
 * like state. Subclasses set their own visibility after the base constructor and fill comment text
 * without an at-user map. All but the liked-note card replace the card tap to pass their comment
 * id and status.
 */
package com.bralalix.newstudios.main.message.v3;

import android.view.View;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.InternalMessageV3DataBean;
import com.ns.module.common.bean.InternalMessageV3NoteCommentBean;
import com.ns.module.common.bean.NoteBean;
import com.ns.module.common.http.MagicSession;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.MessageV3Bean;
import com.bralalix.newstudios.databinding.ItemMessageV3Binding;

import clickaspect.ViewClickTracker;

/**
 * 消息中心 - 手记相关消息卡片 Holder 集合
 * 包含：手记评论、手记被喜欢、手记评论被喜欢、手记评论回复
 */
public class ItemMessageNoteV3Holder {

    /**
     * 手记基类 — 混入 note 特有的点击/快速操作
     */
    private static abstract class BaseNoteHolder extends ItemBaseMessageV3Holder {

        /**
         * Filled by onBindData and read at tap time by the card tap lambdas of this class and its
         * subclasses.
         */
        protected NoteBean note;
        protected String noteStatus;

        public BaseNoteHolder(ItemMessageV3Binding binding, OnMessageListV3Listener listener) {
            super(binding, listener);

            // Default card tap with -1L and a null comment status. The liked-note card is the only
            // subclass that keeps it; the others set their own.
            itemView.setOnClickListener(view -> {
                ViewClickTracker.onViewClicked(view);
                if (listener != null) {
                    listener.onNoteClick(message, note, noteStatus, -1L, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            // 默认隐藏标题区域
            titleView.setVisibility(View.GONE);
            // Hidden by default, but every subclass constructor runs after this and sets title and
            // divider again for its own layout.
            dividerView.setVisibility(View.GONE);

            // 设置点赞/回复的快速操作
            bottomView.setOnClickListener(v -> {
                // Fast like: each exit path calls trackViewOnClick once to pair with onViewClicked
                // on entry.
                ViewClickTracker.onViewClicked(v);
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Target state, not current: a true is_note_comment_receiver_liked flag gives
                // isLiked false, asking the listener to unlike.
                boolean isLiked = !data.isIs_note_comment_receiver_liked();
                InternalMessageV3NoteCommentBean comment = data.getNote_comment();
                if (comment == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (listener != null) {
                    listener.onFastLike(getLayoutPosition(), message, comment.getId(), isLiked, "note");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Fast reply sends the note id and comment id from the current data. A missing data,
            // comment or note ends with tracking only.
            rightView.setOnClickListener(v -> {
                ViewClickTracker.onViewClicked(v);
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                InternalMessageV3NoteCommentBean comment = data.getNote_comment();
                if (comment == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                NoteBean note = data.getNote();
                if (note == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (listener != null) {
                    listener.onFastReply(getLayoutPosition(), message, note.getId(), comment.getId(), "note");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public void onBindData(int position, MessageV3Bean bean) {
            // Base bind runs first. The local data below shadows the inherited field, and a null
            // one skips the cover and like state.
            super.onBindData(position, bean);
            InternalMessageV3DataBean data = bean.getData();
            if (data == null) return;

            NoteBean note = data.getNote();
            String noteStatus = data.getNote_status();
            this.note = note;
            this.noteStatus = noteStatus;

            // 1. 按手记状态加载封面图
            if (!"normal".equals(noteStatus)) {
                // The cover loads only for status "normal" with a note present. A null status or
                // any other, such as "deleted", shows grey100; this is stricter than the "deleted"
                // checks the subclasses use for the action row.
                thumbnailView.setImageResource(R.color.grey100);
            } else if (note == null) {
                thumbnailView.setImageResource(R.color.grey100);
            } else {
                com.ns.module.common.image.ImageLoader2.loadCoverContext(context, note.getImage(), thumbnailView);
            }

            // 2. 配置快速点赞状态
            boolean isLiked = data.isIs_note_comment_receiver_liked();
            // Both branches set icon and reply colour, so a reused holder never keeps the previous
            // item's like state.
            iconView.setImageResource(isLiked ? R.mipmap.item_message_v3_fast_liked : R.mipmap.item_message_v3_fast_like);
            replyView.setTextColor(context.getColor(isLiked ? R.color.red6 : R.color.grey700));
        }
    }

    /**
     * 手记评论卡片 — 缩略图 + 评论标题 + 快速操作
     */
    public static class ItemMessageNoteCommentHolder extends BaseNoteHolder {

        /**
         * commentId is -1L whenever the comment is missing or deleted; commentStatus keeps the
         * data's value.
         */
        private String commentStatus;
        private long commentId;

        public ItemMessageNoteCommentHolder(ItemMessageV3Binding binding, OnMessageListV3Listener listener) {
            super(binding, listener);
            layoutViews();

            // Set after the base defaults: title shows the comment, action row shown, divider and
            // footer hidden.
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);

            // Replaces the base card tap so the listener gets this card's commentId and
            // commentStatus.
            itemView.setOnClickListener(view -> {
                ViewClickTracker.onViewClicked(view);
                if (listener != null) {
                    listener.onNoteClick(message, note, noteStatus, commentId, commentStatus);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @NonNull
        @Override
        String getSubtitle() {
            return "评论了你的手记";
        }

        @Override
        public void onBindData(int position, MessageV3Bean bean) {
            super.onBindData(position, bean);
            InternalMessageV3NoteCommentBean comment = data.getNote_comment();
            String commentStatus = data.getNote_comment_status();
            this.commentStatus = commentStatus;
            // Reset before any branch, so the early return below leaves -1L without assigning it
            // itself.
            commentId = -1L;

            // 评论内容渲染在标题位置
            if (comment == null || "deleted".equals(commentStatus)) {
                // The return skips the action-row block, so the row stays hidden for a deleted
                // comment even when the note is live.
                titleView.setText("原评论已删除");
                actionView.setVisibility(View.GONE);
                return;
            }

            comment.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(comment.getContent()));
            // Note comments pass null as the at-user map to convertToHtml, unlike exp comments.
            // The emoji-converted text is also written back into the comment bean first.
            android.text.SpannableStringBuilder cs = com.ns.module.common.rich.RichTextHelper.createRichText(context, com.ns.module.common.rich.RichTextUtils.convertToHtml(comment.getContent(), null, false), R.color.grey800, null);
            MessageTextHelper.setEmojiText(titleView, cs);
            commentId = comment.getId();

            // 手记未删除时显示操作区
            if (note == null || "deleted".equals(noteStatus)) {
                // Shown only for a live comment on a note that exists and is not "deleted";
                // VISIBLE undoes an earlier GONE.
                actionView.setVisibility(View.GONE);
            } else {
                actionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 手记被喜欢卡片 — 仅缩略图
     */
    public static class ItemMessageNoteLikedHolder extends BaseNoteHolder {

        /**
         * No card tap of its own and no onBindData override: a tap sends -1L and a null comment
         * status, and only the base bind runs.
         */
        public ItemMessageNoteLikedHolder(ItemMessageV3Binding binding, OnMessageListV3Listener listener) {
            super(binding, listener);

            // Thumbnail only: title, divider, action row and footer all hidden.
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }

        @NonNull
        @Override
        String getSubtitle() {
            return "喜欢了你的手记";
        }
    }

    /**
     * 手记评论被喜欢卡片 — 缩略图 + 评论内容
     */
    public static class ItemMessageNoteCommentLikedHolder extends BaseNoteHolder {

        private String commentStatus;
        private long commentId;

        public ItemMessageNoteCommentLikedHolder(ItemMessageV3Binding binding, OnMessageListV3Listener listener) {
            super(binding, listener);
            layoutViews();

            // Comment text goes to contentView under the divider; title and action row stay
            // hidden.
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);

            // Replaces the base card tap to add commentId and commentStatus.
            itemView.setOnClickListener(view -> {
                ViewClickTracker.onViewClicked(view);
                if (listener != null) {
                    listener.onNoteClick(message, note, noteStatus, commentId, commentStatus);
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
            InternalMessageV3NoteCommentBean comment = data.getNote_comment();
            String commentStatus = data.getNote_comment_status();
            this.commentStatus = commentStatus;
            // Reset first so the deleted path returns with -1L.
            commentId = -1L;

            // 处理被喜欢的原评论是否已删除的状态
            if (comment == null || "deleted".equals(commentStatus)) {
                // No action row to hide here, since the constructor already hides it.
                contentView.setText("原评论已删除");
                return;
            }

            comment.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(comment.getContent()));
            android.text.SpannableStringBuilder cs = com.ns.module.common.rich.RichTextHelper.createRichText(context, com.ns.module.common.rich.RichTextUtils.convertToHtml(comment.getContent(), null, false), R.color.grey800, null);
            MessageTextHelper.setEmojiText(contentView, cs);
            commentId = comment.getId();
        }
    }

    /**
     * 手记评论回复卡片 — 缩略图 + 回复内容 + 二级灰文（被回复的评论）
     */
    public static class ItemMessageArticleCommentReplyHolder extends BaseNoteHolder {

        private String commentStatus;
        private long commentId;

        public ItemMessageArticleCommentReplyHolder(ItemMessageV3Binding binding, OnMessageListV3Listener listener) {
            super(binding, listener);
            layoutViews();

            // All areas but the footer show: reply in the title, replied-to comment in
            // contentView.
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);

            itemView.setOnClickListener(view -> {
                ViewClickTracker.onViewClicked(view);
                if (listener != null) {
                    listener.onNoteClick(message, note, noteStatus, commentId, commentStatus);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }

        @NonNull
        @Override
        String getSubtitle() {
            // 动态文案：区分对手记评论的回复和对评论的回复
            if (data.getNote() != null && MagicSession.getInstance().getUserId() == data.getNote().getUser_id()) {
                // First match wins: viewer owns the note, then the team flag, then the default.
                // Example: viewer id 7 and note user_id 7 give the note-comment text whatever the
                // team flag says.
                return "回复了你的手记评论";
            }
            if (data.isIs_article_team_user()) {
                return "回复了评论";
            }
            return "回复了你的评论";
        }

        @Override
        public void onBindData(int position, MessageV3Bean bean) {
            super.onBindData(position, bean);

            InternalMessageV3NoteCommentBean comment = data.getNote_comment();
            String commentStatus = data.getNote_comment_status();
            this.commentStatus = commentStatus;
            // Reset first; only the live-comment branch assigns a real id.
            commentId = -1L;

            // 1. 渲染标题（评论内容或删除提示）
            if (comment == null || "deleted".equals(commentStatus)) {
                // No return here, so the replied-to comment below is rendered even when the reply
                // is deleted.
                titleView.setText("原评论已删除");
                actionView.setVisibility(View.GONE);
            } else {
                commentId = comment.getId();
                comment.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(comment.getContent()));
                android.text.SpannableStringBuilder cs = com.ns.module.common.rich.RichTextHelper.createRichText(context, com.ns.module.common.rich.RichTextUtils.convertToHtml(comment.getContent(), null, false), R.color.grey800, null);
                MessageTextHelper.setEmojiText(titleView, cs);

                // Action row needs a live reply and a note that exists and is not "deleted".
                if (note == null || "deleted".equals(noteStatus)) {
                    actionView.setVisibility(View.GONE);
                } else {
                    actionView.setVisibility(View.VISIBLE);
                }
            }

            // 2. 渲染二级灰文（被回复的评论）
            InternalMessageV3NoteCommentBean replyComment = data.getNote_refer_comment();
            String replyStatus = data.getNote_refer_comment_status();

            // Judged by the replied-to comment's own status, independent of the reply, so either
            // half can show the notice alone.
            if (replyComment == null || "deleted".equals(replyStatus)) {
                contentView.setText("原评论已删除");
            } else {
                replyComment.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(replyComment.getContent()));
                // grey500 instead of grey800 makes the replied-to text lighter than the reply; no
                // at-user map is passed.
                android.text.SpannableStringBuilder cs2 = com.ns.module.common.rich.RichTextHelper.createRichText(context, com.ns.module.common.rich.RichTextUtils.convertToHtml(replyComment.getContent(), null, false), R.color.grey500, null);
                MessageTextHelper.setEmojiText(contentView, cs2);
            }
        }
    }

}
