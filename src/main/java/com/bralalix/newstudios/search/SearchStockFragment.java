/*
 * Shows a paged grid of footage search results for a keyword that the hosting SearchActivity
 * pushes in through onSearch. onViewCreated binds views, creates the repository and adapter, and
 * starts the first search. loadFirstPage replaces the list with a title row plus the results.
 * onLoadMore advances currentPage, and loadNextPage appends the next page. Both request callbacks
 * post to the UI thread and drop the result once the view is gone. A VIP benefit filter joins the
 * chosen types into a vipAreaType query parameter and reruns the search. The filter chips open web
 * list pages for other stock categories, using free-only URLs while the VIP chip is selected.
 */
package com.bralalix.newstudios.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.ActivityScreenSizeHelper;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.SearchStockBean;
import com.ns.module.common.bean.SearchStockResult;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.ApiConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.disposable.Disposables;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.stock.VipBenefitFilterView;

import clicktrack.ClickTracker;

import app.route.WebRouter;

import app.vip.VipBenefitItem;
import app.vip.VipSelection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SearchStockFragment extends BaseMagicFragment
        implements MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener,
        SearchActivity.onSearchContentObserver, SearchAdapter.OnStockItemClickListener,
        SearchActivity.SearchResultScrollable {

    /**
     * These argument keys are read by readArguments when the fragment is created.
     */
    public static final String SEARCH_TYPE = "type";
    public static final String SEARCH_KEYWORD = "keyword";
    public static final int CREATOR_MODE = 2;
    public static final int VIDEO_MODE = 1;
    /**
     * This is the page size sent with each request. A page that returns exactly this many items is
     * taken to mean that more may follow.
     */
    public static final int PAGE_SIZE = 40;
    public static final int INIT_PAGE = 1;

    /**
     * This list is handed to the adapter. Each change to it is followed by a notify call. After a
     * successful first page, element 0 is the type-302 title row and the rest are type-301 stock
     * items.
     */
    private final List<AdapterData<?>> items = new ArrayList<>();
    private ISearchListRepository repository;
    private SearchAdapter adapter;
    private String searchKeyword;
    private int searchType;
    /**
     * Set by updateHasMoreContent and reported to refreshLayout through canContentLoadMore.
     */
    private boolean hasMoreContent;
    /**
     * True after the latest request succeeded and false after it failed, as reported by
     * isDataValidSinceLastCalled.
     */
    private boolean dataValid;
    private int currentPage = INIT_PAGE;
    /**
     * Holds the comma-joined VIP benefit types. When it is null or empty, buildListUrl leaves out
     * the vipAreaType parameter.
     */
    private String vipAreaType = "";

    /**
     * These four state views are switched by showStateView so that at most one of them is visible.
     */
    View resultStateView;
    View emptyStateView;
    View loadingStateView;
    View errorStateView;
    TextView emptyStateText;
    MagicRefreshLayout refreshLayout;
    HorizontalScrollView filterContainer;
    TextView vipFilterView;
    View filterTopLayout;

    @NonNull
    @Override
    public String getPageId() {
        return "搜索列表页";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_stock_result);
        // readArguments throws when no arguments were passed. The cast below assumes the host
        // activity is a SearchActivity.
        readArguments();
        if (getActivity() != null) {
            ((SearchActivity) getActivity()).addSearchContentObserver(this);
        }
    }

    @Override
    protected void onFirstShow() {
        RecyclerView recyclerView = refreshLayout.getLoadMoreRecyclerView();
        // The grid uses 3 columns when the screen-size LiveData holds true and 2 otherwise. This
        // method runs again on each change of that value, installing a fresh layout manager.
        final int spanCount = Boolean.TRUE.equals(ActivityScreenSizeHelper.getScreenInfo().getValue()) ? 3 : 2;
        final int totalSpan = spanCount;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last adapter position and the type-302 title row span the full width, and
                // every other item takes one cell. With 2 spans, the title fills row one and the
                // stock items sit two to a row.
                if (position == layoutManager.getItemCount() - 1) return totalSpan;
                AdapterData<?> item = items.get(position);
                return item.getType() == 302 ? totalSpan : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Cancels the pending request before detaching the adapter
     * and listeners. cancelRequest nulls the repository, and onViewCreated creates a new one.
     */
    @Override
    public void onDestroyView() {
        cancelRequest();
        refreshLayout.setAdapter(null);
        refreshLayout.setOnLoadingListener(null);
        refreshLayout.setOnCheckMoreContentListener(null);
        ui.unBindView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // This removes the observer that was registered in onCreate, so it lives for the
        // fragment's whole lifetime.
        if (getActivity() != null) {
            ((SearchActivity) getActivity()).removeSearchContentObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);
        resultStateView = getView().findViewById(R.id.search_result_state);
        emptyStateView = getView().findViewById(R.id.search_empty_state);
        loadingStateView = getView().findViewById(R.id.search_loading_state);
        errorStateView = getView().findViewById(R.id.search_error_state);
        emptyStateText = getView().findViewById(R.id.search_empty_state_text);
        refreshLayout = getView().findViewById(R.id.search_result_recyclerView);
        filterContainer = getView().findViewById(R.id.stock_filter_container);
        vipFilterView = getView().findViewById(R.id.stock_filter_vip);
        filterTopLayout = getView().findViewById(R.id.filter_top_layout);
        // Each category chip opens a web list page for the current keyword. See the open* methods.
        getView().findViewById(R.id.stock_filter_ae).setOnClickListener((View v) -> {
            ClickTracker.onViewClicked(v);
            openFootageList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.stock_filter_music).setOnClickListener((View v) -> {
            ClickTracker.onViewClicked(v);
            openMusicList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.stock_filter_audio).setOnClickListener((View v) -> {
            ClickTracker.onViewClicked(v);
            openAudioList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.stock_filter_photo).setOnClickListener((View v) -> {
            ClickTracker.onViewClicked(v);
            openPhotoList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.stock_filter_illustration).setOnClickListener((View v) -> {
            ClickTracker.onViewClicked(v);
            openIllustrationList();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Tapping the error state runs the same keyword again.
        getView().findViewById(R.id.search_error_state).setOnClickListener((View v) -> {
            ClickTracker.onViewClicked(v);
            retrySearch();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A new repository is created for each view, because cancelRequest clears it in
        // onDestroyView.
        repository = new SearchListRepositoryImpl();
        // Pull-to-refresh is turned off, and only load-more drives paging. This is why onRefresh
        // is empty.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnCheckMoreContentListener(this);
        refreshLayout.setOnLoadingListener(this);
        RecyclerView loadMoreRecyclerView = refreshLayout.getLoadMoreRecyclerView();
        loadMoreRecyclerView.setHasFixedSize(true);
        // The grid layout manager is installed before the first search fills the list.
        onFirstShow();
        adapter = new SearchAdapter();
        adapter.setKeyword(searchKeyword);
        adapter.setData(items);
        adapter.setStockItemClickListener(this);
        VipBenefitFilterView vipBenefitFilterView = view.findViewById(R.id.vip_benefit_filter);
        vipFilterView.setOnClickListener((View v) -> {
            ClickTracker.onViewClicked(v);
            // The selected state of this chip also decides which URL variant the open* methods
            // use.
            vipFilterView.setSelected(!vipFilterView.isSelected());
            if (vipBenefitFilterView.getVisibility() == View.VISIBLE) {
                vipBenefitFilterView.setVisibility(View.GONE);
            } else {
                vipBenefitFilterView.show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        vipBenefitFilterView.setOnDismissListener(() -> {
            vipFilterView.setSelected(false);
        });
        // The chosen types are joined with commas. Starting from null lets the first item go in
        // without a leading comma, so types A and B give "A,B". An empty selection gives "", which
        // removes the filter. The keyword is unchanged, so onSearch keeps the VIP selection.
        vipBenefitFilterView.setOnSelectListener((List<VipBenefitItem> items) -> {
            if (!items.isEmpty()) {
                vipAreaType = null;
                for (VipBenefitItem item : items) {
                    if (vipAreaType == null) {
                        vipAreaType = item.getType();
                        continue;
                    }
                    vipAreaType += ",";
                    vipAreaType += item.getType();
                }
            } else {
                vipAreaType = "";
            }
            vipFilterView.setSelected(false);
            // The chip text is grey when no filter is active and red when one is.
            if (TextUtils.isEmpty(vipAreaType))
                vipFilterView.setTextColor(getContext().getResources().getColor(R.color.grey2));
            else
                vipFilterView.setTextColor(getContext().getResources().getColor(R.color.red6));
            onSearch(searchKeyword);
        });
        // This runs the first search. onSearch returned before the view existed, so only this call
        // reaches loadFirstPage.
        onSearch(searchKeyword);
        // Hides the filter bar while the list scrolls down past 44 dp. viewDisposables removes the
        // listener together with the view.
        new ScrollVisibilityHelper().bindScrollVisibility(loadMoreRecyclerView, filterTopLayout, viewDisposables);
        // observeForever is not tied to a lifecycle, so its removal is registered in
        // viewDisposables.
        Observer<Boolean> observer = v -> onFirstShow();
        ActivityScreenSizeHelper.getScreenInfo().observeForever(observer);
        viewDisposables.add(Disposables.onDispose(() -> ActivityScreenSizeHelper.getScreenInfo().removeObserver(observer)));
    }

    @Override
    public boolean canContentLoadMore() {
        return hasMoreContent;
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent. loadNextPage rolls it back on failure.
        currentPage += 1;
        loadNextPage();
    }

    /**
     * Left empty, since refresh is disabled in onViewCreated.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return dataValid;
    }

    @Override
    public void onSearch(String keyword) {
        // A new keyword clears the shared VipSelection and the filter, and resets the chip colour.
        // The keyword must not be null here.
        if (!keyword.equals(searchKeyword)) {
            //当切换搜索词时，清空vip选择的内容
            VipSelection.INSTANCE.getOriginalSelected().clear();
            vipAreaType = null;
            if (vipFilterView != null) {
                vipFilterView.setTextColor(getContext().getResources().getColor(R.color.grey2));
            }
        }
        // The keyword is stored even before a view exists, and the adapter is updated when it
        // already exists.
        searchKeyword = keyword;
        if (adapter != null) {
            adapter.setKeyword(keyword);
        }
        if (getView() == null) return;
        // Paging restarts at page 1, the loading state is shown, and the filter chip row scrolls
        // back to its start.
        currentPage = INIT_PAGE;
        showLoadingState();
        loadFirstPage();
        filterContainer.scrollTo(0, 0);
    }

    @Override
    public void onStockItemClick(SearchStockBean item) {
        if (item == null) return;
        // The product id is formatted into the detail URL, and the UTF-8 encoded keyword is
        // appended as a query parameter.
        WebRouter.openNormalWeb(String.format(ApiConfig.STOCK_DETAIL, item.getProductId()) + "?from=appSearch&keyword=" + encodeUtf8(searchKeyword), null, false);
    }

    @Nullable
    @Override
    public RecyclerView getSearchResultRecyclerView() {
        // This returns null before the view is created and after the view is destroyed.
        if (refreshLayout == null) return null;
        return refreshLayout.getLoadMoreRecyclerView();
    }

    private static String encodeUtf8(String input) {
        try {
            // A null input is encoded as an empty string. UTF-8 is always supported, so the
            // checked exception is rethrown unchecked.
            return URLEncoder.encode(input == null ? "" : input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 encoding is unavailable", e);
        }
    }

    private void cancelRequest() {
        // This cancels any request in flight. The repository stays null until onViewCreated
        // creates a new one.
        if (repository != null) {
            repository.cancel();
            repository = null;
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // getInt yields 0 when SEARCH_TYPE is absent, so only a missing Bundle fails here.
        if (arguments == null) throw new IllegalArgumentException("需要传搜索类型和关键词");
        searchType = arguments.getInt(SEARCH_TYPE);
        searchKeyword = arguments.getString(SEARCH_KEYWORD);
    }

    private void loadFirstPage() {
        SearchStockFragment that = this;
        // The callback may arrive off the main thread. It is posted to the UI thread, and it is
        // dropped if the activity or the view is gone by then.
        repository.performRequestStock(that.buildListUrl(), (e, result) -> {
            if (that.getActivity() != null) {
                that.getActivity().runOnUiThread(() -> {
                    if (that.getView() == null) {
                        return;
                    }
                    // The loading indicator stops whatever the outcome.
                    refreshLayout.stopLoadingOrRefresh();
                    if (e == null) {
                        that.dataValid = true;
                        // A null result counts as success but shows the empty state.
                        if (result == null) {
                            showEmptyState();
                            return;
                        }
                        updateHasMoreContent(result);
                        List<SearchStockBean> list = result.getList();
                        if (list == null || list.isEmpty()) {
                            showEmptyState();
                        } else {
                            // Old results are cleared before the title row and the new items are
                            // added. For example, a page of 40 items leaves 41 entries, and the
                            // total falls back to 0 when the page info is missing.
                            if (!that.items.isEmpty()) {
                                that.items.clear();
                                that.adapter.notifyDataSetChanged();
                            }
                            SearchAdapter.SearchTitleBean titleBean = new SearchAdapter.SearchTitleBean();
                            titleBean.setTotal(result.getPage() != null ? result.getPage().getTotal() : 0L);
                            titleBean.setVideo(that.searchType == VIDEO_MODE);
                            that.items.add(new AdapterData<>(302, titleBean));
                            that.items.addAll(that.toAdapterItems(list));
                            // The adapter is attached to refreshLayout only after the first page
                            // succeeds.
                            refreshLayout.setAdapter(that.adapter);
                            showResultState();
                        }
                    } else {
                        // On failure the error state is shown along with a toast. Tapping the
                        // error view calls retrySearch.
                        that.dataValid = false;
                        showErrorState();
                        that.toast(HttpErrors.getErrorMessage(e));
                    }
                });
            }
        });
    }

    private void loadNextPage() {
        SearchStockFragment that = this;
        repository.performRequestStock(that.buildListUrl(), (e, result) -> {
            if (that.getActivity() != null) {
                that.getActivity().runOnUiThread(() -> {
                    if (that.getView() == null) {
                        return;
                    }
                    refreshLayout.stopLoadingOrRefresh();
                    if (e != null) {
                        that.dataValid = false;
                        // On failure the page number is rolled back. If page 2 fails, currentPage
                        // returns to 1, so the next load-more asks for page 2 again.
                        that.currentPage -= 1;
                        that.toast(HttpErrors.getErrorMessage(e));
                    } else {
                        that.dataValid = true;
                        // A null result, or an empty list, leaves items untouched. An empty list
                        // still sets hasMoreContent to false, because its size 0 differs from 40.
                        if (result == null) return;
                        updateHasMoreContent(result);
                        List<SearchStockBean> list = result.getList();
                        if (list == null || list.isEmpty()) return;
                        // The insert starts at the old size. With 41 entries and 40 new items,
                        // positions 41 to 80 are reported as inserted.
                        int old = that.items.size();
                        that.items.addAll(that.toAdapterItems(list));
                        that.adapter.notifyItemRangeInserted(old, list.size());
                    }
                });
            }
        });
    }

    private void updateHasMoreContent(SearchStockResult result) {
        if (result == null || result.getList() == null) {
            hasMoreContent = false;
        } else {
            // For example, a page of 40 items sets the flag to true and a page of 25 sets it to
            // false. When the total is an exact multiple of 40, one more request follows and
            // returns an empty list.
            hasMoreContent = result.getList().size() == PAGE_SIZE;
        }
    }

    private String buildListUrl() {
        // The query is built from currentPage, PAGE_SIZE and the encoded keyword. userId is added
        // only when a user is signed in, and vipAreaType only when it is non-empty.
        String url = ApiConfig.STOCK_SEARCH_LIST + "?stockType=footage&productTypes=footage&" +
                "page=" + currentPage +
                "&from=app" +
                "&sort=default" +
                "&pageSize=" + PAGE_SIZE +
                "&q=" + encodeUtf8(searchKeyword);
        if (MagicSession.getInstance().getUser() != null)
            url += "&userId=" + encodeUtf8(String.valueOf(MagicSession.getInstance().getUser().getId()));
        if (!TextUtils.isEmpty(vipAreaType))
            url += "&vipAreaType=" + encodeUtf8(vipAreaType);
        return url;
    }

    private List<AdapterData<?>> toAdapterItems(List<SearchStockBean> list) {
        List<AdapterData<?>> adapterItems = new ArrayList<>();
        for (SearchStockBean item : list) {
            // Every result is wrapped as type 301, which takes one grid cell in getSpanSize.
            adapterItems.add(new AdapterData<>(301, item));
        }
        return adapterItems;
    }

    private void showLoadingState() {
        showStateView(loadingStateView);
    }

    private void showEmptyState() {
        showStateView(emptyStateView);
    }

    private void showErrorState() {
        showStateView(errorStateView);
    }

    private void showResultState() {
        showStateView(resultStateView);
    }

    private void showStateView(View visibleStateView) {
        // A null resultStateView means the views are not bound yet. All four views are set to
        // INVISIBLE, and then only the requested one is shown. A null argument leaves all four
        // hidden.
        if (resultStateView == null) return;
        resultStateView.setVisibility(View.INVISIBLE);
        emptyStateView.setVisibility(View.INVISIBLE);
        loadingStateView.setVisibility(View.INVISIBLE);
        errorStateView.setVisibility(View.INVISIBLE);
        if (visibleStateView != null) {
            visibleStateView.setVisibility(View.VISIBLE);
        }
    }

    void openFootageList() {
        // When the VIP chip is selected, the URL variant with isFree=1 is opened. Otherwise the
        // normal list URL for the keyword is used.
        WebRouter.openNormalWeb(vipFilterView.isSelected() ? ApiConfig.STOCK_BASE_URL + String.format("/footage/list?secondCategoryId=4&keyword=%s&isFree=1&xpcApp=xpc&channel=link&type=URL&from=share", encodeUtf8(searchKeyword)) : ApiConfig.STOCK_BASE_URL + String.format("/footage/list?secondCategoryId=4&from=appSearch&keyword=%s&xpcApp=xpc&channel=link&type=URL", encodeUtf8(searchKeyword)), null, false);
    }

    void openMusicList() {
        WebRouter.openNormalWeb(vipFilterView.isSelected() ? ApiConfig.STOCK_BASE_URL + String.format("/music/list?isFree=1&page=1&keyword=%s&xpcApp=xpc&channel=link&type=URL&from=share", encodeUtf8(searchKeyword)) : ApiConfig.STOCK_BASE_URL + String.format("/music/list?from=appSearch&keyword=%s&xpcApp=xpc&channel=link&type=URL", encodeUtf8(searchKeyword)), null, false);
    }

    void openAudioList() {
        WebRouter.openNormalWeb(vipFilterView.isSelected() ? ApiConfig.STOCK_BASE_URL + String.format("/music/list?secondCategoryId=75&keyword=%s&from=searchdropdown&isFree=1&xpcApp=xpc&channel=link&type=URL", encodeUtf8(searchKeyword)) : ApiConfig.STOCK_BASE_URL + String.format("/music/list?secondCategoryId=75&keyword=%s&xpcApp=xpc&channel=link&type=URL&from=share", encodeUtf8(searchKeyword)), null, false);
    }

    void openPhotoList() {
        WebRouter.openNormalWeb(vipFilterView.isSelected() ? ApiConfig.STOCK_BASE_URL + String.format("/photo/list?isFree=1&page=1&keyword=%s&xpcApp=xpc&channel=link&type=URL&from=share", encodeUtf8(searchKeyword)) : ApiConfig.STOCK_BASE_URL + String.format("/photo/list?from=appSearch&keyword=%s&xpcApp=xpc&channel=link&type=URL", encodeUtf8(searchKeyword)), null, false);
    }

    void openIllustrationList() {
        WebRouter.openNormalWeb(vipFilterView.isSelected() ? ApiConfig.STOCK_BASE_URL + String.format("/illustration/list?keyword=%s&from=searchdropdown&isFree=1&xpcApp=xpc&channel=link&type=URL", encodeUtf8(searchKeyword)) : ApiConfig.STOCK_BASE_URL + String.format("/illustration/list?from=appSearch&keyword=%s&xpcApp=xpc&channel=link&type=URL", encodeUtf8(searchKeyword)), null, false);
    }

    void retrySearch() {
        // The keyword is unchanged, so onSearch keeps the current VIP filter while it reloads page
        // 1.
        onSearch(searchKeyword);
    }

    /**
     * The handlers in this class treat a non-null e as failure. Otherwise they read result, which
     * may be null.
     */
    public interface OnFetchSearchListPageDataCallback {
        void onFetchPageData(Exception e, SearchStockResult result);
    }
}
