/*
 * Drives the discovery tab. A DiscoveryListResult becomes a flat list of typed rows, shown in a
 * three-column grid where every known row type spans all three columns, and row clicks become deep
 * links plus click statistics. Data arrives through the DiscoveryContract.View callbacks after
 * module.refresh(), which runs on a fresh view, pull-to-refresh, error retry and tab reselect. The
 * items list is shared by reference with the adapter and the span lookup, so any change to it must
 * be followed by a notify or a new setAdapter. Banner auto-scroll follows pause, resume, hide and
 * window attach, and grid scroll state is saved when the view is destroyed and restored when it is
 * rebuilt.
 */
package com.bralalix.newstudios.main.discovery;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.route.ActionRouter;
import card.ClickTracker;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.ns.module.common.bean.BannerBean;
import com.ns.module.common.bean.CategoryBean;
import com.ns.module.common.bean.DiscoveryListResult;
import com.ns.module.common.bean.FunctionBean;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.StatusBarHeightHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.MainActivity;
import com.bralalix.newstudios.main.MainTabFragment;
import com.bralalix.newstudios.search.filter.SearchFilterStore;

import java.util.ArrayList;
import java.util.List;
import com.ns.module.common.utils.RequestCodes;

public class DiscoveryFragment extends MainTabFragment implements
        DiscoveryAdapter.OnDiscoveryListener,
        DiscoveryItemTitleViewHolder.OnTitleMoreClickListener,
        DiscoveryContract.View, MainActivity.OnShadingChangedListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * A banner, when present, is always added first, so its holder is looked up at layout position
     * 0.
     */
    private static final int BANNER_INDEX = 0;
    public static final String TAG = "DiscoveryFragment";
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView searchView;
    FrameLayout searchContainer;
    private DiscoveryModule module;
    private DiscoveryAdapter adapter;
    private boolean paused;
    private GridLayoutManager layoutManager;
    /**
     * Pending grid scroll state, set in onDestroyView and consumed by the next onViewCreated,
     * where it replaces the initial data load.
     */
    private Parcelable savedLayoutState;
    /**
     * The same list instance is given to the adapter in onCreate; bindRefreshData rebuilds it in
     * place and never replaces it.
     */
    private List<AdapterData<?>> items = new ArrayList<>();


    /**
     * Each of the four row types takes all 3 grid columns, so every feed row is full width; any
     * other type would take one column.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            AdapterData<?> data = items.get(position);
            switch (data.getType()) {
                case DiscoveryAdapter.BANNER_TYPE:
                case DiscoveryAdapter.CREATORS_ORGANIZATIONS_TYPE:
                case DiscoveryAdapter.TITLE_TYPE:
                case DiscoveryAdapter.CARD_TYPE:
                    return 3;
                default:
                    return 1;
            }
        }
    };

    // region 工具方法
    private DiscoveryBannerHolder getBannerHolder() {
        // Null when row 0 is not laid out or is not a banner, for example after scrolling well
        // down or when the result had no banners.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(BANNER_INDEX);
        if (holder instanceof DiscoveryBannerHolder) {
            return (DiscoveryBannerHolder) holder;
        }
        return null;
    }

    private void pauseBanner() {
        DiscoveryBannerHolder holder = getBannerHolder();
        // Leaves alone a banner the adapter has marked as detached from the window.
        if (holder != null && !holder.isDetached()) {
            holder.stopAutoScroll();
        }
    }

    private void restoreLayoutState() {
        if (layoutManager != null) {
            // Restores once and clears the pending state, so the next saveLayoutState records a
            // fresh position.
            layoutManager.onRestoreInstanceState(savedLayoutState);
            savedLayoutState = null;
        }
    }

    private void resumeBanner() {
        DiscoveryBannerHolder holder = getBannerHolder();
        if (holder != null && !holder.isDetached()) {
            holder.startAutoScroll();
        }
    }

    private void saveLayoutState() {
        // Saves only when nothing is pending and rows exist, so an empty grid never overwrites a
        // position that has not yet been restored.
        if (savedLayoutState == null && !items.isEmpty() && layoutManager != null) {
            savedLayoutState = layoutManager.onSaveInstanceState();
        }
    }
    // endregion

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        // Shows the loading view before asking for data again; results come back through
        // bindRefreshData or the visibility callbacks.
        setLoadingVisible(true);
        module.refresh();
    }

    @Override
    public void OnShadingChanged(String content) {
        searchView.setText(content);
    }

    // region DiscoveryContract.View方法
    @Override
    public void bindRefreshData(DiscoveryListResult discoveryList) {
        // An empty list means nothing has been bound yet: that first result attaches the adapter,
        // while later results clear and rebuild the list.
        boolean firstLoad = items.isEmpty();
        if (!firstLoad) {
            items.clear();
        }

        // 添加banner
        List<BannerBean> banners = discoveryList.getBanners();
        if (banners != null && !banners.isEmpty()) {
            AdapterData<List<BannerBean>> adapterData = new AdapterData<>(DiscoveryAdapter.BANNER_TYPE, banners);
            items.add(adapterData);
        }

        // 添加recommended position
        List<FunctionBean> buttons = discoveryList.getRecommended_position();
        if (buttons != null && !buttons.isEmpty()) {
            AdapterData<List<FunctionBean>> adapterData = new AdapterData<>(DiscoveryAdapter.CREATORS_ORGANIZATIONS_TYPE, buttons);
            items.add(adapterData);
        }

        // 添加标题
        AdapterData<String> titleAdapterData = new AdapterData<>(DiscoveryAdapter.TITLE_TYPE, null);
        items.add(titleAdapterData);

        // 添加分类列表
        List<CategoryBean> cards = discoveryList.getCategories();
        if (cards != null && !cards.isEmpty()) {
            AdapterData<List<CategoryBean>> adapterData = new AdapterData<>(DiscoveryAdapter.CARD_TYPE, cards);
            items.add(adapterData);
        }
        // Because later results rebuild the same list in place, notifyDataSetChanged is what makes
        // the grid re-read the rows and their span sizes.
        if (firstLoad) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setEmptyViewVisibility(boolean visibility) {
        // Empty and error states appear only while no rows are loaded, so after a successful load
        // a failed or empty refresh leaves the old rows showing.
        if (items.isEmpty()) {
            setEmptyVisibility(visibility);
        }
    }

    @Override
    public void setErrorViewVisibility(boolean visibility, Exception error) {
        if (items.isEmpty()) {
            showErrorState(visibility, error);
        }
    }

    @Override
    public void setLoadingViewVisibility(boolean visibility) {
        // Every loading change, shown or hidden, also stops the pull-to-refresh spinner.
        setLoadingVisible(visibility);
        stopRefreshLoading();
    }

    @Override
    public void stopRefreshLoading() {
        refreshLayout.setRefreshing(false);
    }
    // endregion

    // DiscoveryAdapter.OnDiscoveryListener 方法（Banner, Item点击事件）
    @Override
    public void onBannerAttached() {
        // Looks the holder up by position instead of using the adapter's holder, so nothing
        // happens if row 0 is not a banner at that moment.
        DiscoveryBannerHolder holder = getBannerHolder();
        if (holder != null) {
            holder.startAutoScroll();
        }
    }

    @Override
    public void onBannerDetached() {
        DiscoveryBannerHolder holder = getBannerHolder();
        if (holder != null) {
            holder.stopAutoScroll();
        }
    }

    @Override
    public void onBannerItemClick(int position, BannerBean bannerBean) {
        DeepLinkUtils.handleSchemeUrl(getActivity(), bannerBean.getUrl(), null, "banner");
        // Positions go to the tracker one-based, so the first banner is sent as 1.
        ClickTracker.trackBannerClick(1, position + 1, bannerBean, bannerBean.getUrl(), "发现");
    }

    @Override
    public void onCardItemClick(BaseViewHolder holder, CategoryBean category) {
        // Records the click under the category's name, then opens its URL as a deep link titled
        // with that same name.
        StatisticsManager.trackCateClick(category.getCategory_name(), "发现");
        DeepLinkUtils.openScheme(getActivity(), category.getUrl(), category.getCategory_name());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance; the adapter and items outlive the view, while the views
        // are found again in each onViewCreated.
        setContentView(R.layout.fragment_discovery);
        syncTabIndex(RequestCodes.MAIN_DISCOVERY_MODE);
        setPageName("发现");
        adapter = new DiscoveryAdapter();
        adapter.setData(items);
        adapter.setDiscoveryListener(this);
        adapter.setTitleMoreClickListener(this);
        SearchFilterStore.recordFirstResumeTime();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saved before the adapter is detached and the layout manager dropped, since saving needs
        // both the manager and loaded rows.
        saveLayoutState();
        recyclerView.setAdapter(null);
        layoutManager = null;
        ui.unBindView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the tab stops banner auto-scroll and showing it restarts it, in both cases only
        // for a banner that is laid out and attached.
        if (hidden) {
            pauseBanner();
        } else {
            resumeBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag lets onResume restart the banner only after a real pause, not on the first
        // resume.
        paused = true;
        pauseBanner();
    }

    @Override
    public void onRecommendButtonClick(int position, FunctionBean button) {
        DeepLinkUtils.handleSchemeUrl(getActivity(), button.getUrl(), button.getTitle(), "发现");
        ClickTracker.trackFunctionClick(2, position + 1, button, "发现");
    }

    @Override
    public void onRefresh() {
        // Still null until onViewCreated obtains the module; a swipe before that does nothing.
        if (module != null) {
            module.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            resumeBanner();
            paused = false;
        }
    }

    @Override
    public void onTitleMoreClick() {
        StatisticsManager.trackCateClick("全部", "发现");
        // Guards the resources lookup below, which needs the fragment to be attached.
        if (getActivity() != null) {
            ActionRouter.openArticlesV2(null, getResources().getString(R.string.discovery_creations_more), null);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);
        refreshLayout = getView().findViewById(R.id.discovery_refreshLayout);
        recyclerView = getView().findViewById(R.id.discovery_recyclerView);
        searchView = getView().findViewById(R.id.discovery_search);
        searchContainer = getView().findViewById(R.id.discovery_search_container);
        // Obtained before the first refresh below, and before any swipe can reach onRefresh.
        module = DiscoveryModule.get(this, savedInstanceState);
        refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color);
        refreshLayout.setOnRefreshListener(this);

        layoutManager = new GridLayoutManager(getContext(), 3);
        // The spinner comes to rest 80dp from the top, without scaling.
        refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dpToPx(view.getContext(), 80.0F));
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        // A view rebuilt after onDestroyView restores the saved scroll position and shows the kept
        // rows without fetching; a fresh view shows loading and requests data.
        if (savedLayoutState != null) {
            restoreLayoutState();
        } else {
            setLoadingVisible(true);
            module.refresh();
        }
        // Reattaching the same adapter shows the rows kept in items; on a first load the list
        // stays empty until bindRefreshData fills it.
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.discovery_search).setOnClickListener(((MainActivity) getActivity()).searchClickListener);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) searchContainer.getLayoutParams();
        // The search bar sits 14dp below the status bar and the refresh list 60dp below it, so the
        // list starts under the search bar.
        lp.topMargin = StatusBarHeightHelper.getInstance().getStatusBarHeight(getContext()) +
                DensityUtil2.dpToPx(getContext(), 14.0F);
        searchContainer.setLayoutParams(lp);

        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
        lp2.topMargin = StatusBarHeightHelper.getInstance().getStatusBarHeight(getContext()) +
                DensityUtil2.dpToPx(getContext(), 60.0F);
        refreshLayout.setLayoutParams(lp2);
    }

    @Override
    public void refreshTab() {
        if (getView() == null) {
            return;
        }
        // 还能向上滚动，则滚动到顶部
        if (recyclerView.canScrollVertically(-1)) {
            recyclerView.smoothScrollToPosition(0);
        } else {
            // 已经位于顶部，启动下拉刷新，再执行刷新方法
            refreshLayout.setRefreshing(true);
            module.refresh();
        }
    }
}
