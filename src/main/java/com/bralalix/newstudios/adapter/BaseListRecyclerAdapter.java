/*
 * Turns a list of AdapterData items into RecyclerView rows for many screens of the app. Each
 * item's int type picks a layout and a holder class in onCreateViewHolder, and onBindViewHolder
 * passes the item's payload to holders that accept bound data. Column widths are derived from the
 * screen width when the adapter is attached to a RecyclerView, then handed to several grid holders
 * through their constructors. The click, long-click and user-action listeners set on the adapter
 * are given to each card holder as it is created. Attach, detach and recycle events are passed on
 * to holders that extend BaseViewHolder.
 */
package com.bralalix.newstudios.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.ItemPlaceHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemCooperateBrandDisableLayoutBinding;
import com.ns.module.common.databinding.ItemCooperateCreatorDisableLayoutBinding;
import com.ns.module.common.databinding.ItemDiscovery2CreatorsAllBinding;
import com.ns.module.common.databinding.ItemDiscovery2FilterBinding;
import com.ns.module.common.databinding.ItemDiscoveryRecommendButtonBinding;
import com.ns.module.common.databinding.ItemMessageSelectCreatorBinding;
import com.ns.module.common.databinding.ItemMessageSelectCreatorTitleBinding;
import com.ns.module.common.databinding.ItemNoteSelectBookmarkBinding;
import com.ns.module.common.databinding.ItemVideoCreatorCardLayoutBinding;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bookmark.submit.ItemSelectMyArticle2BookmarkHolder;
import com.bralalix.newstudios.bookmark.vote.ItemSelectMyArticle2VoteHolder;
import com.bralalix.newstudios.brand.ItemBrandArticleCardHolder;
import com.bralalix.newstudios.brand.ItemBrandViewHolder;
import com.bralalix.newstudios.databinding.ItemArticleDetailV2StillItemBinding;
import com.bralalix.newstudios.databinding.ItemAwardListLayoutBinding;
import com.bralalix.newstudios.databinding.ItemBrandArticleCardBinding;
import com.bralalix.newstudios.databinding.ItemCooperateBrandListLayoutBinding;
import com.bralalix.newstudios.databinding.ItemCooperateCommentListLayoutBinding;
import com.bralalix.newstudios.databinding.ItemDiscovery2CourseBinding;
import com.bralalix.newstudios.databinding.ItemMessageSelectGroupBinding;
import com.bralalix.newstudios.databinding.ItemSelectMyArticle2BookmarkBinding;
import com.bralalix.newstudios.databinding.ItemSelectMyArticleBinding;
import com.bralalix.newstudios.databinding.ItemSelectMyArticleSearchBinding;
import com.bralalix.newstudios.databinding.ItemVideoCardMasterBinding;
import com.bralalix.newstudios.databinding.ItemVideoCardNormalLayoutBinding;
import com.bralalix.newstudios.databinding.ItemVideoCardWorksLayout2Binding;
import com.bralalix.newstudios.databinding.ItemVideoCardWorksLayoutBinding;
import com.bralalix.newstudios.databinding.UserBookmarkArticleItemLayoutBinding;
import com.bralalix.newstudios.databinding.UserBookmarkItemLayoutBinding;
import com.bralalix.newstudios.main.discovery.v2.ItemDiscovery2ActionViewHolder;
import com.bralalix.newstudios.main.discovery.v2.ItemDiscovery2CourseViewHolder;
import com.bralalix.newstudios.main.discovery.v2.ItemDiscovery2CreatorAllViewHolder;
import com.bralalix.newstudios.main.discovery.v2.ItemDiscovery2FilterViewHolder;
import com.bralalix.newstudios.main.home.viewholder.ItemCreatorCardHolder;
import com.bralalix.newstudios.main.home.viewholder.ItemFunctionGridHolder;
import com.bralalix.newstudios.main.home.viewholder.ItemFunctionGridItemHolder;
import com.bralalix.newstudios.main.home.viewholder.ItemPrePublishVideoCardWorksHolder;
import com.bralalix.newstudios.main.home.viewholder.ItemVideoCardMasterHolder;
import com.bralalix.newstudios.main.home.viewholder.ItemVideoCardNormalHolder;
import com.bralalix.newstudios.main.home.viewholder.ItemVideoCardWorksHolder;
import com.bralalix.newstudios.main.message.v2.select.article.ItemSelectMyArticleHolder;
import com.bralalix.newstudios.main.message.v2.select.article.ItemSelectMyArticleSearchHolder;
import com.bralalix.newstudios.main.message.v2.select.creator.ItemSelectCreatorHolder;
import com.bralalix.newstudios.main.message.v2.select.creator.ItemSelectCreatorTitleHolder;
import com.bralalix.newstudios.main.message.v2.select.creator.ItemSelectGroupHolder;
import com.bralalix.newstudios.main.note.Note2SelectBookmarkHolder;
import com.bralalix.newstudios.userinfo.award.AwardDisableTitleViewHolder;
import com.bralalix.newstudios.userinfo.award.AwardViewHolder;
import com.bralalix.newstudios.userinfo.bookmark.BookmarkArticleCardHolder;
import com.bralalix.newstudios.userinfo.bookmark.BookmarkCardHolder;
import com.bralalix.newstudios.userinfo.cooperate.CooperateBrandDisableTitleViewHolder;
import com.bralalix.newstudios.userinfo.cooperate.CooperateBrandViewHolder;
import com.bralalix.newstudios.userinfo.cooperate.CooperateCommentViewHolder;
import com.bralalix.newstudios.userinfo.cooperate.CooperateCreatorViewHolder;
import com.bralalix.newstudios.userinfo.cooperate.CooperateDisableTitleViewHolder;
import com.bralalix.newstudios.videodetail.v2.ItemArticleDetailV2StillsViewHolder;
import com.bralalix.newstudios.viewholder.BaseCardViewHolder;
import com.bralalix.newstudios.viewholder.ItemCreatorCardListHolder;
import com.bralalix.newstudios.viewholder.ItemCreatorListHolder;
import com.bralalix.newstudios.viewholder.ItemDetailCreatorHolder;
import com.bralalix.newstudios.viewholder.ItemDetailCreatorInviteHolder;
import com.bralalix.newstudios.viewholder.ItemDetailCreatorV2Holder;
import com.bralalix.newstudios.viewholder.ItemDetailCreatorV3Holder;
import com.bralalix.newstudios.viewholder.ItemFollowCreatorListHolder;
import com.bralalix.newstudios.viewholder.ItemNormalVideoCardHolder;
import com.bralalix.newstudios.viewholder.ItemNormalVideoListHolder;
import com.bralalix.newstudios.viewholder.ItemOtherVideoListHolder;
import com.bralalix.newstudios.viewholder.ItemRecommendedVideoListHolder;
import com.bralalix.newstudios.viewholder.ItemRoundCreatorV2ListHolder;
import com.bralalix.newstudios.viewholder.ItemSearchCreatorV2ListHolder;
import com.bralalix.newstudios.viewholder.ItemSearchVideoListHolder;
import com.bralalix.newstudios.viewholder.ItemZptVideoListHolder;
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener;
import com.bralalix.newstudios.viewholder.OnHolderItemLongClickListener;
import com.bralalix.newstudios.viewholder.OnHolderItemUserActionClickListener;
import com.bralalix.newstudios.viewholder.PortfolioHolder;
import com.bralalix.newstudios.viewholder.SearchItemCreatorListHolder;

