/*
 * Adapter that turns a list of message reminders into RecyclerView rows, picking one of several
 * holder classes per item type. getItemViewType returns the type stored on each AdapterData item.
 * onCreateViewHolder maps that type to a layout and a holder, and hands over the two listeners
 * held by the adapter. onBindViewHolder passes the item's data to the holder through
 * OnHolderBindDataListener. The holders form three families: reminder rows built on
 * BaseReminderHolder (article, note, bookmark and mention variants sharing one layout), team rows
 * with agree and decline buttons, and notice rows built on BaseNoticeHolder. Each holder keeps the
 * last bean it bound so that its click handlers act on the row as currently shown.
 */
package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.route.ActionRouter;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.BaseVideoCardBean;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FavfolderInfoBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.NoteBean;
import com.ns.module.common.bean.NoteCommentBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.chat.BigEmojiUtils;
import com.ns.module.common.chat.EmojiSpanHelper;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.rich.RichTextHelper;
import com.ns.module.common.rich.RichTextUtils;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.SpannableContentParseUtil;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.CircleImageView;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.common.views.TouchAreaExpander;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.MessageRemindingBean;
import com.bralalix.newstudios.bean.MessageRemindingContentBean;
import com.bralalix.newstudios.util.ThemeDimUtil;

public class MessageListAdapter extends AbstractRecyclerAdapter<AdapterData<?>>
{

    /**
     * Every view type is BASE_TYPE plus a small offset, so the codes below run from 401 to 424;
     * onCreateViewHolder switches on exactly these values.
     */
    public static final int BASE_TYPE = 400;
    public static final int COOPERATE_COMMENT = BASE_TYPE + 1; // 合作评价 -> 对你进行了合作评价
    public static final int ARTICLE_APPROVED = BASE_TYPE + 2;// 作品点赞
    public static final int ARTICLE_COLLECTED = BASE_TYPE + 3; // 作品收藏
    public static final int COMMENT_APPROVED = BASE_TYPE + 4; // 作品评论点赞
    public static final int ARTICLE_COMMENTED = BASE_TYPE + 5; // 别人评论了我的作品
    public static final int COMMENT_COMMENTED = BASE_TYPE + 6; // 别人回复了我的评论
    public static final int ARTICLE_REWARDED = BASE_TYPE + 7;
    public static final int ARTICLE_AT_COMMENT = BASE_TYPE + 8; // 在评论中提到了你
    public static final int ARTICLE_AT_ARTICLE_DESCRIPTION= BASE_TYPE + 9; // 在作品简介中提到了你

    public static final int NOTE_APPROVED = BASE_TYPE + 10; // 图文卡片点赞
    public static final int NOTE_COMMENT_APPROVED = BASE_TYPE + 11; // 图文卡片评论点赞
    public static final int NOTE_COMMENTED = BASE_TYPE + 12; // 图文卡片评论
    public static final int NOTE_COMMENT_REPLIED = BASE_TYPE + 13; // 图文卡片评论回复

    public static final int BOOKMARK_ARTICLE = BASE_TYPE + 14; // 作品被添加到新的分类
    public static final int BOOKMARK_SUBSCRIBED = BASE_TYPE + 15; // 收藏夹被订阅
    public static final int BOOKMARK_COMMENT = BASE_TYPE + 16; // 分类被评论
    public static final int BOOKMARK_REPLY_COMMENT = BASE_TYPE + 17; // 你的分类评论下有了新回复
    public static final int BOOKMARK_APPROVED_COMMENT = BASE_TYPE + 18; // 你的分类评论被点赞
    public static final int BOOKMARK_AT_COMMENT = BASE_TYPE + 19; // 分类评论中提到了我

    /**
     * Although deprecated, this type still has a case in onCreateViewHolder, which inflates
     * item_user_followed for it, so existing data with this type still renders.
     */
    @Deprecated
    public static final int USER_FOLLOWED = BASE_TYPE + 20; // 关注
    public static final int SYSTEM = BASE_TYPE + 21; // 系统消息

    public static final int ARTICLE_TEAM_INVITE = BASE_TYPE + 22;//被邀请加入制作团队
    public static final int ARTICLE_TEAM_APPLY = BASE_TYPE + 23;  //有人申请加入制作团队
    public static final int PICTURE_LIKED = BASE_TYPE + 24; // 图片被点赞

    /**
     * Handed to each holder when it is created, so a listener set after the RecyclerView has
     * created rows is not seen by those rows; set it before the adapter is attached.
     */
    private OnHolderItemClickListener itemClickListener;
    /**
     * Receives the URL of links tapped inside rendered text; like itemClickListener, it is copied
     * into holders at creation time.
     */
    private SpannableContentParseUtil.OnClickAHrefListener hrefListener;

    /**
     * Callbacks the holders raise; the host decides what each one opens.
     */
    public interface OnHolderItemClickListener {
        void onUserItemClick(@NonNull FetchUserInfo userInfo);
        /**
         * isArticle is true when obj is a VideoCardBean and false when it is a BookmarkBean;
         * commentId is -1 when the reminder has no comment.
         */
        void onRemindItemClick(boolean isArticle, @Nullable Object obj, long commentId);
        void onNoteRemindItemClick(NoteBean noteBean);
        /**
         * Both arguments may be null: BookmarkArticleHolder always passes a null name, and either
         * holder passes a null id when the folder bean is missing.
         */
        void onBookmarkItemClick(@Nullable Long articleId, String bookmarkName);
        void onUrlItemClick(@NonNull String url, String title);
        /**
         * TeamInviteHolder passes isArticle true and TeamApplyHolder passes false; isAccepted is
         * true for the agree button and false for decline.
         */
        void onTeamActionClick(int position, MessageRemindingBean bean, boolean isArticle, boolean isAccepted);
    }

    /**
     * Puts text into a TextView after turning emoji markup into spans; null or empty text is set
     * as is, so the emoji helper only ever sees non-empty input.
     */
    private static void setHtmlContent(TextView textView, CharSequence htmlContent) {
        if (TextUtils.isEmpty(htmlContent)) {
            textView.setText(htmlContent);
            return;
        }
        // The 0.0F argument is passed to the emoji helper as given; the result replaces the whole
        // text of the view.
        CharSequence content = EmojiSpanHelper.INSTANCE.toSpannableForTextView(textView, htmlContent, 0.0F);
        textView.setText(content);
    }

    /**
     * Replaces the big emoji token found in a comment with the visible placeholder "[表情]". Only
     * the one token that extractBigEmojiUrl returns is replaced, though String.replace swaps every
     * occurrence of it; for example "ok TOKEN TOKEN" becomes "ok [表情] [表情]". Content without a big
     * emoji, or with an empty token, comes back unchanged.
     */
    private static String replaceEmojiWithPlaceholder(String originalContent) {
        if (BigEmojiUtils.containsBigEmoji(originalContent)) {
            String emojiToken = BigEmojiUtils.extractBigEmojiUrl(originalContent);
            if (emojiToken != null && !TextUtils.isEmpty(emojiToken)) {
                originalContent = originalContent.replace(emojiToken, "[表情]");
            }
        }
        return originalContent;
    }

    @Override
    public int getItemViewType(int position) {
        // The value must be one of the constants above; any other type makes onCreateViewHolder
        // throw.
        return items.get(position).getType();
    }

