/*
 * Binds the bookmark-folder (收藏夹) notifications of the V3 message list to one shared item layout.
 * A private abstract base holder reads the folder and its status from each message in onBindData
 * and keeps them in fields. It also shows the folder cover and wires the whole-item, fast-like and
 * fast-reply taps to the list listener. Each public subclass then chooses which rows are visible
 * and builds its subtitle from getSubtitle. Subclasses call super.onBindData first, because
 * getSubtitle and the click handlers read the bookmark and folderStatus fields that it fills. The
 * two article holders build the subtitle as a spannable with a clickable folder title rather than
 * as an HTML string.
 */
package com.bralalix.newstudios.main.message.v3;

import clickaspect.ViewClickTracker;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.InternalMessageV3DataBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.rich.RichHtmlBuilder;
import com.ns.module.common.rich.RichTextHelper;
import com.ns.module.common.rich.RichTextUtils;
import com.ns.module.common.utils.SpannableContentParseUtil;
import com.ns.module.common.utils.DeepLinkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.MessageV3Bean;
import com.bralalix.newstudios.databinding.ItemMessageV3Binding;

/**
 * 收藏相关消息
 */
public class ItemMessageBookmarkV3Holder {


    /**
     * 设置文本当中可点击的部分
     *
     * @param text         文本
     * @param highlightKey 可点击的部分
     * @param runnable     点击后执行
     */
    private static void setClickableSpan(SpannableStringBuilder ssb, String text, String highlightKey, Runnable runnable) {
        // Only the first occurrence of the key gets a span. With text "收藏了你的作品到《A》" and key "《A》",
        // start is 8 and end is 11, which covers the three title characters.
        int start = text.indexOf(highlightKey);
        // When getSubtitle left the folder title out, the key is absent and the text stays plain,
        // so taps fall through to the view's own click handling.
        if (start < 0) {
            return;
        }
        int end = start + highlightKey.length();
        // EXCLUSIVE_EXCLUSIVE keeps text inserted right before or after the title out of the
        // clickable range.
        ssb.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                // A null runnable still yields a styled span; a click on it then does nothing
                // beyond the analytics call.
                if (runnable != null) {
                    runnable.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            // Drops the default link underline and paints the span in the same dark blue that the
            // HTML subtitles of the other holders use for folder titles, so both kinds of subtitle
            // look alike.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#1E3A8A"));
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * Shared base for every bookmark holder here. Its two fields are refreshed on bind and read
     * later by click lambdas and by getSubtitle, so they describe the last message bound to this
     * recycled view.
     */
    private abstract static class ItemMessageBookmarkBaseHolder extends ItemBaseMessageV3Holder {

        /**
         * Set from the message's folder on bind; it may be null, and getSubtitle and the click
         * handlers check for that.
         */
        protected BookmarkBean bookmark;
        /**
         * Folder status as received; the code compares it with "normal", "deleted" and "private",
         * and any value but "normal" keeps the folder title out of the subtitle.
         */
        protected String folderStatus;

        public ItemMessageBookmarkBaseHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);
            // Starts from a minimal layout with every optional row hidden; subclass constructors
            // run after this and switch on the rows they use.
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);

            // Default tap opens the folder with no comment context (-1 and null). Most subclasses
            // replace this listener with one that passes their comment id and status, since a view
            // keeps only the last click listener set.
            itemView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                if (listener != null) {
                    listener.onBookmarkClick(message, bookmark, folderStatus, -1, null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Fast-like button sends the opposite of the bound liked flag, so a comment shown as
            // liked sends false and the listener can toggle it. The analytics call is made on
            // every path, including the early returns.
            bottomView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                boolean nextLiked = !data.isIs_folder_comment_receiver_liked();
                CommentBean folderComment = data.getFolder_comment();
                // Without a folder comment there is nothing to like, so the tap is only tracked.
                if (folderComment == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (listener != null) {
                    listener.onFastLike(getLayoutPosition(), message, folderComment.getId(), nextLiked, "bookmark");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Fast-reply needs both the folder comment and a folder id. The listener gets the
            // folder id first and the comment id second, tagged with the source "bookmark".
            replyView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CommentBean folderComment = data.getFolder_comment();
                if (folderComment == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                BookmarkBean folder = data.getFolder();
                if (folder == null || folder.getId() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (listener != null) {
                    listener.onFastReply(getLayoutPosition(), message, folder.getId(), folderComment.getId(), "bookmark");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        /**
         * Copies the folder data from the message into the shared fields, then draws the cover and
         * the like state. A message without data returns early and leaves bookmark and
         * folderStatus as they were from the previous bind.
         */
        @Override
        public void onBindData(int position, MessageV3Bean item) {
            super.onBindData(position, item);
            // This local shadows the inherited data field; it is read straight from the item.
            InternalMessageV3DataBean data = item.getData();
            if (data == null) {
                return;
            }
            BookmarkBean folder = data.getFolder();
            String folderStatus = data.getFolder_status();
            bookmark = folder;
            this.folderStatus = folderStatus;

            // A missing, deleted or private folder shows a plain grey placeholder instead of its
            // cover.
            if (folder == null || "deleted".equals(folderStatus) || "private".equals(folderStatus)) {
                thumbnailView.setImageResource(R.color.grey100);
            } else {
                ImageLoader2.loadCoverContext(context, folder.getAvatar(), thumbnailView);
            }

            // The like state of the folder comment sets both the fast-like icon and the reply-row
            // text color: red when liked, grey otherwise.
            boolean isLiked = data.isIs_folder_comment_receiver_liked();
            iconView.setImageResource(isLiked ? R.mipmap.item_message_v3_fast_liked : R.mipmap.item_message_v3_fast_like);
            replyView.setTextColor(context.getColor(isLiked ? R.color.red6 : R.color.grey700));
        }

    }

    /**
     * 收藏-评论
     */
    public static class ItemMessageBookmarkCommentHolder extends ItemMessageBookmarkBaseHolder {

        /**
         * Id and status of the comment shown in the title row; the item click passes them on so
         * the listener can open the folder at that comment.
         */
        private long commentId;
        private String commentStatus;

        public ItemMessageBookmarkCommentHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);

            // After the base constructor hid every row, this holder shows the title row for the
            // comment text and the action row for the quick like and reply buttons.
            layoutViews();
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);

            // Replaces the base item click so that the comment id and status go along with the
            // folder.
            itemView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                if (listener != null) {
                    listener.onBookmarkClick(message, bookmark, folderStatus, commentId, commentStatus);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }

        /**
         * Returns HTML: the fixed action text, plus the folder name in guillemets wrapped in a
         * font-color tag when the name is present and the status is "normal". For example, name
         * "A" gives the text followed by a colored 《A》.
         */
        @Override
        @NonNull
        String getSubtitle() {
            String title = "评论了你的收藏夹";
            if (bookmark != null && bookmark.getName() != null && "normal".equals(folderStatus)) {
                String bookmarkTitle = "《" + bookmark.getName() + "》";
                title += RichHtmlBuilder.INSTANCE.buildFontColor(bookmarkTitle, "#1E3A8A");
            }
            return title;
        }

        /**
         * Reads the inherited data field after super.onBindData. The comment text goes into the
         * title row, and the subtitle is rendered from HTML.
         */
        @Override
        public void onBindData(int position, MessageV3Bean item) {
            super.onBindData(position, item);

            CommentBean commentBean = data.getFolder_comment();
            commentStatus = data.getFolder_comment_status();
            // A missing or deleted comment shows a fixed notice and hides the quick actions, since
            // there is no comment to like or reply to.
            if (commentBean == null || "deleted".equals(commentStatus)) {
                titleView.setText("原评论已删除");
                actionView.setVisibility(View.GONE);
            } else {
                // The emoji-replaced content is written back into the bean itself before
                // conversion, so later reads of this bean see the replaced text.
                commentBean.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(commentBean.getContent()));
                // At-mentions are turned into HTML using the comment's user map, then rendered as
                // rich text in grey800.
                String convertHtml = RichTextUtils.convertToHtml(commentBean.getContent(), commentBean.getAt_user_map(), false);
                SpannableStringBuilder ssb = RichTextHelper.createRichText(context, convertHtml,
                        R.color.grey800, null);
                MessageTextHelper.setEmojiText(titleView, ssb);
                // Actions stay hidden for a missing, deleted or private folder even when the
                // comment exists.
                if (bookmark == null || "deleted".equals(folderStatus) || "private".equals(folderStatus)) {
                    actionView.setVisibility(View.GONE);
                } else {
                    actionView.setVisibility(View.VISIBLE);
                }
                this.commentId = commentBean.getId();
            }
            // The subtitle is set only when a folder is present; otherwise the view keeps whatever
            // text it already had.
            if (bookmark != null) {
                subtitleView.setText(Html.fromHtml(getSubtitle()));
            }
        }

    }

    /**
     * 收藏-评论-点赞
     */
    public static class ItemMessageBookmarkCommentLikedHolder extends ItemMessageBookmarkBaseHolder {

        /**
         * Set only when a folder is present and the comment exists; the item click passes them to
         * the listener.
         */
        private long commentId;
        private String commentStatus;

        public ItemMessageBookmarkCommentLikedHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);

            // Liked notices have no title row or actions; the divider and the content row carry
            // the liked comment instead.
            layoutViews();
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);

            itemView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                if (listener != null) {
                    listener.onBookmarkClick(message, bookmark, folderStatus, commentId, commentStatus);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }

        /**
         * Same as the comment holder's subtitle, except that 评论 is appended after the optional
         * colored title. Name "A" yields the action text, then 《A》 in color, then 评论.
         */
        @Override
        @NonNull
        String getSubtitle() {
            String title = "喜欢了你的收藏夹";
            if (bookmark != null && bookmark.getName() != null && "normal".equals(folderStatus)) {
                String bookmarkTitle = "《" + bookmark.getName() + "》";
                title += RichHtmlBuilder.INSTANCE.buildFontColor(bookmarkTitle, "#1E3A8A");
            }
            title += "评论";
            return title;
        }

        @Override
        public void onBindData(int position, MessageV3Bean item) {
            super.onBindData(position, item);

            // Unlike the other comment holders, this one shows the liked comment in the content
            // row, and only when a folder is present.
            if (bookmark != null) {
                CommentBean commentBean = data.getFolder_comment();
                commentStatus = data.getFolder_comment_status();
                // A missing or deleted comment shows the same fixed notice, here in the content
                // row.
                if (commentBean == null || "deleted".equals(commentStatus)) {
                    contentView.setText("原评论已删除");
                } else {
                    commentBean.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(commentBean.getContent()));
                    String convertHtml = RichTextUtils.convertToHtml(commentBean.getContent(), commentBean.getAt_user_map(), false);
                    SpannableStringBuilder ssb = RichTextHelper.createRichText(context, convertHtml,
                            R.color.grey800, null);
                    MessageTextHelper.setEmojiText(contentView, ssb);
                    this.commentId = commentBean.getId();
                }
            }
            if (bookmark != null) {
                subtitleView.setText(Html.fromHtml(getSubtitle()));
            }
        }

    }

    /**
     * 收藏-评论-回复
     */
    public static class ItemMessageBookmarkCommentReplyHolder extends ItemMessageBookmarkBaseHolder {

        private long commentId;
        private String commentStatus;

        public ItemMessageBookmarkCommentReplyHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);
            // Reply notices use every row but the footer: the reply in the title row, the divider,
            // the replied-to comment in the content row, and the actions.
            layoutViews();
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);

