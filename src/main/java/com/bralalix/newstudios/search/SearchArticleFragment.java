/*
 * Shows search results for one keyword in a grid, with a filter bar, sort, a precision-search
 * toggle, an allow-download toggle and impression logging for cards that carry zpt info.
 * onViewCreated binds the views, builds the repository and adapter, then calls onSearch, which
 * resets the filters and runs requestFirstPage; onLoadMore then appends pages while nextPageUrl is
 * non-empty. Filter, sort and toggle callbacks update sortValue, filterParams or allowDownload and
 * call reloadSearch, so each request reads that shared state at the moment it is sent. First-page
 * replies are dropped once the host activity's searchCount has moved on, and showStateView
 * switches between four overlapping state views.
 */
package com.bralalix.newstudios.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.ActivityScreenSizeHelper;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.BaseHolderBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FetchZptUrlBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.extension.ListExtensionsKt;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.CardListLogDefaults;
import com.ns.module.common.utils.FeedEventLogger;
import com.ns.module.common.utils.LogViewHolderHelper;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.LayoutManagerWithCompletedV2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.disposable.Disposables;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.article.SearchArticleV3Decoration;
import com.bralalix.newstudios.search.filter.SearchArticleFilterResultListener;
import com.bralalix.newstudios.search.filter.SearchArticleFilterView;
import com.bralalix.newstudios.search.filter.SearchFilterStore;
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData;
import com.bralalix.newstudios.search.filter.viewmodel.SearchArticleFilterViewModel;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.stats.LoginNavigator;
import app.publish.stats.SearchStatistics;
import clicktrack.ClickTracker;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.SimplePromiseResolver;

import okhttp3.HttpUrl;

/**
 * Must be hosted by SearchActivity: several methods cast getActivity() to it without a type check,
 * and readArguments throws when no arguments Bundle was set.
 */