    public void setOnItemClickListener(OnHolderItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnUrlClickListener(SpannableContentParseUtil.OnClickAHrefListener listener) {
        this.hrefListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Items whose data is null are skipped, so a recycled holder keeps showing whatever it
        // last bound.
        AdapterData<?> item = items.get(position);
        // The unchecked cast holds because every holder created below implements
        // OnHolderBindDataListener; the data must still be a MessageRemindingBean at run time, or
        // the holder's onBindData fails with a ClassCastException.
        OnHolderBindDataListener<Object> result = (OnHolderBindDataListener<Object>) holder;
        if (item.getData() != null) result.onBindData(position, item.getData());
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Team and reminder cases return from inside the switch; only USER_FOLLOWED and SYSTEM
        // break out and reach the shared listener setup after it.
        BaseNoticeHolder baseNoticeHolder = null;
        BaseReminderHolder holder = null;
        View itemView = null;
        switch (type) {
            // Team holders get both listeners through their constructor, so they are not passed
            // through setClickListener like the other families.
            case ARTICLE_TEAM_INVITE:
                itemView = layoutInflater.inflate(R.layout.item_message_notice_team, parent, false);
                return new TeamInviteHolder(itemView, itemClickListener, hrefListener);
            case ARTICLE_TEAM_APPLY:
                itemView = layoutInflater.inflate(R.layout.item_message_notice_team, parent, false);
                return new TeamApplyHolder(itemView, itemClickListener, hrefListener);
            // Each reminder case inflates the same item_message_reminding_v2 layout; the holder
            // class decides which parts of it are shown and how a tap is routed.
            case COOPERATE_COMMENT: // 合作评价 -> 对你进行了合作评价
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new CooperateCommentHolder(itemView);
                holder.setClickListener(itemClickListener);
                return holder;
            case ARTICLE_APPROVED:// 作品点赞
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new ArticleApprovedHolder(itemView);
                holder.setClickListener(itemClickListener);
                return holder;
            case ARTICLE_COLLECTED: // 作品收藏
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new ArticleCollectedHolder(itemView, hrefListener);
                holder.setClickListener(itemClickListener);
                return holder;
            case COMMENT_APPROVED: // 作品评论点赞
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new CommentApprovedHolder(itemView, hrefListener);
                holder.setClickListener(itemClickListener);
                return holder;
            case ARTICLE_COMMENTED: // 别人评论了我的作品
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new ArticleCommentedHolder(itemView, hrefListener);
                holder.setClickListener(itemClickListener);
                return holder;
            case COMMENT_COMMENTED: // 别人回复了我的评论
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new CommentCommentedHolder(itemView, hrefListener);
                holder.setClickListener(itemClickListener);
                return holder;
            case ARTICLE_REWARDED:
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new ArticleRewardedHolder(itemView);
                holder.setClickListener(itemClickListener);
                return holder;
            case ARTICLE_AT_COMMENT: // 在评论中提到了你
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new AtCommentHolder(itemView);
                holder.setClickListener(itemClickListener);
                return holder;
            case ARTICLE_AT_ARTICLE_DESCRIPTION: // 在作品简介中提到了你
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new AtArticleHolder(itemView);
                holder.setClickListener(itemClickListener);
                return holder;
            case NOTE_APPROVED: // 图文卡片点赞
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new NoteApprovedHolder(itemView, hrefListener);
                holder.setClickListener(itemClickListener);
                return holder;
            case NOTE_COMMENT_APPROVED: // 图文卡片评论点赞
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new NoteCommentApprovedHolder(itemView, hrefListener);
                holder.setClickListener(itemClickListener);
                return holder;
            case NOTE_COMMENTED: // 图文卡片评论
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new NoteCommentedHolder(itemView, hrefListener);
                holder.setClickListener(itemClickListener);
                return holder;
            case NOTE_COMMENT_REPLIED: // 图文卡片评论回复
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new NoteCommentReplyHolder(itemView, hrefListener);
                holder.setClickListener(itemClickListener);
                return holder;
            case BOOKMARK_ARTICLE: // 作品被添加到新的分类
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new BookmarkArticleHolder(itemView, hrefListener);
                holder.setClickListener(itemClickListener);
                return holder;
            case BOOKMARK_SUBSCRIBED:
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new BookmarkSubscribedHolder(itemView, hrefListener);
                holder.setClickListener(itemClickListener);
                return holder;
            case BOOKMARK_COMMENT: // 分类被评论
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new BookmarkCommentHolder(itemView, hrefListener);
                holder.setClickListener(itemClickListener);
                return holder;
            case BOOKMARK_REPLY_COMMENT: // 你的分类评论下有了新回复
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new BookmarkReplyCommentHolder(itemView, hrefListener);
                holder.setClickListener(itemClickListener);
                return holder;
            case BOOKMARK_APPROVED_COMMENT: // 你的分类评论被点赞
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new BookmarkApprovedCommentHolder(itemView, hrefListener);
                holder.setClickListener(itemClickListener);
                return holder;
            case BOOKMARK_AT_COMMENT: // 分类评论中提到了我
                itemView = layoutInflater.inflate(R.layout.item_message_reminding_v2, parent, false);
                holder = new BookmarkAtCommentHolder(itemView);
                holder.setClickListener(itemClickListener);
                return holder;
            // Notice holders are only assigned here; the null check and setClickListener after the
            // switch apply to them.
            case USER_FOLLOWED:
                itemView = layoutInflater.inflate(R.layout.item_user_followed, parent, false);
                baseNoticeHolder = new UserFollowedHolder(itemView);
                break;
            case SYSTEM:
                itemView = layoutInflater.inflate(R.layout.item_message_notice, parent, false);
                baseNoticeHolder = new SystemNoticeHolder(itemView, hrefListener);
                break;
            // A type with no case, including PICTURE_LIKED, leaves baseNoticeHolder null and ends
            // in the exception below.
            default:
                break;
        }
        if (baseNoticeHolder == null) {
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }
        baseNoticeHolder.setClickListener(itemClickListener);
        return baseNoticeHolder;
    }

    /**
     * Common base for reminder rows: it binds the actor's avatar, name, follow tag, action text
     * and time, and by default opens the related article on a row tap. Subclasses hide or show the
     * content areas in their constructors and add their own text in onBindData after calling
     * super.
     */
    abstract static class BaseReminderHolder extends BaseViewHolder implements OnHolderBindDataListener<MessageRemindingBean> {
        /**
         * Set by setClickListener after the constructor has run, so constructors must not read it;
         * the click lambdas read it only when a tap happens.
         */
        protected OnHolderItemClickListener clickListener;
        /**
         * Null until the first bind; every handler here checks it before reading content.
         */
        protected MessageRemindingBean bean;
        AvatarWithVView avatar;
        NSCustomNameView nameView;
        TextView relationTag;
        TextView videoTv;
        TextView typeDescription;
        TextView time;
        TextView otherContentTv;
        View selfContentLayout;
        TextView selfContentTv;

        public BaseReminderHolder(View itemView) {
            super(itemView);
            // These lookups run before any subclass constructor, so subclasses can change
            // visibility of these views right after calling super.
            avatar = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.title_tv);
            relationTag = itemView.findViewById(R.id.relation_tag);
            videoTv = itemView.findViewById(R.id.video_tv);
            typeDescription = itemView.findViewById(R.id.type_description);
            time = itemView.findViewById(R.id.time);
            otherContentTv = itemView.findViewById(R.id.othercontent_tv);
            selfContentLayout = itemView.findViewById(R.id.selfcontent_layout);
            selfContentTv = itemView.findViewById(R.id.selfcontent_tv);
            // Row and avatar taps are separate: the avatar opens the user while the rest of the
            // row goes to the listener set below.
            itemView.findViewById(R.id.avatar).setOnClickListener(v -> onAvatarClick());

            // Default row tap, opening the article. Several subclasses call setOnClickListener
            // again after super, and since a view keeps only its last click listener, theirs
            // replaces this one.
            itemView.setOnClickListener(v -> {

                if (clickListener != null && bean != null) {
                    MessageRemindingContentBean contentBean = bean.getContent();
                    if (contentBean != null) {
                        MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
                        if (dataBean != null) {
                            VideoCardBean article = dataBean.getArticle();
                            CommentBean comment = dataBean.getComment();
                            // -1 marks "no comment" for the callback; it is only replaced when the
                            // data carries a comment.
                            long commentId = -1;
                            if (comment != null) {
                                commentId = comment.getId();
                            }
                            // Without an article the tap does nothing, even if a comment exists.
                            if (article != null) {
                                clickListener.onRemindItemClick(true, article, commentId);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Walks bean to content to data to user and reports the user; any missing link in that
         * chain ends the call silently.
         */
        public void onAvatarClick() {
            if (clickListener != null && bean != null) {
                MessageRemindingContentBean contentBean = bean.getContent();
                if (contentBean == null) return;
                MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
                if (dataBean == null) return;
                FetchUserInfo user = dataBean.getUser();
                if (user != null) {
                    clickListener.onUserItemClick(user);
                }
            }
        }

        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            // The bean is stored before the null checks, so click handlers see the new item even
            // when the rest of this bind returns early.
            this.bean = bean;
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            FetchUserInfo user = dataBean.getUser();
            // When the user is missing the method returns before any view is updated, so a
            // recycled row keeps the previous item's avatar, name, action text and time.
            if (user == null) return;
            // The avatar's size mode is fixed and only the badge flags come from the user's
            // VUIType.
            avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_40_V_12, UserInfoFormatter.getFlagsForLevel(user.getVUIType())));
            ImageLoader2.loadAvatar(itemView.getContext(), user.getAvatar(), avatar.getAvatar());
            // Tapping the name reports the same user as an avatar tap; the second callback is
            // empty and both flags are passed as false.
            nameView.bindCreatorCardWithType(user, () -> clickListener.onUserItemClick(user), () -> {}, false, false);
            typeDescription.setText(getDescription());
            time.setText(CommonUtils.formatRelativeDate(bean.getAddtime()));
            
            // 处理关注状态显示
            if (user.getUser_status() != null) {
                // Only the two status strings below show a tag; any other value, and a null status
                // object, hide it, which matters because a recycled row may still show the tag
                // from its last item.
                String followStatus = user.getUser_status().getFollow_status_v2();
                if ("b_followed_a".equals(followStatus)) {
                    // 你的粉丝
                    relationTag.setVisibility(View.VISIBLE);
                    relationTag.setText("你的粉丝");
                } else if ("followed_each".equals(followStatus)) {
                    // 朋友
                    relationTag.setVisibility(View.VISIBLE);
                    relationTag.setText("朋友");
                } else {
                    relationTag.setVisibility(View.GONE);
                }
            } else {
                relationTag.setVisibility(View.GONE);
            }
        }

        /**
         * Action text shown next to the actor's name, supplied by each subclass.
         */
        abstract String getDescription();

        /**
         * Called by onCreateViewHolder right after each reminder holder is created.
         */
        public void setClickListener(OnHolderItemClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Base for the team invitation and application rows: binds the time, shows either the action
     * buttons or the result for the request status, and tints the background by read state.
     */
    static class BaseTeamHolder extends BaseViewHolder implements OnHolderBindDataListener<MessageRemindingBean> {
        protected MessageRemindingBean bean;
        View background;
        TextView titleTv;
        TextView timeTv;
        /**
         * Marked nullable because the team layout may lack an avatar view; onBindData checks it
         * before applying the mask.
         */
        @Nullable
        CircleImageView avatar;
        View agreeButton;
        View declineButton;
        View resultAgreeView;
        View resultDeclineView;
        protected SpannableContentParseUtil.OnClickAHrefListener hrefListener;
        protected OnHolderItemClickListener clickListener;

        public BaseTeamHolder(View itemView, OnHolderItemClickListener clickListener, SpannableContentParseUtil.OnClickAHrefListener listener) {
            super(itemView);
            background = itemView.findViewById(R.id.background);
            titleTv = itemView.findViewById(R.id.title_tv);
            timeTv = itemView.findViewById(R.id.time);
            agreeButton = itemView.findViewById(R.id.action_agree);
            declineButton = itemView.findViewById(R.id.action_decline);
            resultAgreeView = itemView.findViewById(R.id.result_agree);
            resultDeclineView = itemView.findViewById(R.id.result_decline);
            avatar = itemView.findViewById(R.id.avatar);
            this.hrefListener = listener;
            this.clickListener = clickListener;
        }

        /**
         * Unlike the reminder base, this bind does not need a user, so time, status and background
         * are set even when the data has none.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            this.bean = bean;
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;

            timeTv.setText(CommonUtils.formatRelativeDate(bean.getAddtime()));
            int status = dataBean.getStatus();
            // Only statuses 0, 1 and 2 are handled; any other value leaves the four views as the
            // previous bind left them.
            if (status == 0) { // 提示没有处理
                agreeButton.setVisibility(View.VISIBLE);
                declineButton.setVisibility(View.VISIBLE);
                resultAgreeView.setVisibility(View.GONE);
                resultDeclineView.setVisibility(View.GONE);
            } else if (status == 1) { // 你同意了
                agreeButton.setVisibility(View.GONE);
                declineButton.setVisibility(View.GONE);
                resultAgreeView.setVisibility(View.VISIBLE);
                resultDeclineView.setVisibility(View.GONE);
            } else if (status == 2) { // 你拒绝了
                agreeButton.setVisibility(View.GONE);
                declineButton.setVisibility(View.GONE);
                resultAgreeView.setVisibility(View.GONE);
                resultDeclineView.setVisibility(View.VISIBLE);
            }
            // An unread item (is_readed false) gets readed_bg_black_ripple_bg and a read one gets
            // white_bg_black_ripple_bg.
            background.setBackground(!bean.isIs_readed() ?  background.getResources().getDrawable(R.drawable.readed_bg_black_ripple_bg) : background.getResources().getDrawable(R.drawable.white_bg_black_ripple_bg));
            if (avatar != null) {
                // Runs on every bind, so the avatar takes the dark-mode mask whatever the item.
                ThemeDimUtil.applyDarkMask(avatar);
            }
        }

        /**
         * Parses HTML and swaps each URLSpan for a ClickableSpan that sends the link's URL to the
         * given listener and draws it in grey2 without underline. Null or empty input gives an
         * empty builder. The TextView still needs LinkMovementMethod for taps on these spans to
         * arrive.
         */
        protected SpannableStringBuilder buildClickableHtml(Context context, String html, SpannableContentParseUtil.OnClickAHrefListener listener) {
            if (TextUtils.isEmpty(html)) {
                return new SpannableStringBuilder();
            }

            CharSequence parsed = Html.fromHtml(html);
            SpannableStringBuilder builder = new SpannableStringBuilder(parsed);
            URLSpan[] spans = builder.getSpans(0, parsed.length() - 1, URLSpan.class);
            for (URLSpan span : spans) {
                // Start, end and flags are read before the span is removed, since they cannot be
                // queried once it is gone; the new span reuses them so it covers the same text.
                int start = builder.getSpanStart(span);
                int end = builder.getSpanEnd(span);
                int flags = builder.getSpanFlags(span);
                final String url = span.getURL();
                // The listener is checked at tap time, so a null listener makes the link do
                // nothing rather than fail.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (listener != null) {
                            listener.onClickAHref(url);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Color and underline are set on every draw, overriding the default link
                        // look for this span.
                        ds.setColor(context.getResources().getColor(R.color.grey2));
                        ds.setUnderlineText(false);
                    }
                };
                // Removing the URLSpan leaves the new span as the only clickable span on that
                // text, so LinkMovementMethod calls this onClick rather than the URLSpan's own
                // handling.
                builder.removeSpan(span);
                builder.setSpan(clickableSpan, start, end, flags);
            }

            return builder;
        }
    }


    /**
     * 对我进行了合作评价
     */
    static class CooperateCommentHolder extends BaseReminderHolder {

        /**
         * Shows only the actor line and action text; all content areas and the title line are
         * hidden for this type.
         */
        public CooperateCommentHolder(View itemView) {
            super(itemView);
            // Widens the tap area around the avatar and name inside the row.
            TouchAreaExpander.expandTouchArea(((ViewGroup) itemView), avatar, nameView, null);
            selfContentLayout.setVisibility(View.GONE);
            otherContentTv.setVisibility(View.GONE);
            selfContentTv.setVisibility(View.GONE);
            videoTv.setVisibility(View.GONE);
            // Replaces the base row tap: instead of an article it opens a user page through
            // ActionRouter, passing bean.getTo_userid() when the content carries a user and -1L
            // otherwise; the remaining arguments are passed as given.
            itemView.setOnClickListener( v -> {
                ActionRouter.openUserDetail(bean.getContent() != null && bean.getContent().getData() != null && bean.getContent().getData().getUser() != null ? bean.getTo_userid(): -1L, -1, null, 12, 13, false);
            });
        }

        @Override
        String getDescription() {
            return "对你进行了合作评价";
        }
    }

    /**
     * 作品点赞
     */
    static class ArticleApprovedHolder extends BaseArticleHolder {
        /**
         * Shows the article title through BaseArticleHolder but no comment text.
         */
        public ArticleApprovedHolder(View itemView) {
            super(itemView);
            otherContentTv.setVisibility(View.GONE);
            selfContentLayout.setVisibility(View.GONE);
        }

        @Override
        String getDescription() {
            // Action text comes from a string resource, so it follows the app's locale.
            return itemView.getResources().getString(R.string.like_article);
        }

    }

    /**
     * 图文卡片点赞
     */
    static class NoteApprovedHolder extends BaseNoteHolder {
        /**
         * Both content areas are hidden; the row shows the note title from BaseNoteHolder. The
         * constructor takes hrefListener but does not keep it.
         */
        public NoteApprovedHolder(View itemView, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView);
            if (otherContentTv != null) otherContentTv.setVisibility(View.GONE);
            if (selfContentLayout != null) selfContentLayout.setVisibility(View.GONE);
        }

        @Override
        String getDescription() {
            return itemView.getResources().getString(R.string.note_approved);
        }
    }

    /**
     * 作品被收藏
     */
    static class ArticleCollectedHolder extends BaseArticleHolder {

        SpannableContentParseUtil.OnClickAHrefListener hrefListener;

        public ArticleCollectedHolder(View itemView, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView);
            // The comment area is made visible here, but this class adds no text of its own in
            // onBindData.
            otherContentTv.setVisibility(View.VISIBLE);
            selfContentLayout.setVisibility(View.GONE);
            this.hrefListener = hrefListener;
        }

        @Override
        String getDescription() {
            return itemView.getResources().getString(R.string.collect_article);
        }
    }

    /**
     * 作品评论点赞
     */
    static class CommentApprovedHolder extends BaseArticleHolder {

        SpannableContentParseUtil.OnClickAHrefListener hrefListener;

        public CommentApprovedHolder(View itemView, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView);
            TouchAreaExpander.expandTouchArea(((ViewGroup) itemView), avatar, nameView, null);
            otherContentTv.setVisibility(View.VISIBLE);
            selfContentLayout.setVisibility(View.GONE);
            this.hrefListener = hrefListener;
        }

        @Override
        String getDescription() {
            return itemView.getResources().getString(R.string.approve_comment);
        }

        /**
         * super runs first so the user line and article title are bound before the comment text is
         * added.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            CommentBean comment = dataBean.getComment();
            VideoCardBean article = dataBean.getArticle();
            // Both a comment and an article are required; if either is missing, otherContentTv
            // keeps the text from the previous bind.
            if (comment == null || article == null) return;
            
            // 替换大表情符号
            String originalContent = comment.getContent();
            String contentToDisplay = replaceEmojiWithPlaceholder(originalContent);
            // The placeholder text is written back into the comment bean, so the data item itself
            // now holds "[表情]" and later binds of the same item see the replaced text.
            comment.setContent(contentToDisplay);
            
            // The comment is first turned into HTML with the mentioned users from getAtUserMap,
            // then into rich text in grey800, and finally passed through setHtmlContent so emoji
            // markup becomes spans.
            CharSequence htmlText = RichTextHelper.createRichText(itemView.getContext(), RichTextUtils.convertToHtml(contentToDisplay, comment.getAtUserMap(), false), R.color.grey800, null);
            setHtmlContent(otherContentTv, htmlText);
        }

    }

    /**
     * Shows the article title and action text only; both content areas are hidden.
     */
    static class ArticleRewardedHolder extends BaseArticleHolder {

        public ArticleRewardedHolder(View itemView) {
            super(itemView);
            otherContentTv.setVisibility(View.GONE);
            selfContentLayout.setVisibility(View.GONE);
        }

        @Override
        String getDescription() {
            return itemView.getResources().getString(R.string.rewarded_article);
        }
    }

    static class ArticleCommentedHolder extends BaseArticleHolder {

        SpannableContentParseUtil.OnClickAHrefListener hrefListener;

        /**
         * Shows the other user's comment in otherContentTv; the own-content area stays hidden.
         */
        public ArticleCommentedHolder(View itemView, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView);
            TouchAreaExpander.expandTouchArea(((ViewGroup) itemView), avatar, nameView, null);
            otherContentTv.setVisibility(View.VISIBLE);
            selfContentLayout.setVisibility(View.GONE);
            this.hrefListener = hrefListener;
        }

        @Override
        String getDescription() {
            return itemView.getResources().getString(R.string.comment_article);
        }

        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            // Same steps as CommentApprovedHolder: user line and title from super, then the
            // comment with big emoji replaced and mentions rendered.
            super.onBindData(position, bean);
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            CommentBean comment = dataBean.getComment();
            VideoCardBean article = dataBean.getArticle();
            if (comment == null || article == null) return;
            
            // 替换大表情符号
            String originalContent = comment.getContent();
            String contentToDisplay = replaceEmojiWithPlaceholder(originalContent);
            // Writes the placeholder text back into the comment bean, as in the other article
            // comment holders.
            comment.setContent(contentToDisplay);
            
            CharSequence htmlText = RichTextHelper.createRichText(itemView.getContext(), RichTextUtils.convertToHtml(contentToDisplay, comment.getAtUserMap(), false), R.color.grey800, null);
            setHtmlContent(otherContentTv, htmlText);
        }
    }

