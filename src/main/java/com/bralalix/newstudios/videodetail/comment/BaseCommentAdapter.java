/*
 * Adapter for a comment list whose rows come in light and dark variants, built on SegmentAdapter's
 * items list. onCreateViewHolder turns each row type into a holder and hands it the click
 * listeners held at that moment. onBindViewHolder sends rows typed 100–199 to the holder's own
 * onBindData with the row's data, and sends every other type to bindOtherViewHolder for
 * subclasses. CommentViewHolder lays out one comment: avatar indent, relation tag, pinned icon,
 * big emoji and rich text. CommentPlaceholderViewHolder shows the empty or closed-comments
 * message.
 */
package com.bralalix.newstudios.videodetail.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import clickaspect.ViewClickTracker;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.ItemPlaceHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.ItemTitleInfo;
import com.ns.module.common.chat.BigEmojiUtils;
import com.ns.module.common.chat.EmojiSpanHelper;
import com.ns.module.common.databinding.ItemCommentDarkDividerBinding;
import com.ns.module.common.databinding.ItemCommentDividerBinding;
import com.ns.module.common.databinding.ItemCommentsPlaceholderDarkBinding;
import com.ns.module.common.databinding.ItemNoMorePlaceholderBinding;
import com.ns.module.common.databinding.ItemNoMorePlaceholderDarkBinding;
import com.ns.module.common.databinding.ItemReplyCommentMoreHolderBinding;
import com.ns.module.common.databinding.ItemReplyDarkCommentMoreHolderBinding;
import com.ns.module.common.databinding.ItemTipsTextBinding;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.rich.RichTextHelper;
import com.ns.module.common.rich.RichTextUtils;
import com.ns.module.common.utils.SpannableContentParseUtil;
import com.ns.module.common.utils.UserInfoFormatter;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.views.ArticleCommentEmojiView;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.ns.module.common.views.TouchAreaExpander;
import com.ns.module.common.views.VerticalCenteredImageSpan;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.viewholder.ItemReplyCommentMoreHolder;
import com.bralalix.newstudios.viewholder.ItemReplyDarkCommentMoreHolder;
import com.bralalix.newstudios.viewholder.ItemTipsTextHolder;
import com.bralalix.newstudios.viewholder.ItemTitleViewHolder;
import com.bralalix.newstudios.viewholder.NoMorePlaceholderDarkHolder;
import com.bralalix.newstudios.viewholder.NoMorePlaceholderHolder;

public class BaseCommentAdapter extends SegmentAdapter {
    /**
     * Segment types are 201–203 and so divide by 100 to 2; onBindViewHolder uses that to send them
     * to bindOtherViewHolder.
     */
    private static final int SEGMENT_BASE_TYPE = 200;
    /**
     * Row types are 101–115, and each divides by 100 to 1, so they are bound through
     * OnHolderBindDataListener.
     */
    public static final int BASE_COMMENT_TYPE = 100;

    public static final int SEGMENT_VIDEO_DETAIL_TYPE = SEGMENT_BASE_TYPE + 1;
    public static final int SEGMENT_COMMENT_TYPE = SEGMENT_BASE_TYPE + 2;
    public static final int SEGMENT_NEXT_VIDEO_TYPE = SEGMENT_BASE_TYPE + 3;

    public static final int TITLE_TYPE = BASE_COMMENT_TYPE + 1;
    public static final int COMMENT_TYPE = BASE_COMMENT_TYPE + 2;
    public static final int REPLY_COMMENT_TYPE = BASE_COMMENT_TYPE + 3;
    public static final int COMMENTS_PLACEHOLDER = BASE_COMMENT_TYPE + 4;
    public static final int TIPS_TYPE = BASE_COMMENT_TYPE + 5;
    public static final int NO_MORE_PLACEHOLDER_TYPE = BASE_COMMENT_TYPE + 6;
    public static final int DIVIDER = BASE_COMMENT_TYPE + 7;
    public static final int REPLY_COMMENT_MORE = BASE_COMMENT_TYPE + 8;
    /**
     * Each dark row type is its light counterpart plus 7, e.g. COMMENT_TYPE 102 and
     * DARK_COMMENT_TYPE 109.
     */
    public static final int DARK_COMMENT_TYPE = BASE_COMMENT_TYPE + 9;
    public static final int DARK_REPLY_COMMENT_TYPE = BASE_COMMENT_TYPE + 10;
    public static final int DARK_COMMENTS_PLACEHOLDER = BASE_COMMENT_TYPE + 11;
    public static final int DARK_TIPS_TYPE = BASE_COMMENT_TYPE + 12;
    public static final int DARK_NO_MORE_PLACEHOLDER_TYPE = BASE_COMMENT_TYPE + 13;
    public static final int DARK_DIVIDER = BASE_COMMENT_TYPE + 14;
    public static final int DARK_REPLY_COMMENT_MORE = BASE_COMMENT_TYPE + 15;

