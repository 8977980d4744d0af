/*
 * Builds the search result list on top of BaseListRecyclerAdapter. Five view type codes get their
 * own holders here, and every other code goes to the base adapter. Three of the holders are title
 * rows that bind a SearchTitleBean and show its total in bold with a colored font tag through
 * Html.fromHtml. The stock-item and article-mode listeners are handed to holders when they are
 * created, and the keyword is pushed into stock holders on each bind, so the setters should run
 * before rows are created or bound.
 */
package com.bralalix.newstudios.search;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.card.databinding.ItemSearchArticle3Binding;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.SearchStockBean;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter;
import com.bralalix.newstudios.search.article.ItemSearchArticleV3Holder;
import com.bralalix.newstudios.viewholder.ItemSearchStockListHolder;

public class SearchAdapter extends BaseListRecyclerAdapter {

    /**
     * View type codes matched in onCreateViewHolder; any code not listed here is passed to the
     * base adapter's onCreateViewHolder.
     */
    public static final int SEARCH_RESULT_TOTAL_TYPE = 300;
    public static final int SEARCH_STOCK = 301;
    public static final int SEARCH_STOCK_RESULT_TOTAL_TYPE = 302;
    public static final int SEARCH_RESULT_ARTICLE_TOTAL_TYPE = 303;
    public static final int SEARCH_ARTICLE_V3_TYPE = 304;

    public interface OnStockItemClickListener {

        void onStockItemClick(SearchStockBean stockBean);
    }

    public interface OnArticleTitleClickListener {

        /**
         * Receives the mode being asked for, which is the inverse of the bound bean's
         * precisionMode, not the mode currently shown.
         */
        void onArticleModeChanged(boolean isPrecisionMode);
    }

    /**
     * Handed to each stock holder's constructor in onCreateViewHolder, not at bind time, so a
     * listener set afterwards is not given to holders already created.
     */
    private OnStockItemClickListener stockItemClickListener;
    /**
     * Stored by each ArticleTitleViewHolder when it is constructed, so changing it later does not
     * reach existing title rows.
     */
    private OnArticleTitleClickListener articleTitleClickListener;
    /**
     * Never null, because setKeyword maps null to an empty string; it is reapplied to stock
     * holders on every bind.
     */
    private String keyword = "";

    public void setArticleTitleClickListener(OnArticleTitleClickListener listener) {
        articleTitleClickListener = listener;
    }

    public void setStockItemClickListener(OnStockItemClickListener listener) {
        this.stockItemClickListener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The keyword is set before the base bind runs, so a recycled stock holder has the current
        // keyword when the base class binds its data.
        if (holder instanceof ItemSearchStockListHolder) {
            ((ItemSearchStockListHolder) holder).setSearchKeyword(keyword);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case SEARCH_RESULT_TOTAL_TYPE:
                View view = layoutInflater
                        .inflate(R.layout.activity_search_total_title, parent, false);
                return new TotalTitleViewHolder(view);
            case SEARCH_STOCK:
                View stockView = layoutInflater
                        .inflate(R.layout.item_search_stock_list_layout, parent, false);
                return new ItemSearchStockListHolder(stockView, stockItemClickListener);
            case SEARCH_STOCK_RESULT_TOTAL_TYPE:
                View stockTotalView = layoutInflater
                        .inflate(R.layout.activity_search_stock_total_title, parent, false);
                return new StockTotalTitleViewHolder(stockTotalView);
            case SEARCH_RESULT_ARTICLE_TOTAL_TYPE:
                View articleView = layoutInflater
                        .inflate(R.layout.item_search_article_total_title, parent, false);
                return new ArticleTitleViewHolder(articleView, articleTitleClickListener);
            case SEARCH_ARTICLE_V3_TYPE: // 作品新版模板
                return new ItemSearchArticleV3Holder(ItemSearchArticle3Binding.inflate(layoutInflater), itemClickListener);
        }
        // Types 300 to 304 return above; everything else, including the base adapter's own types,
        // is built by the superclass.
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Shared by the three title holders: the article title reads total, precisionMode, pro and
     * showVipBadge; the total title reads titleText, total and video; the stock title reads only
     * total.
     */
    static class SearchTitleBean {

        private long total;
        private boolean video;
        private boolean precisionMode;
        private boolean pro;
        private boolean showVipBadge;
        private String titleText;

        public String getTitleText() {
            return titleText;
        }

        public long getTotal() {
            return total;
        }

        public boolean isPrecisionMode() {
            return precisionMode;
        }

        public boolean isPro() {
            return pro;
        }

        public boolean isShowVipBadge() {
            return showVipBadge;
        }

        public boolean isVideo() {
            return video;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public void setPrecisionMode(boolean precisionMode) {
            this.precisionMode = precisionMode;
        }

        public void setPro(boolean pro) {
            this.pro = pro;
        }

        public void setShowVipBadge(boolean showVipBadge) {
            this.showVipBadge = showVipBadge;
        }

        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }

        public void setTotal(long total) {
            this.total = total;
        }
    }

    static class ArticleTitleViewHolder extends BaseViewHolder implements OnHolderBindDataListener<SearchTitleBean> {

        View vipBadgeView;
        TextView titleView;
        TextView precisionModeView;
        TextView normalModeView;
        private SearchTitleBean searchTitleBean;
        private OnArticleTitleClickListener articleTitleClickListener;

        ArticleTitleViewHolder(View itemView, OnArticleTitleClickListener listener) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.search_total_title_view);
            normalModeView = (TextView) itemView.findViewById(R.id.normal_mode);
            precisionModeView = (TextView) itemView.findViewById(R.id.precision_mode);
            vipBadgeView = itemView.findViewById(R.id.vip_badge);

            // toggleMode reads the bean saved by onBindData, so a click expects a bind to have
            // happened first.
            itemView.findViewById(R.id.mode_layout).setOnClickListener(v -> toggleMode());
            articleTitleClickListener = listener;
        }

