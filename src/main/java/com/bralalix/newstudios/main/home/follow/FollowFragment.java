/*
 * Hosts the home follow tab and switches among its FollowStateCode states, driven by the login
 * state and by the counts FollowModule delivers through bindRefreshData. Logged out, it shows the
 * not-login view. When the user has feed activity, it hides its own list and hosts a
 * HomeFollowInternalFragment per filter tab in a child container. Otherwise it renders recommended
 * creators itself in a paged RecyclerView that ends with a follow-all row. The items list is the
 * adapter's data and is also edited by FollowAllCallback and FollowCardActionListener, whose
 * delayed updates run on the shared handler and are dropped in onDestroyView.
 */
package com.bralalix.newstudios.main.home.follow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.libs.dorrono.refresh.WrapperBaseAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.base.HomeTabFragment;
import com.ns.module.common.base.IRefreshTab;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.BaseFollowBody;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.CreatorFollowBody;
import com.ns.module.common.bean.CreatorListResult;
import com.ns.module.common.bean.FollowListBean;
import com.ns.module.common.bean.FollowResult;
import com.ns.module.common.bean.ItemTitleInfo;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.databinding.FragmentFollowBinding;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.FollowRequests;
import com.ns.module.common.utils.StatusBarHeightHelper;
import com.ns.module.common.views.LayoutManagerWithCompleted;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.home.HomeNewFragment;
import com.bralalix.newstudios.main.home.follow.v2.HomeFollowInternalFragment;
import com.bralalix.newstudios.main.home.follow.v2.HorizontalScrollHelper;
import com.bralalix.newstudios.main.home.viewholder.ItemCreatorTitleViewHolder;
import com.bralalix.newstudios.viewholder.ItemFollowCreatorBottomHolder;
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener;
import com.bralalix.newstudios.views.decoration.CardViewDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

import org.json.JSONArray;

import app.stats.LoginNavigator;

public class FollowFragment extends HomeTabFragment implements FollowContract.View, MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener, ItemFollowCreatorBottomHolder.OnFollowClickListener, MagicSession.UserEventLogout, MagicSession.UserEventLogin, ItemCreatorTitleViewHolder.OnTitleMoreClickListener, IRefreshTab {

    /**
     * Argument key under which createTabFragment hands the filter tag to each tab fragment.
     */
    public static final String KEY_TYPE = "filter_type";

    private String title;
    String fromTitle;
    FollowListAdapter adapter;
    /**
     * Gate for paging in canContentLoadMore: set when data arrives or the list is reset, and
     * cleared on refresh and on a paging error.
     */
    boolean hasMore;
    MagicRefreshLayout refreshLayout;
    LoadMoreRecyclerView recyclerView;
    View notLoginView;
    private String link;
    private LayoutManagerWithCompleted layoutManager;
    private FollowModule followModule;
    private RecyclerView.ItemDecoration cardDecoration;
    /**
     * URL of the next creator page. It is null after refresh or login and an empty string once the
     * server gives no further page; either blocks canContentLoadMore.
     */
    private String nextPageUrl;
    /**
     * Page size taken from the first recommend body; getExpectedCount derives the list's target
     * length from it.
     */
    private int pageSize;
    private int state = FollowStateCode.UN_KNOWN;
    /**
     * Tag of the child tab fragment now shown, also used as its fragment-manager tag. It is null
     * whenever the filter tabs are not in use, so the next switchTabFragment always adds a fresh
     * fragment.
     */
    private String currentTabTag = FollowType.TYPE_UN_KNOWN;

    /**
     * Adapter data bound in onViewCreated and changed in place here and by the callback classes;
     * each change needs a matching adapter notification.
     */
    final ArrayList<AdapterData<?>> items = new ArrayList<>();
    /**
     * Saved scroll position of the list, kept across view recreation and consumed on restore.
     */
    private Parcelable listState;
    final Handler handler = new Handler();
    /**
     * Stays false until the first onPause, so the first onResume skips its refresh check.
     */
    private boolean pausedBefore;

    private final DefaultHolderItemClickListener cardListener = new FollowCardActionListener(this);

    private FragmentFollowBinding binding;