    /**
     * 别人回复了我的评论
     */
    static class CommentCommentedHolder extends BaseArticleHolder {

        SpannableContentParseUtil.OnClickAHrefListener hrefListener;

        /**
         * The own-content area starts visible; onBindData hides it when the reply has no referer.
         */
        public CommentCommentedHolder(View itemView, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView);
            TouchAreaExpander.expandTouchArea(((ViewGroup) itemView), avatar, nameView, null);
            otherContentTv.setVisibility(View.VISIBLE);
            selfContentLayout.setVisibility(View.VISIBLE);
            this.hrefListener = hrefListener;
        }

        @Override
        String getDescription() {
            return itemView.getResources().getString(R.string.comment_comment);
        }

        /**
         * Shows the reply in otherContentTv in grey800 and the comment it answers in selfContentTv
         * in grey500, each with big emoji replaced and mentions rendered.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            CommentBean comment = dataBean.getComment();
            VideoCardBean article = dataBean.getArticle();
            if (comment == null || article == null) return;
            
            // 替换大表情符号
            String originalContent = comment.getContent();
            String contentToDisplay = replaceEmojiWithPlaceholder(originalContent);
            comment.setContent(contentToDisplay);
            
            CharSequence htmlText = RichTextHelper.createRichText(itemView.getContext(), RichTextUtils.convertToHtml(contentToDisplay, comment.getAtUserMap(), false), R.color.grey800, null);
            setHtmlContent(otherContentTv, htmlText);
            // The referer is the comment being answered; without it the own-content area is hidden
            // and the bind ends after the reply text.
            CommentBean referer = comment.getReferer();
            if (referer == null) {
                selfContentLayout.setVisibility(View.GONE);
                return;
            }
            selfContentLayout.setVisibility(View.VISIBLE);

            // 替换被回复评论中的大表情符号
            String refererOriginalContent = referer.getContent();
            String refererContentToDisplay = replaceEmojiWithPlaceholder(refererOriginalContent);
            // As with the reply, the placeholder text is written back into the referer bean.
            referer.setContent(refererContentToDisplay);

            htmlText = RichTextHelper.createRichText(selfContentTv.getContext(), RichTextUtils.convertToHtml(refererContentToDisplay, referer.getAtUserMap(), false), R.color.grey500, null);
            setHtmlContent(selfContentTv, htmlText);
        }

    }


    /**
     * Re-shows otherContentTv after BaseAtHolder has hidden it, so the comment that mentions the
     * user can be displayed.
     */
    static class AtCommentHolder extends BaseAtHolder {
        public AtCommentHolder(View itemView) {
            super(itemView);
            TouchAreaExpander.expandTouchArea(((ViewGroup) itemView), avatar, nameView, null);
            if (otherContentTv != null) otherContentTv.setVisibility(View.VISIBLE);
        }