public class SearchArticleFragment extends BaseMagicFragment implements MagicRefreshLayout.OnLoadingListener,
        LoadMoreRecyclerView.OnCheckMoreContentListener, SearchArticleFilterResultListener, SearchActivity.onSearchContentObserver,
        LogViewHolderHelper.OnLogCallback, SearchActivity.SearchResultScrollable {

    /**
     * Argument key for the int search type; readArguments reads it with getInt, so a missing entry
     * gives 0, which matches neither mode constant.
     */
    public static final String SEARCH_TYPE = "type";
    /**
     * Argument key for the keyword; a missing entry leaves keyword null.
     */
    public static final String SEARCH_KEYWORD = "keyword";

    /**
     * Values of searchType. VIDEO_MODE sends "article" to the server and is the only mode for
     * which buildAdapterItems keeps rows; any other value sends "creator".
     */
    public static final int VIDEO_MODE = 1;
    public static final int CREATOR_MODE = 2;

    //搜索精确搜索Tip
    private static final String SEARCH_PRECISE_TIP = "SearchActivity:tryShowPreciseTip";

    private int searchType;
    private String keyword;

    /**
     * URL of the next result page, or "" when the server gave none; it starts null, which
     * TextUtils.isEmpty in canContentLoadMore also treats as no more pages.
     */
    private String nextPageUrl;
    /**
     * List handed to searchAdapter through setData; the code changes it in place and then calls
     * notify methods on the adapter. After a first-page reply, row 0 is the header with view type
     * 303.
     */
    private final List<AdapterData<?>> adapterItems = new ArrayList<>();
    /**
     * Reported to the impression logger through isDataValidSinceLastCalled: true after a
     * successful page, false after a failed page or a refused load-more.
     */
    private boolean dataValid;

    /**
     * Created in onViewCreated and set to null by cancelSearchRequest in onDestroyView; the
     * request methods use it without a null check, so they run only while a view exists.
     */
    private ISearchListRepository searchRepository;

    /**
     * The four state views are bound in onViewCreated and switched only through showStateView.
     */
    View resultStateView;
    View emptyStateView;
    View loadingStateView;
    View errorStateView;
    TextView emptyStateText;

    /**
     * Pull-to-refresh is disabled in onViewCreated; the layout serves load-more and its footer.
     */
    MagicRefreshLayout refreshLayout;

    SearchArticleFilterView filterView;

    /**
     * Banner inviting the user to try precision search; its visibility follows the dismissal time
     * stored under SEARCH_PRECISE_TIP.
     */
    View preciseSearchTip;

    /**
     * Replaced by onFirstShow on each screen-size change; the span lookup reads its item count.
     */
    private LayoutManagerWithCompletedV2 layoutManager;
    private SearchAdapter searchAdapter;


    //排序参数
    private String sortValue;
    //筛选参数
    private final Map<String, String> filterParams = new HashMap<>();
    /**
     * Boxed, but resetFilterState sets it to false and requestFirstPage unboxes it, so it must be
     * non-null before the first request.
     */
    private Boolean allowDownload;

    //私有ViewModel
    private SearchArticleFilterViewModel filterViewModel;

    /**
     * Clears the filter state, then attaches the fragment-scoped ViewModel to the filter bar and
     * registers this fragment as its listener. resetFilterState detaches the listener first, so
     * filterView.reset() runs with no listener attached.
     */
    private void setupFilterView() {
        if (getActivity() == null) {
            return;
        }
        resetFilterState();

        // The ViewModel is created once per fragment and bound to each new filterView.
        if (filterViewModel == null) {
            filterViewModel = new ViewModelProvider(this).get(SearchArticleFilterViewModel.class);
        }
        filterView.setViewModel(filterViewModel);
        filterView.reset();
        filterView.setListener(this);
    }

    //取消搜索请求
    private void cancelSearchRequest() {
        // Nulling the field after cancelling makes a second call do nothing.
        if (searchRepository != null) {
            searchRepository.cancel();
            searchRepository = null;
        }
    }

    //查询是否能使用高级搜索
    private @NonNull Promise<Boolean> checkLoginPermission() {
        // Each branch calls resolve once and returns. With precision search off every action is
        // allowed; with it on, a logged-out user gets false and the login screen. Any logged-in
        // user resolves true, whether or not the account is VIP.
        return Promise.make(locker -> {
            if (!isProSearchAvailable()) {
                locker.resolve(true);
                return;
            }
            if (!MagicSession.getInstance().isLoggedIn()) {
                locker.resolve(false);
                LoginNavigator.startLogin(getActivity());
                return;
            }

            if (MagicSession.getInstance().isLoggedIn()) {
                User user = MagicSession.getInstance().getUser();
                if (user != null && user.isVip()) {
                    locker.resolve(true);
                    return;
                }
            }
            locker.resolve(true);
        });
    }

    /**
     * Restores the default sort, filters and download flag, detaches the filter listener and
     * clears the shared SearchFilterStore results. filterView must already be bound, since it is
     * dereferenced here.
     */
    private void resetFilterState() {
        sortValue = null;
        filterParams.clear();
        allowDownload = false;
        //重置搜索过滤数据
        filterView.setListener(null);
        SearchFilterStore.clearAllResults();
    }

    /**
     * Keeps nextPageUrl non-null: a null or empty HttpUrl gives "", which ends paging through
     * canContentLoadMore.
     */
    private void setNextPageUrl(HttpUrl urlPath) {
        if(urlPath==null||TextUtils.isEmpty(urlPath.toString())){
            nextPageUrl="";
        }else{
            nextPageUrl=urlPath.toString();
        }
    }

    /**
     * Picks the empty message by mode: VIDEO_MODE gets the video text, any other type the creator
     * text.
     */
    private void showEmptyState() {
        showStateView(emptyStateView);
        int id = searchType == VIDEO_MODE ? R.string.search_empty_result_video : R.string.search_empty_result_creator;
        emptyStateText.setText(id);
    }

    private void showErrorState() {
        showStateView(errorStateView);
    }

    private void showLoadingState() {
        showStateView(loadingStateView);
    }

    private void showResultState() {
        showStateView(resultStateView);
    }

    //获取位置
    private int findCreatorCardPosition(long id) {
        // Linear scan returning the index of the first creator card with this id, or -1 when none
        // matches.
        for (int i = 0; i < adapterItems.size(); i++) {
            AdapterData<?> item = adapterItems.get(i);
            if (item.getData() instanceof CreatorCardBean) {
                if (((CreatorCardBean) item.getData()).getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    //筛选key
    private String findFilterKeyByValue (String value, @NonNull HashMap<String, SearchFilterItemData> sMap) {
        // Reverse lookup: returns getRealType2 of the first entry whose getValue2 equals value, or
        // null when none does. HashMap order is unspecified, so when several entries share a value
        // the entry chosen is arbitrary. value must be non-null, since equals is called on it.
        if (!sMap.isEmpty()) {
            for (Map.Entry<String, SearchFilterItemData> entry : sMap.entrySet()) {
                if (value.equals(entry.getValue().getValue2())) {
                    return entry.getValue().getRealType2();
                }
            }
        }
        return null;
    }

    private void readArguments() {
        // Throws only when the fragment has no arguments at all; a Bundle missing either key still
        // passes and yields 0 or null.
        Bundle args = getArguments();
        if (args == null)
            throw new IllegalArgumentException("需要传搜索类型和关键词");

        //搜索类型
        searchType = args.getInt(SEARCH_TYPE);
        //搜索关键词
        keyword = args.getString(SEARCH_KEYWORD);
    }

    private String getSearchTypeName() {
        // Server type string; any searchType other than VIDEO_MODE maps to "creator".
        return searchType == VIDEO_MODE ? "article" : "creator";
    }

    //是否可以精确搜索
    private boolean isProSearchAvailable() {
        // Returns false when there is no activity or it is finishing, otherwise the activity's
        // current precision mode.
        if (getSearchActivity() == null) {
            return false;
        }
        SearchActivity searchActivity = (SearchActivity) getActivity();
        if (searchActivity == null) {
            return false;
        }
        return searchActivity.isPrecisionSearchMode();
    }

    private int getSearchRequestId() {
        // Returns -1 when detached; the callback in requestFirstPage compares this value with the
        // id its request was sent with.
        if (getActivity() == null) return -1;
        //searchCount标识当前是哪一轮搜索
        return ((SearchActivity) getActivity()).searchCount;
    }

    //隐藏精确搜索Tip
    private void hidePreciseSearchTip() {
        // Only a visible tip records the dismissal, in epoch seconds; updatePreciseSearchTip then
        // keeps the tip hidden for 90 days of seconds.
        if (preciseSearchTip.getVisibility() == View.VISIBLE) {
            preciseSearchTip.setVisibility(View.GONE);
            CacheManager2.getInstance().putLong(SEARCH_PRECISE_TIP, System.currentTimeMillis() / 1000);
        }
    }

    private void requestFirstPage() {
        // Sends the first-page query built from keyword, sortValue, filterParams, allowDownload
        // and the precision mode, tagged with the current search generation. allowDownload true is
        // sent as "1"; false sends null.
        searchRepository.performRequestFirstPageHttp(
                //请求URL
                ApiConfig.SEARCH,
                //搜索类型（"article" or "creator"）
                getSearchTypeName(),
                //关键词
                keyword,
                //排序参数
                sortValue,
                //筛选参数
                filterParams,
                //是否允许下载参数
                allowDownload ? "1" : null,
                null,
                null,
                //是否使用高级搜索
                isProSearchAvailable(),
                null,
                //requestId
                getSearchRequestId(),
                (error, entry, requestId) -> {
                    //每次发起搜索都会有一个唯一的requestId，以此来判断当前页面有没有发生变化
                    if (getSearchRequestId() != requestId) {
                        // For example, a reply sent with id 3 is ignored once a newer search has
                        // raised searchCount to 4.
                        return;
                    }

                    // The view may be gone even while the generation still matches, and the views
                    // used below would then be unbound.
                    if (getView() == null) {
                        return;
                    }

                    refreshLayout.stopLoadingOrRefresh();

                    // hasData decides between notifying an adapter that is already attached and
                    // attaching it for the first time with setAdapter.
                    boolean hasData = !adapterItems.isEmpty();
                    if (hasData) {
                        adapterItems.clear();
                        searchAdapter.notifyDataSetChanged();
                    }

                    //搜索结果头部
                    SearchAdapter.SearchTitleBean titleBean = new SearchAdapter.SearchTitleBean();
                    titleBean.setVideo(searchType == VIDEO_MODE);

                    //搜索结果状态 重置
                    if (getSearchActivity() != null) {
                        titleBean.setPrecisionMode(getSearchActivity().isPrecisionSearchMode());
                        // The header's pro flag is derived from the text colour of a view in the
                        // activity: it is true only when that colour equals red6.
                        titleBean.setPro(((TextView) getSearchActivity().findViewById(R.id.filter_pro_search_title)).getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.red6));
                    }

                    User user = MagicSession.getInstance().getUser();
                    // The VIP badge is shown to logged-out users and to non-VIP accounts.
                    if (user == null || !user.isVip()) {
                        titleBean.setShowVipBadge(true);
                    } else {
                        titleBean.setShowVipBadge(false);
                    }


                    // The header row is added before the error check, so it is in the list even on
                    // failure; the span lookup gives type 303 the full row width.
                    AdapterData<SearchAdapter.SearchTitleBean> title = new AdapterData<>(303, titleBean);
                    adapterItems.add(title);

                    // On failure the error view covers the list, and dataValid false reports the
                    // data as invalid to the impression logger.
                    if (error != null || entry == null) {
                        dataValid = false;
                        showErrorState();
                        toast(HttpErrors.getErrorMessage(error));
                        return;
                    }

                    // The tip is re-evaluated only after a successful reply.
                    updatePreciseSearchTip();

                    titleBean.setTotal(entry.getTotal());

                    dataValid = true;
                    setNextPageUrl(entry.getNext_page_url());

                    List<BaseHolderBean> searchList = entry.getList();
                    // An empty page still attaches or refreshes the adapter so the header and
                    // footer exist under the empty view, which showStateView keeps the list
                    // visible for.
                    if (searchList == null || searchList.isEmpty()) {
                        if (hasData)
                            searchAdapter.notifyDataSetChanged();
                        else
                            refreshLayout.setAdapter(searchAdapter);
                        showEmptyState();
                        refreshLayout.getLoadMoreRecyclerView().getFooterView().setFooterState(10);
                        return;
                    }

                    // Result rows follow the header, so in VIDEO_MODE result k sits at adapter
                    // index k + 1.
                    adapterItems.addAll(buildAdapterItems(searchList));

                    if (!hasData)
                        refreshLayout.setAdapter(searchAdapter);
                    else
                        searchAdapter.notifyDataSetChanged();

                    showResultState();
                }
            );
    }

    private void requestNextPage() {
        // Failure keeps the rows already shown and only toasts. Success moves nextPageUrl on even
        // when the page is empty, so an empty reply with no next URL ends paging.
        searchRepository.performRequestNextPageHttp(nextPageUrl, getSearchTypeName(), (error, entry, requestId) -> {
            if (getView() == null)
                return;

            refreshLayout.stopLoadingOrRefresh();
            if (error != null) {
                dataValid = false;
                toast(HttpErrors.getErrorMessage(error));
                return;
            }

            dataValid = true;
            if (entry != null) {
                setNextPageUrl(entry.getNext_page_url());
                List<BaseHolderBean> searchList = entry.getList();
                if (searchList != null && !searchList.isEmpty()) {
                    // The inserted range starts at the old size: with 21 rows and 20 new cards the
                    // call is notifyItemRangeInserted(21, 20).
                    int index = adapterItems.size();
                    List<AdapterData<?>> items = buildAdapterItems(searchList);

                    adapterItems.addAll(items);
                    searchAdapter.notifyItemRangeInserted(index, items.size());
                }
            }
        });
    }

    //更新PreciseSearch的状态
    private void applyPreciseSearch(boolean preciseSearch) {

        // Called from the header title and from the tip's try button. The click is tracked and the
        // tip hidden before the login check, so a logged-out user still dismisses the tip and
        // reaches login without the mode changing.
        if (getSearchActivity() == null) {
            return;
        }

        hidePreciseSearchTip();

        StatisticsManager.trackPrecisionSearchClick(preciseSearch);

        if (!MagicSession.getInstance().isLoggedIn()) {
            LoginNavigator.startLogin(getActivity());
            return;
        }

        getSearchActivity().setPrecisionSearchMode(preciseSearch);
        // A mode change reloads from page one, because requestFirstPage reads the mode when it
        // builds the request.
        reloadSearch();
    }

    //重新加载筛选
    private void reloadSearch() {
        // The loading view shows until the callback replaces it with the result, empty or error
        // view.
        showLoadingState();
        requestFirstPage();
    }

    private void updatePreciseSearchTip() {
        // 0 is the default when no dismissal was stored, which makes the tip show.
        long value = CacheManager2.getInstance().getLong(SEARCH_PRECISE_TIP, 0L);
        // 三个月没点击过“精确搜索”
        if (System.currentTimeMillis() / 1000 - value > 3600 * 24 * 30 * 3) {
            // The threshold is 3600 * 24 * 30 * 3 = 7,776,000 seconds. Stored 1,000,000 with now
            // at 9,000,000 gives 8,000,000, above the threshold, so the tip shows.
            preciseSearchTip.setVisibility(View.VISIBLE);
            // The try button dismisses the tip and turns precision mode on; a tap elsewhere on the
            // banner only dismisses it.
            preciseSearchTip.findViewById(R.id.precise_search_tip_try).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    hidePreciseSearchTip();
                    applyPreciseSearch(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            preciseSearchTip.setOnClickListener(v -> {
                ClickTracker.trackClick(v);
                hidePreciseSearchTip();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            preciseSearchTip.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all four state views, then shows the target; null leaves them all hidden.
     */
    private void showStateView(View targetView) {
        //避免在生命周期前访问
        if (resultStateView == null) {
            return;
        }

        // INVISIBLE keeps each view's space in the layout while it is hidden.
        resultStateView.setVisibility(View.INVISIBLE);
        loadingStateView.setVisibility(View.INVISIBLE);
        errorStateView.setVisibility(View.INVISIBLE);
        emptyStateView.setVisibility(View.INVISIBLE);

        if (targetView != null)
            targetView.setVisibility(View.VISIBLE);
        //显示空视图时，同样显示列表视图
        //用于上拉显示加载更多
        if (targetView == emptyStateView)
            resultStateView.setVisibility(View.VISIBLE);

        final LoadMoreRecyclerView recyclerView = refreshLayout.getLoadMoreRecyclerView();
        // The footer is refreshed after every switch so it follows the new state.
        recyclerView.updateFooterState();
    }

    private List<AdapterData<?>> buildAdapterItems(List<BaseHolderBean> searchList) {
        // Wraps each bean in a view type 304 row tagged with the search-list source label. Outside
        // VIDEO_MODE every bean is skipped and the result is empty.
        List<AdapterData<?>> items = new ArrayList<>();
        for (BaseHolderBean bean : searchList) {
            //只展示作品
            if (searchType != VIDEO_MODE) {
                continue;
            } else {
                //搜索作品
                bean.setFrom("搜索列表");
                items.add(new AdapterData(304, bean));
            }
        }
        return items;
    }

    @Override
    protected void onFirstShow() {
        LoadMoreRecyclerView recyclerView = refreshLayout.getLoadMoreRecyclerView();
        //按屏幕尺寸设置LayoutManager
        final int finalSpanCount = Boolean.TRUE.equals(ActivityScreenSizeHelper.INSTANCE.getScreenInfo().getValue()) ? 3 : 2;
        layoutManager = new LayoutManagerWithCompletedV2(recyclerView.getContext(), finalSpanCount);
        GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int index) {
                // Header rows, the last position and any index outside adapterItems take a full
                // row; result cards take one span. With 2 spans, the header at 0 spans 2 and cards
                // at 1 and 2 share the next row.
                if (!ListExtensionsKt.isValidIndex(adapterItems, index)) {
                    return finalSpanCount;
                }

                // The last position reported by the layout manager always spans the full width.
                if (index == layoutManager.getItemCount() - 1) {
                    return finalSpanCount;
                }

                AdapterData<?> adapterData = adapterItems.get(index);
                if (adapterData.getType() == 303) {
                    return finalSpanCount;
                }

                return 1;
            }
        };
        layoutManager.setSpanSizeLookup(mSpanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public boolean canContentLoadMore() {
        // Paging continues only while a next page URL is known.
        return !TextUtils.isEmpty(nextPageUrl);
    }

    @Override
    public int detectTime(int position) {
        // The per-position log limit comes from the shared card-list defaults.
        return CardListLogDefaults.getMaxLogCount(this, position);
    }

    @Nullable
    @Override
    public Map<String, String> getFilters(HashMap<String, SearchFilterItemData> sMap) {

        // Builds the same server parameters as onProSearchResult and returns them with kw added.
        // Child selections win over parents: {category: A, category_child: B} becomes {cate_id:
        // B}.
        filterParams.clear();

        if (!sMap.isEmpty()) {
            for (Map.Entry<String, SearchFilterItemData> filterItemDataMap : sMap.entrySet()) {
                filterParams.put(filterItemDataMap.getKey(), filterItemDataMap.getValue().getValue2());
            }
        }

        if (!filterParams.isEmpty()) {
            if (filterParams.containsKey("category")) {
                if (filterParams.containsKey("category_child")) {
                    filterParams.put("cate_id", filterParams.get("category_child"));
                    filterParams.remove("category");
                    filterParams.remove("category_child");
                } else {
                    filterParams.put("cate_id", filterParams.get("category"));
                    filterParams.remove("category");
                }
            }

            // Location filters become a type/value pair: {creator_location: X} becomes
            // creator_location_value X and creator_location_type equal to getRealType2 of the item
            // whose value2 is X.
            if (filterParams.containsKey("creator_location")) {
                if (filterParams.containsKey("creator_location_child")) {
                    String value2 = filterParams.get("creator_location_child");
                    filterParams.put("creator_location_type", findFilterKeyByValue(value2, sMap));
                    filterParams.put("creator_location_value", value2);
                    filterParams.remove("creator_location");
                    filterParams.remove("creator_location_child");
                } else {
                    String value2 = filterParams.get("creator_location");
                    filterParams.put("creator_location_type", findFilterKeyByValue(value2, sMap));
                    filterParams.put("creator_location_value", value2);
                    filterParams.remove("creator_location");
                }
            }
        }

        // kw is written into the shared filterParams, so it stays in the map that later requests
        // send until the next clear.
        filterParams.put("kw", keyword);
        return filterParams;
    }

    @Override
    public String getLogCardId(int index) {
        // Only type 304 rows holding a VideoCardBean with zpt info have a card id. All other
        // indices, including out-of-range ones, give null.
        if (index < 0 || index >= adapterItems.size()) {
            return null;
        }
        AdapterData<?> itemData = adapterItems.get(index);
        if (itemData.getType() == SearchAdapter.SEARCH_ARTICLE_V3_TYPE && itemData.getData() instanceof VideoCardBean) {
            VideoCardBean videoCardBean = (VideoCardBean) itemData.getData();
            if (videoCardBean.getZpt_info() != null) {
                return String.valueOf(videoCardBean.getId());
            }
        }
        return null;
    }

    @Nullable
    @Override
    public RecyclerView getSearchResultRecyclerView() {
        // Null before the view is bound.
        return refreshLayout == null ? null : refreshLayout.getLoadMoreRecyclerView();
    }

    @Override
    public boolean isAllowLogCard(int index) {
        // Same rule as getLogCardId: only rows of SEARCH_ARTICLE_V3_TYPE holding a VideoCardBean
        // with zpt info may be logged.
        if (index < 0 || index >= adapterItems.size()) {
            return false;
        }
        AdapterData<?> item = adapterItems.get(index);
        if (item.getType() == SearchAdapter.SEARCH_ARTICLE_V3_TYPE && item.getData() instanceof VideoCardBean) {
            VideoCardBean videoCardBean = (VideoCardBean) item.getData();
            if (videoCardBean.getZpt_info() != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        // Returns the last recorded outcome; reading it does not reset it.
        return dataValid;
    }

    @Override
    public boolean isDestroy() {
        // For logging, the fragment counts as destroyed once its view is gone.
        return getView() == null;
    }

    @Override
    public void logClickCard(int index) {

    }

    @Override
    public String logTimerKeyPrefix() {
        return CardListLogDefaults.getCardListIdKey(this);
    }

    @Override
    public void logViewCard(String uuid, int index) {
        // Reports an impression only for eligible cards, passing the card id, the search-list
        // source label and the card's recommend request id; uuid is not forwarded.
        if (index < 0 || index >= adapterItems.size()) {
            return;
        }
        AdapterData<?> item = adapterItems.get(index);
        if (item.getType() == SearchAdapter.SEARCH_ARTICLE_V3_TYPE && item.getData() instanceof VideoCardBean) {
            VideoCardBean videoCardBean = (VideoCardBean) item.getData();
            FetchZptUrlBean zptUrlBean = videoCardBean.getZpt_info();
            if (zptUrlBean != null) {
                FeedEventLogger.reportZptEvent(String.valueOf(videoCardBean.getId()), "搜索列表",
                        false, null, zptUrlBean.getRecommend_request_id());
            }
        }
    }

    @Override
    public void onAllowDownloadResult(boolean allowDownload) {
        // The keyword and new flag are tracked before the state changes; the reload then sends "1"
        // for true and no value for false.
        SearchStatistics.trackSearchKeyword(keyword, allowDownload);
        this.allowDownload = allowDownload;
        reloadSearch();
    }

    @Override
    public void onAuthorIsVip(boolean isVip) {

    }

    @Override
    public void onBeforeAllowDownloadClick(CompoundButton buttonView, boolean isChecked, Runnable action) {
        // When permission is denied, the toggle is flipped back without firing its change
        // listener: the listener is read from CompoundButton's private field by reflection,
        // detached, the check reverted, then set again.
        checkLoginPermission().then(new SimplePromiseResolver<Boolean, Void>() {
            @Override
            public Promise<Void> resolve(Boolean pass) {
                if (pass) {
                    action.run();
                } else {
                    Field lf = null;
                    try {
                        // Failures in the field lookup are only printed, leaving lf null and
                        // skipping the read below.
                        lf = Class.forName("android.widget.CompoundButton").getDeclaredField("mOnCheckedChangeListener");
                        lf.setAccessible(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    CompoundButton.OnCheckedChangeListener listener = null;
                    if (lf != null) {
                        try {
                            listener = (CompoundButton.OnCheckedChangeListener) lf.get(buttonView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(listener);
                }
                return null;
            }
        });
    }

    @Override
    public void onBeforeProSearchClick(Runnable action) {
        SearchStatistics.trackSearchQuery(keyword);
        // The keyword is tracked on every attempt, including ones that are then refused.
        checkLoginPermission().then(new SimplePromiseResolver<Boolean, Void>() {
            @Override
            public Promise<Void> resolve(Boolean pass) {
                if (pass) {
                    action.run();
                }
                return null;
            }
        });
    }

    @Override
    public void onBeforeSortClick(Runnable action) {
        // Runs the sort action only when the permission check passes; otherwise the action is
        // dropped.
        checkLoginPermission().then(new SimplePromiseResolver<Boolean, Void>() {
            @Override
            public Promise<Void> resolve(Boolean pass) {
                if (pass) {
                    action.run();
                }
                return null;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set in onCreate; its views are looked up later in onViewCreated.
        setContentView(R.layout.fragment_search_article_result);

        // Arguments are read before registering, so keyword and type are set before any onSearch
        // call from the activity arrives.
        readArguments();
        if (getActivity() != null) {
            ((SearchActivity) getActivity()).addSearchContentObserver(this);
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters in onDestroy, matching the registration in onCreate, so searches still reach
        // this fragment while its view is gone; onSearch then only stores the keyword.
        if (getActivity() != null) {
            ((SearchActivity) getActivity()).removeSearchContentObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The pending request is cancelled before the listeners are cleared, so no request
        // callback arrives on a torn-down view.
        cancelSearchRequest();
        // Detaching these clears the references from view objects back to this fragment and its
        // adapter.
        searchAdapter.setOnItemClickListener(null);
        refreshLayout.setAdapter(null);
        refreshLayout.setOnLoadingListener(null);
        refreshLayout.setOnCheckMoreContentListener(null);
        // resetFilterState dereferences filterView, so it runs before ui.unBindView.
        resetFilterState();
        SearchFilterStore.clearProSearchResult();
        ui.unBindView();
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        // Load-more goes through the same permission check; on refusal the loading indicator stops
        // and the data is marked invalid.
        checkLoginPermission().then(new SimplePromiseResolver<Boolean, Void>() {
            @Override
            public Promise<Void> resolve(Boolean pass) {
                if (pass) {
                    requestNextPage();
                } else {
                    dataValid = false;
                    refreshLayout.stopLoadingOrRefresh();
                }
                return null;
            }
        });
    }

    @Override
    public void onProSearchResult(@NonNull HashMap<String, SearchFilterItemData> sMap) {
        // Rebuilds filterParams from the chosen items, maps them to server keys, then reloads.
        // Unlike getFilters it adds no kw entry; the keyword reaches the request as its own
        // argument.
        filterParams.clear();

        if (!sMap.isEmpty()) {
            for (Map.Entry<String, SearchFilterItemData> filterItemDataMap : sMap.entrySet()) {
                filterParams.put(filterItemDataMap.getKey(), filterItemDataMap.getValue().getValue2());
            }
        }

        if (!filterParams.isEmpty()) {
            if (filterParams.containsKey("category")) {
                if (filterParams.containsKey("category_child")) {
                    filterParams.put("cate_id", filterParams.get("category_child"));
                    filterParams.remove("category");
                    filterParams.remove("category_child");
                } else {
                    filterParams.put("cate_id", filterParams.get("category"));
                    filterParams.remove("category");
                }
            }

            if (filterParams.containsKey("creator_location")) {
                if (filterParams.containsKey("creator_location_child")) {
                    String value2 = filterParams.get("creator_location_child");
                    filterParams.put("creator_location_type", findFilterKeyByValue(value2, sMap));
                    filterParams.put("creator_location_value", value2);
                    filterParams.remove("creator_location");
                    filterParams.remove("creator_location_child");
                } else {
                    String value2 = filterParams.get("creator_location");
                    filterParams.put("creator_location_type", findFilterKeyByValue(value2, sMap));
                    filterParams.put("creator_location_value", value2);
                    filterParams.remove("creator_location");
                }
            }
        }

        reloadSearch();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onSearch(String keyword) {
        // The keyword is stored before the view check, so a search received with no view is run
        // when onViewCreated calls onSearch.
        this.keyword = keyword;
        if (getView() == null) {
            return;
        }

        // Each new search starts from the default filters.
        setupFilterView();

        showLoadingState();
        requestFirstPage();
    }

    @Override
    public void onSortResult(@NonNull SearchFilterItemData sortDataBean) {
        SearchStatistics.trackSortChange(keyword, sortDataBean.getName2());
        // Only the value is kept; the reload sends it as the sort parameter.
        sortValue = sortDataBean.getValue2();
        reloadSearch();
    }

    @Override
    public void onStatisProSearchResult(@NonNull HashMap<String, SearchFilterItemData> sMap) {
        // Statistics only; the search itself reloads in onProSearchResult.
        SearchStatistics.trackFilterSearch(keyword, sMap);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);

        resultStateView = view.findViewById(R.id.search_result_state);
        emptyStateView = view.findViewById(R.id.search_empty_state);
        loadingStateView = view.findViewById(R.id.search_loading_state);
        errorStateView = view.findViewById(R.id.search_error_state);
        emptyStateText = (TextView) view.findViewById(R.id.search_empty_state_text);
        refreshLayout = (MagicRefreshLayout) view.findViewById(R.id.search_result_recyclerView);
        filterView = (SearchArticleFilterView) view.findViewById(R.id.search_article_filter_view);
        preciseSearchTip = view.findViewById(R.id.precise_search_tip);
        // Tapping the error view repeats the search for the current keyword, which also resets the
        // filters.
        errorStateView.setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            retrySearch();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The repository is created before onSearch below, which needs it.
        searchRepository = new SearchListRepositoryImpl();
        refreshLayout.setEnabled(false);
        refreshLayout.setOnCheckMoreContentListener(this);
        refreshLayout.setOnLoadingListener(this);

        LoadMoreRecyclerView recyclerView = refreshLayout.getLoadMoreRecyclerView();
        recyclerView.setHasFixedSize(true);
        // The layout manager is installed before any adapter is attached.
        onFirstShow();
        try {
            // Decorations are removed from the last index down, so each removal leaves the indices
            // still to visit unchanged, and a rebuilt view does not stack decorations.
            if (recyclerView.getItemDecorationCount() != 0) {
                for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                    recyclerView.removeItemDecorationAt(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView.ItemDecoration itemDecoration = new SearchArticleV3Decoration(recyclerView.getContext());
        recyclerView.addItemDecoration(itemDecoration);

        // The adapter is created here but attached to refreshLayout only when the first reply
        // arrives.
        searchAdapter = new SearchAdapter();
        searchAdapter.setData(adapterItems);
        searchAdapter.setOnItemClickListener(adapterCallback);
        // Header title clicks pass the chosen mode to applyPreciseSearch.
        searchAdapter.setArticleTitleClickListener(this::applyPreciseSearch);

        // Starts the first search with the keyword from the arguments or the latest onSearch.
        onSearch(keyword);

        ((SimpleItemAnimator) refreshLayout.getLoadMoreRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);

        //添加滑动隐藏
        ScrollVisibilityHelper scrollVisibilityHelper = new ScrollVisibilityHelper();
        scrollVisibilityHelper.bindScrollVisibility(recyclerView,filterView,viewDisposables);

        //监听屏幕变化
        Observer<Boolean> mObserver = value -> onFirstShow();
        // observeForever ignores lifecycle, so the observer is removed when viewDisposables is
        // disposed; each change rebuilds the layout manager with the new span count.
        ActivityScreenSizeHelper.INSTANCE.getScreenInfo().observeForever(mObserver);
        viewDisposables.add(Disposables.onDispose(()->{
            ActivityScreenSizeHelper.INSTANCE.getScreenInfo().removeObserver(mObserver);
        }));

    }

    /**
     * Keeps DefaultHolderItemClickListener's behaviour unchanged.
     */
    private final DefaultHolderItemClickListener adapterCallback = new DefaultHolderItemClickListener() {

    };

    public SearchActivity getSearchActivity() {
        // Null when detached or when the activity is finishing.
        SearchActivity activity = (SearchActivity) getActivity();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    void retrySearch() {
        // Reruns the search for the current keyword through onSearch.
        onSearch(keyword);
    }

    @Override
    public float satisfyScreenDetectLog(int position) {
        // Returns the same 0.5 for every position.
        return 0.5F;
    }
}