/**
 * The item list, context and layoutInflater used below are inherited from AbstractRecyclerAdapter.
 * Because the element type is AdapterData<?>, one list can hold rows whose payloads have different
 * classes, each tagged with its own view type.
 */
public class BaseListRecyclerAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {
    //##############  视频列表  ##################
    public static final int VIDEO_PRIVATE_CARD_TYPE = 102;
    public static final int VIDEO_OPEN_CARD_TYPE = 104;
    //视频布局
    public static final int VIDEO_CARD_TYPE = 101;
    //视频布局
    public static final int VIDEO_HIDE_CARD_TYPE = 103;
    //视频列表
    public static final int VIDEO_LIST_TYPE = 105;
    //其他人视频列表
    public static final int VIDEO_OTHER_LIST_TYPE = 106;
    //视频布局（仅分享）
    public static final int VIDEO_ONLY_SHARE_CARD_TYPE = 133;

    //##############  用户列表  ##################
    //大师card
    public static final int CREATOR_CARD_TYPE = 107;
    //大师列表
    public static final int CREATOR_LIST_TYPE = 108;
    /**
     * A creator card list item uses its own layout and holder, and unlike the grid list types it
     * is not given a column width.
     */
    public static final int CREATOR_CARD_LIST_TYPE = 109;
    /**
     * Search results for creators use a two-column width, unlike the three-column
     * CREATOR_LIST_TYPE.
     */
    public static final int SEARCH_CREATOR_LIST_TYPE = 110;
    /**
     * Recommended creators in the follow flow use the narrow three-column width, which has wider
     * side margins.
     */
    public static final int FOLLOW_RECOMMEND_CREATOR = 112;
    /**
     * Shares the creator list layout with CREATOR_LIST_TYPE but is built with a different holder
     * class.
     */
    public static final int FOLLOW_USER_LIST_TYPE = 114;
    /**
     * Uses the same row layout as VIDEO_LIST_TYPE with its own holder class.
     */
    public static final int RECOMMENDED_VIDEO_LIST_TYPE = 115;