            itemView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                if (listener != null) {
                    listener.onBookmarkClick(message, bookmark, folderStatus, commentId, commentStatus);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        /**
         * Picks one of three texts. If the folder owner id equals the logged-in user id, it says
         * the reply was on your folder's comment, adding the colored name when the folder is
         * normal. Otherwise, if the message flags the user as an article team user, it drops 你的.
         * In all other cases it says the reply was to your comment. It reads the inherited data
         * field directly.
         */
        @Override
        @NonNull
        String getSubtitle() {
            String action = "回复了你的";
            String commentStr = "评论";
            if (data.getFolder() != null
                    && data.getFolder().getUser_id() != null
                    && MagicSession.getInstance().getUserId() == data.getFolder().getUser_id()) {
                if (bookmark != null && bookmark.getName() != null && "normal".equals(folderStatus)) {
                    String bookmarkTitle = "《" + bookmark.getName() + "》";
                    return action + "收藏夹" + RichHtmlBuilder.INSTANCE.buildFontColor(bookmarkTitle, "#1E3A8A") + commentStr;
                } else {
                    return action + "收藏夹" + commentStr;
                }
            } else if (data.isIs_article_team_user()) {
                return "回复了" + commentStr;
            }
            return action + commentStr;
        }

        @Override
        public void onBindData(int position, MessageV3Bean item) {
            super.onBindData(position, item);
            // The reply itself goes in the title row, in grey800.
            CommentBean commentBean = data.getFolder_comment();
            commentStatus = data.getFolder_comment_status();
            if (commentBean == null || "deleted".equals(commentStatus)) {
                titleView.setText("原评论已删除");
                actionView.setVisibility(View.GONE);
            } else {
                commentBean.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(commentBean.getContent()));
                String convertHtml = RichTextUtils.convertToHtml(commentBean.getContent(), commentBean.getAt_user_map(), false);
                SpannableStringBuilder ssb = RichTextHelper.createRichText(context, convertHtml,
                        R.color.grey800, null);
                MessageTextHelper.setEmojiText(titleView, ssb);
                if (bookmark == null || "deleted".equals(folderStatus) || "private".equals(folderStatus)) {
                    actionView.setVisibility(View.GONE);
                } else {
                    actionView.setVisibility(View.VISIBLE);
                }
                this.commentId = commentBean.getId();
            }

            // The comment being replied to fills the content row in a lighter grey500, with its
            // own deleted check independent of the reply's.
            CommentBean referComment = data.getFolder_refer_comment();
            String referCommentStatus = data.getFolder_refer_comment_status();
            if (referComment == null || "deleted".equals(referCommentStatus)) {
                contentView.setText("原评论已删除");
            } else {
                referComment.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(referComment.getContent()));
                String convertHtml = RichTextUtils.convertToHtml(referComment.getContent(), referComment.getAt_user_map(), false);
                SpannableStringBuilder ssb = RichTextHelper.createRichText(context, convertHtml,
                        R.color.grey500, null);
                MessageTextHelper.setEmojiText(contentView, ssb);
            }

