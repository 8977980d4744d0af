/*
 * A fragment showing a two-column grid of video cards with pull-to-refresh and load-more. The
 * fragment is the view side: it forwards refresh and load-more gestures to VideoListModule, which
 * it obtains in onViewCreated, and the module calls back into the bind and visibility methods. The
 * items list is shared state. Refresh replaces its contents, load-more appends to it, and the span
 * lookup and the empty/error checks all read it. The host activity must be a
 * BaseVideoFilterListActivity, since category filters are pushed to it on every refresh and it
 * reports category changes back through onCateChanged.
 */
package com.bralalix.newstudios.list.videolist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.CateFilterBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.extension.ListExtensionsKt;
import com.ns.module.common.views.LayoutManagerWithCompletedV2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.list.filter.video.BaseVideoFilterListActivity;
import com.bralalix.newstudios.search.SearchAdapter;
import com.bralalix.newstudios.search.article.SearchArticleV3Decoration;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;
import com.bralalix.newstudios.views.decoration.CardListDecoration;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseMagicFragment implements
        VideoListContract.View, MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener,
        BaseVideoFilterListActivity.OnCateChangedListener {
    /**
     * Argument keys read in onCreate; the URL becomes the first refresh target and the title is
     * used in the "from" labels.
     */
    public static final String ARGS_URL = "url";
    public static final String ARGS_TITLE = "title";

    /**
     * Null until onViewCreated, which is why onRefresh, onLoadMore and the load-more checks guard
     * against it.
     */
    private VideoListModule module;
    MagicRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private SearchAdapter adapter;

    private String categoryUrl;
    private String pageTitle;

    /**
     * The list handed to the adapter through setData. Refresh clears and refills it in place, and
     * load-more appends to it, so the adapter is notified of each change.
     */
    private List<AdapterData<?>> items = new ArrayList<>();

    private LayoutManagerWithCompletedV2 layoutManager;
    private VideoListLogLifecycle logLifecycle;
    /**
     * Set to true after every refresh bind, including one that brings an empty list.
     */
    private final MutableLiveData<Boolean> refreshLiveData = new MutableLiveData<>();

    /**
     * The refresh is started first; module.refresh hides the empty and error views before the
     * loading view is shown here.
     */
    private void refreshWithLoading() {
        onRefresh();
        setLoadingViewVisibility(true);
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        refreshWithLoading();
    }

    /**
     * Tags each bean with its page, e.g. pageTitle "Hot" gives "作品列表-Hot", and a null title gives
     * "作品列表-null". It then wraps the bean as view type 304, which the span lookup lays out as one
     * column. The beans themselves are changed.
     */
    public List<AdapterData<?>> wrapItems(List<VideoCardBean> videoCardBeans) {
        List<AdapterData<?>> result = new ArrayList<>();

        for (VideoCardBean bean: videoCardBeans) {
            bean.setFrom(String.format("作品列表-%s", pageTitle));
            result.add(new AdapterData<>(304, bean));
        }

        return result;
    }

    @Override
    public void bindMoreData(@Nullable List<VideoCardBean> moreList) {
        if (moreList == null || moreList.isEmpty()) {
            return;
        }

        // The insert position is taken before appending. For example, 20 existing items plus 10
        // new ones notify an insertion of 10 at position 20.
        int lastPosition = items.size();
        this.items.addAll(wrapItems(moreList));
        adapter.notifyItemRangeInserted(lastPosition, moreList.size());

    }

    @Override
    public void bindRefreshData(@Nullable List<CateFilterBean> cateFilterBeanList, @Nullable List<VideoCardBean> videoBeanList) {
        // The cast assumes the host is a BaseVideoFilterListActivity. Category filters are applied
        // even when no videos came back.
        if (getActivity() == null) return;
        ((BaseVideoFilterListActivity)getActivity()).applyCateFilterList(cateFilterBeanList);

        // On an empty result the previous items are kept on screen rather than cleared.
        if (videoBeanList == null || videoBeanList.isEmpty()) {
            refreshLiveData.setValue(true);
            return;
        }

        // Old items are removed and the adapter notified before the new ones are added. Setting
        // the adapter again afterwards makes the list rebind to the refilled data.
        if (!items.isEmpty()) {
            this.items.clear();
            this.adapter.notifyDataSetChanged();
        }

        this.items.addAll(wrapItems(videoBeanList));
        refreshLayout.setAdapter(adapter);

        refreshLiveData.setValue(true);
    }

    @Override
    public void bindUnAuthorized(String message) {
        if (getView() == null) return;

        // The view is checked again inside the delayed task, because it may be destroyed during
        // the 100 ms wait.
        refreshLayout.postDelayed(() -> {
            if (getView() == null) return;
            refreshLayout.getLoadMoreRecyclerView().getFooterView().setFooterText(message);
        }, 100);
    }

    /**
     * Routes card clicks. Each handler does nothing once the fragment is detached from its
     * activity.
     */
    private DefaultHolderItemClickListener itemClickListener = new DefaultHolderItemClickListener(){
        @Override
        public void onVideoItemClick(int position, VideoCardBean item) {
            if (getActivity() == null) return;
            AppRouter.openVideoDetailFromCard(getActivity(), item, item.getFrom());
        }

        @Override
        public void onCreatorItemClick(int position, @NonNull CreatorCardBean item) {
            if (getActivity() == null) return;
            AppRouter.openUserListByAuth(getActivity(), item.getId(), item.getAuthor_type(), String.format("作品列表-%s", pageTitle));
        }

        @Override
        public void onCreatorVipIconClick() {
            if (getActivity() == null) return;
            AppRouter.openVipPage(getActivity(), "昵称后会员icon");
        }
    };

    /**
     * Load-more is offered only after the module exists and the last page returned a non-empty
     * next-page URL.
     */
    @Override
    public boolean canContentLoadMore() {
        return module != null && module.hasMore();
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return module != null && module.isDataValidSinceLastCalled();
    }

    /**
     * Only stores the URL; the new category is fetched on the next onRefresh.
     */
    @Override
    public void onCateChanged(String url) {
        categoryUrl = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_list);

        // Without arguments both fields stay null, and the first refresh is then made with a null
        // URL.
        Bundle arguments = getArguments();
        if (arguments != null) {
            categoryUrl = arguments.getString(ARGS_URL);
            pageTitle = arguments.getString(ARGS_TITLE);
        }
    }

    @Override
    public void onDestroyView() {
        // The adapter, listeners and layout manager are detached before the UI is unbound, so the
        // refresh layout holds no references to this fragment's objects.
        refreshLayout.setAdapter(null);
        adapter.setOnItemClickListener(null);
        refreshLayout.setOnLoadingListener(null);
        refreshLayout.setOnCheckMoreContentListener(null);
        refreshLayout.setLayoutManager(null);
        linearLayoutManager = null;
        ui.unBindView();
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        if (module != null) {
            module.loadMore();
        }
    }

    @Override
    public void onRefresh() {
        if (module != null) {
            module.refresh(categoryUrl);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);

        refreshLayout = (MagicRefreshLayout) getView().findViewById(R.id.cate_filter_refreshLayout);

        // Each call rebinds this fragment as the module's view and gives the module a new
        // repository.
        module = VideoListModule.get(this, savedInstanceState);

        LoadMoreRecyclerView recyclerView = refreshLayout.getLoadMoreRecyclerView();

        //这里使用自定义样式Decoration
        SearchArticleV3Decoration spaceItemDecoration = new SearchArticleV3Decoration(recyclerView.getContext());
        layoutManager = new LayoutManagerWithCompletedV2(recyclerView.getContext(), 2);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions outside items, such as a footer past the end, take both columns. The
                // last adapter position also takes both, as does type 303; every other card takes
                // one. With 5 items and a footer, position 5 is invalid and gets 2.
                if (!ListExtensionsKt.isValidIndex(items, position)) {
                    return 2;
                }
                //footer view 占两格
                if (position == (layoutManager.getItemCount() -1)) {
                    return 2;
                }
                //其他择已正常规则
                return items.get(position).getType() == 303 ? 2 : 1;
            }
        };
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CardListDecoration(getContext()));

        // Removes every attached decoration, walking from the last index down so the remaining
        // indexes stay valid. Any exception is printed and ignored.
        try {
            if (recyclerView.getItemDecorationCount() != 0) {
                for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                    recyclerView.removeItemDecorationAt(i);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        // After the removal loop this is the only decoration on the list.
        recyclerView.addItemDecoration(spaceItemDecoration);

        adapter = new SearchAdapter();
        // The refresh spinner stops at the progress offset minus the title bar height, so its end
        // position is measured below the title.
        refreshLayout.setProgressViewEndTarget(false, getResources().getDimensionPixelSize(R.dimen.refresh_progress_top_offset) - getResources().getDimensionPixelSize(R.dimen.title_height));
        refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color);
        refreshLayout.setOnCheckMoreContentListener(this);
        refreshLayout.setOnLoadingListener(this);

        adapter.setData(items);
        adapter.setOnItemClickListener(itemClickListener);

        // The first request starts before the adapter is attached; bindRefreshData sets the
        // adapter again once data arrives.
        refreshWithLoading();
        refreshLayout.setAdapter(adapter);
    }

    @Override
    public void setEmptyViewVisibility(boolean visibility) {
        // 如果页面已有内容，不展示空View了。
        if (items.isEmpty()) {
            setEmptyVisibility(visibility);
        }
    }

    @Override
    public void setErrorViewVisibility(boolean visibility, Exception e) {
        if (items.isEmpty()) {
            showErrorState(visibility, e);
        }
    }

    @Override
    public void setLoadingViewVisibility(boolean visibility) {
        setLoadingVisible(visibility);
    }

    @Override
    public void stopRefreshLoading() {
        refreshLayout.stopLoadingOrRefresh();
    }
}