    /**
     * The discovery types here and at DISCOVERY2_ALL_CREATORS / DISCOVERY2_COURSE each build a
     * holder from a view binding rather than from an inflated layout id.
     */
    public static final int DISCOVERY2_ACTION = 141;
    public static final int DISCOVERY2_FILTER = 142;
    //##############  详情/预览详情  ##################
    //Creator布局
    public static final int CREATOR_VIDEO_DETAIL_TYPE = 111;
    //邀请Creator布局
    public static final int CREATOR_INVITE_VIDEO_DETAIL_TYPE = 134;

    //##############  主页 详情/预览详情  ##################
    public static final int CREATOR_VIDEO_DETAIL_TYPE_V2 = 148;
    //##############  T台 作品卡片  ##################
    public static final int VIDEO_CARD_MASTER = 157;
    //##############  T台 作品卡片 分组标题  ##################
    public static final int VIDEO_CARD_MASTER_SECTION_TITLE = 158;
    /**
     * The section title types and the divider produce plain ItemPlaceHolder rows, which are
     * returned before any listener is attached.
     */
    public static final int VIDEO_CARD_ALL_SECTION_TITLE = 159;
    public static final int VIDEO_CARD_MASTER_SECTION_TITLE_DIVIDER = 160;

    //##############  作品集  ##################
    public static final int PORTFOLIO_TYPE = 116;

    //##############  首页  ##################
    public static final int HOME_TITLE_TYPE = 117;
    public static final int HOME_CREATOR_TITLE_TYPE = 118;
    public static final int HOME_NORMAL_VIDEO_CARD_TYPE = 119;

    //##############  广告  ##################
    public static final int AD_IMG_CARD = 121;
    public static final int AD_IMG_CARD_GRID = 122;
    public static final int AD_VIDEO_CARD = 123;
    public static final int AD_VIDEO_CARD_GRID = 124;

    //##############  首页  ##################
    public static final int FUNCTION_CARD = 129;
    public static final int FUNCTION_CARD_ITEM = 130;


    // ##############  user页面  ####################
    public static final int USER_BOOKMARKS_CARD = 131 ;
    public static final int USER_BOOKMARKS_ARTICLE_CARD = 132 ;
    public static final int USER_INFO_COOPERATE_CREATOR = 135 ;
    public static final int USER_INFO_COOPERATE_COMMENT = 136 ;
    public static final int USER_INFO_COOPERATE_DISABLE_TITLE = 137 ;
    public static final int VIDEO_LIST_ZPT_TYPE = 138 ;
    /**
     * Brand rows inflate a layout by id, while brand article cards go through a generated view
     * binding.
     */
    public static final int BRAND_TYPE = 139 ;
    public static final int BRAND_ARTICLE_CARD_TYPE = 140 ;
    
    public static final int USER_INFO_COOPERATE_BRAND = 145 ;
    public static final int USER_INFO_COOPERATE_BRAND_DISABLE_TITLE = 146 ;