    /**
     * Forwards the refresh only to the current tab fragment; with a null tag (recommend or
     * logged-out states) nothing happens.
     */
    @Override
    public void refreshTab() {
        if (currentTabTag != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag(currentTabTag);
            if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
                if (fragment instanceof HomeFollowInternalFragment) {
                    ((HomeFollowInternalFragment) fragment).refreshTab();
                }
            }
        }
    }

    /**
     * Tab tags: each value is both the child fragment's tag and the KEY_TYPE argument passed to
     * it.
     */
    public static final class FollowType {
        public static final String TYPE_UN_KNOWN = "UN_KNOWN";
        public static final String TYPE_ALL = "all";
        public static final String TYPE_FOLLOW_EACH_OTHER = "followEachOther";
        public static final String TYPE_ARTICLE = "article";
        public static final String TYPE_RECOMMEND = "recommend";
        public static final String TYPE_NOTES = "notes";
        public static final String TYPE_BOOKMARK_NEW_ARTICLE = "bookmark";

    }

    private static class FollowStateCode {
        static final int UN_KNOWN = 0;
        static final int NOT_LOGIN = 1;
        // 显示动态以及关注人为空的推荐创作人信息
        static final int ONLY_RECOMMEND = 2;
        // 显示初始热门推荐创作人
        static final int EMPTY_DYNAMICS_WITH_RECOMMEND = 3;
        // 尝试获取关注动态
        static final int FOLLOW_DYNAMICS = 4;
    }

    /**
     * oldState is not read. UN_KNOWN and any unlisted value fall through to the end, which only
     * hides the not-login view and clears the tab tag.
     */
    private void updateViewState(int newState, int oldState) {
        switch (newState) {
            case FollowStateCode.NOT_LOGIN:
                notLoginView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                binding.followFilterContent.setVisibility(View.GONE);
                currentTabTag = null;
                return;
            case FollowStateCode.EMPTY_DYNAMICS_WITH_RECOMMEND:
            case FollowStateCode.ONLY_RECOMMEND:
                notLoginView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                binding.followFilterContent.setVisibility(View.GONE);
                // Side and bottom padding are zeroed in recommend mode, keeping the 8 dp top
                // padding set in onViewCreated.
                recyclerView.setPadding(0, recyclerView.getPaddingTop(), 0, 0);
                ((WrapperBaseAdapter) recyclerView.getAdapter()).setFooterVisible(false);
                //当关注动态从0变成非0时，唯一变化的item动画
                ((SimpleItemAnimator) recyclerView.getItemAnimator())
                        .setSupportsChangeAnimations(false);
                // No child tab is shown in recommend mode, so the tag is cleared and a later
                // switch to the feed state adds a new tab fragment.
                currentTabTag = null;
                return;
            case FollowStateCode.FOLLOW_DYNAMICS:
                notLoginView.setVisibility(View.GONE);
                // In the feed state this fragment's own list is hidden and the child tab fragment
                // supplies the content.
                recyclerView.setVisibility(View.GONE);
                binding.followFilterContent.setVisibility(View.VISIBLE);
                // Runs on every entry into this state, so listeners and widths are set again; the
                // switch to the all tab inside is skipped if that tab is already current.
                initTabButtons();
                return;
        }
        notLoginView.setVisibility(View.GONE);
        currentTabTag = null;
    }

    private void initTabButtons() {
        // Only this first call passes reuse as true, so the child gets use_parent_data set; later
        // taps on tabs pass false.
        switchTabFragment(FollowType.TYPE_ALL, true);
        highlightTab(binding.filterAll);

        // 默认
        binding.filterAll.setOnClickListener(v -> {
            switchTabFragment(FollowType.TYPE_ALL, false);
            highlightTab(v);
            HorizontalScrollHelper.scrollChildToCenter(binding.followFilterScroll, binding.filterAll, true);
        });

        binding.filterFollowEachOther.setOnClickListener(v -> {
            switchTabFragment(FollowType.TYPE_FOLLOW_EACH_OTHER, false);
            highlightTab(v);
        });

        binding.filterArticle.setOnClickListener(v -> {
            switchTabFragment(FollowType.TYPE_ARTICLE, false);
            highlightTab(v);
        });

        binding.filterRecommend.setOnClickListener(v -> {
            switchTabFragment(FollowType.TYPE_RECOMMEND, false);
            highlightTab(v);
        });

        binding.filterNotes.setOnClickListener(v -> {
            switchTabFragment(FollowType.TYPE_NOTES, false);
            highlightTab(v);
        });

        binding.filterBookmarkNewArticle.setOnClickListener(v -> {
            switchTabFragment(FollowType.TYPE_BOOKMARK_NEW_ARTICLE, false);
            highlightTab(v);
            HorizontalScrollHelper.scrollChildToCenter(binding.followFilterScroll, binding.filterBookmarkNewArticle, true);
        });

        // 分 4.2 份内容宽度
        int w = (int) ((DensityUtil2.getScreenWidth(getContext()) - DensityUtil2.dp2px(getContext(), 10) - DensityUtil2.dp2px(getContext(), 8) * 4) / 4.2f);
        setViewWidth(binding.filterAll, w);
        setViewWidth(binding.filterFollowEachOther,w);
        setViewWidth(binding.filterArticle,w);
        setViewWidth(binding.filterRecommend,w);
        setViewWidth(binding.filterNotes,w);
        setViewWidth(binding.filterBookmarkNewArticle,w);
    }

    private void setViewWidth(View view,int w){
        // The cast requires each tab view to sit in a LinearLayout.
        LinearLayout.LayoutParams 层参数 = (LinearLayout.LayoutParams) view.getLayoutParams();
        层参数.width = w;
        view.setLayoutParams(层参数);
    }

    /**
     * Puts a new HomeFollowInternalFragment for tag into the filter container, dropping whatever
     * was there; asking for the current tag again does nothing.
     */
    private void switchTabFragment(@NonNull String tag, boolean reuse) {
        if (tag.equals(currentTabTag)) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment old = fragmentManager.findFragmentById(binding.followFilterContainer.getId());
        if (old != null && old.isAdded() && !old.isDetached()) {
            // 移除旧的fragment（刷新后 currentTabTag 已清空，按容器找），下面创建新的fragment
            fragmentManager.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        // Removal and addition are two separate commits. Both allow state loss, so a switch after
        // the state is saved does not throw.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment = createTabFragment(tag, reuse);
        transaction.add(binding.followFilterContainer.getId(), fragment, tag);
        transaction.commitAllowingStateLoss();
        // The tag is recorded right away, before the asynchronous commit runs, so a repeat call
        // with the same tag is ignored.
        currentTabTag = tag;
    }

    /**
     * Only ever moves to NOT_LOGIN; logged-in states are chosen later by bindRefreshData.
     */
    private void checkLoginState() {
        boolean isLogin = MagicSession.getInstance().isLoggedIn();
        if (!isLogin) {
            setState(FollowStateCode.NOT_LOGIN);
        }
    }

    @NonNull
    private Fragment createTabFragment(@NonNull String tag, boolean reuse) {
        Bundle arguments = new Bundle();
        Fragment fragment = new HomeFollowInternalFragment();
        arguments.putString(KEY_TYPE, tag);
        arguments.putString("link", link);
        arguments.putBoolean("use_parent_data", reuse);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The selected tab is marked by disabling it after re-enabling every child of the filter row;
     * a disabled view does not deliver clicks, so repeat taps on it are ignored.
     */
    private void highlightTab(View v) {
        for (int i = 0; i < binding.followFilter.getChildCount(); i++) {
            View childAt = binding.followFilter.getChildAt(i);
            childAt.setEnabled(true);
        }
        v.setEnabled(false);
    }

    /**
     * Saves only once, and only when the list has rows and a layout manager exists;
     * restoreListState clears it again.
     */
    private void saveListState() {
        if (listState == null && !items.isEmpty() && layoutManager != null) {
            listState = layoutManager.onSaveInstanceState();
        }
    }

    /**
     * The restore runs only when a layout manager exists, and listState is then dropped so it is
     * not applied twice.
     */
    private void restoreListState() {
        if (layoutManager != null) {
            layoutManager.onRestoreInstanceState(listState);
            listState = null;
        }
    }

    void openLogin() {
        if (getActivity() != null) {
            // The login event carries this page's id as its source.
            LoginNavigator.startLogin(getActivity(), new LoginFromEvent().withFrom(getPageId()).withAction("点击登录"));
        }
    }

    @Override
    public String getPageId() {
        return fromTitle;
    }

    @Override
    protected void onErrorRetry() {
        // Retry reruns the full refresh and shows the loading view until data or an error arrives.
        onRefresh();
        setLoadingVisible(true);
    }

    public void pausePlayback() {
        // With no view or no current tab there is no child fragment to pause.
        if (getView() == null || currentTabTag == null) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(currentTabTag);
        if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
            if (fragment instanceof HomeFollowInternalFragment) {
                ((HomeFollowInternalFragment) fragment).onPlayExited(true, false);
            }
        }
    }

    public void onPlayEntered() {
        // Same lookup as pausePlayback, telling the current tab fragment that playback may start.
        if (getView() == null || currentTabTag == null) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(currentTabTag);
        if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
            if (fragment instanceof HomeFollowInternalFragment) {
                ((HomeFollowInternalFragment) fragment).onPlayEntered();
            }
        }
    }

    public void notifyParentRefresh() {
        // The home follow dot is cleared only while this tab is resumed and visible.
        if (isResumed() && isVisible()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof HomeNewFragment) {
                ((HomeNewFragment) parentFragment).updateFollowDot(false);
            }
        } else {
            Logger2.debug("home_tab_update", "followFragment: 不可见");
        }
    }

    // =============================================================================================
    // HomeTabFragment
    // =============================================================================================

    @Override
    protected RecyclerView getRecyclerView2() {
        return recyclerView;
    }

    // =============================================================================================
    // FollowContract.View
    // =============================================================================================

    @Override
    public void setEmptyViewVisibility(boolean visible) {
        // Empty and error views appear only over an empty list, so a failed refresh keeps existing
        // rows on screen.
        if (items.isEmpty()) {
            setEmptyVisibility(visible);
        }
    }

    @Override
    public void setErrorViewVisibility(boolean visible, Exception e) {
        if (items.isEmpty()) {
            showErrorState(visible, e);
        }
    }

    @Override
    public void setLoadingViewVisibility(boolean visible) {
        setLoadingVisible(visible);
    }

    @Override
    public void bindRefreshData(@Nullable List<FollowListBean> firstList, long dynamicTotal, long followeeTotal) {
        Logger2.debug("home_tab_update", "followFragment: bindRefreshData");
        // While visible, a pending dot change in the parent is flushed and the dot cleared,
        // because the fresh data is already in view.
        if (isResumed() && isVisible()) {
            Logger2.debug("home_tab_update", "followFragment: 可见");
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof HomeNewFragment) {
                HomeNewFragment homeFragment = (HomeNewFragment) parentFragment;
                if (homeFragment.followDotHelper != null) {
                    if (homeFragment.followDotHelper.shouldFlush()) {
                        homeFragment.followDotHelper.flushPendingChange();
                        homeFragment.updateFollowDot(false);
                    }
                }
            }
        } else {
            Logger2.debug("home_tab_update", "followFragment: 不可见");
        }
        // A null or empty firstList leaves state and items untouched. Otherwise dynamicTotal
        // non-zero gives FOLLOW_DYNAMICS; with zero dynamics, followeeTotal zero gives
        // ONLY_RECOMMEND and non-zero gives EMPTY_DYNAMICS_WITH_RECOMMEND.
        if (firstList != null && !firstList.isEmpty()) {
            hasMore = true;
            if (dynamicTotal != 0) {
                setState(FollowStateCode.FOLLOW_DYNAMICS);
            } else {
                if (followeeTotal == 0) {
                    setState(FollowStateCode.ONLY_RECOMMEND);
                } else {
                    setState(FollowStateCode.EMPTY_DYNAMICS_WITH_RECOMMEND);
                }
            }
            /**
             * 显示动态以及关注人为空的推荐创作人信息
             * 显示初始热门推荐创作人
             * 只处理这两种请求关注页数据情况下的分页请求
             */


            if (isState(FollowStateCode.ONLY_RECOMMEND) || isState(FollowStateCode.EMPTY_DYNAMICS_WITH_RECOMMEND)) {
                // Paging data is read only from the first entry; if that entry is not a
                // CreatorFollowBody, pageSize and nextPageUrl keep their old values.
                CreatorFollowBody body = (firstList.get(0).getData() instanceof CreatorFollowBody) ?
                        ((CreatorFollowBody) firstList.get(0).getData()) : null;
                if (body != null) {
                    pageSize = body.getPage_size();
                    final HttpUrl next_page_url = body.getNext_page_url();
                    // The next URL is set in a posted task, so it takes effect only after this
                    // method returns.
                    handler.post(() -> setNextPageUrl(next_page_url));
                }
            }
            // 保存新的列表数据
            final boolean hasEmpty = items.isEmpty();
            if (!hasEmpty) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            // This must run after setState above, because buildItems checks the state to decide
            // whether to add the 302 header.
            final List<AdapterData<?>> adapterDataList = buildItems(firstList);
            items.addAll(adapterDataList);
            if (hasEmpty) {
                refreshLayout.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null or blank URL becomes an empty string, which canContentLoadMore treats as no further
     * page.
     */
    private void setNextPageUrl(HttpUrl url) {
        if (url != null && !TextUtils.isEmpty(url.toString())) {
            nextPageUrl = url.toString();
        } else {
            nextPageUrl = "";
        }
    }

    @Override
    public void bindMoreData(@Nullable List<FollowListBean> moreList) {
        if (moreList != null && !moreList.isEmpty()) {
            // New rows are appended after all existing ones, starting at the old size.
            int positionStart = items.size();
            int itemCount = moreList.size();
            final List<AdapterData<?>> adapterDataList = buildItems(moreList);
            items.addAll(adapterDataList);
            adapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public void stopRefreshLoading() {
        refreshLayout.stopLoadingOrRefresh();
    }

    // 生成当前应该展示的ADAPTER LIST数据
    private List<AdapterData<?>> buildItems(List<FollowListBean> origin) {
        // Only recommend_creators bodies produce rows: an optional 302 header, a 301 title, one
        // 112 row per creator, and a 303 follow-all row when the body is a CreatorFollowBody. Null
        // entries and other types are skipped.
        List<AdapterData<?>> newItems = new ArrayList<>();
        try {
            // Any exception, such as a null origin or a null creator list, ends the loop, and the
            // rows built so far are returned.
            for (FollowListBean followListBean : origin) {
                if (followListBean == null) {
                    continue;
                }
                BaseFollowBody followBody = followListBean.getData();
                if (followBody != null) {
                    if (("recommend_creators").equals(followBody.getType())) {
                        if (isState(FollowStateCode.EMPTY_DYNAMICS_WITH_RECOMMEND)) {
                            // 动态为空时额外增加一个顶部标题
                            newItems.add(new AdapterData<>(302, null));
                        }
                        newItems.add(new AdapterData<>(301, null));
                        if (followListBean.getData() instanceof CreatorFollowBody) {
                            CreatorFollowBody creatorBody = (CreatorFollowBody) followListBean.getData();
                            List<CreatorCardBean> list = creatorBody.getList();
                            for (int i = 0; i < list.size(); i++) {
                                CreatorCardBean cardBean = list.get(i);
                                // Every creator is tagged with this source label and reset to not
                                // followed, whatever the server sent.
                                cardBean.setFrom("首页-关注-初始推荐");
                                // 初始化关注状态为0(0 为未关注, 1 为已经关注)
                                UserStatusBean user_status = cardBean.getUser_status();
                                if (user_status == null) {
                                    user_status = new UserStatusBean();
                                    cardBean.setUser_status(user_status);
                                }
                                user_status.setFollow_status(0);
                                newItems.add(new AdapterData<>(112, cardBean));
                            }
                            // 添加底部一键关注view
                            UserStatusBean statusBean = new UserStatusBean();
                            statusBean.setFollow_status(0);
                            // The footer holds its own status bean, which FollowAllCallback and
                            // onChangeContentClick update to drive the follow-all button.
                            newItems.add(new AdapterData<>(303, statusBean));
                        }
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newItems;
    }

    // =============================================================================================
    // OnLoadingListener
    // =============================================================================================

    @Override
    public void onRefresh() {
        // 刷新 重置分页url
        nextPageUrl = null;
        hasMore = false;
        // Dropping to UN_KNOWN also clears the tab tag, so the next FOLLOW_DYNAMICS entry adds a
        // fresh tab fragment.
        setState(FollowStateCode.UN_KNOWN);
        if (followModule != null) {
            followModule.refresh(link);
        }
    }


    @Override
    public void onLoadMore() {
        // The feed state pages inside the child tab fragment, so this list never loads more there.
        if (isState(FollowStateCode.FOLLOW_DYNAMICS)) {
            return;
        }
        if (isState(FollowStateCode.ONLY_RECOMMEND) || isState(FollowStateCode.EMPTY_DYNAMICS_WITH_RECOMMEND)) {
            loadMoreCreators();
        }
    }

    // 只有显示推荐创作人的状态才能进行分页
    private void loadMoreCreators() {
        MagicApiRequest.builder(CreatorListResult.class)
                .url(nextPageUrl)
                .setResponseListener(response -> {
                    if (getView() == null) {
                        return;
                    }
                    CreatorListResult data = response.data;
                    if (data != null) {
                        setNextPageUrl(data.getNext_page_url());
                        List<CreatorCardBean> list = data.getList();
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        // New creators go before the final 303 footer, so the insertion point is
                        // size - 1. For example, with a title, 10 creators and the footer (12
                        // rows), rows are inserted from index 11.
                        final int positionStart = items.size() - 1;
                        // Rows still missing before the list reaches getExpectedCount. For
                        // example, pageSize 10 in ONLY_RECOMMEND expects 12; after two followed
                        // creators were removed, leaving 10 rows, at most 2 new creators are
                        // taken.
                        final int expectCount = getExpectedCount() - items.size();
                        List<AdapterData<?>> currentList = new ArrayList<>();
                        int item_count = 0;
                        // 去重防止创作人数据重复添加
                        for (CreatorCardBean cardBean : list) {
                            // Creators already in the list are skipped, so a page that overlaps
                            // earlier ones adds only the new ids.
                            boolean contains = containsCreator(cardBean);
                            if (!contains) {
                                item_count++;
                                // 分页数据重置关注状态
                                UserStatusBean user_status = cardBean.getUser_status();
                                if (user_status == null) {
                                    user_status = new UserStatusBean();
                                    cardBean.setUser_status(user_status);
                                }
                                user_status.setFollow_status(0);
                                currentList.add(new AdapterData<>(112, cardBean));
                            }
                            if (item_count == expectCount) {
                                break;
                            }
                        }
                        // 添加分页数据
                        items.addAll(items.size() - 1, currentList);
                        adapter.notifyItemRangeInserted(positionStart, currentList.size());
                    }
                })
                .setErrorListener(e -> {
                    // Paging stops on any error. The error view replaces the list only when no
                    // creator rows remain; otherwise the loaded creators stay.
                    hasMore = false;
                    // 当前页没有创作人卡片时展示错误页面
                    boolean creatorExist = false;
                    for (AdapterData<?> item : items) {
                        if (item.getType() == 112) {
                            creatorExist = true;
                            break;
                        }
                    }
                    if (!creatorExist) {
                        items.clear();
                        adapter.notifyDataSetChanged();
                        // setErrorViewVisibility shows only over an empty list, which the clear
                        // above ensures.
                        setErrorViewVisibility(true, e);

                    }
                })
                .setFinishListener(() -> {
                    // Clears the load-more and loading indicators when the request finishes, as
                    // long as the view still exists.
                    if (getView() == null) {
                        return;
                    }
                    recyclerView.setLoadingMore(false);
                    setLoadingVisible(false);
                })
                .promise();
    }

    @Override
    public boolean canContentLoadMore() {
        // 关注动态状态下不允许分页
        if (isState(FollowStateCode.FOLLOW_DYNAMICS)) {
            return false;
        } else if (isState(FollowStateCode.ONLY_RECOMMEND) || isState(FollowStateCode.EMPTY_DYNAMICS_WITH_RECOMMEND)) {
            // In the recommend states, paging needs a non-empty next URL, hasMore set, and a list
            // still shorter than getExpectedCount.
            if (TextUtils.isEmpty(nextPageUrl) || items.size() >= getExpectedCount() || !hasMore) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return followModule != null && followModule.isDataValidSinceLastCalled();
    }

    @Override
    public void onChangeContentClick() {
        // Swaps in a new batch of creators by keeping only the header, title and footer rows,
        // resetting the footer, then setting hasMore and calling setLoadingMore(true) so paging
        // can refill from nextPageUrl.
        if (refreshLayout.isBusy()) {
            // 已经在刷新、加载中
            return;
        }
        hasMore = true;
        setLoadingVisible(true);
        List<AdapterData<?>> list = new ArrayList<>();
        for (AdapterData<?> item : items) {
            switch (item.getType()) {
                case 302:
                    list.add(item);
                    break;
                case 301:
                    list.add(item);
                    break;
                case 303:
                    Object data = item.getData();
                    if (data instanceof UserStatusBean) {
                        UserStatusBean statusBean = (UserStatusBean) item.getData();
                        statusBean.setLoading(false);
                        statusBean.setFollow_status(0);
                        list.add(item);
                    }
                    break;
            }
        }
        // All creator rows are dropped here; only the rows collected above are put back.
        items.clear();
        adapter.notifyDataSetChanged();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        recyclerView.setLoadingMore(true);
    }

    // =============================================================================================
    // ItemFollowCreatorBottomHolder.OnFollowClickListener
    // =============================================================================================

    @Override
    public void onFollowAllClick() {
        // A refresh or load already running blocks the follow-all request.
        if (refreshLayout.isBusy()) {
            // 已经在刷新、加载中
            return;
        }
        if (getActivity() instanceof ProgressBaseActivity) {
            ((ProgressBaseActivity) getActivity()).showProgress2();
        }
        JSONArray array = new JSONArray();
        // Each creator row and the footer are put into loading, and each creator id is collected;
        // FollowAllCallback later clears loading and sets the final status.
        for (int i = 0; i < items.size(); i++) {
            AdapterData<?> item = items.get(i);
            updateCreatorStatus(i, true, false);
            if (item.getData() instanceof CreatorCardBean) {
                CreatorCardBean bean = (CreatorCardBean) item.getData();
                // Ids are sent as strings inside the JSON array.
                array.put("" + bean.getId());
            }
            if (item.getData() instanceof UserStatusBean) {
                UserStatusBean statusBean = (UserStatusBean) item.getData();
                statusBean.setLoading(true);
            }
        }
        adapter.notifyItemRangeChanged(0, items.size());
        // The callback holds this fragment and applies the outcome to the current items, which may
        // have changed since the request was sent.
        FollowRequests
                .followMultiple(array)
                .then(new FollowAllCallback(this));
    }

    /**
     * Changes only CreatorCardBean rows, creating a missing status bean. loading true raises only
     * the loading flag; loading false clears it and writes status as 1 or 0.
     */
    final void updateCreatorStatus(int index, boolean loading, boolean status) {
        final AdapterData<?> item = items.get(index);
        if (item.getData() instanceof CreatorCardBean) {
            CreatorCardBean cardBean = (CreatorCardBean) item.getData();
            UserStatusBean user_status = cardBean.getUser_status();
            if (user_status == null) {
                user_status = new UserStatusBean();
                cardBean.setUser_status(user_status);
            }
            if (loading) {
                user_status.setLoading(true);
            } else {
                user_status.setLoading(false);
                user_status.setFollow_status(status ? 1 : 0);
            }
        }
    }

    /**
     * Linear scan by creator id, returning the first match or -1.
     */
    final int findCreatorPosition(long id) {
        for (int i = 0; i < items.size(); i++) {
            final AdapterData<?> item = items.get(i);
            if (item.getData() instanceof CreatorCardBean) {
                if (((CreatorCardBean) item.getData()).getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    // =============================================================================================
    // Lifecycle
    // =============================================================================================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated once per fragment instance and handed to setContentView;
        // onViewCreated reads its views each time a view is created.
        binding = FragmentFollowBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        Bundle arguments = getArguments();
        if (arguments != null) {
            link = arguments.getString("link");
            title = arguments.getString("title");
        }
        adapter = new FollowListAdapter();
        // The session listener added here is removed in onDestroy, so login and logout events
        // reach this fragment even while it has no view.
        MagicSession.getInstance().addEventListener(this);
        // fromTitle serves as both the page id and the statistics source; a missing title puts the
        // text null into it.
        fromTitle = String.format("首页-%s", title);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);
        getView().findViewById(R.id.follow_not_login).setOnClickListener(v -> {
            openLogin();
        });
        refreshLayout = binding.followRefreshLayout;
        recyclerView = binding.followRecyclerView;
        notLoginView = binding.followNotLogin.getRoot();
        // The login check runs before the load below, so a logged-out user gets NOT_LOGIN and no
        // request is sent.
        checkLoginState();
        followModule = FollowModule.get(this, savedInstanceState);
        layoutManager = new LayoutManagerWithCompleted(getContext());
        cardDecoration = new CardViewDecoration(getContext());
        View liner = refreshLayout.getLoadMoreRecyclerView();
        liner.setPadding(liner.getPaddingLeft(), liner.getPaddingTop(), liner.getPaddingRight(), liner.getPaddingBottom());
        refreshLayout.getLoadMoreRecyclerView().addItemDecoration(cardDecoration);
        refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dp2px(getContext(), 80) + StatusBarHeightHelper.getInstance().getStatusBarHeight(getContext()));
        refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color);
        View rv = recyclerView;
        rv.setPadding(rv.getPaddingLeft(), DensityUtil2.dp2px(getContext(), 8), rv.getPaddingRight(), rv.getPaddingBottom());
        refreshLayout.setLayoutManager(layoutManager);
        refreshLayout.setOnCheckMoreContentListener(this);
        refreshLayout.setOnLoadingListener(this);
        adapter.setData(items);
        adapter.setOnItemClickListener(cardListener);
        adapter.setFollowClickListener(this);
        adapter.setTitleMoreClickListener(this);
        // A view recreated with a saved position restores it instead of reloading; a fresh view
        // for a logged-in user starts a load with the loading view shown.
        if (listState != null) {
            restoreListState();
        } else if (!isState(FollowStateCode.NOT_LOGIN)) {
            followModule.refresh(link);
            setLoadingVisible(true);
        }
        refreshLayout.setAdapter(adapter);

        // 未登录页面顶部留出状态栏高度
        int statusBarHeight = StatusBarHeightHelper.getInstance().getStatusBarHeight(getContext());
        // The top padding is skipped when the reported status bar height is 0.
        if (statusBarHeight != 0) {
            notLoginView.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Pending delayed tasks are dropped first, so none runs against released views; the
        // position is saved before the layout manager is detached and cleared.
        handler.removeCallbacksAndMessages(null);
        saveListState();
        refreshLayout.setAdapter(null);
        adapter.setOnItemClickListener(null);
        refreshLayout.setOnLoadingListener(null);
        refreshLayout.setOnCheckMoreContentListener(null);
        refreshLayout.setLayoutManager(null);
        refreshLayout.getLoadMoreRecyclerView().removeItemDecoration(cardDecoration);
        cardDecoration = null;
        layoutManager = null;
        ui.unBindView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        MagicSession.getInstance().removeEventListener(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausedBefore = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a real pause, a logged-in resume refreshes when the parent's dot helper has a
        // pending change, and otherwise just clears the follow dot.
        if (pausedBefore && MagicSession.getInstance().isLoggedIn()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof HomeNewFragment) {
                HomeNewFragment homeFragment = (HomeNewFragment) parentFragment;
                if (homeFragment.followDotHelper != null) {
                    Logger2.debug("home_tab_update", "followFragment: onResume");
                    if (homeFragment.followDotHelper.shouldFlush()) {
                        onRefresh();
                    } else {
                        homeFragment.updateFollowDot(false);
                    }
                }
            }
        }
    }

    // =============================================================================================
    // UserEvent
    // =============================================================================================

    @Override
    public void onUserLogin() {
        // State, paging URL and rows are reset even without a view; the request starts only when a
        // view exists, and onViewCreated handles the load otherwise.
        setState(FollowStateCode.UN_KNOWN);
        nextPageUrl = null;
        items.clear();
        if (getView() == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        followModule.refresh(link);
        setLoadingVisible(true);
    }

    @Override
    public void onUserLogout() {
        // Dropping the saved position keeps a later view from restoring the logged-out list's
        // scroll state.
        listState = null;
        setState(FollowStateCode.NOT_LOGIN);
        items.clear();
        if (getView() == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    // =============================================================================================
    // OnTitleMoreClickListener
    // =============================================================================================

    @Override
    public void onTitleMoreClick(ItemTitleInfo titleInfo) {
        if (getActivity() != null) {
            // The scheme and title come from the tapped title row and are passed unchanged to
            // DeepLinkUtils.
            DeepLinkUtils.openScheme(getActivity(), titleInfo.getMoreScheme(), titleInfo.getMoreTitle());
        }

    }

    // =============================================================================================
    // FollowModule
    // =============================================================================================

    public FollowResult getFollowResult() {
        if (followModule != null) {
            // Returns null before onViewCreated has created the module.
            return followModule.getLastResult();
        }
        return null;
    }

    // =============================================================================================
    // Other
    // =============================================================================================

    private boolean isState(int mainState) {
        return state == mainState;
    }

    /**
     * Views follow the new state only while a view exists; otherwise only the field changes.
     */
    private void setState(int mainState) {
        int oldState = state;
        state = mainState;
        if (getView() != null) {
            updateViewState(state, oldState);
        }
    }

    private boolean containsCreator(CreatorCardBean cardBean) {
        for (AdapterData<?> item : items) {
            if (item.getData() instanceof CreatorCardBean) {
                // Rows are matched by creator id; containsCreator drops duplicates while paging.
                if (((CreatorCardBean) item.getData()).getId() == cardBean.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    private int getExpectedCount() {
        // Target row count of the recommend list: pageSize creators plus the title and the footer,
        // plus the header in EMPTY_DYNAMICS_WITH_RECOMMEND. For example, pageSize 10 gives 12, or
        // 13 with the header.
        int baseCount = pageSize + 1 + 1;
        if (isState(FollowStateCode.EMPTY_DYNAMICS_WITH_RECOMMEND)) {
            return baseCount + 1;
        }
        return baseCount;
    }

    public boolean checkLoggedIn() {
        boolean login = MagicSession.getInstance().isLoggedIn();
        // When logged out, login is opened right away and false is returned, so callers drop the
        // action.
        if (!login) {
            LoginNavigator.startLogin(getActivity());
        }
        return login;
    }
}