    /**
     * Set on attach and cleared on detach; onCreateViewHolder reads inflater, so the adapter must
     * be attached before any holder is created.
     */
    protected LayoutInflater inflater;
    protected Context context;

    /**
     * These listeners are handed to holders when they are created, so set them before the list
     * inflates rows; a later setter call does not reach holders that already exist.
     */
    private OnCommentClickListener commentClickListener;
    private OnCheckLoginListener checkLoginListener;
    private ItemTitleViewHolder.OnTitleMoreClickListener titleMoreClickListener;
    private OnLoadMoreReplyCommentListener loadMoreReplyCommentListener;
    protected SpannableContentParseUtil.OnClickAHrefListener clickAHrefListener;

    /**
     * Takes the context from the RecyclerView so inflation uses its theme.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        context = recyclerView.getContext();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Drops the context and inflater so the adapter keeps no reference to a detached view tree.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        context = null;
        inflater = null;
    }


    /**
     * Lets a BaseViewHolder release what it holds for its row before the holder is reused.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onViewDetached();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Integer division groups types by hundreds: TITLE_TYPE 101 / 100 is 1, so it takes this
        // branch; SEGMENT_COMMENT_TYPE 202 / 100 is 2 and goes to bindOtherViewHolder.
        if (items.get(position).getType() / 100 == 1) {
            AdapterData data = this.items.get(position);
                // The cast is unchecked, so the row's data must match the holder's type argument
                // (CommentBean for comment rows, ItemTitleInfo for placeholders) or the call fails
                // with ClassCastException.
                if(holder instanceof OnHolderBindDataListener){
                    ((OnHolderBindDataListener<Object>) holder).onBindData(position, data.getData());
            }
        } else {
            bindOtherViewHolder(holder, position);
        }
    }

    /**
     * 未处理的viewholder
     *
     * @param holder
     * @param position
     * @see including type 200
     */
    protected void bindOtherViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Overrides must call this; it returns null for any type it does not list, so an override can
     * build its own types when super gives null.
     */
    @CallSuper
    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TITLE_TYPE: {
                View itemView = inflater.inflate(R.layout.item_sub_title, parent, false);
                ItemTitleViewHolder holder = new ItemTitleViewHolder(itemView);
                holder.setMoreClickListener(titleMoreClickListener);
                return holder;
            }
            // All four comment types share one holder; only the layout differs, dark for the DARK_
            // types.
            case COMMENT_TYPE:
            case REPLY_COMMENT_TYPE:
            case DARK_COMMENT_TYPE:
            case DARK_REPLY_COMMENT_TYPE:
                View itemView;
                if(viewType == DARK_COMMENT_TYPE || viewType == DARK_REPLY_COMMENT_TYPE){
                    itemView = inflater.inflate(R.layout.item_comment_dark, parent, false);
                }else {
                    itemView = inflater.inflate(R.layout.item_comment, parent, false);
                }

                // Listeners are copied into the holder here, so each comment row keeps the ones
                // set before it was created.
                CommentViewHolder commentViewHolder =  new CommentViewHolder(itemView, commentClickListener, checkLoginListener , clickAHrefListener);
                // Runs once per created row, not per bind, so touch areas are enlarged only once
                // per view.
                setupCommentViews(itemView);
                return commentViewHolder;
            // The light and dark placeholders share one holder class and differ only in the
            // layout.
            case COMMENTS_PLACEHOLDER:{
                View root = inflater.inflate(R.layout.item_comments_placeholder, parent, false);
                return new BaseCommentAdapter.CommentPlaceholderViewHolder(root, commentClickListener);
            }
            case DARK_COMMENTS_PLACEHOLDER:{
                View root = ItemCommentsPlaceholderDarkBinding.inflate(LayoutInflater.from(context), parent, false).getRoot();
                return new BaseCommentAdapter.CommentPlaceholderViewHolder(root, commentClickListener);
            }