    /**
     * Builds an ItemPlaceHolder for an empty discovery filter result, so it gets no click
     * listeners.
     */
    public static final int DISCOVERY2_FILTER_EMPTY = 162;

    public static final int ARTICLE_DETAIL_V2_STILLS = 147;
    public static final int USER_INFO_AWARD = 149 ;
    /**
     * The award title row is built from the same binding class as the cooperate brand title row.
     */
    public static final int USER_INFO_AWARD_DISABLE_TITLE = 150 ;
    // ##############  user页面 end  ####################

    // ##############  message页面  ####################

    public static final int VIDEO_PRE_PUBLISH_CARD_TYPE = 151;
    public static final int VIDEO_SELECT_MY = 152;
    public static final int CREATOR_SELECT_TITLE = 153;
    public static final int CREATOR_SELECT_TYPE = 154;
    public static final int VIDEO_SELECT_MY_SEARCH = 155;

    public static final int DISCOVERY2_ALL_CREATORS = 143;
    public static final int DISCOVERY2_COURSE = 144;
    public static final int VIDEO_LIST_TYPE_SEARCH = 156;
    public static final int VIDEO_LIST_TYPE_SEARCH_V2 = 161;

    public static final int CREATOR_LIST_ROUND_TYPE = 164;
    public static final int SELECT_BOOKMARK_TYPE = 165;
    public static final int VIDEO_SELECT_MY_BOOKMARK = 166;
    public static final int VIDEO_SELECT_MY_BOOKMARK_VOTE = 167;
    /**
     * Builds a footer ItemPlaceHolder, so like the other placeholders it skips listener wiring.
     */
    public static final int USER_BOOKMARK_IN_LIST = 163;

    public static final int CREATOR_VIDEO_DETAIL_TYPE_V3 = 168;

    public static final int CREATOR_SELECT_GROUP_TYPE = 169;
    /**
     * Uses the same holder and binding as CREATOR_SELECT_TYPE, but is constructed with an extra
     * true argument.
     */
    public static final int CREATOR_SELECT_RECENT_TYPE = 170;

// ##############  message页面 end  ####################
    // ###############  base type  ########################
    protected final static int BASE_TYPE = 100;

    /**
     * Unlike the other two listeners this one is public, so callers can assign it directly as well
     * as through setOnItemClickListener.
     */
    public OnHolderItemClickListener itemClickListener;
    private OnHolderItemLongClickListener itemLongClickListener;
    private OnHolderItemUserActionClickListener itemUserActionClickListener;


    /**
     * Pixel widths for grid cells. They stay 0 until onAttachedToRecyclerView runs and are passed
     * by value into holder constructors.
     */
    private int tripleColumnWidth;
    private int tripleColumnNarrowWidth;
    private int doubleColumnWidth;
    private int doubleColumnNarrowWidth;


    /**
     * The listener is only read when a holder is created, so setting it after holders exist
     * reaches only holders built afterwards.
     */
    public void setOnItemClickListener(OnHolderItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnHolderItemLongClickListener longClickListener) {
        this.itemLongClickListener = longClickListener;
    }

