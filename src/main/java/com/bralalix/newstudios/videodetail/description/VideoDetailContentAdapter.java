/*
 * Builds and binds the rows of the video detail list: intro, action bars, creator lists, article
 * and bookmark items, tags, footer, divider and the description pager row. Each type constant maps
 * to one holder class, and the listeners set through the setters are passed into holders when they
 * are created, so setters must run before the rows are built. Action and description header
 * holders are recorded in identity sets when bound and removed when recycled, so releaseAll can
 * release those still live. The pager row's attach and detach follow the window lifecycle through
 * onViewAttachedToWindow and onViewDetachedFromWindow, and any unknown type goes to
 * BaseCommentAdapter.
 */
package com.bralalix.newstudios.videodetail.description;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.ActivityBean;
import com.ns.module.common.databinding.ItemArticleDetailV2ArticleFooterBinding;
import com.ns.module.common.databinding.ItemArticleDetailV2ArticleTopDividerBinding;
import com.ns.module.common.databinding.ItemVideoDetailActionLayoutBinding;
import com.ns.module.common.databinding.ItemVideoDetailDescriptionBinding;
import com.ns.module.common.databinding.ItemVideoDetailNolyShareActionLayoutBinding;
import com.ns.module.common.databinding.ItemVideoDetailPrivateBinding;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemArticleDetailV2ArticleItemBinding;
import com.bralalix.newstudios.databinding.ItemArticleDetailV2BookmarkItemBinding;
import com.bralalix.newstudios.databinding.ItemCommentRelatedSearchBinding;
import com.bralalix.newstudios.databinding.ItemDescriptionTabViewPagerBinding;
import com.bralalix.newstudios.databinding.ItemVideoDetailTagBinding;
import com.bralalix.newstudios.videodetail.comment.BaseCommentAdapter;
import com.bralalix.newstudios.videodetail.description.holder.ItemDescriptionHeaderViewHolder;
import com.bralalix.newstudios.viewholder.ArticleDetailV2ArticleViewHolder;
import com.bralalix.newstudios.viewholder.ArticleDetailV2BookmarkViewHolder;
import com.bralalix.newstudios.viewholder.BaseCardViewHolder;
import com.bralalix.newstudios.viewholder.CommentRelatedSearchViewHolder;
import com.bralalix.newstudios.viewholder.ItemDetailCreatorListHolder;
import com.bralalix.newstudios.viewholder.ItemVideoDetailTitleViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener;
import com.bralalix.newstudios.viewholder.PrivateVideoViewHolder;
import com.bralalix.newstudios.viewholder.VideoDetailActionHolder;
import com.bralalix.newstudios.viewholder.VideoDetailDividerViewHolder;
import com.bralalix.newstudios.viewholder.VideoDetailNextFooterViewHolder;
import com.bralalix.newstudios.viewholder.VideoDetailOnlyShareActionHolder;
import com.bralalix.newstudios.viewholder.VideoDetailTagViewHolder;
import com.bralalix.newstudios.viewholder.VideoIntroViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * 视频详情内容列表适配器，负责简介、操作栏、创作者、相关文章等条目 ViewHolder 的创建、绑定与回收。
 */
public class VideoDetailContentAdapter extends BaseCommentAdapter {

    private static final int BASE_VIDEO_CONTENT_TYPE = 500;
    
    public static final int VIDEO_INTRO_TYPE = 501;
    public static final int PRIVATE_VIDEO_TYPE = 502;
    public static final int VIDEO_CREATOR_LIST_TYPE = 503;
    /**
     * VIDEO_LIST and OTHER_BOOKMARK_LIST are also read by DescriptionListAdapter, so changing
     * either value changes which rows that adapter can build.
     */
    public static final int VIDEO_LIST = 504;
    public static final int CREATORS_TITLE_TYPE = 514;
    public static final int VIDEO_ACTION_TYPE = 507;
    public static final int VIDEO_ONLY_SHARE_ACTION_TYPE = 512;
    public static final int VIDEO_RANK_TYPE = 513;
    public static final int VIDEO_LIST_FOOTER = 516;
    public static final int ARTICLE_DIVIDER = 515;
    public static final int DESCRIPTION_TAB_VIEW_PAGER_TYPE = 518;
    public static final int COMMENT_RELATED_SEARCH_TYPE = 517;
    /**用于 item 描述的 type**/
    public static final int DESCRIPTION_HEADER_TYPE = 601;
    public static final int OTHER_BOOKMARK_LIST = 602;

