/*
 * Shows one category's search results for the channel type as a two-column grid with load-more
 * paging, a filter bar, and four mutually exclusive state views (loading, result, empty, error).
 * onCreate reads the category id and an optional initial sort from the arguments. onViewCreated
 * binds the views and builds the repository, adapter and layout manager, then loadContent resets
 * the filter state and requests the first page. Filter and sort callbacks rebuild filterParams or
 * sortValue and reload page one. Load-more follows the next_page_url of the last response, and an
 * empty URL ends paging. Filter selections are shared through the SearchFilterState singleton,
 * which this fragment clears on setup and on view destruction.
 */
package com.bralalix.newstudios.list.videolist.v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.BaseHolderBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.extension.ListExtensionsKt;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.utils.OnceValue;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.LayoutManagerWithCompletedV2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.ISearchListRepository;
import com.bralalix.newstudios.search.SearchAdapter;
import com.bralalix.newstudios.search.SearchListRepositoryImpl;
import com.bralalix.newstudios.search.article.SearchArticleV3Decoration;
import com.bralalix.newstudios.search.filter.SearchArticleFilterResultListener;
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import app.stats.LoginNavigator;
import monitor.ClickMonitor;

public class VideoListV2Fragment extends
        BaseMagicFragment implements MagicRefreshLayout.OnLoadingListener,
        LoadMoreRecyclerView.OnCheckMoreContentListener, SearchArticleFilterResultListener {

    /**
     * Argument key for the initial category id. onCreate throws if there is no arguments bundle at
     * all, but this key may still be absent, leaving categoryId null.
     */
    public static final String KEY_CATE_ID = "cate_id";

    /**
     * Argument key for an optional initial sort, which only the first loadFirstPage call uses.
     */
    public static final String KEY_SORT = "sort";

    /**
     * The four state views are shown one at a time through showOnlyState.
     */
    View resultStateView;

    View emptyStateView;

    View loadingStateView;

    View errorStateView;

    TextView emptyStateText;

    MagicRefreshLayout refreshLayout;
    VideoListFilterView filterView;
    private ISearchListRepository searchRepository;
    private SearchAdapter searchAdapter;
    private LayoutManagerWithCompletedV2 layoutManager;
    private OnSearchListener searchListener;
    /**
     * Null before the first response, and "" once the server gives no next page;
     * canContentLoadMore treats both as the end of the list.
     */
    private String nextPageUrl;

    private VideoListFilterViewModel filterViewModel;

    /**
     * Handed to searchAdapter by setData; each load mutates this list and then notifies the
     * adapter of the change.
     */
    private List<AdapterData<?>> items = new ArrayList<>();

    /**
     * True after the last page request succeeded and false after it failed; reported through
     * isDataValidSinceLastCalled.
     */
    private boolean dataValid;

    /**
     * Set by getFilters to the first-level category; the next first-page response passes it to
     * searchListener through consumeValue.
     */
    private OnceValue<String> pendingCategoryValue = new OnceValue<>();

    /**
     * Query filters sent with each first-page request. resetState, getFilters and
     * onProSearchResult each clear and rebuild it.
     */
    private final Map<String, String> filterParams = new HashMap<>();

    /**
     * Starts from the arguments; getFilters overwrites it with the cate_id filter, or with null or
     * "" when no category is selected.
     */
    private String categoryId;
    /**
     * Taken from the arguments and cleared after the first loadFirstPage uses it, so later reloads
     * keep the user's sort.
     */
    private String pendingSort;
    private String sortValue;

    /**
     * Sent as the kw filter by getFilters; no code in this class reassigns it.
     */
    private String keyword = "";

    /**
     * Does nothing before the fragment is attached. resetState runs before the listener is set
     * again. The ViewModel is handed to each new filter view once and reused on later reloads.
     */
    private void setupFilter() {
        if (getActivity() == null) {
            return;
        }
        resetState();
        if (filterViewModel == null) {
            filterViewModel = new ViewModelProvider(this).get(VideoListFilterViewModel.class);
            filterView.setViewModel(filterViewModel);
        }
        filterView.refresh();
        filterView.setListener(this);
    }

    /**
     * Callers must run this last, since loadFirstPage and loadNextPage need a repository;
     * onViewCreated creates a fresh one for each view.
     */
    private void cancelSearch() {
        if (searchRepository != null) {
            searchRepository.cancel();
            searchRepository = null;
        }
    }

    /**
     * Nulling sortValue makes the next loadFirstPage fall back to pendingSort or the default sort.
     * Detaching the listener and clearing SearchFilterState drop every filter choice, both locally
     * and globally.
     */
    private void resetState() {
        sortValue = null;
        filterParams.clear();
        filterView.setListener(null);
        SearchFilterState.clearAllResults();
    }

    /**
     * Null and empty URLs both become "", so canContentLoadMore needs only one emptiness check.
     */
    private void setNextPageUrl(HttpUrl urlPath) {
        if (urlPath == null || TextUtils.isEmpty(urlPath.toString())) {
            nextPageUrl = "";
        } else {
            nextPageUrl = urlPath.toString();
        }
    }

    private void showEmptyState() {
        showOnlyState(emptyStateView);
        emptyStateText.setText("没有作品");
    }

    /**
     * Runs the full loadContent, so a retry also resets every filter and sort the user had chosen.
     */
    void retry() {
        loadContent();
    }

    private void showErrorState() {
        showOnlyState(errorStateView);
    }

    private void showLoadingState() {
        showOnlyState(loadingStateView);
    }

    private void showResultState() {
        showOnlyState(resultStateView);
    }

    // 查找是否存在 CreatorCardBean, 以及 CreatorCardBean 的 id 是否是给定的 id
    private int findCreatorPosition(long creatorId) {
        // Linear scan that returns the first item whose payload is a CreatorCardBean with this id,
        // or -1 when none matches.
        for (int i = 0; i < items.size(); i++) {
            AdapterData<?> data = items.get(i);
            if (data.getData() instanceof CreatorCardBean) {
                if (((CreatorCardBean) data.getData()).getId() == creatorId) {
                    return i;
                }
            }
        }
        return -1;
    }

    // 根据 value 查找对应的 type
    private String findFilterKey(String value, @NonNull HashMap<String, SearchFilterItemData> sMap) {
        // Returns the type2 of the first entry whose value2 equals value. HashMap order is
        // unspecified, so when several entries match, which type wins is undefined. value must be
        // non-null.
        if (!sMap.isEmpty()) {
            for (Map.Entry<String, SearchFilterItemData> entry : sMap.entrySet()) {
                if (value.equals(entry.getValue().getValue2())) {
                    return entry.getValue().getType2();
                }
            }
        }
        return null;
    }

    /**
     * Passed as the channel type to both the first-page and next-page requests.
     */
    private String getChannelType() {
        return "channel";
    }

    /**
     * 是否选择筛选条件
     */
    private boolean isFilterSelected() {
        // Reads the selectDownload flag; loadFirstPage sends "1" in that slot when it is set, and
        // null otherwise.
        return SearchFilterState.INSTANCE.getSelectDownload();
    }

    /**
     * 是否选择排序条件
     */
    private boolean isSortSelected() {
        // Reads the selectEnterprise flag; sent as "1" or null in the slot after the false
        // argument.
        return SearchFilterState.INSTANCE.getSelectEnterprise();
    }

    /**
     * 是否选择定位条件
     */
    private boolean isLocationSelected() {
        // Reads the selectVip flag; sent as "1" or null in the slot right after the filter flag.
        return SearchFilterState.INSTANCE.getSelectVip();
    }


    /**
     * Does nothing without a view. setupFilter runs before the request so that the request is
     * built from the reset sort and filters.
     */
    private void loadContent() {
        if (getView() == null) {
            return;
        }

        setupFilter();
        showLoadingState();
        loadFirstPage();
    }

    private void loadFirstPage() {
        // The sort from the arguments wins once and is then cleared. Otherwise the current
        // sortValue is kept, and the default is used only when sortValue is empty. Example: with
        // the sort argument "x", the first request uses "x"; after a retry nulls sortValue, the
        // next request uses the default.
        if (!TextUtils.isEmpty(pendingSort)) {
            sortValue = pendingSort;
            pendingSort = null;
        } else if (TextUtils.isEmpty(sortValue)) {
            sortValue = SearchFilterState.getDefaultSortValue();
        }

        // Arguments are positional; unset flags are sent as null, not "0". categoryId is passed on
        // its own as well as any cate_id inside filterParams.
        searchRepository.performRequestFirstPageHttp(
                ApiConfig.SEARCH,
                getChannelType(),
                null,
                sortValue,
                filterParams,
                (isFilterSelected()) ? "1" : null,
                (isLocationSelected()) ? "1" : null,
                categoryId,
                false,
                isSortSelected() ? "1" : null,
                -1,
                (e, result, callState) -> {
                    // A response that arrives after the view is destroyed is dropped.
                    if (getView() == null) {
                        return;
                    }
                    refreshLayout.stopLoadingOrRefresh();

                    if (searchListener != null) {
                        pendingCategoryValue.consumeValue(s -> searchListener.onSearch(s));
                    }

                    if (e == null) {
                        dataValid = true;
                        if (result != null) {
                            // Stored before the list is checked, so even an empty page updates or
                            // ends paging.
                            setNextPageUrl(result.getNext_page_url());
                            final List<BaseHolderBean> list = result.getList();
                            if (list != null && !list.isEmpty()) {
                                // Old items are removed and the adapter notified before new ones
                                // are added, so a reload replaces the list instead of appending to
                                // it.
                                if (!items.isEmpty()) {
                                    items.clear();
                                    searchAdapter.notifyDataSetChanged();
                                }
                                items.addAll(wrapItems(list));
                                // The adapter is attached only after data exists, so the grid
                                // never shows an empty adapter.
                                refreshLayout.setAdapter(searchAdapter);
                                showResultState();
                                return;
                            }
                        }

                        // Reached on success with a null result or an empty list; the old items
                        // stay in the list but are hidden behind the empty view.
                        showEmptyState();
                    } else {
                        // A failed first page hides any previous results behind the error view,
                        // whose click handler calls retry.
                        dataValid = false;
                        showErrorState();
                        toast(HttpErrors.getErrorMessage(e));
                    }
                }
        );
    }

    /**
     * A failed next page leaves the loaded items and the current state view as they are and only
     * shows a toast.
     */
    private void loadNextPage() {
        searchRepository.performRequestNextPageHttp(nextPageUrl, getChannelType(), (e, result, callState) -> {
            if (getView() == null) {
                return;
            }
            refreshLayout.stopLoadingOrRefresh();
            if (e != null) {
                dataValid = false;
                toast(HttpErrors.getErrorMessage(e));
            } else {
                dataValid = true;
                if (result != null) {
                    setNextPageUrl(result.getNext_page_url());
                    final List<BaseHolderBean> list = result.getList();
                    if (list != null && !list.isEmpty()) {
                        // The insert position is taken before adding. wrapItems yields one entry
                        // per bean, so list.size() equals the number inserted. Example: with 20
                        // items and 10 new beans, the notify call covers positions 20 to 29.
                        final int position = items.size();
                        items.addAll(wrapItems(list));

                        searchAdapter.notifyItemRangeInserted(position, list.size());
                    }
                }
            }
        });
    }

    /**
     * The null check covers calls made before onViewCreated binds the views; the four views are
     * assumed to be bound together. Passing null hides all four.
     */
    private void showOnlyState(View view) {
        if (resultStateView != null) {
            resultStateView.setVisibility(View.INVISIBLE);
            emptyStateView.setVisibility(View.INVISIBLE);
            loadingStateView.setVisibility(View.INVISIBLE);
            errorStateView.setVisibility(View.INVISIBLE);

            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Each bean is wrapped with view type 304 and tagged with a source label built from the host
     * activity's title when the host is a BaseMagicActivity.
     */
    private List<AdapterData<?>> wrapItems(List<BaseHolderBean> list) {
        final List<AdapterData<?>> datas = new ArrayList<>();

        for (final BaseHolderBean bean : list) {
            // 标记来源页面
            if (getActivity() != null && getActivity() instanceof BaseMagicActivity) {
                bean.setFrom(String.format("作品列表-%s",
                        ((BaseMagicActivity) getActivity()).titleText.getText().toString()));
            }
            datas.add(new AdapterData<>(304, bean));
        }

        return datas;
    }

    /**
     * Each navigation handler checks getActivity(), so clicks after the fragment detaches do
     * nothing. Follow clicks only report statistics.
     */
    private final DefaultHolderItemClickListener cardClickListener = new DefaultHolderItemClickListener() {
        @Override
        public void onCreatorItemClick(int position, @NonNull CreatorCardBean bean) {
            if (getActivity() != null) {
                AppRouter.openUserListByAuth(getActivity(), bean.getId(), bean.getAuthor_type(), "搜索列表");
            }
        }

        @Override
        public void onCreatorVipIconClick() {
            if (getActivity() != null) {
                AppRouter.openVipPage(getActivity(), "昵称后会员icon");
            }
        }

        @Override
        public void onVideoItemClick(int position, VideoCardBean video) {
            if (getActivity() != null) {
                AppRouter.openVideoDetailFromCard(getActivity(), video, video.getFrom());
            }
        }

        @Override
        public void onFollowCreatorClick(long id, int isFollow, CreatorCardBean creatorCardBean) {
            // 上报创作者关注/取消关注事件
            StatisticsManager.trackCreatorFollow(creatorCardBean, isFollow, "搜索列表");
        }

        @Override
        public void onLogin(String from) {
            if (getActivity() != null) {
                LoginNavigator.startLogin(getActivity());
            }
        }
    };

    /**
     * Gives false both before the first response and after the last page.
     */
    @Override
    public boolean canContentLoadMore() {
        return !TextUtils.isEmpty(nextPageUrl);
    }

    /**
     * Rebuilds filterParams from the selections and returns it, merged with kw. Example:
     * {category:"a", category_child:"b"} becomes cate_id "b", pendingCategoryValue "a" and
     * categoryId "b". {creator_location:"p", creator_location_child:"c"} becomes
     * creator_location_value "c", with creator_location_type set to the type2 of the entry whose
     * value2 is "c".
     */
    @Nullable
    @Override
    public Map<String, String> getFilters(
            HashMap<String, SearchFilterItemData> sMap) {
        filterParams.clear();

        // Stays "" when nothing is selected, but becomes null when filters exist without a
        // category, because the map has no cate_id.
        categoryId = "";

        if (!sMap.isEmpty()) {
            for (Map.Entry<String, SearchFilterItemData> entry : sMap.entrySet()) {
                filterParams.put(entry.getKey(), entry.getValue().getValue2());
            }
        }

        if (!filterParams.isEmpty()) {
            // 将一级分类 category 和 二级分类 category_child 抽象为 cate_id
            if (filterParams.containsKey("category") && filterParams.containsKey("category_child")) {
                pendingCategoryValue.setValue(filterParams.get("category"));
                filterParams.put("cate_id", filterParams.get("category_child"));
                filterParams.remove("category");
                filterParams.remove("category_child");
            } else if (filterParams.containsKey("category")) {
                pendingCategoryValue.setValue(filterParams.get("category"));
                filterParams.put("cate_id", filterParams.get("category"));
                filterParams.remove("category");
            }
            categoryId = filterParams.get("cate_id");

            // 将地理定位 creator_location 和 creator_location_child 打平为
            // creator_location_type 和 creator_location_value
            if (filterParams.containsKey("creator_location") && filterParams.containsKey("creator_location_child")) {
                final String locationValue = filterParams.get("creator_location_child");
                filterParams.put("creator_location_type", findFilterKey(locationValue, sMap));
                filterParams.put("creator_location_value", locationValue);
                filterParams.remove("creator_location");
                filterParams.remove("creator_location_child");
            } else if (filterParams.containsKey("creator_location")) {
                final String locationValue = filterParams.get("creator_location");
                filterParams.put("creator_location_type", findFilterKey(locationValue, sMap));
                filterParams.put("creator_location_value", locationValue);
                filterParams.remove("creator_location");
            }
        }
        filterParams.put("kw", keyword);
        return filterParams;
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return dataValid;
    }

    /**
     * Receives the first-level category chosen in the filter, after the next first-page response.
     */
    public interface OnSearchListener {
        /**
         * 回传筛选出的一级分类
         */
        void onSearch(String category);
    }

    public void setSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    /**
     * Binds the views, creates the repository, wires the refresh-layout listeners, sets up the
     * grid, adapter and decoration, and only then starts loading.
     */
    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);

        resultStateView = getView().findViewById(R.id.search_result_state);
        emptyStateView = getView().findViewById(R.id.search_empty_state);
        loadingStateView = getView().findViewById(R.id.search_loading_state);
        errorStateView = getView().findViewById(R.id.search_error_state);

        emptyStateText = getView().findViewById(R.id.search_empty_state_text);
        refreshLayout = getView().findViewById(R.id.search_result_recyclerView);
        filterView = getView().findViewById(R.id.search_article_filter_view);
        getView().findViewById(R.id.search_error_state).setOnClickListener(v -> {
            ClickMonitor.onClick(v);
            retry();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        searchRepository = new SearchListRepositoryImpl();
        // Pull-to-refresh is disabled, and onRefresh is empty; only load-more paging is used.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnCheckMoreContentListener(this);
        refreshLayout.setOnLoadingListener(this);


        LoadMoreRecyclerView rv = refreshLayout.getLoadMoreRecyclerView();

        final SearchArticleV3Decoration decoration = new SearchArticleV3Decoration(rv.getContext());
        layoutManager = new LayoutManagerWithCompletedV2(rv.getContext(), 2);

        // Invalid indexes and the last adapter position take both columns, as does view type 303.
        // Every other item takes one of the two columns. Example: with 5 items and an adapter
        // count of 6, position 5 is not a valid index and gets span 2.
        final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (!ListExtensionsKt.isValidIndex(items, position)) {
                    return 2;
                }

                if (position == layoutManager.getItemCount() - 1) {
                    return 2;
                }

                if (items.get(position).getType() == 303) {
                    return 2;
                }

                return 1;
            }
        };

        layoutManager.setSpanSizeLookup(spanSizeLookup);
        rv.setLayoutManager(layoutManager);

        // Clears any existing decorations first, so only one SearchArticleV3Decoration is ever
        // applied. A failure here is logged and ignored.
        try {
            if (rv.getItemDecorationCount() != 0) {
                for (int i = rv.getItemDecorationCount() - 1; i >= 0; i--) {
                    rv.removeItemDecorationAt(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        rv.addItemDecoration(decoration);

        searchAdapter = new SearchAdapter();
        searchAdapter.setData(items);
        searchAdapter.setOnItemClickListener(cardClickListener);

        // The first load starts here, after the adapter and listeners are ready.
        loadContent();
        // 关闭 item 变更动画
        SimpleItemAnimator animator = (SimpleItemAnimator) refreshLayout.getLoadMoreRecyclerView().getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    /**
     * Throws when no arguments are given; the cate id and sort inside may still be null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_list_v2);
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new IllegalArgumentException("需要传递 cate id");
        }
        categoryId = bundle.getString(KEY_CATE_ID);
        pendingSort = bundle.getString(KEY_SORT);
    }

    /**
     * Requests are cancelled first, then the listeners and the adapter are detached, so nothing
     * calls back into a destroyed view. resetState and clearProResults drop all filter state,
     * shared and local.
     */
    @Override
    public void onDestroyView() {
        cancelSearch();
        searchAdapter.setOnItemClickListener(null);
        refreshLayout.setAdapter(null);
        refreshLayout.setOnLoadingListener(null);
        refreshLayout.setOnCheckMoreContentListener(null);
        resetState();
        // The next view's setupFilter gets the same ViewModel back for its new filter view.
        filterViewModel = null;
        // 清空 pro 的筛选条件
        SearchFilterState.INSTANCE.clearProResults();
        ui.unBindView();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Requests the page at the stored nextPageUrl.
     */
    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    /**
     * pendingSort is already null after the first load, so loadFirstPage keeps this sortValue.
     * Afterwards the current pro-search selection is reported to statistics.
     */
    @Override
    public void onSortResult(@NonNull SearchFilterItemData sortDataBean) {
        sortValue = sortDataBean.getValue2();
        SearchStatistics.setLastSort(sortDataBean.getName());
        reloadFromFilter();
        onStatisProSearchResult(SearchFilterState.INSTANCE.getProSearchResult());
    }

    @Override
    public void onAllowDownloadResult(boolean isAllowDownload) {

    }

    /**
     * Rebuilds filterParams like getFilters, but it also updates the host VideoListV2Activity's
     * title and the first-category ids in SearchFilterState. It leaves categoryId,
     * pendingCategoryValue and kw untouched. An empty selection sets the title back to the default
     * and clears the confirmed category id.
     */
    @Override
    public void onProSearchResult(@NonNull HashMap<String, SearchFilterItemData> sMap) {
        filterParams.clear();
        if (!sMap.isEmpty()) {
            for (Map.Entry<String, SearchFilterItemData> entry : sMap.entrySet()) {
                filterParams.put(entry.getKey(), entry.getValue().getValue2());
                if ("category".equals(entry.getKey())) {
                    // 更新顶部title
                    String title = entry.getValue().getName();
                    ((VideoListV2Activity) getActivity()).updateTitle(title);
                    SearchFilterState.INSTANCE.setConfirmFirstCateId(entry.getValue().getValue2());
                    SearchFilterState.INSTANCE.setFirstCateId(entry.getValue().getValue2());
                }
            }
        } else {
            ((VideoListV2Activity) getActivity()).updateTitle("全部");
            SearchFilterState.INSTANCE.setConfirmFirstCateId("");
        }

        if (!filterParams.isEmpty()) {
            // key 重新生成
            // 将一级分类 category 和 二级分类 category_child 抽象为 cate_id
            if (filterParams.containsKey("category") && filterParams.containsKey("category_child")) {
                filterParams.put("cate_id", filterParams.get("category_child"));
                filterParams.remove("category");
                filterParams.remove("category_child");
            } else if (filterParams.containsKey("category")) {
                filterParams.put("cate_id", filterParams.get("category"));
                filterParams.remove("category");
            }
            // 将地理定位 creator_location 和 creator_location_child 打平为
            // creator_location_type 和 creator_location_value
            if (filterParams.containsKey("creator_location") && filterParams.containsKey("creator_location_child")) {
                final String locationValue = filterParams.get("creator_location_child");
                filterParams.put("creator_location_type", findFilterKey(locationValue, sMap));
                filterParams.put("creator_location_value", locationValue);
                filterParams.remove("creator_location");
                filterParams.remove("creator_location_child");
            } else if (filterParams.containsKey("creator_location")) {
                final String locationValue = filterParams.get("creator_location");
                filterParams.put("creator_location_type", findFilterKey(locationValue, sMap));
                filterParams.put("creator_location_value", locationValue);
                filterParams.remove("creator_location");
            }
        }

        reloadFromFilter();
    }

    @Override
    public void onAuthorIsVip(boolean isVip) {

    }

    @Override
    public void onBeforeSortClick(@Nullable Runnable onResumeListener) {
        // do nothing
    }

    @Override
    public void onBeforeAllowDownloadClick(@NonNull CompoundButton buttonView, boolean isChecked,
                                           @Nullable Runnable resumeListener) {
        // do nothing
    }

    @Override
    public void onBeforeProSearchClick(@Nullable Runnable resumeListener) {
        // do nothing
    }

    @Override
    public void onStatisProSearchResult(@NonNull HashMap<String, SearchFilterItemData> sMap) {
        SearchStatistics.reportSearchStatistics(sMap);
    }

    /**
     * Unlike loadContent, this skips setupFilter, so the chosen sort and filters stay in effect.
     * The old items stay until a successful response replaces them.
     */
    private void reloadFromFilter() {
        showLoadingState();
        loadFirstPage();
    }
}
