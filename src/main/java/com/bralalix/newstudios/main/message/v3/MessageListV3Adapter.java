/*
 * Maps each message item to a view holder by its numeric type. getItemViewType returns the item's
 * own type. onCreateViewHolder inflates one shared row layout and switches on that type to pick a
 * holder class, and onBindViewHolder hands the item's data to that holder. Both listeners are
 * passed to holders only when a holder is constructed, so they should be set before the list
 * creates its first rows. The type constants span 401 to 424.
 */
package com.bralalix.newstudios.main.message.v3;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.utils.SpannableContentParseUtil;
import com.bralalix.newstudios.databinding.ItemMessageV3Binding;

public class MessageListV3Adapter extends AbstractRecyclerAdapter<AdapterData<?>> {

    private OnMessageListV3Listener listener;
    private SpannableContentParseUtil.OnClickAHrefListener clickAHrefListener;

    /**
     * Offset added to every type constant below, for example USER_LIKED = 400 + 15 = 415 and
     * PICTURE_LIKED = 400 + 24 = 424.
     */
    public static final int BASE_TYPE = 400;

    public static final int EXP_COMMENT_APPROVED = BASE_TYPE + 1; // 短评被点赞
    public static final int EXP_COMMENTED = BASE_TYPE + 2; // 短评被评论
    public static final int REPLY_EXP_COMMENT = BASE_TYPE + 3; // 短片评论被回复
    public static final int ARTICLE_APPROVED = BASE_TYPE + 4; // 作品被点赞
    public static final int COMMENT_APPROVED = BASE_TYPE + 5; // 作品评论被点赞
    public static final int ARTICLE_COMMENTED = BASE_TYPE + 6; // 作品被评论
    public static final int COMMENT_COMMENTED = BASE_TYPE + 7; // 作品评论被回复
    public static final int ARTICLE_REWARDED = BASE_TYPE + 8; // 作品被打赏
    public static final int ARTICLE_AT_COMMENT = BASE_TYPE + 9; // at你的评论
    public static final int ARTICLE_AT_ARTICLE_DESCRIPTION = BASE_TYPE + 10; // at你的作品简介
    public static final int NOTE_APPROVED = BASE_TYPE + 11; // 笔记被点赞
    public static final int NOTE_COMMENT_APPROVED = BASE_TYPE + 12; // 笔记评论被点赞
    public static final int NOTE_COMMENTED = BASE_TYPE + 13; // 笔记被评论
    public static final int NOTE_COMMENT_REPLIED = BASE_TYPE + 14; // 笔记评论被回复
    public static final int USER_LIKED = BASE_TYPE + 15; // 用户主页被点赞
    public static final int BOOKMARK_ARTICLE = BASE_TYPE + 16; // 收藏列表被收藏
    public static final int BOOKMARK_SUBSCRIBED = BASE_TYPE + 17; // 收藏列表被订阅
    public static final int BOOKMARK_COMMENT = BASE_TYPE + 18; // 收藏列表被评论
    public static final int BOOKMARK_REPLY_COMMENT = BASE_TYPE + 19; // 收藏列表的评论被回复
    public static final int BOOKMARK_APPROVED_COMMENT = BASE_TYPE + 20; // 收藏列表的评论被点赞
    public static final int BOOKMARK_AT_COMMENT = BASE_TYPE + 21; // at你的收藏列表评论
    public static final int BOOKMARK_SUBMIT_ARTICLE = BASE_TYPE + 22; // 收藏列表的简介中新提交作品
    public static final int COOPERATE_COMMENT = BASE_TYPE + 23; // 有人评论了共同创作空间
    public static final int PICTURE_LIKED = BASE_TYPE + 24;  // 有人点赞了摄影师主页
    /**
     * Only the BOOKMARK_ARTICLE and BOOKMARK_SUBMIT_ARTICLE holders receive this listener. Holders
     * that already exist keep the value they were given.
     */
    public void setOnClickAHrefListener(SpannableContentParseUtil.OnClickAHrefListener listener) {
        this.clickAHrefListener = listener;
    }
    /**
     * Holders take this listener in their constructors, so a later call does not reach holders
     * that were already created.
     */
    public void setOnMessageListener(OnMessageListV3Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is used directly as the view type, so it must equal one of the constants
        // above or onCreateViewHolder throws.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> adapterData = items.get(position);
        // The unchecked cast requires every created holder to implement OnHolderBindDataListener;
        // otherwise binding throws ClassCastException.
        OnHolderBindDataListener<? super Object> viewHolder = (OnHolderBindDataListener<? super Object>) holder;
        // Items with null data are not bound at all, so a recycled holder keeps the content it
        // showed last.
        if (adapterData.getData() != null) {
            viewHolder.onBindData(position, adapterData.getData());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every message type shares this one row layout. attachToParent is false because
        // RecyclerView attaches the view itself.
        ItemMessageV3Binding binding = ItemMessageV3Binding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );

        // Each constant selects exactly one holder class. For example, type 415 creates
        // ItemMessageUserPageLikedV3Holder.
        switch (viewType) {
            case EXP_COMMENT_APPROVED:
                return new ItemMessageExpV3Holder.ItemMessageExpCommentLikedHolder(binding, listener);

            case EXP_COMMENTED:
                return new ItemMessageExpV3Holder.ItemMessageExpCommentHolder(binding, listener);

            case REPLY_EXP_COMMENT:
                return new ItemMessageExpV3Holder.ItemMessageExpCommentReplyHolder(binding, listener);

            case ARTICLE_APPROVED:
                return new ItemMessageArticleV3Holder.ItemMessageArticleLikedHolder(binding, listener);

            case COMMENT_APPROVED:
                return new ItemMessageArticleV3Holder.ItemMessageArticleCommentLikedHolder(binding, listener);

            case ARTICLE_COMMENTED:
                return new ItemMessageArticleV3Holder.ItemMessageArticleCommentHolder(binding, listener);

            case COMMENT_COMMENTED:
                return new ItemMessageArticleV3Holder.ItemMessageArticleCommentReplyHolder(binding, listener);

            case ARTICLE_REWARDED:
                return new ItemMessageArticleV3Holder.ItemMessageArticleAwardHolder(binding, listener);

            case ARTICLE_AT_COMMENT:
                return new ItemMessageArticleV3Holder.ItemMessageArticleCommentAtHolder(binding, listener);

            case ARTICLE_AT_ARTICLE_DESCRIPTION:
                return new ItemMessageArticleV3Holder.ItemMessageArticleAtHolder(binding, listener);

            case NOTE_APPROVED:
                return new ItemMessageNoteV3Holder.ItemMessageNoteLikedHolder(binding, listener);

            case NOTE_COMMENT_APPROVED:
                return new ItemMessageNoteV3Holder.ItemMessageNoteCommentLikedHolder(binding, listener);

            case NOTE_COMMENTED:
                return new ItemMessageNoteV3Holder.ItemMessageNoteCommentHolder(binding, listener);

            case NOTE_COMMENT_REPLIED:
                return new ItemMessageNoteV3Holder.ItemMessageArticleCommentReplyHolder(binding, listener);

            case USER_LIKED:
                return new ItemMessageUserPageLikedV3Holder(binding, listener);

            case BOOKMARK_ARTICLE:
                // clickAHrefListener may still be null here if setOnClickAHrefListener was not
                // called first.
                ItemMessageBookmarkV3Holder.ItemMessageBookmarkArticleHolder b = new ItemMessageBookmarkV3Holder.ItemMessageBookmarkArticleHolder(binding, listener);
                b.setOnClickAHrefListener(clickAHrefListener);
                return b;

            case BOOKMARK_SUBSCRIBED:
                return new ItemMessageBookmarkV3Holder.ItemMessageBookmarkSubscribeHolder(binding, listener);

            case BOOKMARK_COMMENT:
                return new ItemMessageBookmarkV3Holder.ItemMessageBookmarkCommentHolder(binding, listener);

            case BOOKMARK_REPLY_COMMENT:
                return new ItemMessageBookmarkV3Holder.ItemMessageBookmarkCommentReplyHolder(binding, listener);

            case BOOKMARK_APPROVED_COMMENT:
                return new ItemMessageBookmarkV3Holder.ItemMessageBookmarkCommentLikedHolder(binding, listener);

            case BOOKMARK_AT_COMMENT:
                return new ItemMessageBookmarkV3Holder.ItemMessageBookmarkCommentAtHolder(binding, listener);

            case BOOKMARK_SUBMIT_ARTICLE:
                ItemMessageBookmarkV3Holder.ItemMessageBookmarkSubmitArticleHolder b2 = new ItemMessageBookmarkV3Holder.ItemMessageBookmarkSubmitArticleHolder(binding, listener);
                b2.setOnClickAHrefListener(clickAHrefListener);
                return b2;

            case COOPERATE_COMMENT:
                return new ItemMessageCooperateV3Holder(binding, listener);

            case PICTURE_LIKED:
                return new ItemMessagePictureV3Holder.ItemMessageArticleLikedHolder(binding, listener);

            default:
                // An unmatched type throws instead of returning a holder, so every new type needs
                // both a constant and a case here.
                throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }
    }
}