        @Override
        String getDescription() {
            return "在评论中提到了你";
        }

        /**
         * Needs both a comment and an article, like the other article comment holders; otherwise
         * the comment area keeps old text.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            CommentBean comment = dataBean.getComment();
            VideoCardBean article = dataBean.getArticle();
            if (comment == null || article == null) return;
            
            // 替换大表情符号
            String originalContent = comment.getContent();
            String contentToDisplay = replaceEmojiWithPlaceholder(originalContent);
            comment.setContent(contentToDisplay);
            
            CharSequence htmlText = RichTextHelper.createRichText(itemView.getContext(), RichTextUtils.convertToHtml(contentToDisplay, comment.getAtUserMap(), false), R.color.grey800, null);
            setHtmlContent(otherContentTv, htmlText);
        }
    }

    /**
     * Uses BaseAtHolder as is: both content areas hidden, so the row shows only the action text
     * and article title.
     */
    static class AtArticleHolder extends BaseAtHolder {
        public AtArticleHolder(View itemView) {
            super(itemView);
        }

        @Override
        String getDescription() {
            return "在作品简介中提到了你";
        }
    }

    /**
     * Base for mention rows: hides both content areas by default; subclasses show what they need.
     */
    abstract static class BaseAtHolder extends BaseArticleHolder {
        public BaseAtHolder(View itemView) {
            super(itemView);
            otherContentTv.setVisibility(View.GONE);
            selfContentLayout.setVisibility(View.GONE);
        }