            if (bookmark != null) {
                subtitleView.setText(Html.fromHtml(getSubtitle()));
            }
        }
    }

    /**
     * 收藏-@你的评论
     */
    public static class ItemMessageBookmarkCommentAtHolder extends ItemMessageBookmarkBaseHolder {

        private long commentId;
        private String commentStatus;

        public ItemMessageBookmarkCommentAtHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);

            layoutViews();
            // Mention notices show the mentioning comment in the title row with actions, and have
            // no divider or content.
            titleView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);

            itemView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                if (listener != null) {
                    listener.onBookmarkClick(message, bookmark, folderStatus, commentId, commentStatus);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        /**
         * Same shape as the comment holder's subtitle, with the mention text as the prefix.
         */
        @Override
        @NonNull
        String getSubtitle() {
            String title = "在收藏夹评论提到了你";
            if (bookmark != null && bookmark.getName() != null && "normal".equals(folderStatus)) {
                String bookmarkTitle = "《" + bookmark.getName() + "》";
                title += RichHtmlBuilder.INSTANCE.buildFontColor(bookmarkTitle, "#1E3A8A");
            }
            return title;
        }

        /**
         * The action row ends hidden when the folder is missing or deleted, when the comment is
         * missing or deleted, or when the folder is private. It is visible only when all three
         * checks pass; on each path the last visibility call decides.
         */
        @Override
        public void onBindData(int position, MessageV3Bean messageV3Bean) {
            super.onBindData(position, messageV3Bean);

            CommentBean commentBean = data.getFolder_comment();
            commentStatus = data.getFolder_comment_status();
            // Unlike the comment holder, the comment text is set only when the folder exists and
            // is not deleted.
            if (bookmark == null || "deleted".equals(folderStatus)) {
                actionView.setVisibility(View.GONE);
            } else {
                actionView.setVisibility(View.VISIBLE);
                if (commentBean == null || "deleted".equals(commentStatus)) {
                    titleView.setText("原评论已删除");
                    actionView.setVisibility(View.GONE);
                } else {
                    commentBean.setContent(MessageTextHelper.replaceEmojiWithPlaceholder(commentBean.getContent()));
                    String convertHtml = RichTextUtils.convertToHtml(commentBean.getContent(), commentBean.getAt_user_map(), false);
                    SpannableStringBuilder ssb = RichTextHelper.createRichText(context, convertHtml,
                            R.color.grey800, null);
                    MessageTextHelper.setEmojiText(titleView, ssb);
                    actionView.setVisibility(View.VISIBLE);
                    this.commentId = commentBean.getId();
                    if ("private".equals(folderStatus)) {
                        actionView.setVisibility(View.GONE);
                    } else {
                        actionView.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (bookmark != null) {
                subtitleView.setText(Html.fromHtml(getSubtitle()));
            }
        }
    }

    /**
     * Holder for notices that someone collected the user's work into a folder. Besides the folder,
     * it keeps the article, its status and the user's relation to it. Every tap except one on the
     * folder title opens the article.
     */
    public static class ItemMessageBookmarkArticleHolder extends ItemMessageBookmarkBaseHolder {

        protected String articleStatus;
        protected VideoCardBean article;
        /**
         * True when the logged-in user id equals the article's author id; recomputed on each bind
         * that has data.
         */
        protected boolean isSelfAuthor;
        /**
         * True only for a non-author who is a team member, either by the message flag or by the
         * article's team id list; it chooses the subtitle wording.
         */
        protected boolean isParticipant;

        @SuppressLint("ClickableViewAccessibility")
        public ItemMessageBookmarkArticleHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);

            // Only the footer starts visible here; onBindData hides it again unless the folder is
            // named and normal.
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            footerView.setVisibility(View.VISIBLE);

            // Item and subtitle taps both open the article with no comment (-1 and null), along
            // with the author and participant flags.
            itemView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                if (listener != null) {
                    listener.onArticleClick(message, article, articleStatus, -1L, null, isSelfAuthor, isParticipant);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            subtitleView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                if (listener != null) {
                    listener.onArticleClick(message, article, articleStatus, -1L, null, isSelfAuthor, isParticipant);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Handles touches on the subtitle itself so that the folder-title span and the rest of
            // the text lead to different targets. The touch point is moved into text coordinates
            // by removing padding and adding scroll: a tap at x 120 with 20 left padding and no
            // scroll maps to x 100. The layout then gives the line and the character offset there.
            subtitleView.setOnTouchListener((v, event) -> {
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    CharSequence text = tv.getText();
                    if (text instanceof Spannable) {
                        Spannable buffer = (Spannable) text;
                        // Only down and up are handled; other actions, such as moves, return
                        // false.
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            x -= tv.getTotalPaddingLeft();
                            y -= tv.getTotalPaddingTop();
                            x += tv.getScrollX();
                            y += tv.getScrollY();
                            Layout layout = tv.getLayout();
                            if (layout != null) {
                                int line = layout.getLineForVertical(y);
                                int off = layout.getOffsetForHorizontal(line, x);
                                // A zero-width query at the offset returns the spans touching that
                                // character position.
                                ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
                                if (spans != null && spans.length > 0) {
                                    // On up, the first matching span runs and opens the folder.
                                    // Anywhere else in the text, up triggers performClick, which
                                    // runs the subtitle's click listener and opens the article.
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        // 手动调用点击事件
                                        spans[0].onClick(tv);
                                    }
                                } else {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        // 手动调用点击事件
                                        tv.performClick();
                                    }
                                }
                                // Once a layout exists, both down and up are consumed, so the
                                // view's own touch handling and its movement method do not receive
                                // them; the clicks made here are the only effect of these taps.
                                return true;
                            }
                        }
                    }
                }
                // Text that is not spannable, a missing layout, or any other action falls back to
                // normal touch handling.
                return false;
            });
            // The more button asks the listener for a folder reply, passing the folder id and 0;
            // it only tracks the tap when data or the folder id is missing.
            moreView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                if (data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                BookmarkBean folder = data.getFolder();
                if (folder == null || folder.getId() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (listener != null) {
                    listener.onBookmarkReply(getLayoutPosition(), message, folder.getId(), 0, "bookmark");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        /**
         * Returns plain text, not HTML. The folder name is added after 到 only when it is present
         * and the status is normal, and it gets its color from the clickable span built in
         * onBindData. For a participant with folder "A", the result is 收藏了你参与的作品到《A》.
         */
        @Override
        @NonNull
        String getSubtitle() {
            String acceptStr = "收藏了你";
            String commentStr;
            if (isParticipant) {
                commentStr = "参与的作品";
            } else {
                commentStr = "的作品";
            }
            if (bookmark != null && bookmark.getName() != null && "normal".equals(folderStatus)) {
                String bookmarkTitle = "《" + bookmark.getName() + "》";
                return acceptStr + commentStr + "到" + bookmarkTitle;
            }
            return acceptStr + commentStr;
        }

        @Override
        public void onBindData(int position, MessageV3Bean item) {
            super.onBindData(position, item);

            // Reads its own local data, like the base class, and returns early when the message
            // has none.
            InternalMessageV3DataBean data = item.getData();
            if (data == null) {
                return;
            }
            String articleStatus = data.getArticle_status();
            VideoCardBean article = data.getArticle();
            this.article = article;
            this.articleStatus = articleStatus;
            if (article != null) {
                isSelfAuthor = MagicSession.getInstance().getUserId() == article.getUser_id();
            } else {
                isSelfAuthor = false;
            }
            // Authors are never participants: an author who is also in the team list still gets
            // false and the 的作品 wording.
            isParticipant = !isSelfAuthor && (data.isIs_article_team_user() || (article != null && MessageTextHelper.isLoginUserInList(article.getTeam_user_id_list())));

            // A missing or deleted article shows the grey placeholder, replacing the folder cover
            // that the base class drew.
            if (article == null || "deleted".equals(articleStatus)) {
                thumbnailView.setImageResource(R.color.grey100);
            } else {
                ImageLoader2.loadCoverContext(context, article.getCover(), thumbnailView);
            }
            if (bookmark != null) {
                String subTitle = getSubtitle();
                SpannableStringBuilder ssb = new SpannableStringBuilder(subTitle);
                // The key is rebuilt from the name without checking the status, so when
                // getSubtitle left the title out, the key is not found and no span is added.
                String highlightKey = "《" + bookmark.getName() + "》";
                setClickableSpan(ssb, subTitle, highlightKey, () -> {
                    // The span opens the folder through a deep link made of the bookmark scheme
                    // URL and the folder id, handed to the inherited link listener when one is
                    // set.
                    String deepLink = DeepLinkUtils.buildSchemeUrl("bookmark") + "/" + bookmark.getId();
                    SpannableContentParseUtil.OnClickAHrefListener listener = clickListener;
                    if (listener != null) {
                        listener.onClickAHref(deepLink);
                    }
                });
                subtitleView.setText(ssb);
                subtitleView.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // 属于收藏夹且有名称
            if (bookmark != null && bookmark.getName() != null && "normal".equals(folderStatus)) {
                // The footer shows only when the folder title is also shown in the subtitle.
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Holder for notices that someone submitted a work to the user's folder. It binds the article
     * the same way as the collect holder, but it keeps the footer hidden and sets no more-button
     * handler.
     */
    public static class ItemMessageBookmarkSubmitArticleHolder extends ItemMessageBookmarkBaseHolder {

        protected String articleStatus;
        protected VideoCardBean article;
        protected boolean isSelfAuthor;
        protected boolean isParticipant;

        @SuppressLint("ClickableViewAccessibility")
        public ItemMessageBookmarkSubmitArticleHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);

            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);

            itemView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                if (listener != null) {
                    listener.onArticleClick(message, article, articleStatus, -1L, null, isSelfAuthor, isParticipant);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            subtitleView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                if (listener != null) {
                    listener.onArticleClick(message, article, articleStatus, -1L, null, isSelfAuthor, isParticipant);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Same touch routing as the collect holder: a tap on the folder title runs its span, a
            // tap elsewhere in the text opens the article, and down and up are consumed once the
            // text has a layout.
            subtitleView.setOnTouchListener((v, event) -> {
                if (v instanceof TextView) {
                    TextView tv = (TextView) v;
                    CharSequence text = tv.getText();
                    if (text instanceof Spannable) {
                        Spannable buffer = (Spannable) text;
                        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            x -= tv.getTotalPaddingLeft();
                            y -= tv.getTotalPaddingTop();
                            x += tv.getScrollX();
                            y += tv.getScrollY();
                            Layout layout = tv.getLayout();
                            if (layout != null) {
                                int line = layout.getLineForVertical(y);
                                int off = layout.getOffsetForHorizontal(line, x);
                                ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
                                if (spans != null && spans.length > 0) {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        // 手动调用点击事件
                                        spans[0].onClick(tv);
                                    }
                                } else {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        // 手动调用点击事件
                                        tv.performClick();
                                    }
                                }
                                return true;
                            }
                        }
                    }
                }
                return false;
            });
        }

        /**
         * Plain text as well. With folder "A" in normal status it returns 向你的《A》收藏夹投稿了作品;
         * otherwise it returns the same text without a title.
         */
        @Override
        @NonNull
        String getSubtitle() {
            String bookmarkTitle = "";
            String subtitle = "向你的";
            String commentStr = "收藏夹投稿了作品";
            if (bookmark != null && bookmark.getName() != null && "normal".equals(folderStatus)) {
                bookmarkTitle = "《" + bookmark.getName() + "》";
                return subtitle + bookmarkTitle + commentStr;
            } else {
                return subtitle + commentStr;
            }
        }

        @Override
        public void onBindData(int position, MessageV3Bean item) {
            super.onBindData(position, item);
            InternalMessageV3DataBean data = item.getData();
            if (data == null) {
                return;
            }
            String articleStatus = data.getArticle_status();
            VideoCardBean article = data.getArticle();
            this.article = article;
            this.articleStatus = articleStatus;
            if (article != null) {
                isSelfAuthor = MagicSession.getInstance().getUserId() == article.getUser_id();
            } else {
                isSelfAuthor = false;
            }
            // Same participant rule as the collect holder: a logged-in author is never a
            // participant.
            isParticipant = !isSelfAuthor && (data.isIs_article_team_user() || (article != null && MessageTextHelper.isLoginUserInList(article.getTeam_user_id_list())));

            if (article == null || "deleted".equals(articleStatus)) {
                thumbnailView.setImageResource(R.color.grey100);
            } else {
                ImageLoader2.loadCoverContext(context, article.getCover(), thumbnailView);
            }
            // Builds the clickable folder title exactly as the collect holder does; no footer
            // change follows.
            if (bookmark != null) {
                String subTitle = getSubtitle();
                SpannableStringBuilder ssb = new SpannableStringBuilder(subTitle);
                String highlightKey = "《" + bookmark.getName() + "》";
                setClickableSpan(ssb, subTitle, highlightKey, () -> {
                    String deepLink = DeepLinkUtils.buildSchemeUrl("bookmark") + "/" + bookmark.getId();
                    SpannableContentParseUtil.OnClickAHrefListener listener = clickListener;
                    if (listener != null) {
                        listener.onClickAHref(deepLink);
                    }
                });
                subtitleView.setText(ssb);
                subtitleView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }


    /**
     * Holder for folder subscriptions. It keeps the base item click, which opens the folder with
     * no comment, and adds no rows to the base layout.
     */
    public static class ItemMessageBookmarkSubscribeHolder extends ItemMessageBookmarkBaseHolder {

        public ItemMessageBookmarkSubscribeHolder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
            super(viewBinding, listener);
            titleView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            actionView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        }

        /**
         * HTML subtitle, with the colored folder name appended when it is present and normal.
         */
        @Override
        @NonNull
        String getSubtitle() {
            String title = "订阅了你的收藏夹";
            if (bookmark != null && bookmark.getName() != null && "normal".equals(folderStatus)) {
                String bookmarkTitle = "《" + bookmark.getName() + "》";
                title += RichHtmlBuilder.INSTANCE.buildFontColor(bookmarkTitle, "#1E3A8A");
            }
            return title;
        }

        @Override
        public void onBindData(int position, MessageV3Bean item) {
            super.onBindData(position, item);

            // Rendered through Html.fromHtml so that the font-color tag from getSubtitle takes
            // effect; skipped when there is no folder.
            if (bookmark != null) {
                subtitleView.setText(Html.fromHtml(getSubtitle()));
            }
        }
    }

}