    public void setOnItemUserActionClickListener(OnHolderItemUserActionClickListener userActionClickListener) {
        this.itemUserActionClickListener = userActionClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the item, so any type returned here must have a branch
        // in onCreateViewHolder, otherwise creation throws IllegalArgumentException.
        return items.get(position).getType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // RecyclerView calls this when the adapter is set, before it asks for any holder, so the
        // widths below are ready when the sized holders are built.
        super.onAttachedToRecyclerView(recyclerView);
        // Three columns: screen width minus 20dp of margin on each side and two 8dp gaps, divided
        // by 3. For example, with a 1080px screen and dip2px giving 3px per dp: (1080 - 60*2 -
        // 24*2) / 3 = 912 / 3 = 304px.
        tripleColumnWidth = (DensityUtil2.getScreenWidth(context) -
                DensityUtil2.dip2px(context, 20.0F) * 2 -
                DensityUtil2.dip2px(context, 8.0F) * 2) / 3;
        // Narrow three columns use 36dp side margins. With the same numbers: (1080 - 108*2 - 24*2)
        // / 3 = 816 / 3 = 272px.
        tripleColumnNarrowWidth = (DensityUtil2.getScreenWidth(context) -
                DensityUtil2.dip2px(context, 36.0F) * 2 -
                DensityUtil2.dip2px(context, 8.0F) * 2) / 3;
        // Two columns: 16dp on each side and one 8dp gap. Example: (1080 - 48*2 - 24) / 2 = 960 /
        // 2 = 480px. Integer division drops any remainder pixel.
        doubleColumnWidth = (DensityUtil2.getScreenWidth(context) -
                DensityUtil2.dip2px(context, 16.0F) * 2 -
                DensityUtil2.dip2px(context, 8.0F)) / 2;
        // Takes an extra 5dp off each side on top of the two-column margins. Example: (1080 - 15*2
        // - 48*2 - 24) / 2 = 930 / 2 = 465px.
        doubleColumnNarrowWidth = (DensityUtil2.getScreenWidth(context) -
                DensityUtil2.dip2px(context, 5.0F) * 2 -
                DensityUtil2.dip2px(context, 16.0F) * 2 -
                DensityUtil2.dip2px(context, 8.0F)) / 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> data = items.get(position);
        // Holders that do not implement OnHolderBindDataListener, such as the placeholders unless
        // their class adds it, are never bound with data here.
        if (holder instanceof OnHolderBindDataListener) {
            OnHolderBindDataListener bdHolder = (OnHolderBindDataListener) holder;
            // A null payload skips binding entirely, so nothing is called on the holder and its
            // views keep whatever they last showed.
            if (data.getData() != null) {
                bdHolder.onBindData(position, data.getData());
            }
        }
    }

    @CallSuper
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch that builds a card holder assigns a BaseCardViewHolder subclass, which is
        // what allows the shared listener wiring after the switch.
        BaseCardViewHolder holder = null;