        /**
         * Only delegates to BaseArticleHolder, so the user line and article title are bound the
         * same way.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
        }
    }

    /**
     * 关注
     */
    @Deprecated
    static class UserFollowedHolder extends BaseNoticeHolder {

        /**
         * Uses the item_user_followed layout; its views are found by BaseNoticeHolder, which lets
         * several of them be absent.
         */
        public UserFollowedHolder(View itemView) {
            super(itemView);
        }

        @Override
        String getDescription() {
            // Uses the background view's resources because it is available from the constructor
            // onward.
            return background.getResources().getString(R.string.user_followed);
        }

        /**
         * A tap anywhere on the row does the same as an avatar tap, opening the user.
         */
        @Override
        public void onBackgroundClick() {
            super.onAvatarClick();
        }
    }

    /**
     * 收藏夹相关
     */
    abstract static class BaseBookmarkHolder extends BaseReminderHolder {

        /**
         * Base for folder reminders: the row tap reports the folder from getFav_folder with
         * isArticle false, and the title line shows the folder name behind a bookmark icon.
         */
        public BaseBookmarkHolder(View itemView) {
            super(itemView);
            // Replaces BaseReminderHolder's article tap; unlike it, this calls the listener even
            // when the folder bean is null, passing null as obj.
            itemView.setOnClickListener(v -> {
                if (clickListener != null && bean != null) {
                    MessageRemindingContentBean dataBean = bean.getContent();
                    if (dataBean != null) {
                        MessageRemindingContentBean.DataBean contentBean = dataBean.getData();
                        if (contentBean != null) {
                            BookmarkBean bookmarkBean = contentBean.getFav_folder();
                            CommentBean comment = contentBean.getComment();
                            long commentId = -1;
                            if (comment != null) {
                                commentId = comment.getId();
                            }
                            clickListener.onRemindItemClick(false, bookmarkBean, commentId);
                        }
                    }
                }

            });
            // Set once here, after super; subclasses that want a different icon set their own
            // after this constructor.
            videoTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.message_v2_bookmark_prefix_icon, 0, 0, 0);
        }

        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            // If the folder is missing, videoTv keeps its previous text and visibility.
            BookmarkBean bookmarkBean = dataBean.getFav_folder();
            if (bookmarkBean != null) {
                String title = bookmarkBean.getName();
                videoTv.setText(title);
            }
        }
    }

    /**
     * 作品被添加到新的分类
     */
    static class BookmarkArticleHolder extends BaseBookmarkHolder {

        SpannableContentParseUtil.OnClickAHrefListener hrefListener;

        /**
         * Row tap and title line both differ from the folder base: the row opens the folder named
         * by getFavfolder_info, and the title line shows the article and opens it on tap.
         */
        public BookmarkArticleHolder(View itemView, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView);
            otherContentTv.setVisibility(View.GONE);
            selfContentLayout.setVisibility(View.GONE);
            this.hrefListener = hrefListener;
            // Third click listener set on this row; it replaces both the base article tap and the
            // BaseBookmarkHolder folder tap. The folder name is always passed as null.
            itemView.setOnClickListener( v -> {
                if (clickListener != null && bean != null) {
                    MessageRemindingContentBean dataBean = bean.getContent();
                    if (dataBean != null) {
                        MessageRemindingContentBean.DataBean contentBean = dataBean.getData();
                        if (contentBean != null) {
                            FavfolderInfoBean bookmarkBean = contentBean.getFavfolder_info();
                            Long articleId = null;
                            if (bookmarkBean != null) {
                                // The id comes from getMessage_url_folder_id; it stays null when
                                // getFavfolder_info returns null.
                                articleId = bookmarkBean.getMessage_url_folder_id();
                            }
                            clickListener.onBookmarkItemClick(articleId, null);
                        }
                    }
                }

            });

