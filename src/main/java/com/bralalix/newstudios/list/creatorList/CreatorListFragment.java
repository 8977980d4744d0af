/*
 * Shows a paged list of creator cards inside CreatorFilterListActivity, with pull-to-refresh and
 * load-more driven by a MagicRefreshLayout. onViewCreated wires the views, obtains a
 * CreatorListModule and starts the first load. The refresh layout's callbacks call into the
 * module, and the module answers through the View methods here. Those methods wrap each
 * CreatorCardBean as a type-108 AdapterData in the items list and notify the adapter. The current
 * filter path is kept in a field, handed to the module on each refresh and reported back to the
 * host activity with the filter data.
 */
package com.bralalix.newstudios.list.creatorList;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FilterBean;
import com.ns.module.common.bean.FollowRecommendCreatorsResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.FollowCreatorRecommender;
import com.ns.module.common.utils.StatisticsManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.list.filter.creator.CreatorFilterListActivity;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;
import com.bralalix.newstudios.views.decoration.CardListDecoration;

import java.util.ArrayList;
import java.util.List;

import clicktrack.ClickTracker;
import app.stats.LoginNavigator;

/**
 * 创建者列表
 */
public class CreatorListFragment extends BaseMagicFragment implements
        CreatorListContract.View, MagicRefreshLayout.OnLoadingListener,
        LoadMoreRecyclerView.OnCheckMoreContentListener,
        CreatorFilterListActivity.OnFilterChangedListener,
        MagicSession.UserEventLogin {
    /**
     * Argument keys read in onCreate; the arguments bundle must be set, because onCreate reads it
     * without a null check.
     */
    public static final String ARGS_ROLE_TYPE = "roleType";
    public static final String ARGS_PATH = "path";

    private CreatorListAdapter adapter;
    /**
     * Null until onViewCreated, which is why the paging callbacks below check it before use.
     */
    private CreatorListModule module;
    private LinearLayoutManager layoutManager;
    MagicRefreshLayout refreshLayout;
    View notVipLayout;
    View searchEmptyLayout;

    private String roleType;
    private String path;
    /**
     * Page label derived in onCreate from roleType and used as the login source when a card asks
     * for login.
     */
    private String fromPage;

    /**
     * Backing rows given to the adapter in onViewCreated; every change here is followed by a
     * notify call on the adapter. The list is not cleared in onDestroyView, so a recreated view
     * starts with the old rows until a refresh replaces them.
     */
    private List<AdapterData<?>> items = new ArrayList<>();

    /**
     * Decides whether the follow-recommendation dialog is shown; its shown flag is reset on every
     * refresh and read by wrapCards to set each new card's recommendation flag.
     */
    private final FollowCreatorRecommender pagingHelper = new FollowCreatorRecommender(true);

    /**
     * Card click handlers; each navigation handler first checks getActivity(), so clicks that
     * arrive once the fragment is detached do nothing.
     */
    private DefaultHolderItemClickListener itemCallback = new DefaultHolderItemClickListener(){

        @Override
        public void onVideoItemClick(int position, VideoCardBean video) {
            if (getActivity() != null) {
                AppRouter.openVideoDetailFromCard(getActivity(),video,video.getFrom());
            }
        }

        @Override
        public void onLogin(String trackingLabel) {
            if (getActivity() != null) {
                LoginNavigator.startLogin(getActivity(),new LoginFromEvent(fromPage,trackingLabel));
            }
        }

        @Override
        public void onCreatorItemClick(int position, @NonNull CreatorCardBean creator) {
            if (getActivity() != null) {
                AppRouter.openUserListByAuth(getActivity(),creator.getId(),creator.getAuthor_type(), StatisticsManager.creatorListName(roleType));
            }
        }

        @Override
        public void onCreatorVipIconClick() {
            if (getActivity() != null) {
                AppRouter.openVipPage(getActivity(),"昵称后会员icon");
            }
        }

        @Override
        public void onFollowCreatorClickWithRecommend(long userId, int isFollow, CreatorCardBean creatorBean, FollowRecommendCreatorsResult followRecommendCreatorsResult) {
            String from=StatisticsManager.creatorListName(roleType);
            StatisticsManager.trackCreatorFollow(creatorBean,isFollow,from);
            // When the helper reports that it showed the recommendation dialog, every creator card
            // loses its inline recommendation flag and the whole list is rebound, so no row keeps
            // offering it.
            if (pagingHelper.showRecommendDialog(CreatorListFragment.this,userId,isFollow,from,followRecommendCreatorsResult)) {
                if (!items.isEmpty()) {
                    for (int i = 0; i < items.size(); i++) {
                        AdapterData<?> adapterData = items.get(i);
                        // 108 is the row type wrapCards gives creator cards, so only those rows
                        // are touched.
                        if (adapterData.getType()== 108) {
                            Object object = adapterData.getData();
                            if (object instanceof CreatorCardBean) {
                                ((CreatorCardBean) object).setWithFollowRecommendCreators(false);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_creator_list);
        Bundle args = getArguments();
        path = args.getString(ARGS_PATH);
        roleType = args.getString(ARGS_ROLE_TYPE);
        // Any roleType other than "person", null included, gets the second label.
        fromPage = "person".equals(roleType) ? "创作人列表页" : "机构列表页";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        ui.bindView(false);
        // These layouts are looked up before the module exists because module.refresh, reached
        // through startInitialLoad below, calls setEmptyViewVisibility and setErrorViewVisibility
        // at once.
        refreshLayout = getView().findViewById(R.id.cate_filter_refreshLayout);
        notVipLayout=getView().findViewById(R.id.not_vip_layout);
        searchEmptyLayout=getView().findViewById(R.id.search_empty_state);
        getView().findViewById(R.id.not_vip_error_try).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            showEmptyTip();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        MagicSession.getInstance().addEventListener(this);
        // from and roleType are stored on the module, which passes them to the repository with
        // every first-page request.
        module=CreatorListModule.get(this,savedInstanceState,fromPage,roleType);
        adapter = new CreatorListAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        CardListDecoration listDecoration=new CardListDecoration(getContext());
        refreshLayout.getLoadMoreRecyclerView().addItemDecoration(listDecoration);


        // The spinner's end offset is the progress top offset minus the title height; for example,
        // 120px minus 48px makes it stop 72px down.
        refreshLayout.setProgressViewEndTarget(false, getResources().getDimensionPixelSize(R.dimen.refresh_progress_top_offset) - getResources().getDimensionPixelSize(R.dimen.title_height));
        refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color);
        refreshLayout.setLayoutManager(layoutManager);
        refreshLayout.setOnCheckMoreContentListener(this);
        refreshLayout.setOnLoadingListener(this);

        adapter.setData(items);
        adapter.setOnItemClickListener(itemCallback);

        // The first request goes out before the adapter is attached; bindRefreshData sets the
        // adapter again when a first page with cards arrives.
        startInitialLoad();
        refreshLayout.setAdapter(adapter);
        ((SimpleItemAnimator)refreshLayout.getLoadMoreRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Used for the first load, error retry and login. It resets the recommendation flag, asks the
     * module for page one with the current path, and shows the loading view, which the module
     * hides in its first-page callback.
     */
    private void startInitialLoad() {
        onRefresh();
        setLoadingViewVisibility(true);
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        startInitialLoad();
    }

    /**
     * Detaches adapter, listeners and layout manager and leaves the session's listener list, so
     * neither login events nor refresh callbacks reach a fragment without views.
     */
    @Override
    public void onDestroyView() {
        refreshLayout.setAdapter(null);
        adapter.setOnItemClickListener(null);
        refreshLayout.setOnLoadingListener(null);
        refreshLayout.setOnCheckMoreContentListener(null);
        refreshLayout.setLayoutManager(null);
        layoutManager=null;
        MagicSession.getInstance().removeEventListener(this);
        ui.unBindView();
        super.onDestroyView();
    }

    void showEmptyTip() {
        if (getActivity() != null) {
            AppRouter.openVipPage(getActivity(),"空列表提示");
        }
    }

    @Override
    public boolean canContentLoadMore() {
        // True only once the module has stored a non-empty next-page URL from an earlier response.
        return module != null && module.hasMore();
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return module != null && module.isDataValidSinceLastCalled();
    }

    @Override
    public void onFilterChanged(String path) {
        this.path=path;
    }

    @Override
    public void onLoadMore() {
        if(module != null){
            module.loadMore();
        }
    }

    @Override
    public void onRefresh() {
        pagingHelper.resetShown();
        if(module != null){
            module.refresh(path);
        }
    }

    @Override
    public void onUserLogin() {
        // Reloads from page one only while the view exists.
        if(getView()!=null)startInitialLoad();
    }

    @Override
    public void bindMoreData(@Nullable List<CreatorCardBean> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            // Appended rows start at the old size: 20 cards plus a page of 10 inserts positions 20
            // to 29. wrapCards returns one row per bean, so the counts match. Null or empty pages
            // change nothing.
            int positionStart = items.size();
            items.addAll(wrapCards(dataList));
            adapter.notifyItemRangeInserted(positionStart, dataList.size());
        }
    }

    /**
     * Mutates each bean in place, stamping the list name as its source and giving it the inverse
     * of the helper's shown flag. It then wraps each bean as a type-108 row, keeping the input
     * order.
     */
    public List<AdapterData<?>> wrapCards(List<CreatorCardBean> list) {
        List<AdapterData<?>> wrapList = new ArrayList<>();
        for (CreatorCardBean creatorBean : list) {
            creatorBean.setFrom(StatisticsManager.creatorListName(roleType));
            creatorBean.setWithFollowRecommendCreators(!pagingHelper.getShown());
            AdapterData<CreatorCardBean> adapterData = new AdapterData<>(108,creatorBean);
            wrapList.add(adapterData);
        }
        return wrapList;
    }

    @Override
    public void bindRefreshData(@Nullable FilterBean filterBean, @Nullable List<CreatorCardBean> dataList) {
        // The host must be a CreatorFilterListActivity, or the cast below fails. It gets the
        // filter and current path even when the list is null or empty, as in a filter-only
        // response.
        if(getActivity()!=null) {
            ((CreatorFilterListActivity)getActivity()).notifyFilterData(filterBean,path);

            // A non-empty page replaces all old rows. The old rows are cleared and notified first;
            // then the new rows are added and the adapter is set again, so the list is drawn from
            // the new rows.
            if (dataList != null && !dataList.isEmpty()) {
                if (!items.isEmpty()) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
                items.addAll(wrapCards(dataList));
                refreshLayout.setAdapter(adapter);
            } else if (!items.isEmpty()) {
                // An empty first page drops the old cards; the empty view the module asked for
                // before this call was skipped while they were still shown.
                items.clear();
                adapter.notifyDataSetChanged();
                setEmptyViewVisibility(true);
            }
        }

    }

    @Override
    public void setLoadingViewVisibility(boolean isVisible) {
        setLoadingVisible(isVisible);
    }

    @Override
    public void setErrorViewVisibility(boolean isVisible, Exception e) {

        // When ApiErrorHandler reports it handled the error, the not-VIP layout is shown instead
        // of the error state. Otherwise the error state appears only when no cards are on screen,
        // so a failed refresh keeps the old list.
        if (ApiErrorHandler.handleError(e,getActivity())) {
            notVipLayout.setVisibility(View.VISIBLE);
        } else {
            if (items.isEmpty()) {
                showErrorState(isVisible, e);
            }
        }
    }

    @Override
    public void setEmptyViewVisibility(boolean isVisible) {
        // While any card is shown, both showing and hiding are ignored, so the layout keeps
        // whatever state it last had.
        if (items.isEmpty()) {
            searchEmptyLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
    @Override
    public void stopRefreshLoading() {
        refreshLayout.stopLoadingOrRefresh();
    }


}