        @Override
        public void onBindData(int position, SearchTitleBean bean) {
            this.searchTitleBean = bean;
            // The color int is written as a decimal string. An opaque color is negative; for
            // example, opaque black 0xFF000000 becomes -16777216. That string goes into the font
            // tag's color attribute.
            String totalColor = itemView.getResources().getColor(R.color.primary200) + "";
            String videoTitle;
            // precisionMode is checked before pro, so a bean with both set uses the
            // description-search text, pro alone uses the professional text, and neither uses the
            // normal text.
            if (bean.precisionMode) {
                videoTitle = "描述搜索共 %s 部作品";
            } else if (bean.pro) {
                videoTitle = "专业搜索共 %s 部作品";
            } else {
                videoTitle = "普通搜索共 %s 部作品";
            }
            // With a total of 25 this yields <b><font color=…>25</font></b>, which replaces the %s
            // in the chosen template.
            String totalNum = "<b><font color=" + totalColor + ">" + bean.total + "</font></b>";
            titleView.setText(Html.fromHtml(String.format(videoTitle, totalNum)));
            vipBadgeView.setVisibility(bean.showVipBadge ? View.VISIBLE : View.GONE);

            // Exactly one of the two mode labels is visible, matching the bean's precisionMode.
            if (bean.precisionMode) {
                precisionModeView.setVisibility(View.VISIBLE);
                normalModeView.setVisibility(View.GONE);
            } else {
                normalModeView.setVisibility(View.VISIBLE);
                precisionModeView.setVisibility(View.GONE);
            }
        }

        /**
         * This only reports the requested mode. The bean and the labels stay unchanged until
         * onBindData runs again with new data.
         */
        public void toggleMode() {
            boolean preMode = this.searchTitleBean.precisionMode;
            articleTitleClickListener.onArticleModeChanged(!preMode);
        }

    }

    static class TotalTitleViewHolder extends BaseViewHolder implements OnHolderBindDataListener<SearchTitleBean> {

        TextView titleView;

        TotalTitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.search_total_title_view);
        }

        @Override
        public void onBindData(int position, SearchTitleBean searchTitleBean) {
            // A non-empty titleText replaces the whole count-based title and skips the formatting
            // below.
            if (!TextUtils.isEmpty(searchTitleBean.titleText)) {
                titleView.setText(searchTitleBean.titleText);
                return;
            }

            long total = searchTitleBean.total;
            String totalColor = itemView.getResources().getColor(R.color.primary200) + "";
            String totalStr = "<b><font color=" + totalColor + ">" + total + "</font></b>";
            // The video flag picks the video or the creator string resource, and its %s receives
            // the highlighted total.
            titleView.setText(Html.fromHtml(String.format(
                    searchTitleBean.video ? itemView.getResources()
                            .getString(R.string.search_total_video_title)
                            : itemView.getResources()
                                    .getString(R.string.search_total_creator_title), totalStr)));
        }
    }

    static class StockTotalTitleViewHolder extends BaseViewHolder implements
            OnHolderBindDataListener<SearchTitleBean> {

        TextView titleView;

        StockTotalTitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.search_total_title_view);
        }

        @Override
        public void onBindData(int position, SearchTitleBean searchTitleBean) {
            // Uses the same decimal color-string highlighting as the other title rows; the local
            // named keyword holds the formatted total, not a search term.
            String ColorStr = itemView.getResources().getColor(R.color.primary200) + "";
            String keyword = "<b><font color=" + ColorStr + ">" + searchTitleBean.total
                    + "</font></b>";
            // Only the count changes between binds. It sits in a fixed Chinese template with two
            // spaces on each side.
            titleView.setText(Html.fromHtml(String.format("共  %s  个素材", keyword)));
        }
    }
}