            // videoTv takes its own taps, so a tap on the title line opens the article and does
            // not reach the row listener; -1 means no comment.
            videoTv.setOnClickListener(v -> {
                if (bean != null) {
                    MessageRemindingContentBean dataBean = bean.getContent();
                    if (dataBean != null) {
                        MessageRemindingContentBean.DataBean contentBean = dataBean.getData();
                        if (contentBean != null) {
                            VideoCardBean videoBean = contentBean.getArticle();
                            if (videoBean != null) {
                                clickListener.onRemindItemClick(true, videoBean, -1);
                            }
                        }
                    }
                }

            });
            // Overrides the bookmark icon that BaseBookmarkHolder put on videoTv, since this line
            // shows an article.
            videoTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.message_v2_video_prefix_icon, 0, 0, 0);
        }

        @Override
        String getDescription() {
            return itemView.getResources().getString(R.string.collect_article);
        }

        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            // super first writes the folder name into videoTv; the code below then overwrites it
            // with the article title or hides the line.
            super.onBindData(position, bean);
            MessageRemindingContentBean dataBean = bean.getContent();
            if (dataBean != null) {
                MessageRemindingContentBean.DataBean contentBean = dataBean.getData();
                if (contentBean != null) {
                    BaseVideoCardBean videoBean = contentBean.getArticle();
                    // A missing article or an empty title hides the title line; otherwise it is
                    // shown with the title.
                    if (videoBean != null && !TextUtils.isEmpty(videoBean.getTitle())) {
                        videoTv.setVisibility(View.VISIBLE);
                        videoTv.setText(videoBean.getTitle());
                    } else {
                        videoTv.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * 收藏夹被添加为订阅
     */
    static class BookmarkSubscribedHolder extends BaseBookmarkHolder {

        SpannableContentParseUtil.OnClickAHrefListener hrefListener;

        /**
         * The row tap reports the folder id and name taken from getFavfolder, a different getter
         * from the getFav_folder that the base class reads.
         */
        public BookmarkSubscribedHolder(View itemView, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView);
            otherContentTv.setVisibility(View.GONE);
            selfContentLayout.setVisibility(View.GONE);
            this.hrefListener = hrefListener;
            // Replaces the BaseBookmarkHolder row listener; a missing folder is reported as null
            // id and null name.
            itemView.setOnClickListener( v -> {
                if (clickListener != null && bean != null) {
                    MessageRemindingContentBean dataBean = bean.getContent();
                    if (dataBean != null) {
                        MessageRemindingContentBean.DataBean contentBean = dataBean.getData();
                        if (contentBean != null) {
                            BookmarkBean bookmarkBean = contentBean.getFavfolder();
                            Long articleId = null;
                            String bookmarkName = null;
                            if (bookmarkBean != null) {
                                articleId = bookmarkBean.getId();
                                bookmarkName = bookmarkBean.getName();
                            }
                            clickListener.onBookmarkItemClick(articleId, bookmarkName);
                        }
                    }
                }

            });
        }

        @Override
        String getDescription() {
            return itemView.getResources().getString(R.string.subscribed_article);
        }

        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            // After super writes the getFav_folder name, this overwrites videoTv with the
            // getFavfolder name, or hides it when that folder or its name is missing.
            super.onBindData(position, bean);
            MessageRemindingContentBean dataBean = bean.getContent();
            if (dataBean != null) {
                MessageRemindingContentBean.DataBean contentBean = dataBean.getData();
                if (contentBean != null) {
                    BookmarkBean bookmarkBean = contentBean.getFavfolder();
                    if (bookmarkBean != null && !TextUtils.isEmpty(bookmarkBean.getName())) {
                        videoTv.setVisibility(View.VISIBLE);
                        videoTv.setText(bookmarkBean.getName());
                    } else {
                        videoTv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 分类被评论
     */
    static class BookmarkCommentHolder extends BaseBookmarkHolder {

        SpannableContentParseUtil.OnClickAHrefListener hrefListener;

        /**
         * Shows the comment on the folder in otherContentTv; the own-content area stays hidden.
         */
        public BookmarkCommentHolder(View itemView, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView);
            TouchAreaExpander.expandTouchArea(((ViewGroup) itemView), avatar, nameView, null);
            otherContentTv.setVisibility(View.VISIBLE);
            selfContentLayout.setVisibility(View.GONE);
            this.hrefListener = hrefListener;
        }

        @Override
        String getDescription() {
            return "评论了你的收藏夹";
        }

        /**
         * Needs both the comment and the folder. Unlike the article holders, the text is set
         * directly without big emoji replacement or setHtmlContent, and the comment bean is not
         * changed.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean dataBean = bean.getContent();
            if (dataBean != null) {
                MessageRemindingContentBean.DataBean contentBean = dataBean.getData();
                if (contentBean != null) {
                    CommentBean comment = contentBean.getComment();
                    BookmarkBean bookmarkBean = contentBean.getFav_folder();
                    if (comment != null && bookmarkBean != null) {
                        CharSequence htmlText = RichTextHelper.createRichText(itemView.getContext(), RichTextUtils.convertToHtml(comment.getContent(), comment.getAtUserMap(), false), R.color.grey800, null);
                        otherContentTv.setText(htmlText);
                    }
                }
            }
        }
    }

    /**
     * 你的评论被回复
     */
    static class BookmarkReplyCommentHolder extends BaseBookmarkHolder {

        SpannableContentParseUtil.OnClickAHrefListener hrefListener;

        /**
         * Starts with the own-content area visible; onBindData hides it when there is no referer.
         */
        public BookmarkReplyCommentHolder(View itemView, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView);
            TouchAreaExpander.expandTouchArea(((ViewGroup) itemView), avatar, nameView, null);
            otherContentTv.setVisibility(View.VISIBLE);
            selfContentLayout.setVisibility(View.VISIBLE);
            this.hrefListener = hrefListener;
        }

        @Override
        String getDescription() {
            return "回复了你的评论";
        }

        /**
         * The reply goes to otherContentTv in grey800 and the comment it answers to selfContentTv
         * in grey500; neither passes through emoji handling.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean dataBean = bean.getContent();
            if (dataBean != null) {
                MessageRemindingContentBean.DataBean contentBean = dataBean.getData();
                if (contentBean != null) {
                    CommentBean comment = contentBean.getComment();
                    BookmarkBean bookmarkBean = contentBean.getFav_folder();
                    if (comment != null && bookmarkBean != null) {
                        CharSequence htmlText = RichTextHelper.createRichText(itemView.getContext(), RichTextUtils.convertToHtml(comment.getContent(), comment.getAtUserMap(), false), R.color.grey800, null);
                        otherContentTv.setText(htmlText);
                        CommentBean referer = comment.getReferer();
                        // With no referer only the own-content area is hidden; the reply text set
                        // above stays.
                        if (referer == null) {
                            selfContentLayout.setVisibility(View.GONE);
                            return;
                        }
                        selfContentLayout.setVisibility(View.VISIBLE);

                        htmlText = RichTextHelper.createRichText(selfContentTv.getContext(), RichTextUtils.convertToHtml(referer.getContent(), referer.getAtUserMap(), false), R.color.grey500, null);
                        selfContentTv.setText(htmlText);
                    }
                }
            }
        }
    }

    /**
     * 你的评论被点赞
     */
    static class BookmarkApprovedCommentHolder extends BaseBookmarkHolder {

        SpannableContentParseUtil.OnClickAHrefListener hrefListener;

        /**
         * Shows the liked comment in otherContentTv and hides the own-content area.
         */
        public BookmarkApprovedCommentHolder(View itemView, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView);
            TouchAreaExpander.expandTouchArea(((ViewGroup) itemView), avatar, nameView, null);
            otherContentTv.setVisibility(View.VISIBLE);
            selfContentLayout.setVisibility(View.GONE);
            this.hrefListener = hrefListener;
        }

        @Override
        String getDescription() {
            return "喜欢了你的评论";
        }

        /**
         * Bound only when both comment and folder exist; otherwise the comment area keeps its
         * previous text.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean dataBean = bean.getContent();
            if (dataBean != null) {
                MessageRemindingContentBean.DataBean contentBean = dataBean.getData();
                if (contentBean != null) {
                    CommentBean comment = contentBean.getComment();
                    BookmarkBean bookmarkBean = contentBean.getFav_folder();
                    if (comment != null && bookmarkBean != null) {
                        CharSequence htmlText = RichTextHelper.createRichText(itemView.getContext(), RichTextUtils.convertToHtml(comment.getContent(), comment.getAtUserMap(), false), R.color.grey800, null);
                        otherContentTv.setText(htmlText);
                    }
                }
            }
        }
    }

    /**
     * 在评论中提到了我
     */
    static class BookmarkAtCommentHolder extends BaseBookmarkHolder {

        /**
         * otherContentTv is checked for null here, though the other folder holders use it without
         * a check.
         */
        public BookmarkAtCommentHolder(View itemView) {
            super(itemView);
            TouchAreaExpander.expandTouchArea(((ViewGroup) itemView), avatar, nameView, null);
            if (otherContentTv != null) otherContentTv.setVisibility(View.VISIBLE);
            selfContentLayout.setVisibility(View.GONE);
        }

        @Override
        String getDescription() {
            return "在评论中提到了你";
        }

        /**
         * Renders the comment that mentions the user, with mentions converted to HTML and then
         * rich text in grey800.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean dataBean = bean.getContent();
            if (dataBean != null) {
                MessageRemindingContentBean.DataBean contentBean = dataBean.getData();
                if (contentBean != null) {
                    CommentBean comment = contentBean.getComment();
                    BookmarkBean bookmarkBean = contentBean.getFav_folder();
                    if (comment != null && bookmarkBean != null) {
                        CharSequence htmlText = RichTextHelper.createRichText(itemView.getContext(), RichTextUtils.convertToHtml(comment.getContent(), comment.getAtUserMap(), false), R.color.grey800, null);
                        otherContentTv.setText(htmlText);
                    }
                }
            }
        }
    }

    /**
     * 图文卡片相关基类
     */
    abstract static class BaseNoteHolder extends BaseReminderHolder {

        /**
         * Base for note reminders: a row tap reports the NoteBean, and the title line shows the
         * note title behind a note icon.
         */
        public BaseNoteHolder(View itemView) {
            super(itemView);
            // Replaces the base article tap; nothing is reported when the data has no note.
            itemView.setOnClickListener(v -> {
                if (clickListener != null && bean != null) {
                    MessageRemindingContentBean dataBean = bean.getContent();
                    if (dataBean != null) {
                        MessageRemindingContentBean.DataBean contentBean = dataBean.getData();
                        if (contentBean != null) {
                            NoteBean noteBean = contentBean.getNote();
                            if (noteBean != null) {
                                clickListener.onNoteRemindItemClick(noteBean);
                            }
                        }
                    }
                }

            });
            // The note icon is set once here; BaseNoteHolder does not extend BaseArticleHolder, so
            // no bind replaces it with the video icon.
            videoTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.message_v2_note_prefix_icon, 0, 0, 0);
        }

        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean dataBean = bean.getContent();
            if (dataBean != null) {
                MessageRemindingContentBean.DataBean contentBean = dataBean.getData();
                if (contentBean != null) {
                    NoteBean noteBean = contentBean.getNote();
                    if (noteBean != null) {
                        String title = noteBean.getTitle();
                        // The title is set before visibility is chosen, so an empty or null title
                        // both clears and hides the line.
                        videoTv.setText(title);
                        if (TextUtils.isEmpty(title)) {
                            videoTv.setVisibility(View.GONE);
                        } else {
                            videoTv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 图文卡片评论点赞
     */
    static class NoteCommentApprovedHolder extends BaseNoteHolder {

        SpannableContentParseUtil.OnClickAHrefListener hrefListener;

        /**
         * Shows the liked note comment in otherContentTv and hides the own-content area.
         */
        public NoteCommentApprovedHolder(View itemView, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView);
            TouchAreaExpander.expandTouchArea(((ViewGroup) itemView), avatar, nameView, null);
            otherContentTv.setVisibility(View.VISIBLE);
            selfContentLayout.setVisibility(View.GONE);
            this.hrefListener = hrefListener;
        }

        @Override
        String getDescription() {
            return itemView.getResources().getString(R.string.note_comment_approved);
        }

        /**
         * Note comments come from getNote_comment and are shown as plain text from getContentText,
         * with no mention or emoji handling.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            NoteCommentBean comment = dataBean.getNote_comment();
            // Without a note comment the area keeps text from the previous bind.
            if (comment == null) return;

            String contentToDisplay = comment.getContentText();

            // 不使用HTML格式化，直接显示文本
            otherContentTv.setText(contentToDisplay);
        }
    }

    /**
     * 图文卡片评论
     */
    static class NoteCommentedHolder extends BaseNoteHolder {

        SpannableContentParseUtil.OnClickAHrefListener hrefListener;

        /**
         * The null checks allow these views to be missing from the layout.
         */
        public NoteCommentedHolder(View itemView, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView);
            TouchAreaExpander.expandTouchArea(((ViewGroup) itemView), avatar, nameView, null);
            if (otherContentTv != null) otherContentTv.setVisibility(View.VISIBLE);
            if (selfContentLayout != null) selfContentLayout.setVisibility(View.GONE);
            this.hrefListener = hrefListener;
        }

        @Override
        String getDescription() {
            return itemView.getResources().getString(R.string.note_comment);
        }

        /**
         * Same plain-text path as NoteCommentApprovedHolder, guarded against a missing
         * otherContentTv.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            NoteCommentBean comment = dataBean.getNote_comment();
            if (comment == null) return;

            String contentToDisplay = comment.getContentText();

            // 不使用HTML格式化，直接显示文本
            if (otherContentTv != null) {
                otherContentTv.setText(contentToDisplay);
            }
        }

    }

    /**
     * 图文卡片评论回复
     */
    static class NoteCommentReplyHolder extends BaseNoteHolder {

        SpannableContentParseUtil.OnClickAHrefListener hrefListener;

        /**
         * Starts with the own-content area visible; onBindData hides it when the reply has no
         * referer.
         */
        public NoteCommentReplyHolder(View itemView, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView);
            TouchAreaExpander.expandTouchArea(((ViewGroup) itemView), avatar, nameView, null);
            if (otherContentTv != null) otherContentTv.setVisibility(View.VISIBLE);
            if (selfContentLayout != null) selfContentLayout.setVisibility(View.VISIBLE);
            this.hrefListener = hrefListener;
        }

        @Override
        String getDescription() {
            return itemView.getResources().getString(R.string.note_comment_comment);
        }

        /**
         * Shows the reply and the note comment it answers as plain text; the referer part runs
         * only when both own-content views exist.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            NoteCommentBean comment = dataBean.getNote_comment();
            if (comment == null) return;

            // 显示回复内容
            String contentToDisplay = comment.getContentText();
            if (otherContentTv != null) {
                otherContentTv.setText(contentToDisplay);
            }

            // 显示被回复的原评论
            if (selfContentLayout != null && selfContentTv != null) {
                // With no referer only the own-content area is hidden; the reply text stays.
                NoteCommentBean referer = comment.getReferer();
                if (referer == null) {
                    selfContentLayout.setVisibility(View.GONE);
                    return;
                }
                selfContentLayout.setVisibility(View.VISIBLE);

                // 被回复的原评论内容
                String refererContentToDisplay = referer.getContentText();
                selfContentTv.setText(refererContentToDisplay);
            }
        }
    }

    /**
     * 系统消息
     */
    static class SystemNoticeHolder extends BaseArticleNoticeHolder implements OnHolderBindDataListener<MessageRemindingBean> {

        /**
         * Kept so the bind can turn links inside the notice HTML into callbacks.
         */
        SpannableContentParseUtil.OnClickAHrefListener hrefListener;

        public SystemNoticeHolder(View itemView, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView);
            this.hrefListener = hrefListener;
        }

        @Override
        String getDescription() {
            return "";
        }

        /**
         * Replaces the inherited bind entirely, without calling super: the avatar is a fixed
         * notice image, the title is the notice HTML, and the user line and article title are not
         * used.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            this.bean = bean;
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            background.setBackgroundResource(bean.isIs_readed() != true ? R.drawable.white_bg_black_ripple_bg : R.drawable.white_bg_black_ripple_bg);
            // The fixed image replaces whatever avatar the recycled view last loaded; the dark
            // mask is then applied to it.
            avatar.getAvatar().setImageResource(R.mipmap.message_notice);
            ThemeDimUtil.applyDarkMask(avatar.getAvatar());
            // The link line is shown only when the data has a click target, with its title as
            // text; a tap on it goes through onUrlClick.
            MessageRemindingContentBean.ClickBean clickBean = dataBean.getClick();
            if (clickBean != null) {
                clickUrlTv.setText(clickBean.getTitle());
                clickUrlLayout.setVisibility(View.VISIBLE);
            } else {
                clickUrlLayout.setVisibility(View.GONE);
            }
            // LinkMovementMethod is set so that taps on the link spans produced from the HTML
            // reach their handlers.
            titleTv.setMovementMethod(LinkMovementMethod.getInstance());
            titleTv.setText(SpannableContentParseUtil.fromHtmlDefault(itemView.getContext(), dataBean.getContent(), hrefListener));
            timeTv.setText(CommonUtils.formatRelativeDate(bean.getAddtime()));
        }
    }

    /**
     * Base for reminders about an article: after the shared user binding it writes the article
     * title into videoTv with the video icon. Mention, like, collect, reward and comment rows
     * build on it.
     */
    abstract static class BaseArticleHolder extends BaseReminderHolder {

        public BaseArticleHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            BaseVideoCardBean videoBean = dataBean.getArticle();
            // Without an article the title line keeps the previous item's text.
            if (videoBean == null) return;

            String title = videoBean.getTitle();
            videoTv.setText( title);
            // Set on every bind, so the video icon is restored even if the recycled view had
            // another.
            videoTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.message_v2_video_prefix_icon, 0, 0, 0);
        }
    }

    static class TeamInviteHolder extends BaseTeamHolder {

        /**
         * Agree and decline buttons are wired here; the status views set by BaseTeamHolder decide
         * whether they are visible.
         */
        public TeamInviteHolder(View itemView, OnHolderItemClickListener clickListener, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView, clickListener, hrefListener);
            itemView.findViewById(R.id.action_agree).setOnClickListener( v -> {
                onAgreeClick();
            });
            itemView.findViewById(R.id.action_decline).setOnClickListener( v -> {
                onDeclineClick();
            });
        }

        /**
         * Builds an HTML greeting: "亲爱的" plus the current user's nickname, then a link to the
         * inviting user and a link to the article, ending with the role. User-supplied names and
         * titles pass through Html.escapeHtml so they cannot add markup.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            VideoCardBean article = dataBean.getArticle();
            if (article == null) return;
            String articleTitle = article.getTitle();
            FetchUserInfo inviteUser = dataBean.getUser();
            // No inviting user means no text; the status, time and background from super are
            // already set.
            if (inviteUser == null) return;
            String inviteeName = inviteUser.getUsername();
            String role = dataBean.getRole_str();
            if (role != null) {
                // Slashes in the role list become commas, so "A/B" is shown as "A,B".
                role = role.replace("/", ",");
            }
            // The nickname of the signed-in user comes from MagicSession; with no user, an empty
            // name follows "亲爱的".
            User user = MagicSession.getInstance().getUser();
            String me = "亲爱的" + Html.escapeHtml(user != null ? user.getNickname() : "");
            String htmlText = me + ":<br>" + "<a href= " + inviteUser.getUrl() + "><span><b>" + Html.escapeHtml(inviteeName)
                    + "</b></span></a>" + " 添加你为 " +
                    "<a href= " + article.getUrl() + "><span>" + "<b>" + Html.escapeHtml(articleTitle) + "</b>" + "</span></a>"
                    + " 的" + role;
            titleTv.setMovementMethod(LinkMovementMethod.getInstance());
            // buildClickableHtml turns both links into spans that send their URL to hrefListener,
            // and the movement method set just above makes them tappable.
            titleTv.setText(buildClickableHtml(itemView.getContext(), htmlText, url -> hrefListener.onClickAHref(url)));
        }

        /**
         * getLayoutPosition lets the host update this row after it handles the answer; isArticle
         * true marks this as an invitation.
         */
        public void onAgreeClick() {
            clickListener.onTeamActionClick(getLayoutPosition(), bean, true, true);
        }

        public void onDeclineClick() {
            clickListener.onTeamActionClick(getLayoutPosition(), bean, true, false);
        }

    }

    /**
     * Same layout and wiring as TeamInviteHolder, but for a request to join; it reports isArticle
     * false.
     */
    static class TeamApplyHolder extends BaseTeamHolder {

        public TeamApplyHolder(View itemView, OnHolderItemClickListener clickListener, SpannableContentParseUtil.OnClickAHrefListener hrefListener) {
            super(itemView, clickListener, hrefListener);
            itemView.findViewById(R.id.action_agree).setOnClickListener(v -> {
                onAgreeClick();
            });
            itemView.findViewById(R.id.action_decline).setOnClickListener(v -> {
                onDeclineClick();
            });
        }

        /**
         * Same HTML as the invitation, with "申请成为" between the user link and the article link.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            super.onBindData(position, bean);
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            VideoCardBean article = dataBean.getArticle();
            if (article == null) return;
            String articleTitle = article.getTitle();
            FetchUserInfo inviteUser = dataBean.getUser();
            if (inviteUser == null) return;
            String inviteeName = inviteUser.getUsername();
            String role = dataBean.getRole_str();
            if (role != null) {
                role = role.replace("/", ",");
            }
            User user = MagicSession.getInstance().getUser();
            String me = "亲爱的" + Html.escapeHtml(user != null ? user.getNickname() : "");
            String htmlText = me + ":<br>" + "<a href= " + inviteUser.getUrl() + "><span><b>" + Html.escapeHtml(inviteeName)
                    + "</b></span></a> " + "申请成为 "  +
                    "<a href= " + article.getUrl() + "><span>" + "<b>" + Html.escapeHtml(articleTitle) + "</b>" + "</span></a>"
                    + " 的" + role;
            titleTv.setMovementMethod(LinkMovementMethod.getInstance());
            titleTv.setText(buildClickableHtml(itemView.getContext(), htmlText, url -> hrefListener.onClickAHref(url)));
        }

        /**
         * isArticle false tells the host this answer is to an application, not an invitation.
         */
        public void onAgreeClick() {
            clickListener.onTeamActionClick(getLayoutPosition(), bean, false, true);
        }

        public void onDeclineClick() {
            clickListener.onTeamActionClick(getLayoutPosition(), bean, false, false);
        }
    }

    /**
     * Base for notice rows whose layouts differ: each optional view is looked up and checked for
     * null before use. Taps on the avatar, the background and the click link go to onAvatarClick,
     * onBackgroundClick and onUrlClick.
     */
    abstract static class BaseNoticeHolder extends BaseViewHolder implements OnHolderBindDataListener<MessageRemindingBean> {
        protected OnHolderItemClickListener clickListener;
        protected MessageRemindingBean bean;
        /**
         * Not marked nullable: the constructor sets a click listener on the view with this id, so
         * every notice layout must contain it.
         */
        View background;
        @Nullable
        AvatarWithVView avatar;
        @Nullable
        TextView titleTv;
        @Nullable
        TextView timeTv;
        @Nullable
        TextView otherContentTv;
        @Nullable
        View selfContentLayout;
        @Nullable
        TextView selfContentTv;
        @Nullable
        TextView videoTv;
        @Nullable
        TextView clickUrlTv;
        @Nullable
        View clickUrlLayout;

        public BaseNoticeHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.background);
            avatar = itemView.findViewById(R.id.avatar);
            titleTv = itemView.findViewById(R.id.title_tv);
            timeTv = itemView.findViewById(R.id.time);
            otherContentTv = itemView.findViewById(R.id.othercontent_tv);
            selfContentLayout = itemView.findViewById(R.id.selfcontent_layout);
            selfContentTv = itemView.findViewById(R.id.selfcontent_tv);
            videoTv = itemView.findViewById(R.id.video_tv);
            // Both the avatar and background ids must exist in the layout, since their click
            // listeners are set without a null check.
            itemView.findViewById(R.id.avatar).setOnClickListener(v -> onAvatarClick());
            itemView.findViewById(R.id.background).setOnClickListener(v -> onBackgroundClick());
            clickUrlTv = itemView.findViewById(R.id.msg_notice_click_url);
            clickUrlLayout = itemView.findViewById(R.id.msg_notice_click_url_layout);
            // The click link is optional, so its listener is set only when the layout has it.
            if (clickUrlTv != null) {
                clickUrlTv.setOnClickListener(v -> onUrlClick());
            }
        }

        /**
         * Reports the data's user when there is one; any missing part of the chain ends the call.
         */
        public void onAvatarClick() {
            if (clickListener != null && bean != null) {
                MessageRemindingContentBean contentBean = bean.getContent();
                if (contentBean == null) return;
                MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
                if (dataBean == null) return;

                FetchUserInfo user = dataBean.getUser();
                if (user != null) {
                    clickListener.onUserItemClick(user);
                }
            }
        }

        /**
         * Empty by default; UserFollowedHolder and BaseArticleNoticeHolder give the row tap its
         * meaning.
         */
        public void onBackgroundClick() {
        }

        /**
         * Sets avatar, a two-color title line, time and background; a missing content, data or
         * user ends the bind before any view changes.
         */
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            this.bean = bean;
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            CreatorCardBean user = dataBean.getUser();
            if (user == null) return;
            if (avatar != null) {
                // Notice rows use the 48 size mode, larger than the 40 used by reminder rows.
                avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_48_V_12, UserInfoFormatter.getFlagsForLevel(user.getVUIType())));
                ImageLoader2.loadAvatar(itemView.getContext(), user.getAvatar(), avatar.getAvatar());
            }
            if (titleTv != null) {
                String username = user.getUsername();
                // The title is the username, a space, then getDescription. The first span colors
                // the name grey2; the second starts at length minus description length minus one,
                // which is the space. For a name of 3 characters and a description of 5 the text
                // is 9 long, so grey4 covers 3 to 9.
                SpannableStringBuilder builder = new SpannableStringBuilder(username);
                builder.append(" ");
                builder.append(getDescription());
                builder.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(R.color.grey2)), 0, username.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(R.color.grey4)), builder.length() - getDescription().length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleTv.setText(builder);
            }
            if (timeTv != null) {
                timeTv.setText(CommonUtils.formatRelativeDate(bean.getAddtime()));
            }
            if (background != null) {
                background.setBackground(!bean.isIs_readed() ?  background.getResources().getDrawable(R.drawable.white_bg_black_ripple_bg) : background.getResources().getDrawable(R.drawable.white_bg_black_ripple_bg));
            }
        }


        /**
         * Reports the click target's URL and title only when the URL is non-empty.
         */
        public void onUrlClick() {
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            MessageRemindingContentBean.ClickBean clickBean = dataBean.getClick();
            if (clickBean != null && !TextUtils.isEmpty(clickBean.getUrl())) {
                clickListener.onUrlItemClick(clickBean.getUrl(), clickBean.getTitle());
            }
        }

        abstract String getDescription();

        public void setClickListener(OnHolderItemClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Notice base that adds an article: a row tap opens the article with the comment id, or -1
     * when there is none, and the title line shows the article title in book-title brackets.
     */
    abstract static class BaseArticleNoticeHolder extends BaseNoticeHolder {

        public BaseArticleNoticeHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBackgroundClick() {
            // Same checks as the reminder row tap: no listener, bean or article means the tap does
            // nothing.
            if (clickListener != null && bean != null) {
                MessageRemindingContentBean contentBean = bean.getContent();
                if (contentBean == null) return;
                MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
                if (dataBean == null) return;
                VideoCardBean article = dataBean.getArticle();
                CommentBean comment = dataBean.getComment();
                long commentId = -1;
                if (comment != null) {
                    commentId = comment.getId();
                }
                if (article != null) {
                    clickListener.onRemindItemClick(true, article, commentId);
                }
            }

        }
        @Override
        public void onBindData(int position, MessageRemindingBean bean) {
            // super first fills the user line; when there is no user it returns early, but this
            // method still goes on to set the article title.
            super.onBindData(position, bean);
            MessageRemindingContentBean contentBean = bean.getContent();
            if (contentBean == null) return;
            MessageRemindingContentBean.DataBean dataBean = contentBean.getData();
            if (dataBean == null) return;
            BaseVideoCardBean videoBean = dataBean.getArticle();
            if (videoBean == null) return;

            String title = videoBean.getTitle();
            // A null title becomes "查看详情"; any other title, even an empty one, is wrapped, so
            // "Sky" shows as "《Sky》" and "" as "《》".
            if (title == null) {
                title = "查看详情";
            } else {
                title = String.format("《%s》", title);
            }
            if (videoTv != null) {
                videoTv.setText(title);
            }
        }
    }

}