    private OnVideoDetailClickListener videoDetailListener;
    private OnHolderItemClickListener itemClickListener;
    private OnVideoNavigationClickListener navigationListener;
    private ItemVideoDetailTitleViewHolder.OnInviteOrApplyClickListener inviteOrApplyListener;

    /**
     * Identity-based sets compare holders by reference, so two holders never merge through equals,
     * and each holder is recorded once however often it is bound.
     */
    private final Set<VideoDetailActionHolder> actionHolders = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<ItemDescriptionHeaderViewHolder> descriptionHeaderHolders = Collections.newSetFromMap(new IdentityHashMap<>());
    private DescriptionPagerHost pagerHost;

    /**
     * 释放已缓存的 ViewHolder，清理适配器内部引用，避免内存泄露。
     */
    public void releaseAll() {
        // Each recorded holder is released and the sets are emptied; holders bound again
        // afterwards are recorded anew by bindOtherViewHolder.
        for (VideoDetailActionHolder actionHolder : actionHolders) {
            actionHolder.release();
        }
        actionHolders.clear();

        for (ItemDescriptionHeaderViewHolder holder : descriptionHeaderHolders) {
            holder.release();
        }
        descriptionHeaderHolders.clear();
    }

    /**
     * The host is passed only to pager holders created after this call.
     */
    public void setPagerHost(DescriptionPagerHost host) {
        this.pagerHost = host;
    }

