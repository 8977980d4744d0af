/*
 * Shows search results for a keyword, as videos or creators, with category, creator and location
 * filter tabs above the list. SearchActivity passes new keywords in through onSearch, which clears
 * the filters and requests a first page. Load-more requests follow nextPageUrl and append to
 * itemList, the list the adapter reads. First-page responses are dropped unless their request id
 * matches the activity's search counter, and next-page responses are dropped if
 * firstPageGeneration has changed. FilterSelectListener writes the package-private filter fields
 * and calls resetSearch, and the shared SearchCreatorFilterCache selection map decides the tab
 * colours.
 */
package com.bralalix.newstudios.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.BaseHolderBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FollowRecommendCreatorsResult;
import com.ns.module.common.bean.SearchResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.FollowCreatorRecommender;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.creator_filter.SearchCreatorFilterCache;
import com.bralalix.newstudios.search.creator_filter.SelectionState;
import com.bralalix.newstudios.search.creator_filter.SearchCreatorFilterView;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;
import com.bralalix.newstudios.views.decoration.CardListDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class SearchFragment extends BaseMagicFragment implements MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener, SearchActivity.onSearchContentObserver,
        SearchActivity.SearchResultScrollable {

    /**
     * Receives either an error or a result; the first-page handler compares requestId with
     * getSearchRequestId() to drop responses that belong to an older search.
     */
    public interface OnFetchSearchListPageDataCallback {
        void onFetchPageData(Exception e, SearchResult searchResult, int requestId);
    }

    /**
     * Argument keys read by readArguments; a missing bundle makes that method throw.
     */
    public static final String SEARCH_KEYWORD = "keyword";
    public static final String SEARCH_TYPE = "type";
    /**
     * Values of the SEARCH_TYPE argument; getSearchType sends any value other than VIDEO_MODE as a
     * creator search.
     */
    public static final int VIDEO_MODE = 1;
    public static final int CREATOR_MODE = 2;

    /**
     * Only one of the four state views is visible at a time; showStateView switches between them.
     */
    View resultStateView;
    View emptyStateView;
    View loadingStateView;
    View errorStateView;
    TextView emptyStateText;
    MagicRefreshLayout refreshLayout;
    FrameLayout filterContainer;
    TextView cateTitleView;
    TextView creatorTitleView;
    TextView locationTitleView;
    View filterTopLayout;

    /**
     * Created in onViewCreated and set to null by cancelRequest in onDestroyView, so a new view
     * gets a new repository.
     */
    private ISearchListRepository searchRepository;
    private SearchAdapter searchAdapter;
    /**
     * The adapter is given this same list, so each change here is followed by a notify call to
     * keep the adapter in step.
     */
    private List<AdapterData<?>> itemList = new ArrayList<>();
    private int searchType;
    /**
     * Null or empty means there is no further page, and canContentLoadMore then returns false.
     */
    private String nextPageUrl;
    /**
     * Incremented by each first-page request; loadNextPage captures it so that a page arriving
     * after a new search is discarded.
     */
    private int firstPageGeneration;
    private String keyword;
    /**
     * Package-private so FilterSelectListener can write them; all are null after resetFilters.
     */
    String cateType;
    String cateValue;
    /**
     * Labels only feed the filter statistics event; they are kept between panel openings so each
     * event reports all three filters.
     */
    private String cateLabel;
    String locationType;
    String locationValue;
    private String locationLabel;
    String creatorValue;
    private String creatorLabel;
    /**
     * The open filter panel: 1 category, 2 creator, 3 location, or -1 when none is open.
     */
    int filterType = -1;

    /**
     * True after the latest response succeeded and false after it failed;
     * isDataValidSinceLastCalled returns it without clearing it.
     */
    private boolean dataValid;
    /**
     * Tracks whether the follow-recommendation dialog has already been shown; new creator cards
     * get the recommendation flag only while it has not, and requestFirstPage resets it.
     */
    private final FollowCreatorRecommender followRecommendGate = new FollowCreatorRecommender(true);

    private DefaultHolderItemClickListener creatorItemListener = new DefaultHolderItemClickListener() {
        @Override
        public void onCreatorItemClick(int pos, @NonNull CreatorCardBean bean) {
            if (getActivity() != null) {
                AppRouter.openUserListByAuth(getActivity(), bean.getId(), bean.getAuthor_type(), "搜索列表");
            }
        }

        @Override
        public void onFollowCreatorClick(long pos, int state, CreatorCardBean creator) {
        }

        @Override
        public void onFollowCreatorClickWithRecommend(long pos, int state, CreatorCardBean creator, FollowRecommendCreatorsResult recommend) {
            StatisticsManager.trackCreatorFollow(creator, state, "搜索列表");
            // Once the dialog is shown, the flag is switched off on every creator card (type 110),
            // so no card offers it again.
            if (followRecommendGate.showRecommendDialog(SearchFragment.this, pos, state, "搜索列表", recommend)) {
                // 关闭列表中所有创作人卡片的关注推荐
                if (!itemList.isEmpty()) {
                    for (int pos2 = 0; pos2 < itemList.size(); pos2++) {
                        AdapterData<?> item = itemList.get(pos2);
                        if (item.getType() == 110 && item.getData() instanceof CreatorCardBean) {
                            ((CreatorCardBean) item.getData()).setWithFollowRecommendCreators(false);
                        }
                    }
                    // A full refresh is used because any number of cards may have changed.
                    searchAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onCreatorVipIconClick() {
            if (getActivity() != null) {
                AppRouter.openVipPage(getActivity(), "昵称后会员icon");
            }
        }

        @Override
        public void onVideoItemClick(int pos, VideoCardBean bean) {
            if (getActivity() != null) {
                AppRouter.openVideoDetailFromCard(getActivity(), bean, bean.getFrom());
            }
        }

        @Override
        public void onLogin(String from) {
            if (getActivity() != null) {
                app.stats.LoginNavigator.startLogin(getActivity(), new LoginFromEvent(getPageId(), from));
            }
        }
    };

    @Override
    public String getPageId() {
        return "搜索列表页";
    }

    void showCateFilter() {
        toggleFilterPanel(1);
    }

    void showCreatorFilter() {
        toggleFilterPanel(2);
    }

    void showLocationFilter() {
        toggleFilterPanel(3);
    }

    @Override
    public boolean canContentLoadMore() {
        return !TextUtils.isEmpty(nextPageUrl);
    }

    @Nullable
    @Override
    public RecyclerView getSearchResultRecyclerView() {
        if (refreshLayout == null) return null;
        return refreshLayout.getLoadMoreRecyclerView();
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return this.dataValid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_result);
        // Must run here, before onViewCreated, which searches with the keyword read by this call.
        readArguments();
        // The cast expects the host to be a SearchActivity; the observer is removed again in
        // onDestroy.
        if (getActivity() != null) {
            ((SearchActivity) getActivity()).addSearchContentObserver(this);
        }
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            ((SearchActivity) getActivity()).removeSearchContentObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending request and unhooks the adapter and listeners, so no callback writes
        // to the destroyed view.
        cancelRequest();
        searchAdapter.setOnItemClickListener(null);
        refreshLayout.setAdapter(null);
        refreshLayout.setOnLoadingListener(null);
        refreshLayout.setOnCheckMoreContentListener(null);
        this.ui.unBindView();
        super.onDestroyView();
    }

    /**
     * The refresh layout is disabled in onViewCreated, so nothing is done here.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    /**
     * The keyword is stored even without a view, so onViewCreated can search with it later. With a
     * view present, the filters are cleared before the first page is requested.
     */
    @Override
    public void onSearch(String keyword) {
        this.keyword = keyword;
        if (getView() == null) {
            return;
        }
        resetFilters();
        showLoadingState();
        requestFirstPage();
    }

    /**
     * Unlike onSearch, this keeps the current filters; FilterSelectListener calls it after each
     * selection.
     */
    final void resetSearch() {
        showLoadingState();
        requestFirstPage();
    }

    private void loadNextPage() {
        // A response is dropped if the view is gone or a first page has been requested since.
        final int generation = firstPageGeneration;
        // Any null or empty nextPageUrl is passed straight through; canContentLoadMore keeps the
        // load-more trigger away in that case.
        searchRepository.performRequestNextPageHttp(nextPageUrl, getSearchType(), (e, searchResult, __) -> {
            if (SearchFragment.this.getView() == null || generation != firstPageGeneration) {
                return;
            }
            // Runs before the error check so the loading indicator stops on failure as well.
            SearchFragment.this.refreshLayout.stopLoadingOrRefresh();
            if (e != null) {
                SearchFragment.this.dataValid = false;
                SearchFragment.this.toast(HttpErrors.getErrorMessage(e));
                return;
            }
            SearchFragment.this.dataValid = true;
            if (searchResult == null) {
                return;
            }
            // Updated before the empty check, so an empty last page with no next URL still stops
            // further loading.
            updateNextPageUrl(searchResult.getNext_page_url());
            List<BaseHolderBean> list = searchResult.getList();
            if (list == null || list.isEmpty()) {
                return;
            }
            // The inserted range starts at the old size: with 20 items and a 10-item page,
            // positions 20 to 29 are reported.
            final int startPos = SearchFragment.this.itemList.size();
            SearchFragment.this.itemList.addAll(buildArticleItems(list));
            SearchFragment.this.searchAdapter.notifyItemRangeInserted(startPos, list.size());
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.ui.bindView(false);
        this.resultStateView = getView().findViewById(R.id.search_result_state);
        this.emptyStateView = getView().findViewById(R.id.search_empty_state);
        this.loadingStateView = getView().findViewById(R.id.search_loading_state);
        this.errorStateView = getView().findViewById(R.id.search_error_state);
        this.emptyStateText = getView().findViewById(R.id.search_empty_state_text);
        this.refreshLayout = getView().findViewById(R.id.search_result_recyclerView);
        this.filterContainer = getView().findViewById(R.id.filter_view_container);
        this.cateTitleView = getView().findViewById(R.id.filter_cate_title);
        this.creatorTitleView = getView().findViewById(R.id.filter_creator_title);
        this.locationTitleView = getView().findViewById(R.id.filter_location_title);
        this.filterTopLayout = getView().findViewById(R.id.filter_top_layout);

        getView().findViewById(R.id.filter_cate).setOnClickListener(v -> {
            clicktrack.ClickTracker.onViewClick(v);
            showCateFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.filter_creator).setOnClickListener(v -> {
            clicktrack.ClickTracker.onViewClick(v);
            showCreatorFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.filter_location).setOnClickListener(v -> {
            clicktrack.ClickTracker.onViewClick(v);
            showLocationFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getView().findViewById(R.id.search_error_state).setOnClickListener(v -> {
            clicktrack.ClickTracker.onViewClick(v);
            retrySearch();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Each new view gets its own repository, because cancelRequest set the old one to null.
        searchRepository = new SearchListRepositoryImpl();
        refreshLayout.setEnabled(false);
        refreshLayout.setOnCheckMoreContentListener(this);
        refreshLayout.setOnLoadingListener(this);
        RecyclerView recyclerView = refreshLayout.getLoadMoreRecyclerView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new CardListDecoration(getContext()));
        this.searchAdapter = new SearchAdapter();
        // The adapter is attached to the list in requestFirstPage, after the first results arrive.
        this.searchAdapter.setData(itemList);
        this.searchAdapter.setOnItemClickListener(creatorItemListener);
        // Runs the first search with the keyword from the arguments, or from an earlier onSearch
        // call made before the view existed.
        onSearch(keyword);
        ((SimpleItemAnimator) refreshLayout.getLoadMoreRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        SearchCreatorFilterCache.INSTANCE.prefetchConfig();
        new ScrollVisibilityHelper().bindScrollVisibility(recyclerView, filterTopLayout, viewDisposables);
    }

    void retrySearch() {
        onSearch(keyword);
    }

    /**
     * Does nothing before the views are bound; with null, all four views stay hidden.
     */
    private void showStateView(View state) {
        if (resultStateView == null) return;
        resultStateView.setVisibility(View.INVISIBLE);
        emptyStateView.setVisibility(View.INVISIBLE);
        loadingStateView.setVisibility(View.INVISIBLE);
        errorStateView.setVisibility(View.INVISIBLE);
        if (state != null) {
            state.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps beans according to the search mode: type 105 for videos, tagged with the list source,
     * and type 110 for creators. In creator mode, beans that are not CreatorCardBean still get
     * type 110 but no flags. With any other mode every bean is skipped and the result is empty.
     */
    private List<AdapterData<?>> buildArticleItems(List<BaseHolderBean> list) {
        List<AdapterData<?>> itemList = new ArrayList<>();
        for (BaseHolderBean bean : list) {
            final AdapterData<?> item;
            switch (searchType) {
                case VIDEO_MODE:
                    bean.setFrom("搜索列表");
                    item = new AdapterData<>(105, bean);
                    break;
                case CREATOR_MODE:
                    item = new AdapterData<>(110, bean);
                    if (bean instanceof CreatorCardBean) {
                        bean.setFrom(getPageId());
                        ((CreatorCardBean) bean).setWithFollowRecommendCreators(!followRecommendGate.getShown());
                    }
                    break;
                default:
                    continue;
            }
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * Used for the remarked-creators section; unlike buildArticleItems, it always marks each bean
     * as coming from search.
     */
    private List<AdapterData<?>> buildCreatorItems(List<CreatorCardBean> list) {
        List<AdapterData<?>> itemList = new ArrayList<>();
        for (CreatorCardBean bean : list) {
            final AdapterData<?> item;
            item = new AdapterData<>(110, bean);
            bean.setFrom(getPageId());
            bean.setFromSearch(true);
            bean.setWithFollowRecommendCreators(!followRecommendGate.getShown());
            itemList.add(item);
        }
        return itemList;
    }

    private void cancelRequest() {
        if (searchRepository != null) {
            this.searchRepository.cancel();
            searchRepository = null;
        }
    }

    /**
     * Labels are not cleared, so the next statistics event still carries the old labels until a
     * panel reports new ones. This also clears the shared selection map and, through
     * updateFilterTextColors, hides the panel.
     */
    private void resetFilters() {
        filterType = -1;
        cateType = null;
        cateValue = null;
        locationType = null;
        locationValue = null;
        creatorValue = null;
        SearchCreatorFilterCache.INSTANCE.getOriginalSelected().clear();
        updateFilterTextColors();
    }

    /**
     * Tapping the open tab again closes the panel; tapping another tab builds a new panel.
     * Example: with panel 1 open, tapping category hides it and sets filterType to -1, while
     * tapping location deselects tab 1, selects tab 3 and replaces the panel's contents.
     */
    private void toggleFilterPanel(int type) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The previous tab is always deselected first, so at most one tab shows as selected.
        deselectFilterTab(filterType);
        if (filterType == type && filterContainer.getVisibility() == View.VISIBLE) {
            filterContainer.setVisibility(View.GONE);
            filterType = -1;
        } else {
            filterContainer.setVisibility(View.VISIBLE);
            filterType = type;
            selectFilterTab(filterType);
            filterContainer.removeAllViews();
            SearchCreatorFilterView creatorFilterView = new SearchCreatorFilterView(context);
            // The current category type is passed for every panel type, not only for the category
            // panel.
            creatorFilterView.reload(cateType, filterType);
            // The listener captures this panel's type, so its selection updates the matching
            // filter fields.
            creatorFilterView.setOnSelectListener(new FilterSelectListener(this, type));
            creatorFilterView.setOnStatisListener((filterType1, filterLabel) -> {
                if (filterType1 == 1) {
                    cateLabel = filterLabel;
                } else if (filterType1 == 3) {
                    locationLabel = filterLabel;
                } else if (filterType1 == 2) {
                    creatorLabel = filterLabel;
                }
                // Missing labels are reported as the placeholder strings, so all three values in
                // the event are set.
                if (cateLabel == null || TextUtils.isEmpty(cateLabel)) {
                    cateLabel = "全部-全部";
                }
                if (locationLabel == null || TextUtils.isEmpty(locationLabel)) {
                    locationLabel = "全部-全部";
                }
                if (TextUtils.isEmpty(creatorLabel)) {
                    creatorLabel = "全部";
                }
                StatisticsManager.trackSearchCreatorFilter(keyword, cateLabel, locationLabel, creatorLabel);
            });
            filterContainer.addView(creatorFilterView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Values outside 1 to 3, such as -1, change nothing.
     */
    final void deselectFilterTab(int filterType) {
        if (filterType == 1) {
            cateTitleView.setSelected(false);
        } else if (filterType == 2) {
            creatorTitleView.setSelected(false);
        } else if (filterType == 3) {
            locationTitleView.setSelected(false);
        }
    }

    private void selectFilterTab(int filterType) {
        if (filterType == 1) {
            cateTitleView.setSelected(true);
        } else if (filterType == 2) {
            creatorTitleView.setSelected(true);
        } else if (filterType == 3) {
            locationTitleView.setSelected(true);
        }
    }

    /**
     * Also hides the filter panel. A tab turns red6 only when its cache entry, keyed 1, 2 or 3,
     * exists, has an alt value and is not enabled; otherwise it stays grey2.
     */
    final void updateFilterTextColors() {
        filterContainer.setVisibility(View.GONE);

        int cateColor;
        SelectionState cateSelection = SearchCreatorFilterCache.INSTANCE.getOriginalSelected().get(1);
        if (cateSelection != null && cateSelection.getAltValue() != null && !cateSelection.getEnabled()) {
            cateColor = R.color.red6;
        } else {
            cateColor = R.color.grey2;
        }
        cateTitleView.setTextColor(ContextCompat.getColor(cateTitleView.getContext(), cateColor));

        int creatorColor;
        SelectionState creatorSelection = SearchCreatorFilterCache.INSTANCE.getOriginalSelected().get(2);
        if (creatorSelection != null && creatorSelection.getAltValue() != null && !creatorSelection.getEnabled()) {
            creatorColor = R.color.red6;
        } else {
            creatorColor = R.color.grey2;
        }
        creatorTitleView.setTextColor(ContextCompat.getColor(getView().getContext(), creatorColor));

        int locationColor;
        SelectionState locationSelection = SearchCreatorFilterCache.INSTANCE.getOriginalSelected().get(3);
        if (locationSelection != null && locationSelection.getAltValue() != null && !locationSelection.getEnabled()) {
            locationColor = R.color.red6;
        } else {
            locationColor = R.color.grey2;
        }
        locationTitleView.setTextColor(ContextCompat.getColor(locationTitleView.getContext(), locationColor));
    }

    private void requestFirstPage() {
        // Resetting the gate lets cards in the new results offer recommendations again.
        followRecommendGate.resetShown();
        // Makes any next-page response still pending for the old results be dropped.
        firstPageGeneration++;
        searchRepository.performRequestCreatorFirstPageHttp(ApiConfig.SEARCH, getSearchType(), keyword, locationType, locationValue, cateType, cateValue, creatorValue, getSearchRequestId(),
                (e, searchResult, requestId) -> {
                    // A newer search in the activity changes searchCount, so responses for older
                    // keywords are ignored; when detached, -1 is compared.
                    if (getSearchRequestId() != requestId) {
                        return;
                    }
                    if (SearchFragment.this.getView() == null) {
                        return;
                    }
                    SearchFragment.this.refreshLayout.stopLoadingOrRefresh();
                    if (e != null) {
                        SearchFragment.this.dataValid = false;
                        showErrorState();
                        toast(HttpErrors.getErrorMessage(e));
                        return;
                    }
                    SearchFragment.this.dataValid = true;
                    // A null result with no error counts as an empty search.
                    if (searchResult == null) {
                        showEmptyState();
                        return;
                    }
                    updateNextPageUrl(searchResult.getNext_page_url());
                    List<BaseHolderBean> list = searchResult.getList();
                    // Remarked creators are only read in creator mode; in video mode they are
                    // ignored.
                    List<CreatorCardBean> remarkList = searchType == CREATOR_MODE ? searchResult.getList_remark() : null;
                    // The empty state appears only when both lists are empty; either one alone is
                    // enough to show results.
                    if ((list == null || list.isEmpty()) && (remarkList == null || remarkList.isEmpty())) {
                        showEmptyState();
                        return;
                    }
                    // Old results are removed and reported before the new sections are added, so
                    // the adapter never sees stale positions.
                    if (!SearchFragment.this.itemList.isEmpty()) {
                        SearchFragment.this.itemList.clear();
                        SearchFragment.this.searchAdapter.notifyDataSetChanged();
                    }
                    // The order is a remark header and remarked creators first, then a total
                    // header and the main results.
                    if (remarkList != null && !remarkList.isEmpty()) {
                        SearchFragment.this.itemList.add(buildRemarkHeader());
                        SearchFragment.this.itemList.addAll(buildCreatorItems(remarkList));
                    }
                    if (list != null && !list.isEmpty()) {
                        SearchFragment.this.itemList.add(buildTotalHeader(searchResult.getTotal()));
                        SearchFragment.this.itemList.addAll(buildArticleItems(list));
                    }
                    // The adapter is attached on every successful first page; before that, the
                    // list has no adapter.
                    SearchFragment.this.refreshLayout.setAdapter(searchAdapter);
                    showResultState();
                });
    }

    private void updateNextPageUrl(@Nullable HttpUrl url) {
        // Both a null URL and one that prints as empty are stored as an empty string.
        if (url == null || TextUtils.isEmpty(url.toString())) {
            nextPageUrl = "";
        } else {
            nextPageUrl = url.toString();
        }
    }

    private AdapterData<?> buildRemarkHeader() {
        SearchAdapter.SearchTitleBean titleBean = new SearchAdapter.SearchTitleBean();
        titleBean.setTitleText("备注的创作人");
        return new AdapterData<>(300, titleBean);
    }

    /**
     * The header shows the total count, and the video flag picks its wording in the adapter.
     */
    private AdapterData<?> buildTotalHeader(long total) {
        SearchAdapter.SearchTitleBean titleBean = new SearchAdapter.SearchTitleBean();
        titleBean.setTotal(total);
        titleBean.setVideo(searchType == VIDEO_MODE);
        return new AdapterData<>(300, titleBean);
    }

    private void showEmptyState() {
        showStateView(emptyStateView);
        int hintResId;
        // Any mode other than VIDEO_MODE uses the creator hint text.
        if (searchType == VIDEO_MODE) {
            hintResId = R.string.search_empty_result_video;
        } else {
            hintResId = R.string.search_empty_result_creator;
        }
        emptyStateText.setText(hintResId);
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

    /**
     * Linear scan for the first creator card with the given id; returns -1 if there is none.
     */
    private int findCreatorPosition(long creator) {
        for (int pos = 0; pos < itemList.size(); pos++) {
            AdapterData<?> item = itemList.get(pos);
            if (item.getData() instanceof CreatorCardBean && ((CreatorCardBean) item.getData()).getId() == creator) {
                return pos;
            }
        }
        return -1;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalArgumentException("需要传搜索类型和关键词");
        }
        // Bundle.getInt returns 0 when the key is absent; 0 is requested as a creator search, but
        // buildArticleItems skips every item for it.
        searchType = args.getInt(SEARCH_TYPE);
        keyword = args.getString(SEARCH_KEYWORD);
    }

    private String getSearchType() {
        if (searchType == VIDEO_MODE) {
            return "article";
        } else {
            return "creator";
        }
    }

    /**
     * SearchActivity.searchCount serves as the request id; -1 is returned once the fragment is
     * detached.
     */
    private int getSearchRequestId() {
        if (getActivity() == null) return -1;
        return ((SearchActivity) getActivity()).searchCount;
    }

}
