/*
 * Shows a paged, pull-to-refresh list of creator cards for one user's follow relationships, and
 * leaves the choice of list, title and empty text to subclasses. onCreate reads the user id and
 * the isMine flag from the intent, wires up the refresh layout and the adapter, and gets a
 * FollowUserListModule that fetches pages and calls back into the View methods here. Refresh and
 * load-more gestures go to the module. Its results come back through bindRefreshData and
 * bindMoreData, which turn the entries into cards in the items list that the adapter shows. The
 * FollowCreatorRecommender decides which cards carry the follow-recommend mark and shows the
 * recommend dialog when a follow is clicked.
 */
package com.bralalix.newstudios.list.follow;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FollowRecommendCreatorsResult;
import com.ns.module.common.bean.FollowUserListBean;
import com.ns.module.common.utils.FollowCreatorRecommender;
import com.ns.module.common.utils.StatisticsManager;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;
import com.bralalix.newstudios.views.decoration.CardListDecoration;

import java.util.ArrayList;
import java.util.List;

import app.stats.LoginNavigator;

public abstract class BaseFollowUserListActivity extends BaseMagicActivity implements FollowUserListContract.View,
        MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener {
    /**
     * Intent extra keys read in onCreate; a missing USER_ID gives -1 and a missing IS_MINE gives
     * false.
     */
    public static final String USER_ID = "user_id";
    public static final String IS_MINE = "mine";

    MagicRefreshLayout refreshLayout;
    TextView emptyText;

    private LinearLayoutManager layoutManager;

    protected FollowUseListAdapter adapter;
    /**
     * The adapter gets this same list through setData, so every change to it must be followed by
     * an adapter notify call.
     */
    protected List<AdapterData<?>> items = new ArrayList<>();
    private FollowUserListModule module;

    private long userId;
    protected boolean isMine;

    /**
     * One helper per screen; onRefresh resets its shown state and toCardItems reads it when cards
     * are built.
     */
    private final FollowCreatorRecommender recommendHelper = new FollowCreatorRecommender(true);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_follow_user_list);
        ui.bindView(false);
        refreshLayout = findViewById(R.id.followUserRefreshLayout);
        emptyText = findViewById(R.id.followUserEmptyText);

        userId = getIntent().getLongExtra(USER_ID, -1);
        isMine = getIntent().getBooleanExtra(IS_MINE, false);

        // getListStyle reads isMine, so this call must come after the intent reads. The mode
        // reaches the subclass's onLaunchStateChanged, which sets the title.
        setLaunchState(getListStyle());

        // getEmptyViewTextRes also depends on isMine, so it too must follow the intent reads.
        emptyText.setText(getEmptyViewTextRes());

        // get() accepts only a FragmentActivity or a BaseMagicFragment as the View and binds this
        // activity as the receiver of page results.
        module = FollowUserListModule.get(this, savedInstanceState);
        adapter = new FollowUseListAdapter();
        layoutManager = new LinearLayoutManager(this);
        CardListDecoration decoration = new CardListDecoration(this);
        ((SimpleItemAnimator) refreshLayout.getLoadMoreRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);

        refreshLayout.getLoadMoreRecyclerView().addItemDecoration(decoration);
        refreshLayout.setProgressViewEndTarget(false, getResources().getDimensionPixelSize(R.dimen.refresh_progress_top_offset));
        refreshLayout.setColorSchemeResources(R.color.refresh_loading_color,
                R.color.refresh_loading_color,
                R.color.refresh_loading_color);
        refreshLayout.setLayoutManager(layoutManager);
        refreshLayout.setOnCheckMoreContentListener(this);
        refreshLayout.setOnLoadingListener(this);

        // The list is handed over before any data arrives, so later binding only changes it and
        // notifies.
        adapter.setData(items);
        adapter.setOnItemClickListener(itemClickListener);

        // The first request starts before the adapter is attached; bindRefreshData sets the
        // adapter again when the first page is bound.
        refreshWithLoading();
        refreshLayout.setAdapter(adapter);
    }

    protected abstract int getListStyle();

    protected abstract int getEmptyViewTextRes();

    protected abstract boolean isFollowerList();

    @Override
    protected void onErrorViewClicked() {
        super.onErrorViewClicked();
        refreshWithLoading();
    }

    /**
     * Starts a first-page request and shows the full-screen loading view; the module hides that
     * view when it handles the first-page response or error.
     */
    private void refreshWithLoading() {
        onRefresh();
        setLoadingViewVisibility(true);
    }

    @Override
    public void bindMoreData(@Nullable List<FollowUserListBean> moreList) {
        if (moreList == null || moreList.isEmpty()) return;
        // Positions are counted from the old size and the cards actually added. For example, with
        // 20 cards shown and 10 new entries of which one has no user info, positions 20 to 28 are
        // reported as inserted.
        int start = items.size();
        List<AdapterData<?>> added = toCardItems(moreList);
        items.addAll(added);
        adapter.notifyItemRangeInserted(start, added.size());
    }

    @Override
    public void bindRefreshData(@Nullable List<FollowUserListBean> firstList) {
        // Old cards are cleared before the new page is checked, so a null or empty first page
        // leaves the list empty. The module then raises the empty view.
        if (!items.isEmpty()) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        if (firstList == null || firstList.isEmpty()) return;
        items.addAll(toCardItems(firstList));
        // Setting the adapter again and notifying redraws the whole list from the new items.
        refreshLayout.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEmptyViewVisibility(boolean visible) {
        // The empty and error views change only while no cards are shown. A failed refresh
        // therefore leaves the earlier list on screen.
        if (items.isEmpty()) {
            setEmptyVisible(visible);
        }
    }

    @Override
    public void setErrorViewVisibility(boolean visible, Exception e) {
        if (items.isEmpty()) {
            setErrorVisible(visible, e);
        }
    }

    @Override
    public void setLoadingViewVisibility(boolean visible) {
        setLoadingVisible(visible);
    }

    @Override
    public boolean canContentLoadMore() {
        // Load-more is offered only after the module has stored a non-empty next page URL.
        return module != null && module.hasMore();
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        // Forwards the module's flag, which is set true after each successful page and false after
        // each failed one.
        return module != null && module.isDataValidSinceLastCalled();
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter, the listeners and the layout manager from the refresh layout
        // before super.onDestroy runs.
        refreshLayout.setAdapter(null);
        adapter.setOnItemClickListener(null);
        refreshLayout.setOnLoadingListener(null);
        refreshLayout.setOnCheckMoreContentListener(null);
        refreshLayout.setLayoutManager(null);
        layoutManager = null;
        ui.unBindView();
        super.onDestroy();
    }

    /**
     * Skips null entries and entries without user info; for example, three entries whose second
     * has no user info give two cards. Each card is marked for recommendation only while the
     * helper reports that the dialog has not been shown.
     */
    private List<AdapterData<?>> toCardItems(List<FollowUserListBean> list) {
        List<AdapterData<?>> items = new ArrayList<>();
        for (FollowUserListBean userListBean : list) {
            if (userListBean == null) continue;
            CreatorCardBean bean = userListBean.getUserinfo();
            if (bean == null) continue;
            bean.setWithFollowRecommendCreators(!recommendHelper.getShown());
            // 114 is the card view type that the follow-click handler below also checks when it
            // clears marks.
            items.add(new AdapterData<>(114, bean));
        }
        return items;
    }

    @Override
    public void stopRefreshLoading() {
        refreshLayout.stopLoadingOrRefresh();
    }

    @Override
    public void onLoadMore() {
        if (module != null) module.loadMore();
    }

    @Override
    public void onRefresh() {
        // The long id becomes a string by concatenation, so a missing extra sends "-1". The helper
        // is then reset, and toCardItems reads that state when the page is bound.
        if (module != null) module.refresh(userId + "", isFollowerList());
        recommendHelper.resetShown();
    }

    /**
     * Click callbacks from the card view holders; the source label passed on depends on
     * isFollowerList.
     */
    private final DefaultHolderItemClickListener itemClickListener = new DefaultHolderItemClickListener() {

        @Override
        public void onCreatorItemClick(int position, @NonNull CreatorCardBean bean) {
            AppRouter.openUserListByAuth(BaseFollowUserListActivity.this, bean.getId(), bean.getAuthor_type(),
                    isFollowerList() ? "粉丝列表" : "关注人列表");
        }

        @Override
        public void onCreatorVipIconClick() {
            AppRouter.openVipPage(BaseFollowUserListActivity.this, "昵称后会员icon");
        }

        @Override
        public void onFollowCreatorClickWithRecommend(long id, int status, CreatorCardBean bean, FollowRecommendCreatorsResult result) {
            String eventDesc = isFollowerList() ? "粉丝列表" : "关注人列表";
            StatisticsManager.trackCreatorFollow(bean, status, eventDesc);
            // When the helper reports that it showed the dialog, the mark is removed in place from
            // every creator card bean, and a full notify is needed to redraw them.
            if (recommendHelper.showRecommendDialog(BaseFollowUserListActivity.this, id, status, eventDesc, result)) {
                // 清除所有创作者卡片的推荐标记
                if (!items.isEmpty()) {
                    for (int i = 0; i < items.size(); i++) {
                        AdapterData<?> item = items.get(i);
                        if (item.getType() == 114 && item.getData() instanceof CreatorCardBean) {
                            ((CreatorCardBean) item.getData()).setWithFollowRecommendCreators(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onLogin(String event) {
            LoginNavigator.startLogin(BaseFollowUserListActivity.this);
        }
    };
}
