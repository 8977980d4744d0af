/*
 * Shows the user's collected videos as a paged, pull-to-refresh list and lets them remove entries
 * after a confirmation dialog. onCreate wires the refresh layout, adapter and listeners, gets the
 * CollectionListModule presenter, then starts the first refresh. The module calls back through the
 * CollectionListContract.View methods to bind pages and toggle the loading, empty and error views.
 * Each server entry is turned into one row keyed by a view type that the adapter uses to choose a
 * holder. Removing a row sends an un-collect request and deletes the row locally at once, without
 * waiting for the server.
 */
package com.bralalix.newstudios.list.collect;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.BaseHolderBean;
import com.ns.module.common.bean.CollectionBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.utils.ArticleRequests;
import com.ns.module.common.utils.StatisticsManager;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;
import com.bralalix.newstudios.viewholder.OnHolderItemLongClickListener;
import com.bralalix.newstudios.views.decoration.CardListDecoration;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CollectionListActivity extends BaseMagicActivity implements CollectionListContract.View,
        MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener,
        OnHolderItemLongClickListener, CollectionListAdapter.OnInvalidVideoItemLongClickListener {

    /**
     * Looked up in onCreate; it owns the RecyclerView, the adapter attachment and the refresh and
     * load-more spinners.
     */
    MagicRefreshLayout refreshLayout;
    TextView emptyText;

    private LinearLayoutManager layoutManager;

    /**
     * Rows in display order; every notify call below uses indexes into this list.
     */
    private final List<AdapterData<?>> items = new ArrayList<>();

    private CollectionListAdapter adapter;

    private CollectionListModule module;

    /**
     * A plain tap on a normal video row opens its detail page, passing along the source label that
     * convertToAdapterItems stamped on the card.
     */
    private final DefaultHolderItemClickListener videoItemClickListener = new DefaultHolderItemClickListener() {

        @Override
        public void onVideoItemClick(int position, VideoCardBean videoData) {
            AppRouter.openVideoDetailFromCard(CollectionListActivity.this, videoData, videoData.getFrom());
        }

    };

    /**
     * Asks before un-collecting the row at position; out-of-range positions are ignored. The row
     * object, not the position, is captured, because a refresh, load-more or other removal can run
     * while the dialog is open.
     */
    private void confirmRemoveItem(final int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        final AdapterData<?> target = items.get(position);
        new AlertDialog.Builder(this)
                .setMessage(R.string.un_collect_dialog_message)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    String articleId;
                    // Re-finds the row when OK is pressed; if a refresh has already dropped it,
                    // nothing is sent or removed.
                    int index = items.indexOf(target);
                    if (index < 0) {
                        return;
                    }
                    AdapterData<?> data = target;
                    // Type 105 rows carry a VideoCardBean and are reported and un-collected with
                    // that card. Invalid rows only have a CollectionBean id, so the request is
                    // sent without a card and a card holding just that id is built for tracking.
                    // Rows of any other type are removed locally with no request.
                    switch (data.getType()) {
                        case 105:
                            VideoCardBean videoCardBean = (VideoCardBean) data.getData();
                            if (videoCardBean == null) {
                                break;
                            }
                            StatisticsManager.trackCollectArticle(videoCardBean, false, videoCardBean.getFrom());
                            // The id is turned into a string for the request, e.g. 42 becomes
                            // "42".
                            articleId = videoCardBean.getId() + "";
                            ArticleRequests.setArticleCollected(articleId, false, true, videoCardBean, null);
                            break;
                        case CollectionListAdapter.INVALID_LIST_TYPE:
                            CollectionBean bean = (CollectionBean) data.getData();
                            articleId = bean.getId() + "";
                            ArticleRequests.setArticleCollected(articleId, false, false, null, null);
                            VideoCardBean videoCardBean1 = new VideoCardBean();
                            videoCardBean1.setId(bean.getId());
                            StatisticsManager.trackCollectArticle(videoCardBean1, false, videoCardBean1.getFrom());
                            break;
                    }
                    // The row is removed before the empty check, because setEmptyViewVisibility
                    // does nothing while items still holds rows.
                    items.remove(index);
                    adapter.notifyItemRemoved(index);
                    if (items.isEmpty()) {
                        setEmptyViewVisibility(true);
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Builds exactly one row per bean, so the result is as long as the input; bindMoreData relies
     * on this when it reports the inserted count. Normal beans become type 105 rows holding their
     * article (which may be null), and the source label is set only on a non-null article. All
     * other beans become INVALID_LIST_TYPE rows holding the bean itself.
     */
    private List<AdapterData<?>> convertToAdapterItems(List<CollectionBean> list) {
        List<AdapterData<?>> result = new ArrayList<>();
        for (CollectionBean bean : list) {
            AdapterData<?> data;
            if (bean.isNormal()) {
                BaseHolderBean article = bean.getArticle();
                if (article != null) {
                    article.setFrom("收藏列表");
                }
                data = new AdapterData<>(105, article);
            } else {
                data = new AdapterData<>(CollectionListAdapter.INVALID_LIST_TYPE, bean);
            }
            result.add(data);
        }
        return result;
    }

    /**
     * Shows the full-screen loading view along with the request; the module hides it again in its
     * first-page callback.
     */
    private void startInitialRefresh() {
        onRefresh();
        setLoadingViewVisibility(true);
    }

    /*──────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────
    * 覆写BaseMagicActivity.提供实现.
    *───────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────*/

    @Override
    protected void onErrorViewClicked() {
        // Tapping the error view retries the first page.
        super.onErrorViewClicked();
        startInitialRefresh();
    }

    @Override
    protected void onLaunchStateChanged(int style) {
        // The style argument is ignored; the title is always shown with the same text.
        titleText.setVisibility(android.view.View.VISIBLE);
        titleText.setText(R.string.user_collection_list);
    }

    /*──────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────
    * 覆写CollectionListContract.View.提供实现.
    *───────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────*/

    @Override
    public void bindMoreData(@Nullable List<CollectionBean> list) {
        // A null or empty page changes nothing. Otherwise new rows are appended and only that
        // range is announced; e.g. with 20 rows and a 10-item page, the insert starts at 20 with a
        // count of 10.
        if (list != null && !list.isEmpty()) {
            int insertedStart = items.size();
            items.addAll(convertToAdapterItems(list));
            adapter.notifyItemRangeInserted(insertedStart, list.size());
        }
    }

    @Override
    public void bindRefreshData(@Nullable List<CollectionBean> list) {
        // Old rows are cleared first, so an empty result leaves the list empty. The adapter is
        // attached to the layout only when the list was empty before this call and the new page
        // has rows; otherwise the attached adapter is refreshed in place.
        boolean isEmpty = items.isEmpty();
        if (!isEmpty) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        if (list != null && !list.isEmpty()) {
            items.addAll(convertToAdapterItems(list));
            if (isEmpty) {
                refreshLayout.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setLoadingViewVisibility(boolean visible) {
        setLoadingVisible(visible);
    }

    @Override
    public void setEmptyViewVisibility(boolean visible) {
        // Only takes effect with no rows, so the empty view is never shown or hidden over existing
        // content.
        if (items.isEmpty()) {
            setEmptyVisible(visible);
        }
    }

    @Override
    public void setErrorViewVisibility(boolean visible, Exception e) {
        // Like the empty view, the error view only changes when there are no rows; a failed
        // refresh over existing rows leaves them on screen.
        if (items.isEmpty()) {
            setErrorVisible(visible, e);
        }
    }

    @Override
    public void stopRefreshLoading() {
        // Stops both the pull-to-refresh and the load-more spinners; the module calls this when
        // each request finishes.
        refreshLayout.stopLoadingOrRefresh();
    }

    /*──────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────
    * 覆写OnInvalidVideoItemLongClickListener.提供实现.
    *───────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────*/

    @Override
    public void onInvalidVideoItemLongClick(int position) {
        // Invalid rows use the same confirm-and-remove flow as normal rows.
        confirmRemoveItem(position);
    }

    /*──────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────
    * 覆写OnLoadingListener.提供实现.
    *───────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────*/

    @Override
    public void onLoadMore() {
        // The module null checks guard callbacks that arrive before the module is assigned in
        // onCreate.
        if (module != null) {
            module.loadMore();
        }
    }

    @Override
    public void onRefresh() {
        if (module != null) {
            module.refresh();
        }
    }

    /*──────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────
    * 覆写OnHolderItemLongClickListener.提供实现.
    *───────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────*/

    @Override
    public void onVideoItemLongClick(int position) {
        confirmRemoveItem(position);
    }

    /*──────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────
    * 覆写OnCheckMoreContentListener.提供实现.
    *───────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────*/

    @Override
    public boolean canContentLoadMore() {
        // More pages are requested only while the module holds a non-empty next-page URL.
        return module != null && module.hasMore();
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        // Reports whether the module's latest request succeeded, so the layout can tell if the
        // last load gave usable data.
        return module != null && module.isDataValidSinceLastCalled();
    }

    /*──────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────
    * 覆写Activity.
    *───────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────────*/

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_list);
        ui.bindView(false);
        refreshLayout = findViewById(R.id.collectionListRefreshLayout);
        emptyText = findViewById(R.id.collectionListEmptyText);
        emptyText.setText(R.string.empty_collection_list);


        // The module is bound to this activity with the saved state before any request can be
        // made.
        module = CollectionListModule.get(this, savedInstanceState);
        adapter = new CollectionListAdapter();
        layoutManager = new LinearLayoutManager(this);
        CardListDecoration decoration = new CardListDecoration(this);
        refreshLayout.getLoadMoreRecyclerView().addItemDecoration(decoration);
        refreshLayout.setProgressViewEndTarget(false,
                getResources().getDimensionPixelSize(R.dimen.refresh_progress_top_offset));
        refreshLayout.setColorSchemeResources(
                R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color);
        refreshLayout.setLayoutManager(layoutManager);
        refreshLayout.setOnCheckMoreContentListener(this);
        refreshLayout.setOnLoadingListener(this);
        // The adapter gets its data and listeners here but is only attached to the layout in
        // bindRefreshData.
        adapter.setData(items);
        adapter.setOnItemClickListener(videoItemClickListener);
        adapter.setOnItemLongClickListener(this);
        adapter.setInvalidVideoItemLongClickListener(this);
        // Runs last, because onRefresh needs the module and the bind callbacks use the adapter and
        // refresh layout set up above.
        startInitialRefresh();
    }

    @Override
    protected void onDestroy() {
        // Clears the listeners, adapter and layout manager, removing the references from the views
        // and adapter back to this activity before the base class tears down.
        adapter.setInvalidVideoItemLongClickListener(null);
        adapter.setOnItemLongClickListener(null);
        refreshLayout.setAdapter(null);
        adapter.setOnItemClickListener(null);
        refreshLayout.setOnLoadingListener(null);
        refreshLayout.setOnCheckMoreContentListener(null);
        refreshLayout.setLayoutManager(null);
        layoutManager = null;
        ui.unBindView();
        super.onDestroy();
    }

}
