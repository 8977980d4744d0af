/*
 * RecyclerView holder that renders one BookmarkBean as a brand card: avatar, name, article and
 * subscriber counts, description, a two-column grid of at most two article cards, and a subscribe
 * button whose state follows the bean. The views are looked up once in the constructor, and
 * onBindData stores the bean and rewrites them. Card clicks, subscribe-state changes and nested
 * article clicks all go to the holder's itemClickListener; the card and subscribe paths check it
 * for null first.
 */
package com.bralalix.newstudios.brand;

import helper.AudioPermissionHelper;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AdapterData;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.BookmarkArticleBean;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.views.BrandSubscribeButtonView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.viewholder.BaseCardViewHolder;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ItemBrandViewHolder extends BaseCardViewHolder implements OnHolderBindDataListener<BookmarkBean> {

    CircleImageView avatarView;
    TextView nameView;
    TextView descriptionView;
    BrandSubscribeButtonView subscribeButton;
    TextView articleCountView;
    View dividerView;
    TextView subscribeCountView;
    RecyclerView articleListView;
    View articlePlaceholder;

    /**
     * Last bound bean, which both listeners pass along; before any bind they pass null.
     */
    private BookmarkBean bookmark;

    public ItemBrandViewHolder(View itemView) {
        super(itemView);

        avatarView = itemView.findViewById(R.id.item_brand_avatar);
        nameView = itemView.findViewById(R.id.item_brand_name);
        descriptionView = itemView.findViewById(R.id.item_brand_description);
        subscribeButton = itemView.findViewById(R.id.item_brand_subscribe);
        articleCountView = itemView.findViewById(R.id.item_brand_article_count);
        dividerView = itemView.findViewById(R.id.item_brand_a_v_divider);
        subscribeCountView = itemView.findViewById(R.id.item_brand_subscribe_count);
        articleListView = itemView.findViewById(R.id.item_brand_article_container);
        articlePlaceholder = itemView.findViewById(R.id.item_brand_article_container_placeholder);

        itemView.setOnClickListener(v -> {
            AudioPermissionHelper.trackClick(v);
            // The listener may be unset, in which case the click is only tracked.
            if (itemClickListener != null) {
                itemClickListener.onBookmarkClick(getLayoutPosition(), bookmark);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Fires when the button reports a state change and passes the bean bound at that moment,
        // not the one from construction time.
        subscribeButton.setOnChangeStateAction(() -> {
            if (itemClickListener != null) {
                itemClickListener.onBrandSubscribeClick(bookmark);
            }
        });
    }

    /**
     * Builds a new BrandAdapter and a two-column GridLayoutManager on every call, so nothing
     * carries over from the previous bind.
     */
    protected void bindArticles(List<BookmarkArticleBean> articleBeans) {
        boolean isEmpty = articleBeans == null || articleBeans.isEmpty();
        if (!isEmpty) {
            BrandAdapter adapter = new BrandAdapter();
            List<AdapterData<?>> data = new ArrayList<>();
            int max = 2;
            for (int i = 0; i < articleBeans.size(); i++) {
                // Caps the cards at two: a list of 5 yields items 0 and 1, which fill one grid
                // row. Each card is wrapped with view type 140.
                if (i == max) {
                    break;
                }

                BookmarkArticleBean articleBean = articleBeans.get(i);
                data.add(new AdapterData<>(140, articleBean));
            }
            adapter.setData(data);
            // Only video clicks are forwarded, with the inner position, to the outer holder's
            // itemClickListener as read at click time.
            adapter.setOnItemClickListener(new DefaultHolderItemClickListener() {
                @Override
                public void onVideoItemClick(int position, VideoCardBean bean) {
                    ItemBrandViewHolder.this.itemClickListener.onVideoItemClick(position, bean);
                }
            });
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 2);
            articleListView.setLayoutManager(layoutManager);
            articleListView.setAdapter(adapter);
            articleListView.setVisibility(View.VISIBLE);

            articlePlaceholder.setVisibility(View.GONE);
        } else {
            articleListView.setVisibility(View.GONE);
            articlePlaceholder.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindData(int position, BookmarkBean bookmarkBean) {
        bookmark = bookmarkBean;
        // A missing id or userinfo returns early and leaves every view as the previous bind set
        // it, but bookmark is already updated for clicks.
        if (bookmarkBean.getId() == null || bookmarkBean.getUserinfo() == null) {
            return;
        }
        ImageLoader2.loadCover(itemView.getContext(), bookmarkBean.getIcon_url(), avatarView);
        nameView.setText(bookmarkBean.getName());

        // An absent count or subscribed_total defaults to 0.
        long articleCount = 0;
        if (bookmarkBean.getCount() != null) {
            articleCount = bookmarkBean.getCount().getCount_article();
        }
        long subscribeCount = 0;
        if (bookmarkBean.getSubscribed_total() != null) {
            subscribeCount = bookmarkBean.getSubscribed_total();
        }

        // Every branch below ends with the divider and both count views visible, so both texts are
        // set. For example, 0 articles still get the text of formatPlayCount(0).
        if (articleCount != 0 && subscribeCount != 0) {
            dividerView.setVisibility(View.VISIBLE);
            articleCountView.setVisibility(View.VISIBLE);
            subscribeCountView.setVisibility(View.VISIBLE);

        } else {
            if (articleCount == 0) {
                articleCountView.setVisibility(View.VISIBLE);
            } else {
                articleCountView.setVisibility(View.VISIBLE);
            }

            if (subscribeCount == 0) {
                subscribeCountView.setVisibility(View.VISIBLE);
            } else {
                subscribeCountView.setVisibility(View.VISIBLE);
            }
            dividerView.setVisibility(View.VISIBLE);
        }
        if (articleCountView.getVisibility() == View.VISIBLE) {
            articleCountView.setText(CommonUtils.formatPlayCount(articleCount));
        }
        if (subscribeCountView.getVisibility() == View.VISIBLE) {
            subscribeCountView.setText(CommonUtils.formatPlayCount(subscribeCount));
        }

        // The articles bind right after the description, because the subscribe section below may
        // return early and skip anything placed after it.
        descriptionView.setText(bookmarkBean.getCover_desc());

        // 作品
        bindArticles(bookmarkBean.getArticle_list());

        // 关注收录单按钮
        if (bookmarkBean.getSubscribe_status() == null) {
            // Without a subscribe status, the button is hidden.
            subscribeButton.setVisibility(View.GONE);
        } else if (bookmarkBean.isSubscribeLoading()) {
            // Loading takes priority and shows state 2 whatever status is stored.
            subscribeButton.setVisibility(View.VISIBLE);
            subscribeButton.setState(2);
        } else {
            Integer subscribeStatus = bookmarkBean.getSubscribe_status();
            if (subscribeStatus == null) {
                subscribeButton.setVisibility(View.GONE);
                return;
            }
            // Switches on the unboxed value: 1 and 0 show states 1 and 0, -1 hides the button, and
            // any other value leaves the button as it was.
            switch (subscribeStatus) {
                case 1:
                    subscribeButton.setVisibility(View.VISIBLE);
                    subscribeButton.setState(1);
                    break;
                case 0:
                    subscribeButton.setVisibility(View.VISIBLE);
                    subscribeButton.setState(0);
                    break;
                case -1:
                    subscribeButton.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