            // These cases inflate with LayoutInflater.from(context) rather than the cached
            // inflater; both come from the same attached context.
            case TIPS_TYPE:
                return new ItemTipsTextHolder(ItemTipsTextBinding.inflate(LayoutInflater.from(context), parent, false));
            case NO_MORE_PLACEHOLDER_TYPE:
                return new NoMorePlaceholderHolder(ItemNoMorePlaceholderBinding.inflate(LayoutInflater.from(context), parent, false), commentClickListener);
            case DARK_NO_MORE_PLACEHOLDER_TYPE:
                return new NoMorePlaceholderDarkHolder(ItemNoMorePlaceholderDarkBinding.inflate(LayoutInflater.from(context), parent, false), commentClickListener);
            case DIVIDER:
                return new ItemPlaceHolder(ItemCommentDividerBinding.inflate(LayoutInflater.from(context), parent, false).getRoot());
            case DARK_DIVIDER:
                return new ItemPlaceHolder(ItemCommentDarkDividerBinding.inflate(LayoutInflater.from(context), parent, false).getRoot());
            case REPLY_COMMENT_MORE:
                return new ItemReplyCommentMoreHolder(ItemReplyCommentMoreHolderBinding.inflate(LayoutInflater.from(context), parent, false), loadMoreReplyCommentListener);
            case DARK_REPLY_COMMENT_MORE:
                return new ItemReplyDarkCommentMoreHolder(ItemReplyDarkCommentMoreHolderBinding.inflate(LayoutInflater.from(context), parent, false), loadMoreReplyCommentListener);

        }
        // Reached for DARK_TIPS_TYPE, the segment types and any other value.
        return null;
    }

    /**
     * The root must be a ViewGroup for the cast; it enlarges the tap area of the avatar, name and
     * approve views inside it.
     */
    private static void setupCommentViews(@NonNull View itemView) {
        // 全局扩大点击区域
        TouchAreaExpander.expandTouchArea(
                (ViewGroup) itemView,
                itemView.findViewById(R.id.item_comment_avatar),
                itemView.findViewById(R.id.item_comment_name),
                itemView.findViewById(R.id.item_comment_approve)
        );
    }

    public void setCheckLoginListener(OnCheckLoginListener checkLoginListener) {
        this.checkLoginListener = checkLoginListener;
    }

    public void setTitleMoreClickListener(ItemTitleViewHolder.OnTitleMoreClickListener titleMoreClickListener) {
        this.titleMoreClickListener = titleMoreClickListener;
    }

    public void setCommentClickListener(OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setLoadMoreReplyCommentListener(OnLoadMoreReplyCommentListener loadMoreReplyCommentListener) {
        this.loadMoreReplyCommentListener = loadMoreReplyCommentListener;
    }

    public void setClickAHrefListener(SpannableContentParseUtil.OnClickAHrefListener clickAHrefListener) {
        this.clickAHrefListener = clickAHrefListener;
    }

    /**
     * Returns whether the user is logged in; it is passed into each comment holder.
     */
    public interface OnCheckLoginListener {

        boolean onCheckLogin();

    }

    /**
     * Positions passed to these callbacks are layout positions read when the user clicks.
     */
    public interface OnCommentClickListener{
        void onCommentItemClick(int position, CommentBean commentBean);
        void onCommentActionClick(int position, CommentBean commentBean);
        void onCommentAvatarClick(long userId, int type);
        void onCommentPraiseClick(int position, CommentBean commentBean);
        void onCommentItemLongClick(int position, CommentBean commentBean);
        void onCommentExpandMore(int position, CommentBean commentBean);
        void onCommentRecommendEmojiClick(String emoji);
        void onCommentNameVipIconClick();
        void onRichTextClick(String text);
    }

    /**
     * Receives the position, the parent comment and the id of the last reply loaded.
     */
    public interface OnLoadMoreReplyCommentListener {
        void onLoadMoreReplyComment(int position, CommentBean parentCommentBean, String lastCommentId);
    }

    /**
     * Binds one CommentBean. Every bind sets the visibility, text and margins of each view it
     * touches, because the holder is reused for other comments.
     */
    static class CommentViewHolder extends BaseViewHolder implements OnHolderBindDataListener<CommentBean>{

        NSCustomNameView nameView;
        AvatarWithVView avatar;
        TextView otherTagView;
        ImageView creatorTagView;
        View replyView;
        TextView replyNameView;
        TextView publishTimeView;
        ImageView approveIconView;
        TextView approveTextView;
        TextView authorLikedTagView;
        TextView contentView;
        ImageView bigEmojiView; // 大表情 XPC

        /**
         * Cached once, changed in every bind and set again so the new margin starts a layout pass.
         */
        private final ConstraintLayout.LayoutParams nameLayoutParams;
        /**
         * 112dp in pixels, used as both width and height when loading the big emoji.
         */
        private final int contentMaxWidth;
        /**
         * Null until the first bind; the click handlers read it to report which comment was
         * tapped.
         */
        private CommentBean commentBean;

        private final OnCommentClickListener commentClickListener;
        private final OnCheckLoginListener checkLoginListener;
        private final SpannableContentParseUtil.OnClickAHrefListener clickAHrefListener;

        /**
         * Looks up the views once and wires every click to the listeners passed in, which stay
         * fixed for the holder's life.
         */
        CommentViewHolder(View itemView, OnCommentClickListener listener, OnCheckLoginListener checkLoginListener, SpannableContentParseUtil.OnClickAHrefListener clickAHrefListener){
            super(itemView);

            avatar = itemView.findViewById(R.id.item_comment_avatar);
            nameView = itemView.findViewById(R.id.item_comment_name);
            publishTimeView = itemView.findViewById(R.id.item_comment_publish);
            contentView = itemView.findViewById(R.id.item_comment_content);
            approveIconView = itemView.findViewById(R.id.item_comment_approve_icon);
            approveTextView = itemView.findViewById(R.id.item_comment_approve_text);
            otherTagView = itemView.findViewById(R.id.item_comment_other_tag);
            creatorTagView = itemView.findViewById(R.id.item_comment_creator_tag);
            replyView = itemView.findViewById(R.id.item_reply);
            replyNameView = itemView.findViewById(R.id.item_reply_name);
            bigEmojiView = itemView.findViewById(R.id.item_comment_content_xpc_big_emoji);
            authorLikedTagView = itemView.findViewById(R.id.item_comment_author_liked_tag);

            // Long-press on the row or its main parts reports the same item long click.
            itemView.findViewById(R.id.item_comment_layout).setOnLongClickListener(v -> onItemLongClick());
            itemView.findViewById(R.id.item_comment_avatar).setOnLongClickListener(v -> onItemLongClick());
            itemView.findViewById(R.id.item_comment_name).setOnLongClickListener(v -> onItemLongClick());
            itemView.findViewById(R.id.item_comment_approve_icon).setOnLongClickListener(v -> onItemLongClick());
            itemView.findViewById(R.id.item_comment_approve_text).setOnLongClickListener(v -> onItemLongClick());
            itemView.findViewById(R.id.item_comment_content).setOnLongClickListener(v -> onItemLongClick());

            // 头像点击事件
            itemView.findViewById(R.id.item_comment_avatar).setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                notifyAvatarClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 点赞点击事件
            itemView.findViewById(R.id.item_comment_approve).setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                onPraiseClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // The approve container, its icon and its count all report the same praise click.
            itemView.findViewById(R.id.item_comment_approve_icon).setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                onPraiseClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            itemView.findViewById(R.id.item_comment_approve_text).setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                onPraiseClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // 文本点击事件
            itemView.findViewById(R.id.item_comment_content).setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                onItemClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // Taps on the text or the reply area count as a tap on the whole comment.
            itemView.findViewById(R.id.item_comment_reply).setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                onItemClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            this.commentClickListener = listener;
            this.checkLoginListener = checkLoginListener;
            this.clickAHrefListener = clickAHrefListener;
            // This handler uses the constructor argument; it holds the same object as
            // commentClickListener.
            itemView.setOnClickListener(v -> {
                ViewClickTracker.trackClick(v);
                if (listener != null) {
                    listener.onCommentItemClick(getLayoutPosition(), commentBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            nameLayoutParams = (ConstraintLayout.LayoutParams) nameView.getLayoutParams();
            contentMaxWidth = DensityUtil2.dp2px(itemView.getContext(), 112.0F);
        }

        /**
         * Reports the author of the bound comment; does nothing when the comment has no user info
         * or no listener is set.
         */
        void notifyAvatarClick() {
            CreatorCardBean userInfo = commentBean.getUserInfo();
            if (userInfo != null && commentClickListener != null) {
                commentClickListener.onCommentAvatarClick(userInfo.getId(), userInfo.getAuthor_type());
            }
        }

        /**
         * Sets indent and reply width from the comment type, then the relation tag, user, time,
         * approve state, reply target, pinned icon, big emoji and text, in that order.
         */
        @Override
        public void onBindData(int position, CommentBean commentBean) {

            CreatorCardBean userInfo;
            String followStatus;
            this.commentBean = commentBean;

            // The raw content is both the source of the big emoji token and the HTML that becomes
            // the text.
            String comment = commentBean.getContent();
            boolean hasEmoji = BigEmojiUtils.containsBigEmoji(comment);
            String bigEmojiToken = null;

            // 解析大表情 xpc
            if (hasEmoji) {
                // The token is removed from the text so only the image shows it; it is turned into
                // a URL further down.
                bigEmojiToken = BigEmojiUtils.extractBigEmojiUrl(comment);
                if (bigEmojiToken != null && !TextUtils.isEmpty(bigEmojiToken)) {
                    comment = comment.replace(bigEmojiToken, "");
                }
            }

            final int marginStart;
            final int mode;

            // Type 1 gets a 12dp avatar margin and name margin; every other type is indented to
            // 60dp with an 8dp name margin. mode is one of two flag values passed to the avatar
            // below.
            if (commentBean.getType() != 1) {
                marginStart = DensityUtil2.dp2px(itemView.getContext(), 60.0F);
                nameLayoutParams.setMarginStart(DensityUtil2.dp2px(itemView.getContext(), 8.0F));
                mode = 2097152;
            } else {
                marginStart = DensityUtil2.dp2px(itemView.getContext(), 12.0F);
                nameLayoutParams.setMarginStart(DensityUtil2.dp2px(itemView.getContext(), 12.0F));
                mode = 4194304;
            }

            // 显示楼中楼
            // 大标签 maxMinW = 66
            final int replyMaxW;
            // Type 3 shows the reply line with a 66dp minimum width; types 1 and 2 hide it and
            // reset the width to 0; any other type hides it and leaves the width as it was, which
            // is what -1 marks.
            if(commentBean.getType() == 3) {
                replyView.setVisibility(View.VISIBLE);
                replyMaxW = DensityUtil2.dp2px(itemView.getContext(), 66.0F);
            } else {
                if(commentBean.getType() == 1) {
                    replyView.setVisibility(View.GONE);
                    replyMaxW = 0;
                } else {
                    if(commentBean.getType() == 2) {
                        replyView.setVisibility(View.GONE);
                        replyMaxW = 0;
                    } else {
                        replyView.setVisibility(View.GONE);
                        replyMaxW = -1;
                    }
                }
            }

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) avatar.getLayoutParams();
            lp.setMarginStart( marginStart );
            avatar.setLayoutParams(lp);

            // -1 skips this step, so the previous minimum width stays in place.
            if (replyMaxW != -1) {
                lp = (ConstraintLayout.LayoutParams) replyView.getLayoutParams();
                lp.matchConstraintMinWidth = replyMaxW;
                replyView.setLayoutParams(lp);
            }

            // Sets the cached params again so the margin chosen above takes effect.
            nameView.setLayoutParams(nameLayoutParams);

            // 设置用户头像
            userInfo = commentBean.getUserInfo();
            // A missing user or user status counts as no relation, so none of the relation tags
            // below match.
            followStatus = (userInfo == null || userInfo.getUser_status() == null) ? "no_relation" : userInfo.getUser_status().getFollow_status_v2();
            // Only one tag shows, in this order: creator icon, then "你的粉丝" for b_followed_a, "朋友"
            // for followed_each, "我的" for the user's own comment, otherwise none.
            if(commentBean.isCreator()){

                creatorTagView.setVisibility(View.VISIBLE);
                otherTagView.setVisibility(View.GONE);
            }else {
                if("b_followed_a".equals(followStatus)) {
                    creatorTagView.setVisibility(View.GONE);
                    otherTagView.setVisibility(View.VISIBLE);
                    otherTagView.setText("你的粉丝");
                } else {
                    if("followed_each".equals(followStatus)){
                        creatorTagView.setVisibility(View.GONE);
                        otherTagView.setVisibility(View.VISIBLE);
                        otherTagView.setText("朋友");
                    } else {
                        if(commentBean.isMe()){
                            creatorTagView.setVisibility(View.GONE);
                            otherTagView.setVisibility(View.VISIBLE);
                            otherTagView.setText("我的");
                        }else {
                            creatorTagView.setVisibility(View.GONE);
                            otherTagView.setVisibility(View.GONE);
                        }

                    }


                }
            }

            // Without user info the name and avatar become INVISIBLE, not GONE, so they keep their
            // space and the row keeps its shape.
            if (userInfo != null) {
                nameView.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.VISIBLE);
                nameView.bindCreatorCardOfType(
                        2,
                        userInfo,
                        this::notifyAvatarClick,
                        () -> {
                            if (commentClickListener != null) commentClickListener.onCommentNameVipIconClick();
                        },
                        false,
                        false
                );
                ImageLoader2.loadAvatar(avatar.getContext(), userInfo.getAvatar(), avatar.getAvatar());
                // The type-based mode is combined with the flags for the user's level.
                avatar.setMode(AvatarWithVView.withMode(mode, UserInfoFormatter.getFlagsForLevel(userInfo.getVUIType())));
            } else {
                nameView.setVisibility(View.INVISIBLE);
                avatar.setVisibility(View.INVISIBLE);
            }

            // 设置其它信息
            String time = CommonUtils.formatRelativeDate(commentBean.getAddtime());
            String location = commentBean.getIp_location();

            // A non-empty location is joined to the time: time "T" and location "L" give "T · L";
            // otherwise only the time shows.
            if(location != null && !location.isEmpty()){
                publishTimeView.setText(String.format("%s · %s", time,location));
            }else {
                publishTimeView.setText(time);
            }

            // Count and selected state come from the bean; a praise click only notifies the
            // listener, so the row changes when the bean is rebound.
            bindApproveState();

            // For a reply, the reply line names the author of the comment it answers; tapping the
            // name reports that user like an avatar tap.
            if(commentBean.getType() == 3){
                final CommentBean referer = commentBean.getReferer();
                final FetchUserInfo userInfo2 = referer == null ? null : referer.getUserInfo();
                if(null != userInfo2){
                    replyNameView.setText(userInfo2.getUIUsername());
                    replyNameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            ViewClickTracker.trackClick(v);
                            if (commentClickListener != null)
                                commentClickListener.onCommentAvatarClick(userInfo2.getId(), userInfo2.getAuthor_type());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    // Without a referer or its user the reply line is hidden even for type 3.
                    replyView.setVisibility(View.GONE);
                }

            }


            // 处理置顶逻辑
            SpannableStringBuilder spannableString;
            // A pinned comment starts with placeholder text that an image span draws over as the
            // pin icon.
            if (commentBean.isIs_top()) {
                String top = "[newStudio_置顶_123_placeHolder]";
                spannableString = new SpannableStringBuilder(top);
                Drawable drawable = itemView.getContext().getResources().getDrawable(R.mipmap.comment_top_icon);
                // The span draws the drawable within its bounds, so they are set to its intrinsic
                // size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                spannableString.setSpan(new VerticalCenteredImageSpan(drawable), 0, top.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The space comes after the span's exclusive end, so it stays plain text between
                // the icon and the comment.
                spannableString.append(" ");
            } else {
                // Unpinned comments start empty, so the text is just the rich content.
                spannableString = new SpannableStringBuilder("");
            }

            // 大表情 xpc 的显示或隐藏
            if (hasEmoji) {
                // The image view shows whenever a big emoji is found, and the image is loaded only
                // when a token came out.
                bigEmojiView.setVisibility(View.VISIBLE);

                if (bigEmojiToken != null && !TextUtils.isEmpty(bigEmojiToken)) {
                    Context context = bigEmojiView.getContext();
                    String bigEmojiUrl = BigEmojiUtils.urlByToken(bigEmojiToken);
                    ImageLoader2.loadUrlWithSize(context, bigEmojiUrl, bigEmojiView, contentMaxWidth, contentMaxWidth);
                }
            } else {
                bigEmojiView.setVisibility(View.GONE);
            }

            {
                // The comment is read as HTML, @-mentions are resolved with the bean's user map,
                // and link spans use the blue link color and report to onRichTextClick.
                SpannableStringBuilder builder = RichTextHelper.createRichText(
                        contentView.getContext(),
                        RichTextUtils.convertToHtml(Html.fromHtml(comment), commentBean.getAtUserMap(), true),
                        R.color.note_content_blue_link_color,
                        (url) -> {
                            if (commentClickListener != null) commentClickListener.onRichTextClick(url);
                        });

                // Appended after the pin prefix, so the icon always comes first.
                spannableString.append(builder);
            }

            // Turns emoji in the combined text into spans sized for contentView.
            spannableString = EmojiSpanHelper.INSTANCE.toSpannableForTextView(contentView, spannableString, 0f);

            contentView.setText(spannableString);
            // Needed so the link spans from createRichText react to taps.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // Hidden only when nothing is left; a pinned comment always has the placeholder, so
            // one holding just a big emoji still shows the pin icon.
            contentView.setVisibility(TextUtils.isEmpty(spannableString.toString())?View.GONE : View.VISIBLE);

            // 设置是否显示博主觉得赞
            if(commentBean.isIs_author_liked()){
                authorLikedTagView.setVisibility(View.VISIBLE);
            }else {
                authorLikedTagView.setVisibility(View.GONE);
            }
        }

        /**
         * Returns true so the long press is consumed and no click follows it.
         */
        boolean onItemLongClick() {
            if (commentClickListener != null) {
                commentClickListener.onCommentItemLongClick(getLayoutPosition(), commentBean);
            }
            return true;
        }

        void onPraiseClick() {
            if (commentClickListener != null) {
                commentClickListener.onCommentPraiseClick(getLayoutPosition(),commentBean);
            }
        }

        void onItemClick() {
            if (commentClickListener != null) {
                commentClickListener.onCommentItemClick(getLayoutPosition(), commentBean);
            }
        }

        void bindApproveState() {
            approveTextView.setText(CommonUtils.formatPlayCount(commentBean.getApproveCount()));
            approveIconView.setSelected(commentBean.isIs_approved());
            approveTextView.setSelected(commentBean.isIs_approved());
        }

    }

    /**
     * Shows the empty-comments message and, when commenting is allowed, the recommended emoji bar.
     */
    static class CommentPlaceholderViewHolder extends BaseViewHolder implements OnHolderBindDataListener<ItemTitleInfo> {
        TextView titleView;
        ArticleCommentEmojiView emojiView;

        public CommentPlaceholderViewHolder(@NonNull View itemView, OnCommentClickListener listener) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_comments_placeholder_title);
            emojiView = itemView.findViewById(R.id.article_comment_emoji_view);
            // A tapped emoji is reported to the listener; a null listener ignores it.
            emojiView.setOnEmojiClickListener((emoji) -> {
                if (listener != null) listener.onCommentRecommendEmojiClick(emoji);
            });
        }

        @Override
        public void onBindData(int position, ItemTitleInfo itemTitleInfo) {

            // With no data only the emoji bar is hidden and the title is left as it was.
            if (itemTitleInfo == null) {
                emojiView.setVisibility(View.GONE);
                return;
            }

            // The emoji bar shows only when commenting is allowed.
            emojiView.setVisibility(itemTitleInfo.isAllowComment() ? View.VISIBLE : View.GONE);
            // When comments are closed, the author sees a different message from other users.
            if (!itemTitleInfo.isAllowComment()) {
                if(itemTitleInfo.isAuthor()){
                    titleView.setText(R.string.comments_disallow_me_empty_placeholder);
                }else {
                    titleView.setText(R.string.comments_close_title);
                }
                return;
            }

            // Commenting is open and the list is empty, so the title invites a first comment.
            titleView.setText(R.string.comments_empty_placeholder);

        }

    }
}