        switch (viewType) {


            //视频 预览布局
            case VIDEO_CARD_TYPE:
                // view1 is declared inside this first case but stays in scope for the whole switch
                // block, so each later case assigns it before using it.
                View view1 = layoutInflater.inflate(R.layout.item_video_card_layout, parent, false);
                holder = new ItemNormalVideoCardHolder(view1);
                break;
            case VIDEO_PRE_PUBLISH_CARD_TYPE:
                // Both this line and the bindings below call LayoutInflater.from(context) rather
                // than the inherited layoutInflater.
                holder = new ItemPrePublishVideoCardWorksHolder(ItemVideoCardWorksLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            // These four visibility-style card types share one layout and one holder class, so any
            // difference in how they look must come from the bound data.
            case VIDEO_PRIVATE_CARD_TYPE:
            case VIDEO_HIDE_CARD_TYPE:
            case VIDEO_OPEN_CARD_TYPE:
            case VIDEO_ONLY_SHARE_CARD_TYPE:
                holder = new ItemVideoCardWorksHolder(ItemVideoCardWorksLayout2Binding.inflate(LayoutInflater.from(context), parent, false));
                break;

            //视频列表
            case VIDEO_LIST_TYPE:
                view1 = layoutInflater.inflate(R.layout.item_video_list_layout, parent, false);
                holder = new ItemNormalVideoListHolder(view1);
                break;
            // Both search list types inflate the v2 layout. Only the holder class is chosen by
            // viewType, with ItemSearchVideoListHolder used for VIDEO_LIST_TYPE_SEARCH_V2.
            case VIDEO_LIST_TYPE_SEARCH_V2:
            case VIDEO_LIST_TYPE_SEARCH:
                view1 = layoutInflater.inflate(R.layout.item_video_list_layout_v2, parent, false);
                holder = viewType == VIDEO_LIST_TYPE_SEARCH_V2 ? new ItemSearchVideoListHolder(view1) : new ItemNormalVideoListHolder(view1);
                break;

            //其他人视频列表
            case VIDEO_OTHER_LIST_TYPE:
                view1 = layoutInflater.inflate(R.layout.item_video_list_layout, parent, false);
                holder = new ItemOtherVideoListHolder(view1);
                break;

            case CREATOR_CARD_TYPE:
                ItemVideoCreatorCardLayoutBinding rootView = ItemVideoCreatorCardLayoutBinding.inflate(LayoutInflater.from(context),
                        parent, false);
                holder = new ItemCreatorCardHolder(rootView);
                break;

            case CREATOR_LIST_TYPE:
                view1 = layoutInflater.inflate(R.layout.item_creator_list_layout, parent, false);
                // The holder receives the three-column width worked out in
                // onAttachedToRecyclerView, so its cells depend on the screen width at attach
                // time.
                holder = new ItemCreatorListHolder(view1,tripleColumnWidth);
                break;

            case CREATOR_CARD_LIST_TYPE:
                view1 = layoutInflater.inflate(R.layout.item_creator_card_list_item, parent, false);
                holder = new ItemCreatorCardListHolder(view1);
                break;

            case SEARCH_CREATOR_LIST_TYPE:
                view1 = layoutInflater.inflate(R.layout.item_search_creator_v2_list_layout, parent, false);
                holder = new ItemSearchCreatorV2ListHolder(view1, doubleColumnWidth);
                break;

            case FOLLOW_USER_LIST_TYPE:
                // Shares the creator list layout and the three-column width with
                // CREATOR_LIST_TYPE, but uses a different holder class.
                view1 = layoutInflater.inflate(R.layout.item_creator_list_layout, parent, false);
                holder = new SearchItemCreatorListHolder(view1, tripleColumnWidth);
                break;

            case FOLLOW_RECOMMEND_CREATOR:
                view1 = layoutInflater.inflate(R.layout.item_follow_recommend, parent, false);
                // Gets the narrow three-column width, which matches the 36dp side margins.
                holder = new ItemFollowCreatorListHolder(view1, tripleColumnNarrowWidth);
                break;

            case RECOMMENDED_VIDEO_LIST_TYPE:
                view1 = layoutInflater.inflate(R.layout.item_video_list_layout, parent, false);
                holder = new ItemRecommendedVideoListHolder(view1);
                break;

            case CREATOR_VIDEO_DETAIL_TYPE:
                view1 = layoutInflater.inflate(R.layout.item_creator_detail_card, parent, false);
                holder = new ItemDetailCreatorHolder(view1);
                break;

            case CREATOR_INVITE_VIDEO_DETAIL_TYPE:
                view1 = layoutInflater.inflate(R.layout.item_creator_detail_invite_card_v2, parent, false);
                holder = new ItemDetailCreatorInviteHolder(view1);
                break;

            case CREATOR_VIDEO_DETAIL_TYPE_V2:
                view1 = layoutInflater.inflate(R.layout.item_creator_detail_card_v2, parent, false);
                holder = new ItemDetailCreatorV2Holder(view1);
                break;

            case CREATOR_VIDEO_DETAIL_TYPE_V3:
                view1 = layoutInflater.inflate(R.layout.item_creator_detail_card_v3, parent, false);
                holder = new ItemDetailCreatorV3Holder(view1);
                break;

            case PORTFOLIO_TYPE:
                view1 = layoutInflater.inflate(R.layout.item_portfolio, parent, false);
                holder = new PortfolioHolder(view1);
                break;

            case HOME_TITLE_TYPE:
                break;

            case HOME_CREATOR_TITLE_TYPE:
                break;
            case HOME_NORMAL_VIDEO_CARD_TYPE:
                holder = new ItemVideoCardNormalHolder(ItemVideoCardNormalLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case FUNCTION_CARD:
                view1 = layoutInflater.inflate(R.layout.item_function_grid_layout, parent, false);
                holder = new ItemFunctionGridHolder(view1);
                break;
            case FUNCTION_CARD_ITEM:
                view1 = layoutInflater.inflate(R.layout.item_function_grid_item, parent, false);
                holder = new ItemFunctionGridItemHolder(view1);
                break;
            case  USER_BOOKMARKS_CARD:
                holder = new BookmarkCardHolder(UserBookmarkItemLayoutBinding.inflate(LayoutInflater.from(context),
                        parent, false));
                break;
            case  USER_BOOKMARKS_ARTICLE_CARD:
                holder = new BookmarkArticleCardHolder(UserBookmarkArticleItemLayoutBinding.inflate(LayoutInflater.from(context),
                        parent, false));
                break;
            case USER_INFO_COOPERATE_CREATOR:
                view1 = layoutInflater.inflate(R.layout.item_cooperate_creator_list_layout, parent, false);
                // Gets the two-column width, like the creator search list.
                holder = new CooperateCreatorViewHolder(view1,doubleColumnWidth);

                break ;
            case  USER_INFO_COOPERATE_COMMENT:
                holder = new CooperateCommentViewHolder(ItemCooperateCommentListLayoutBinding.inflate(LayoutInflater.from(context),
                        parent, false));
                break;
            case USER_INFO_COOPERATE_BRAND:
                holder = new CooperateBrandViewHolder(ItemCooperateBrandListLayoutBinding.inflate(LayoutInflater.from(context),
                        parent, false));
                break;
            case USER_INFO_COOPERATE_DISABLE_TITLE:
                holder = new CooperateDisableTitleViewHolder(
                        ItemCooperateCreatorDisableLayoutBinding.inflate(LayoutInflater.from(context),
                        parent, false));
                break;

            case USER_INFO_COOPERATE_BRAND_DISABLE_TITLE:
                holder = new CooperateBrandDisableTitleViewHolder(
                        ItemCooperateBrandDisableLayoutBinding.inflate(LayoutInflater.from(context),
                                parent, false));
                break;
            case VIDEO_LIST_ZPT_TYPE:
                view1 = layoutInflater.inflate(R.layout.item_video_list_layout, parent, false);
                holder = new ItemZptVideoListHolder(view1);

                break;
            case BRAND_TYPE:
                view1 = layoutInflater.inflate(R.layout.item_brand_layout, parent, false);

                holder = new ItemBrandViewHolder(view1);
                break;
            case BRAND_ARTICLE_CARD_TYPE:


                holder = new ItemBrandArticleCardHolder(ItemBrandArticleCardBinding.inflate(LayoutInflater.from(context), parent,
                        false));
                break;
            case USER_INFO_AWARD:
                holder = new AwardViewHolder(ItemAwardListLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case USER_INFO_AWARD_DISABLE_TITLE:
                // Reuses the cooperate brand disable-title binding, with an award-specific holder
                // class.
                holder = new AwardDisableTitleViewHolder(
                        ItemCooperateBrandDisableLayoutBinding.inflate(LayoutInflater.from(context),
                                parent, false));
                break;
            case DISCOVERY2_ACTION:
                holder = new ItemDiscovery2ActionViewHolder(ItemDiscoveryRecommendButtonBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case DISCOVERY2_FILTER:
                holder = new ItemDiscovery2FilterViewHolder(ItemDiscovery2FilterBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case DISCOVERY2_ALL_CREATORS:
                holder = new ItemDiscovery2CreatorAllViewHolder(ItemDiscovery2CreatorsAllBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case DISCOVERY2_COURSE:
                holder = new ItemDiscovery2CourseViewHolder(ItemDiscovery2CourseBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case VIDEO_CARD_MASTER:
                holder = new ItemVideoCardMasterHolder(ItemVideoCardMasterBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case VIDEO_CARD_MASTER_SECTION_TITLE:
                // Section titles and the divider return at once, skipping the null check and the
                // listener wiring after the switch.
                View view = layoutInflater.inflate(R.layout.item_video_card_master_section_title, parent, false);
                return new ItemPlaceHolder(view);
            case VIDEO_CARD_ALL_SECTION_TITLE:
                view = layoutInflater.inflate(R.layout.item_video_card_all_section_title, parent, false);
                return new ItemPlaceHolder(view);
            case VIDEO_CARD_MASTER_SECTION_TITLE_DIVIDER:
                view = layoutInflater.inflate(R.layout.item_video_card_master_section_title_divider, parent, false);
                return new ItemPlaceHolder(view);
            case ARTICLE_DETAIL_V2_STILLS:
                holder = new ItemArticleDetailV2StillsViewHolder(ItemArticleDetailV2StillItemBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case VIDEO_SELECT_MY:
                holder = new ItemSelectMyArticleHolder(ItemSelectMyArticleBinding.inflate(LayoutInflater.from(context), parent, false));
                break;
            case VIDEO_SELECT_MY_SEARCH:
                holder = new ItemSelectMyArticleSearchHolder(ItemSelectMyArticleSearchBinding.inflate(LayoutInflater.from(context), parent,
                        false));
                break;
            case CREATOR_SELECT_TITLE:
                holder = new ItemSelectCreatorTitleHolder(ItemMessageSelectCreatorTitleBinding.inflate(LayoutInflater.from(context), parent,
                        false));
                break;

            case DISCOVERY2_FILTER_EMPTY:
                // Returns directly, like the other placeholders, so no listeners are attached.
                return new ItemPlaceHolder(layoutInflater.inflate(R.layout.item_discovery_filter_empty, parent,
                        false));
            case CREATOR_SELECT_RECENT_TYPE:
                // Same binding as CREATOR_SELECT_TYPE. The only difference is the extra boolean
                // constructor argument, true here.
                holder = new ItemSelectCreatorHolder(ItemMessageSelectCreatorBinding.inflate(LayoutInflater.from(context), parent,
                        false), true);

                break;
            case CREATOR_SELECT_TYPE:
                holder = new ItemSelectCreatorHolder(ItemMessageSelectCreatorBinding.inflate(LayoutInflater.from(context), parent,
                        false));

                break;
            case VIDEO_SELECT_MY_BOOKMARK:
                holder = new ItemSelectMyArticle2BookmarkHolder(ItemSelectMyArticle2BookmarkBinding.inflate(LayoutInflater.from(context), parent,
                        false));
                break;
            case VIDEO_SELECT_MY_BOOKMARK_VOTE:
                // The vote holder is built from the same bookmark binding class as
                // VIDEO_SELECT_MY_BOOKMARK.
                holder = new ItemSelectMyArticle2VoteHolder(ItemSelectMyArticle2BookmarkBinding.inflate(LayoutInflater.from(context), parent,
                        false));
                break;
            case USER_BOOKMARK_IN_LIST:
                return new ItemPlaceHolder(layoutInflater.inflate(R.layout.item_user_bookmark_in_list_footer, parent,
                        false));
            case SELECT_BOOKMARK_TYPE:
                layoutInflater.inflate(R.layout.item_note_select_bookmark, parent, false);
                // The holder is built from the binding inflated on this line.
                holder = new Note2SelectBookmarkHolder(ItemNoteSelectBookmarkBinding.inflate(LayoutInflater.from(context), parent,
                    false));
                break;
            case CREATOR_LIST_ROUND_TYPE:
                view1 = layoutInflater.inflate(R.layout.item_round_creator_list_layout, parent, false);
                // Round creator cells use the narrowed two-column width.
                holder = new ItemRoundCreatorV2ListHolder(view1, doubleColumnNarrowWidth);
                break;
            case CREATOR_SELECT_GROUP_TYPE:
                holder = new ItemSelectGroupHolder(ItemMessageSelectGroupBinding.inflate(LayoutInflater.from(context), parent,
                        false));
                break;
            default:
                break;
        }
        // Any view type that reaches this point without a holder stops here, including a type with
        // no case at all, which falls through to default.
        if(holder == null){
            throw new IllegalArgumentException("没有找到对应的holder type，请检查type");
        }
        //set click
        holder.setItemClickListener(itemClickListener);
        holder.setItemLongClickListener(itemLongClickListener);
        holder.setItemUserActionClickListener(itemUserActionClickListener);
        return holder;
    }



    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Lifecycle callbacks are passed on only to BaseViewHolder instances. Other holders get
        // nothing from these three methods.
        if(holder instanceof BaseViewHolder){
            ((BaseViewHolder) holder).onViewAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if(holder instanceof BaseViewHolder){
            ((BaseViewHolder) holder).onViewDetached();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Lets the holder release its per-item state before RecyclerView reuses it for another
        // position.
        if(holder instanceof BaseViewHolder){
            ((BaseViewHolder) holder).onViewRecycled2();
        }
    }


}