    /**
     * Like the other setters, this only reaches holders created after it runs, because
     * onCreateViewHolder passes the listener in at construction time.
     */
    public void setItemClickListener(OnHolderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setInviteOrApplyListener(ItemVideoDetailTitleViewHolder.OnInviteOrApplyClickListener inviteOrApplyListener) {
        this.inviteOrApplyListener = inviteOrApplyListener;
    }

    public void setVideoDetailClickListener(VideoDetailContentAdapter.OnVideoDetailClickListener listener) {
        this.videoDetailListener = listener;
    }

    public void setVideoNavigationClickListener(OnVideoNavigationClickListener listener) {
        this.navigationListener = listener;
    }

    public interface OnVideoDetailClickListener {

        /**
         * 介绍模块scoreTips接入 点击
         */
        void onStartScoreTips();

        void onStartAwardDetail(String url);

        void onStartSearchTagDetail(String url);

        void onStartCate(String url, String pos);

        void onAdClick(String link);

        void onStartDescriptionDialog();

        /**
         * 活动接入
         **/
        void onEventClick();

        void onStartActivityDetail(List<ActivityBean> activityBean);

        void onExpandMoreDescription(int position);

        void onRankClick(String url);

        /**
         * The tag list's arrow: expand is true while the list is limited and the click asks to show
         * every tag. Listeners without a tag list ignore it.
         */
        default void onToggleDetailTag(int position, boolean expand) {
        }
    }

    public interface OnVideoNavigationClickListener{

        /**
         * 进入问AI
         */
        void askAIChat();

        /**
         * 分享
         */
        void shareVideo();

        /**
         * 收藏
         */
        void collectVideo(int position);

        /**
         * 是否点赞
         */
        void likeVideo(int position);

        /**
         * 进入评论
         */
        void commentClick();

        void startRecommend();

        void startZpt();

        void startStoryboard();

        void downloadVideo();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIDEO_INTRO_TYPE:
                return new VideoIntroViewHolder(ItemVideoDetailDescriptionBinding.inflate(LayoutInflater.from(context), parent, false), videoDetailListener, clickAHrefListener);
            case PRIVATE_VIDEO_TYPE:
                ItemVideoDetailPrivateBinding binding = ItemVideoDetailPrivateBinding.inflate(LayoutInflater.from(context), parent, false);
                return new PrivateVideoViewHolder(binding, navigationListener);
            case COMMENT_RELATED_SEARCH_TYPE:
                ItemCommentRelatedSearchBinding relatedBinding = ItemCommentRelatedSearchBinding.inflate(LayoutInflater.from(context), parent, false);
                return new CommentRelatedSearchViewHolder(relatedBinding);
            case VIDEO_CREATOR_LIST_TYPE:
                // Creator card and title rows inflate through the inherited inflater and a layout
                // id, while the other rows inflate through their view binding classes.
                View creatorView = inflater.inflate(R.layout.item_creator_detail_card_list_item, parent, false);
                BaseCardViewHolder holder = new ItemDetailCreatorListHolder(creatorView);
                // The creator list holder receives the item click listener through a setter rather
                // than its constructor.
                holder.setItemClickListener(itemClickListener);
                return holder;
            case CREATORS_TITLE_TYPE:
                View titleView = inflater.inflate(R.layout.item_video_detail_creators_title, parent, false);
                ItemVideoDetailTitleViewHolder itemVideoDetailTitleViewHolder = new ItemVideoDetailTitleViewHolder(titleView);
                itemVideoDetailTitleViewHolder.setInviteOrApplyClickListener(inviteOrApplyListener);
                return itemVideoDetailTitleViewHolder;
            case VIDEO_LIST:
                return new ArticleDetailV2ArticleViewHolder(ItemArticleDetailV2ArticleItemBinding.inflate(LayoutInflater.from(context), parent, false), itemClickListener);
            case OTHER_BOOKMARK_LIST:
                return new ArticleDetailV2BookmarkViewHolder(ItemArticleDetailV2BookmarkItemBinding.inflate(LayoutInflater.from(context), parent, false), itemClickListener);
            case VIDEO_RANK_TYPE:
                return new VideoDetailTagViewHolder(ItemVideoDetailTagBinding.inflate(LayoutInflater.from(context),parent, false),videoDetailListener);
            case VIDEO_ACTION_TYPE:
                ItemVideoDetailActionLayoutBinding itemVideoDetailActionLayoutBinding
                        = ItemVideoDetailActionLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
                return new VideoDetailActionHolder(itemVideoDetailActionLayoutBinding,navigationListener);
            case DESCRIPTION_HEADER_TYPE:
                // The header holder receives all four listener kinds plus the link listener, so it
                // has to be created after every setter has run.
                return new ItemDescriptionHeaderViewHolder(parent, videoDetailListener,
                        navigationListener, clickAHrefListener, itemClickListener, inviteOrApplyListener);
            case DESCRIPTION_TAB_VIEW_PAGER_TYPE:
                // The pager holder gets the host that was set at creation time; a later
                // setPagerHost does not reach holders already built.
                return new DescriptionTabHolder(ItemDescriptionTabViewPagerBinding.inflate(LayoutInflater.from(context), parent, false), pagerHost);
            case VIDEO_ONLY_SHARE_ACTION_TYPE:
                return new VideoDetailOnlyShareActionHolder(ItemVideoDetailNolyShareActionLayoutBinding.inflate(LayoutInflater.from(context), parent, false),navigationListener);
            case VIDEO_LIST_FOOTER:
                return new VideoDetailNextFooterViewHolder(ItemArticleDetailV2ArticleFooterBinding.inflate(LayoutInflater.from(context),parent,false));
            case ARTICLE_DIVIDER:
                return new VideoDetailDividerViewHolder(ItemArticleDetailV2ArticleTopDividerBinding.inflate(LayoutInflater.from(context),parent,false));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Binding the pager waits until the row is in a window, which is why onBindData alone may
        // not attach it.
        if (holder instanceof DescriptionTabHolder) {
            ((DescriptionTabHolder) holder).attach();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Detaching releases the page callback, the controller link and the layout listener while
        // the row is off screen.
        if (holder instanceof DescriptionTabHolder) {
            ((DescriptionTabHolder) holder).detach();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The else-if chain gives a BaseViewHolder only onViewDetached, and release runs only for
        // holders of the other two kinds.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).onViewDetached();
        }else if(holder instanceof DescriptionTabHolder) {
            ((DescriptionTabHolder)holder).release();
        }else if(holder instanceof ItemDescriptionHeaderViewHolder) {
            ((ItemDescriptionHeaderViewHolder)holder).release();
        }
        // Set removal runs apart from the chain above, so a recycled action or header holder
        // always leaves its set.
        if (holder instanceof VideoDetailActionHolder) {
            actionHolders.remove(holder);
        }
        if (holder instanceof ItemDescriptionHeaderViewHolder) {
            descriptionHeaderHolders.remove(holder);
        }
    }

    @Override
    protected void bindOtherViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the entry without a range check, so the position must be within items.
        AdapterData<?> adapterData = items.get(position);
        // Holders are recorded on every bind; the set ignores repeats, so rebinding the same
        // holder adds nothing.
        if (holder instanceof VideoDetailActionHolder) {
            actionHolders.add((VideoDetailActionHolder) holder);
        }
        if (holder instanceof ItemDescriptionHeaderViewHolder) {
            descriptionHeaderHolders.add((ItemDescriptionHeaderViewHolder) holder);
        }
        if (holder instanceof OnHolderBindDataListener) {
            ((OnHolderBindDataListener<Object>)holder).onBindData(position,adapterData.getData());
        }
    }
}
