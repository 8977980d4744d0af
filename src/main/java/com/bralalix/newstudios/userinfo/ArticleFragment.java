/*
 * Shows a user's works tab with up to four dropdown filters (sort order, badge list, role and, for
 * the owner only, publish status) and hosts one child fragment per publish status in the content
 * container. Filter entries come from the user detail bridge's server lists, with built-in
 * fallbacks for sort order and publish status. Each popup is built lazily on first tap and then
 * reused. A selection stores its value in orderValue, badgeValue, roleValue or publishType and
 * then calls showTabForPublishType, which swaps child fragments through the child fragment
 * manager. Changing publish status also refetches the badge and role options, then rebinds those
 * two filters before switching tabs.
 */
package com.bralalix.newstudios.userinfo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.ResourceDataBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.UserArticlesFilterBadgeBean;
import com.ns.module.common.bean.UserArticlesFilterResult;
import com.ns.module.common.bean.UserArticlesFilterRoleBean;
import com.ns.module.common.bean.UserInfoVideoResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.WorksOrderInfo;
import com.ns.module.common.extension.ListExtensionsKt;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.views.EmptyActionCardView;
import com.ns.module.common.views.LayoutManagerWithCompleted;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.check.ArticlePublishCheck;
import com.bralalix.newstudios.check.VideoActionNames;
import com.bralalix.newstudios.media.PickVideoData;
import com.bralalix.newstudios.media.MediaPickerImpl;
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener;
import com.bralalix.newstudios.userinfo.detail.UserDetailBridgeUtils;
import com.bralalix.newstudios.userinfo.search.UserInfoSearchArticleActivity;
import com.bralalix.newstudios.util.AppRouter;

import click.ClickHandler;
import app.stats.LoginRouter;
import app.route.ActionRouter;
import app.publish.stats.PublishStatistics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArticleFragment extends BaseUserInfoFragment<UserInfoVideoResult, ResourceDataBean<VideoCardBean>> {
    /**
     * Tag of the child fragment last committed by switchTabFragment; detachCurrentTab uses it to
     * find the fragment to detach. It stays null until the first switch.
     */
    private String currentTabTag;

    /**
     * Counts only children whose visibility is VISIBLE, so GONE and INVISIBLE filters are
     * excluded; a null parent yields 0.
     */
    private static int countVisibleChildren(ViewGroup parent) {
        if (parent == null) return 0;
        int count = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    /**
     * Scrolls a horizontal scroller so the child sits centred, clamped to the scrollable range,
     * and returns true only if a scroll was actually started. For example, with the scroller at x
     * 0 and unscrolled, a child at x 500 with width 100, a scroller width of 360 and content width
     * 800: the desired scroll is 500 + (100 - 360) / 2 = 370, the maximum is 800 - 360 = 440, so
     * the target is 370. Any exception, such as a scroller with no child, is caught and reported
     * as false.
     */
    private static boolean scrollChildIntoView(@NonNull HorizontalScrollView scroller, @NonNull View child, boolean animated) {
        try {
            int[] childLoc = new int[2];
            child.getLocationInWindow(childLoc);
            int[] scrollerLoc = new int[2];
            scroller.getLocationInWindow(scrollerLoc);

            // Both positions are window coordinates, so subtracting gives the child's left edge
            // relative to the scroller's on-screen left edge.
            int childLeft = childLoc[0] - scrollerLoc[0];
            int desiredScroll = childLeft + (child.getWidth() - scroller.getWidth()) / 2;
            int maxScroll = scroller.getChildAt(0).getWidth() - scroller.getWidth();
            int target = Math.min(Math.max(desiredScroll, 0), maxScroll);

            // Skipping the call when the target equals the current scroll lets the caller know
            // that no scroll animation will run, so it need not wait before showing a popup.
            if (target != scroller.getScrollX()) {
                if (animated) {
                    scroller.smoothScrollTo(target, 0);
                } else {
                    scroller.scrollTo(target, 0);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    private void trackFilterSelection(String filterType, String filterValue) {
        // The user id is turned into a string by concatenation, so it is passed as its decimal
        // text.
        StatisticsManager.trackPersonArticleFilter("" + userId, filterType, filterValue, "作品", null);
    }

    /**
     * Marks a filter title as selected when its text differs from the server's default entry name.
     * Because equals(null) is false, a null default name leaves any non-null title selected. For
     * publish status, a missing default item always clears the selection. An unknown type does
     * nothing.
     */
    private void updateFilterHighlight(int type) {
        switch (type) {
            case FilterType.ORDER:
                orderTitle.setSelected(
                        orderTitle.getText() != null &&
                                !orderTitle.getText().toString().equals(defaultOrderName())
                );
                break;
            case FilterType.BADGE:
                badgeTitle.setSelected(
                        badgeTitle.getText() != null &&
                                !badgeTitle.getText().toString().equals(defaultBadgeName())
                );
                break;
            case FilterType.ROLE:
                roleTitle.setSelected(
                        roleTitle.getText() != null &&
                                !roleTitle.getText().toString().equals(defaultRoleName())
                );
                break;
            case FilterType.ARTICLE_PUBLIC:
                articlePublicTypeTitle.setSelected(
                        articlePublicTypeTitle.getText() != null &&
                                defaultPublicStatus() != null &&
                                !articlePublicTypeTitle.getText().toString().equals(defaultPublicStatus().getName())
                );
                break;
        }
    }

    @NonNull
    private Fragment createTabFragment(String tag) {
        Fragment newFragment;
        Bundle bundle = new Bundle();
        if (HideFragment.class.getSimpleName().equals(tag)) {
            newFragment = new HideFragment();
            bundle.putInt("page_type", 7);
        } else if (OnlyShareFragment.class.getSimpleName().equals(tag)) {
            newFragment = new OnlyShareFragment();
            bundle.putInt("page_type", 11);
        } else if (OpenFragment.class.getSimpleName().equals(tag)) {
            newFragment = new OpenFragment();
            bundle.putInt("page_type", 5);
        } else { //3
            newFragment = new PrePublishFragment();
            bundle.putInt("page_type", 17);
        }
        bundle.putLong("user_id", userId);
        bundle.putInt("auth_type", authType);
        bundle.putBoolean("is_mine", isMine);

        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Creates a fresh picker on every call and gives up when the fragment is detached from its
     * activity or no picker can be made. The video pick only runs inside the publish-verification
     * callback, so an unverified user never reaches the picker.
     */
    private void startVideoPublish() {
        videoPicker = MediaPickerImpl.fromBaseFragment(this);
        if (getActivity() == null || videoPicker == null) {
            return;
        }
        PublishStatistics.recordVisibility(false);
        Runnable dors = () -> videoPicker.pickVideo("发布公开作品");
        // The lambda returns null because the verification callback must return a value; only the
        // side effect of running the pick matters.
        ArticlePublishCheck.checkArticlePublishVerify(this, null, VideoActionNames.getCreatePublicVideo(), () -> {
            dors.run();
            return null;
        });
        // The listener is attached after the verification call and only needs to be in place
        // before the picker reports a result. A picked video then opens the new-video form in the
        // host activity.
        videoPicker.setListener(new EmptyMediaPickFetchListener() {
            @Override
            public void onFetchPickVideo(@NonNull PickVideoData data) {
                AppRouter.openNewVideoForm(getActivity(), data);
            }
        });
    }

    /**
     * Returns the name of the first server sort entry flagged as default. It returns null when
     * there is no bridge, the list is null or empty, or no entry is flagged, and bindOrderFilter
     * then hides the sort title.
     */
    private String defaultOrderName() {
        String orderTitle = null;
        List<UserArticlesFilterBadgeBean> data = null;
        IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
        if (bridge != null) {
            data = bridge.getServerOrderData();
        }
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                UserArticlesFilterBadgeBean item = data.get(i);
                if (item.isIs_default()) {
                    orderTitle = item.getName();
                    break;
                }
            }
        }
        return orderTitle;
    }

    /**
     * Same lookup as defaultOrderName over the badge list; null hides the badge title in
     * bindBadgeFilter.
     */
    private String defaultBadgeName() {
        String badgeTitle = null;
        List<UserArticlesFilterBadgeBean> data = null;
        IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
        if (bridge != null) {
            data = bridge.getServerBadgeStatusData();
        }
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                UserArticlesFilterBadgeBean item = data.get(i);
                if (item.isIs_default()) {
                    badgeTitle = item.getName();
                    break;
                }
            }
        }
        return badgeTitle;
    }

    /**
     * Same lookup over the role list; null hides the whole role layout in bindRoleFilter.
     */
    private String defaultRoleName() {
        String badgeTitle = null;
        List<UserArticlesFilterBadgeBean> data = null;
        IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
        if (bridge != null) {
            data = bridge.getServerRoleStatusData();
        }
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                UserArticlesFilterBadgeBean item = data.get(i);
                if (item.isIs_default()) {
                    badgeTitle = item.getName();
                    break;
                }
            }
        }
        return badgeTitle;
    }

    /**
     * Returns the whole default publish-status item, not just its name, because onViewCreated also
     * needs its value to seed publishType. It returns null under the same conditions as the name
     * lookups.
     */
    private UserArticlesFilterBadgeBean defaultPublicStatus() {
        List<UserArticlesFilterBadgeBean> data = null;
        IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
        if (bridge != null) {
            data = bridge.getServerPublicStatusData();
        }
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                UserArticlesFilterBadgeBean item = data.get(i);
                if (item.isIs_default()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Each filter keeps an adapter, a backing list and a popup. Each list is rebuilt only when its
     * popup is first created, and the adapter holds that same list instance, so selection flags
     * written into the list show up after notifyDataSetChanged.
     */
    private WorksOrderAdapter orderAdapter;
    private WorksOrderAdapter roleAdapter;
    private List<AdapterData<?>> orderList;
    private PopupWindow orderPopup;
    private PopupWindow rolePopup;

    private WorksOrderAdapter publicStatusAdapter;
    private List<AdapterData<?>> publicStatusList;
    private PopupWindow publicStatusPopup;


    private WorksOrderAdapter badgeAdapter;
    private List<AdapterData<?>> badgeList;
    private PopupWindow badgePopup;
    private List<AdapterData<?>> roleList;

    /**
     * Rebuilds roleList from the bridge's role data with every entry as view type 1. No data
     * leaves the list empty, which makes showRolePopup return without showing anything.
     */
    private void loadRoleItems() {
        roleList = new ArrayList<>();
        IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
        List<UserArticlesFilterBadgeBean> data = null;

        if (bridge != null) {
            data = bridge.getServerRoleStatusData();
        }

        if (data != null && !data.isEmpty()) {
            for (Iterator<UserArticlesFilterBadgeBean> it = data.iterator(); it.hasNext(); ) {
                UserArticlesFilterBadgeBean bean = it.next();
                AdapterData<WorksOrderInfo> item = new AdapterData<>(1, new WorksOrderInfo(bean.getName(), bean.getValue(), bean.isIs_default()));
                roleList.add(item);
            }
        }
    }

    /**
     * Rebuilds badgeList the same way from the bridge's badge data; an empty result also
     * suppresses the badge popup.
     */
    private void loadBadgeItems() {
        badgeList = new ArrayList<>();
        IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
        List<UserArticlesFilterBadgeBean> data = null;
        if (bridge != null) {
            data = bridge.getServerBadgeStatusData();
        }

        if (data != null && !data.isEmpty()) {
            for (Iterator<UserArticlesFilterBadgeBean> it = data.iterator(); it.hasNext(); ) {
                UserArticlesFilterBadgeBean bean = it.next();
                AdapterData<WorksOrderInfo> item = new AdapterData<>(1, new WorksOrderInfo(bean.getName(), bean.getValue(), bean.isIs_default()));
                badgeList.add(item);
            }
        }
    }

    /**
     * Builds the publish-status entries. A null server list leaves the list empty. An empty but
     * non-null list gets four fallback entries whose values 0 to 3 are exactly the cases
     * showTabForPublishType switches on, with the first marked default.
     */
    private void loadPublicStatusItems() {
        publicStatusList = new ArrayList<>();
        IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
        List<UserArticlesFilterBadgeBean> data = null;

        if (bridge != null) {
            data = bridge.getServerPublicStatusData();
        }

        if (data == null) {
            return;
        }

        if (data.isEmpty()) {
            WorksOrderInfo defaultData1 = new WorksOrderInfo("公开发布", "0", true);
            AdapterData<WorksOrderInfo> defaultItem1 = new AdapterData<>(1, defaultData1);
            publicStatusList.add(defaultItem1);
            WorksOrderInfo defaultData2 = new WorksOrderInfo("主页隐藏", "1", false);
            AdapterData<WorksOrderInfo> defaultItem2 = new AdapterData<>(1, defaultData2);
            publicStatusList.add(defaultItem2);
            WorksOrderInfo defaultData3 = new WorksOrderInfo("分享可见", "2", false);
            AdapterData<WorksOrderInfo> defaultItem3 = new AdapterData<>(1, defaultData3);
            publicStatusList.add(defaultItem3);
            WorksOrderInfo defaultData4 = new WorksOrderInfo("定时发布", "3", false);
            AdapterData<WorksOrderInfo> defaultItem4 = new AdapterData<>(1, defaultData4);
            publicStatusList.add(defaultItem4);
        } else {
            for (Iterator<UserArticlesFilterBadgeBean> it = data.iterator(); it.hasNext(); ) {
                UserArticlesFilterBadgeBean bean = it.next();
                AdapterData<WorksOrderInfo> item = new AdapterData<>(1, new WorksOrderInfo(bean.getName(), bean.getValue(), bean.isIs_default()));
                publicStatusList.add(item);
            }
        }
    }

    /**
     * Builds the sort entries. Unlike the role and badge lists, a null or empty server list falls
     * back to three built-in entries, so the sort popup always has content; the default entry
     * carries an empty sort value.
     */
    private void loadOrderItems() {
        orderList = new ArrayList<>();
        IUserDetailBridge bridge = UserDetailBridgeUtils.getUserDetailBridge(this);
        List<UserArticlesFilterBadgeBean> data = null;

        if (bridge != null) {
            data = bridge.getServerOrderData();
        }

        if (data == null || data.isEmpty()) {
            WorksOrderInfo defaultData1 = new WorksOrderInfo("默认排序", "", true);
            AdapterData<WorksOrderInfo> defaultItem1 = new AdapterData<>(1, defaultData1);
            orderList.add(defaultItem1);
            WorksOrderInfo defaultData2 = new WorksOrderInfo("热门排序", "view", false);
            AdapterData<WorksOrderInfo> defaultItem2 = new AdapterData<>(1, defaultData2);
            orderList.add(defaultItem2);
            WorksOrderInfo defaultData3 = new WorksOrderInfo("最新上传", "new", false);
            AdapterData<WorksOrderInfo> defaultItem3 = new AdapterData<>(1, defaultData3);
            orderList.add(defaultItem3);
        } else {
            for (Iterator<UserArticlesFilterBadgeBean> it = data.iterator(); it.hasNext(); ) {
                UserArticlesFilterBadgeBean bean = it.next();
                AdapterData<WorksOrderInfo> item = new AdapterData<>(1, new WorksOrderInfo(bean.getName(), bean.getValue(), bean.isIs_default()));
                orderList.add(item);
            }
        }
    }

    /**
     * The popup and its adapter are created once, on first call, and reused afterwards. Only the
     * listener passed on that first call is ever attached; later listeners are ignored. The height
     * is fixed at 128 dp, which fits the three fallback entries.
     */
    public void showOrderPopup(WorksOrderAdapter.OnOrderListener listener) {
        if (orderPopup == null) {
            loadOrderItems();
            orderPopup = new PopupWindow(activity);
            orderPopup.setWidth(DensityUtil2.dp2px(activity, 88));
            orderPopup.setHeight(DensityUtil2.dp2px(activity, 128));
            View view = View.inflate(activity, R.layout.user_info_works_order_popupwindow, null);
            RecyclerView orderRecyclerView = view.findViewById(R.id.order_recyclerView);
            LayoutManagerWithCompleted llManager = new LayoutManagerWithCompleted(activity);
            orderRecyclerView.setLayoutManager(llManager);
            orderAdapter = new WorksOrderAdapter();
            orderAdapter.setOrderListener(listener);
            orderAdapter.setData(orderList);
            orderRecyclerView.setAdapter(orderAdapter);
            orderPopup.setContentView(view);
            Drawable background = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.user_info_order_popup_window_bg, null);
            orderPopup.setBackgroundDrawable(background);
            orderPopup.setFocusable(true);
            orderPopup.setAnimationStyle(R.style.msg_chat_popupWindow_anim_style);
            orderPopup.setElevation(DensityUtil2.dp2px(activity, 4));
        }
        orderPopup.showAsDropDown(orderTitle, DensityUtil2.dp2px(activity, 20), DensityUtil2.dp2px(activity, -5), Gravity.BOTTOM);
    }

    /**
     * Builds the role popup once and returns early, without creating it, when there are no role
     * entries, so a later tap retries the load. The height is 42 dp per entry capped at 233 dp:
     * for example, 3 entries give 126 dp, while 6 entries would give 252 dp and are clipped to 233
     * dp with the list scrolling.
     */
    public void showRolePopup(WorksOrderAdapter.OnOrderListener listener) {
        if (rolePopup == null) {
            loadRoleItems();
            if (roleList == null || roleList.isEmpty()) {
                return;
            }
            rolePopup = new PopupWindow(activity);
            rolePopup.setWidth(DensityUtil2.dp2px(activity, 88));
            int maxHeight = DensityUtil2.dp2px(activity, 233);
            int calculatedHeight = (roleList != null && !roleList.isEmpty()) ? DensityUtil2.dp2px(activity, 42) * roleList.size() : 0;
            rolePopup.setHeight(Math.min(calculatedHeight, maxHeight));
            View view = View.inflate(activity, R.layout.user_info_works_order_popupwindow, null);
            RecyclerView orderRecyclerView = view.findViewById(R.id.order_recyclerView);
            LayoutManagerWithCompleted llManager = new LayoutManagerWithCompleted(activity);
            orderRecyclerView.setLayoutManager(llManager);
            roleAdapter = new WorksOrderAdapter();
            roleAdapter.setOrderListener(listener);
            roleAdapter.setData(roleList);
            orderRecyclerView.setAdapter(roleAdapter);
            rolePopup.setContentView(view);
            Drawable background = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.user_info_order_popup_window_bg, null);
            rolePopup.setBackgroundDrawable(background);
            rolePopup.setFocusable(true);
            rolePopup.setAnimationStyle(R.style.msg_chat_popupWindow_anim_style);
            rolePopup.setElevation(DensityUtil2.dp2px(activity, 4));
        }
        // The popup anchors to roleLayout rather than roleTitle, so it lines up under the whole
        // role control, including the VIP marker.
        rolePopup.showAsDropDown(roleLayout, DensityUtil2.dp2px(activity, 20), DensityUtil2.dp2px(activity, -5), Gravity.BOTTOM);
    }

    /**
     * Mirrors showRolePopup for badges: lazy creation, no popup for an empty list, and the same 42
     * dp per entry height capped at 233 dp.
     */
    public void showBadgePopup(WorksOrderAdapter.OnOrderListener listener) {
        if (badgePopup == null) {
            loadBadgeItems();
            if (badgeList == null || badgeList.isEmpty()) {
                return;
            }
            badgePopup = new PopupWindow(activity);
            badgePopup.setWidth(DensityUtil2.dp2px(activity, 88));
            int maxHeight = DensityUtil2.dp2px(activity, 233);
            int calculatedHeight = (badgeList != null && !badgeList.isEmpty()) ? DensityUtil2.dp2px(activity, 42) * badgeList.size() : 0;
            badgePopup.setHeight(Math.min(calculatedHeight, maxHeight));
            View view = View.inflate(activity, R.layout.user_info_works_order_popupwindow, null);
            RecyclerView orderRecyclerView = view.findViewById(R.id.order_recyclerView);
            LayoutManagerWithCompleted llManager = new LayoutManagerWithCompleted(activity);
            orderRecyclerView.setLayoutManager(llManager);
            badgeAdapter = new WorksOrderAdapter();
            badgeAdapter.setOrderListener(listener);
            badgeAdapter.setData(badgeList);
            orderRecyclerView.setAdapter(badgeAdapter);
            badgePopup.setContentView(view);
            Drawable background = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.user_info_order_popup_window_bg, null);
            badgePopup.setBackgroundDrawable(background);
            badgePopup.setFocusable(true);
            badgePopup.setAnimationStyle(R.style.msg_chat_popupWindow_anim_style);
            badgePopup.setElevation(DensityUtil2.dp2px(activity, 4));
        }
        badgePopup.showAsDropDown(badgeTitle, DensityUtil2.dp2px(activity, 20), DensityUtil2.dp2px(activity, -5), Gravity.BOTTOM);
    }

    /**
     * Shows the sort title with the server default name, or hides it when there is none. A tap
     * opens the sort popup, whose handler applies a new choice and refreshes the content tab.
     */
    private void bindOrderFilter() {
        String orderName = defaultOrderName();
        if (orderName == null) {
            orderTitle.setVisibility(View.GONE);
        } else {
            orderTitle.setVisibility(View.VISIBLE);
            orderTitle.setText(orderName);
            updateFilterHighlight(FilterType.ORDER);
            orderTitle.setOnClickListener(v -> {
                ClickHandler.onClick(v);
                showOrderPopup(new WorksOrderAdapter.OnOrderListener() {
                    @Override
                    public void onOrderSelected(int position, WorksOrderInfo orderInfo) {
                        orderPopup.dismiss();
                        // The list entry at the given position decides the value being compared,
                        // while the title text comes from the adapter's orderInfo argument.
                        if (!ListExtensionsKt.isValidIndex(orderList, position)) {
                            return;
                        }
                        WorksOrderInfo selectedInfo = (WorksOrderInfo) orderList.get(position).getData();
                        String order = selectedInfo.getOrder();
                        // Re-picking the current value does nothing. Because orderValue starts as
                        // null, the very first pick always proceeds, even if it is the default
                        // entry.
                        if (orderValue != null && orderValue.equals(order)) {
                            return;
                        }
                        orderTitle.setText(orderInfo.getTitle());
                        updateFilterHighlight(FilterType.ORDER);
                        if (orderList == null || orderList.isEmpty()) {
                            return;
                        }

                        // Moves the selected flag to the picked index and clears it on every other
                        // type-1 entry. For the picked entry it stores orderValue, records the
                        // statistic, and calls showTabForPublishType, which replaces the current
                        // tab with a newly created fragment.
                        for (int i = 0; i < orderList.size(); i++) {
                            AdapterData<?> item = orderList.get(i);
                            if (1 == item.getType()) {
                                WorksOrderInfo worksOrderInfo = (WorksOrderInfo) item.getData();
                                if (i == position) {
                                    worksOrderInfo.setSelected(true);
                                    orderValue = worksOrderInfo.getOrder();
                                    trackFilterSelection("排序类型", worksOrderInfo.getTitle());
                                    showTabForPublishType();
                                } else {
                                    worksOrderInfo.setSelected(false);
                                }
                            }
                        }
                        if (orderAdapter != null) {
                            orderAdapter.notifyDataSetChanged();
                        }

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * The role filter shows the server default role name and shows the VIP marker to anyone who is
     * not a logged-in VIP user.
     */
    private void bindRoleFilter() {
        String roleName = defaultRoleName();
        if (roleName == null) {
            roleLayout.setVisibility(View.GONE);
        } else {
            roleLayout.setVisibility(View.VISIBLE);
            User user = MagicSession.getInstance().getUser();
            if (user != null && user.isVip()) {
                roleTitleVip.setVisibility(View.GONE);
            } else {
                roleTitleVip.setVisibility(View.VISIBLE);
            }
            roleTitle.setText(roleName);
            updateFilterHighlight(FilterType.ROLE);
            roleLayout.setOnClickListener(v -> {
                ClickHandler.onClick(v);
                showRolePopup(new WorksOrderAdapter.OnOrderListener() {
                    @Override
                    public void onOrderSelected(int position, WorksOrderInfo orderInfo) {
                        // Logged-out users are sent to login and the popup stays open, so no role
                        // value is stored without a session.
                        if (!MagicSession.getInstance().isLoggedIn()) {
                            LoginRouter.startLogin(getActivity());
                            return;
                        }
                        rolePopup.dismiss();
                        if (!ListExtensionsKt.isValidIndex(roleList, position)) {
                            return;
                        }
                        WorksOrderInfo selectedInfo = (WorksOrderInfo) roleList.get(position).getData();
                        String order = selectedInfo.getOrder();
                        // Same guard as the sort filter: picking the current roleValue is a no-op,
                        // and a null roleValue lets any first pick through.
                        if (roleValue != null && roleValue.equals(order)) {
                            return;
                        }
                        roleTitle.setText(orderInfo.getTitle());
                        updateFilterHighlight(FilterType.ROLE);
                        if (roleList == null || roleList.isEmpty()) {
                            return;
                        }

                        for (int i = 0; i < roleList.size(); i++) {
                            AdapterData<?> item = roleList.get(i);
                            if (1 == item.getType()) {
                                WorksOrderInfo worksOrderInfo = (WorksOrderInfo) item.getData();
                                if (i == position) {
                                    worksOrderInfo.setSelected(true);
                                    roleValue = worksOrderInfo.getOrder();
                                    trackFilterSelection("职务", worksOrderInfo.getTitle());
                                    showTabForPublishType();
                                } else {
                                    worksOrderInfo.setSelected(false);
                                }
                            }
                        }
                        if (roleAdapter != null) {
                            roleAdapter.notifyDataSetChanged();
                        }

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * When the filter row shows more than three visible children, the badge title may be
     * off-screen, so it is scrolled into view first. 251 ms is the delay used only when a scroll
     * was actually started; otherwise the popup is posted with no delay.
     */
    private void bindBadgeFilter() {
        String badgeName = defaultBadgeName();
        if (badgeName == null) {
            badgeTitle.setVisibility(View.GONE);
        } else {
            badgeTitle.setVisibility(View.VISIBLE);
            badgeTitle.setText(badgeName);
            updateFilterHighlight(FilterType.BADGE);
            badgeTitle.setOnClickListener(v -> {
                ClickHandler.onClick(v);
                // 需要先滚动到可见位置时，等滚动结束后再弹出
                int delay = 0;
                if (countVisibleChildren(packageLayout) > 3) {
                    if (scrollChildIntoView(articleScrollView, badgeTitle, true)) {
                        delay = 251;
                    }
                }
                badgeTitle.postDelayed(() -> {
                    // The post can run after the view is destroyed, so a missing view aborts
                    // before touching popups or lists.
                    if (getView() == null) {
                        return;
                    }
                    showBadgePopup(new WorksOrderAdapter.OnOrderListener() {
                        @Override
                        public void onOrderSelected(int position, WorksOrderInfo orderInfo) {
                            badgePopup.dismiss();
                            if (!ListExtensionsKt.isValidIndex(badgeList, position)) {
                                return;
                            }
                            WorksOrderInfo selectedInfo = (WorksOrderInfo) badgeList.get(position).getData();
                            String order = selectedInfo.getOrder();
                            // Same no-op check against badgeValue as in the other filters; the
                            // rest of this handler mirrors the sort handler, with its own
                            // statistic label.
                            if (badgeValue != null && badgeValue.equals(order)) {
                                return;
                            }
                            badgeTitle.setText(orderInfo.getTitle());
                            updateFilterHighlight(FilterType.BADGE);
                            if (badgeList == null || badgeList.isEmpty()) {
                                return;
                            }

                            for (int i = 0; i < badgeList.size(); i++) {
                                AdapterData<?> item = badgeList.get(i);
                                if (1 == item.getType()) {
                                    WorksOrderInfo worksOrderInfo = (WorksOrderInfo) item.getData();
                                    if (i == position) {
                                        worksOrderInfo.setSelected(true);
                                        badgeValue = worksOrderInfo.getOrder();
                                        trackFilterSelection("精选榜单", worksOrderInfo.getTitle());
                                        showTabForPublishType();
                                    } else {
                                        worksOrderInfo.setSelected(false);
                                    }
                                }
                            }
                            if (badgeAdapter != null) {
                                badgeAdapter.notifyDataSetChanged();
                            }

                        }
                    });
                }, delay);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }




    /**
     * Current publish-status value, which selects the child tab in showTabForPublishType. It
     * starts at "0" and is only changed for the owner, so non-owners always get OpenFragment.
     */
    private String publishType = "0";

    /**
     * Maps publishType to a child fragment tag. It is also called after every filter pick, because
     * switchTabFragment replaces an attached fragment with a newly built one. A value outside 0 to
     * 3 matches no case and leaves the current tab unchanged.
     */
    private void showTabForPublishType() {
        final String STATUS_PUBLIC = "0";  // 公开发布
        final String STATUS_HIDDEN = "1";  // 主页隐藏
        final String STATUS_SHARED = "2";  // 分享可见
        final String STATUS_SCHEDULED = "3"; // 定时发布
        switch (publishType) {
            case STATUS_PUBLIC:
                switchTabFragment(OpenFragment.class.getSimpleName());
                break;
            case STATUS_HIDDEN:
                switchTabFragment(HideFragment.class.getSimpleName());
                break;
            case STATUS_SHARED:
                switchTabFragment(OnlyShareFragment.class.getSimpleName());
                break;
            case STATUS_SCHEDULED:
                switchTabFragment(PrePublishFragment.class.getSimpleName());
                break;
        }
    }

    /**
     * Detaches, without removing, the fragment under currentTabTag, so that switching publish type
     * later finds it detached and re-attaches it instead of building a new one. Nothing happens
     * when no tab has been shown yet or the fragment is already detached.
     */
    private void detachCurrentTab() {
        if (currentTabTag != null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment oldFragment = fm.findFragmentByTag(currentTabTag);
            if (oldFragment != null && oldFragment.isAdded() && !oldFragment.isDetached()) {
                ft.detach(oldFragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Commits with state loss allowed, so a switch triggered by a network callback after state
     * saving does not throw. currentTabTag is updated after the commit call so detachCurrentTab
     * targets this tag next time.
     */
    private void switchTabFragment(String tag) {
        Fragment newFragment;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(tag);
        // Reuses the fragment found under this tag only when it exists, is not added and is
        // detached, and then just re-attaches it. In every other case a fresh fragment is built
        // and added under the same tag, taking the place of any attached one.
        if (fragment == null || fragment.isAdded() ||
                !fragment.isDetached()) {
            if (fragment != null && fragment.isAdded()) {
                ft.remove(fragment);
            }
            newFragment = createTabFragment(tag);
            ft.add(contentContainer.getId(), newFragment, tag);
        } else {
            newFragment = fragment;
            ft.attach(fragment);
        }
        currentFragment = newFragment;
        ft.commitAllowingStateLoss();
        currentTabTag = tag;
    }

    /**
     * Child fragment most recently attached or added by switchTabFragment.
     */
    private Fragment currentFragment;

    /**
     * Identifiers passed to updateFilterHighlight to pick which filter title to re-evaluate.
     */
    private static class FilterType {
        public static final int ORDER = 1;        // 排序
        public static final int ARTICLE_PUBLIC = 2; // 发布类型
        public static final int BADGE = 3;        // 榜单
        public static final int ROLE = 4;         // 职务
    }

    @Override
    String getSourceName() {
        return "作品";
    }

    private MediaPickerImpl videoPicker = null;


    /**
     * Forwards results to the video picker first, so a pick started by startVideoPublish can be
     * completed before the base fragment handles the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (videoPicker != null) {
            videoPicker.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getItemId(ResourceDataBean<VideoCardBean> item) {
        // The resource id is turned into a string by concatenation.
        return "" + item.getResource().getId();
    }

    @Override
    List<AdapterData<?>> createItems(List<ResourceDataBean<VideoCardBean>> items, boolean isLoadMore) {
        return null;
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoVideoResult> createLoadMoreRequest() {
        return null;
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoVideoResult> createRefreshRequest() {

        return null;
    }

    /**
     * Reports whether the sort, badge or role title is highlighted, meaning it shows something
     * other than its server default name. The publish-status title is not included.
     */
    public boolean hasActiveFilter() {
        return orderTitle.isSelected() ||
                badgeTitle.isSelected() ||
                roleTitle.isSelected();
    }


    /**
     * Values of the last applied picks, compared against new picks to skip repeats. Null means no
     * pick has been applied since the view was created.
     */
    public String orderValue = null;
    public String badgeValue = null;
    public String roleValue = null;

    @Override
    public void onDestroyView() {
        // Cleared before the base teardown, so a recreated view starts with no applied filters and
        // lets the first pick through again.
        orderValue = null;
        badgeValue = null;
        roleValue = null;
        super.onDestroyView();
    }

    /**
     * Permission results go to the picker as well, since picking a video may have requested access
     * before it can open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (videoPicker != null) {
            videoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The search check request must succeed before the search screen opens. Its response body
        // is ignored, and an error is offered to the shared error handler first, with a toast
        // shown only when that handler does not consume it.
        searchView.setVisibility(View.VISIBLE);
        searchView.setOnClickListener(v -> {
            ClickHandler.onClick(v);
            Runnable gors = () -> {
                Intent intent = new Intent(getActivity(), UserInfoSearchArticleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", userId);
                bundle.putBoolean("is_mine", isMine);
                bundle.putInt("auth_type", authType);
                intent.putExtras(bundle);
                startActivity(intent);
            };
            MagicApiRequest.builder(JsonElement.class)
                    .get(String.format(ApiConfig.USER_INFO_SEARCH_ARTICLE_CHECK, userId))
                    .setResponseListener(response -> gors.run())
                    .setErrorListener(e -> {
                        if (ApiErrorHandler.handleError(e, getActivity())) {
                            return;
                        }
                        toast(HttpErrors.getErrorMessage(e));
                    })
                    .send();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Only the owner gets the publish-status filter. publishType is seeded from the server
        // default value before the initial showTabForPublishType call below, which decides the
        // first tab shown.
        if (isMine) {
            UserArticlesFilterBadgeBean customStatusData = defaultPublicStatus();
            if (customStatusData == null) {
                articlePublicTypeTitle.setVisibility(View.GONE);
            } else {
                articlePublicTypeTitle.setVisibility(View.VISIBLE);
                String typeTitle = customStatusData.getName();
                String typeValue = customStatusData.getValue();
                publishType = typeValue;
                articlePublicTypeTitle.setText(typeTitle);
                updateFilterHighlight(FilterType.ARTICLE_PUBLIC);
                articlePublicTypeTitle.setOnClickListener(v -> {
                    ClickHandler.onClick(v);
                    showPublicStatusPopup(new WorksOrderAdapter.OnOrderListener() {
                        @Override
                        public void onOrderSelected(int position, WorksOrderInfo orderInfo) {
                            publicStatusPopup.dismiss();
                            if (!ListExtensionsKt.isValidIndex(publicStatusList, position)) {
                                return;
                            }
                            WorksOrderInfo selectedInfo = (WorksOrderInfo) publicStatusList.get(position).getData();
                            String order = selectedInfo.getOrder();
                            // The value "4" never changes publishType or the tab.
                            if ("4".equals(order)) {
                                // 类型"4"不切换筛选，直接打开提醒页面
                                ActionRouter.openReminding("system_notify", getActivity(), -1);
                                return;
                            }
                            if (publishType != null && publishType.equals(order)) {
                                return;
                            }
                            // The current badge and role options are cleared both in the bridge
                            // and locally before the refetch, since they depend on the chosen
                            // publish status.
                            IUserDetailBridge detailBridge = UserDetailBridgeUtils.getUserDetailBridge(ArticleFragment.this);
                            if (detailBridge != null) {
                                if (detailBridge.getServerBadgeStatusData() != null) {
                                    detailBridge.getServerBadgeStatusData().clear();
                                }
                                if (badgeList != null) {
                                    badgeList.clear();
                                }
                                if (detailBridge.getServerRoleStatusData() != null) {
                                    detailBridge.getServerRoleStatusData().clear();
                                }
                                if (roleList != null) {
                                    roleList.clear();
                                }
                            }

                            // Refetches the filter options for the chosen status. On success the
                            // badge data is stored directly, and the role beans are copied into
                            // badge beans with role_id as the value. If the response has no roles,
                            // the bridge role list stays cleared, so bindRoleFilter will hide the
                            // role control.
                            MagicApiRequest.builder(UserArticlesFilterResult.class)
                                    .get(String.format(ApiConfig.USER_ARTICLES_FILTERS, userId))
                                    .addParam("public_status", order)
                                    .setResponseListener(response -> {
                                        if (getView() == null || detailBridge == null) {
                                            return;
                                        }
                                        detailBridge.setServerBadgeStatusData(response.data.getBadge());
                                        List<UserArticlesFilterRoleBean> dd = response.data.getRole();
                                        if (dd != null && !dd.isEmpty()) {
                                            detailBridge.setServerRoleStatusData(new ArrayList<>());
                                            for (int i = 0; i < dd.size(); i++) {
                                                UserArticlesFilterRoleBean bean = dd.get(i);
                                                UserArticlesFilterBadgeBean badgeBean = new UserArticlesFilterBadgeBean();
                                                badgeBean.setName(bean.getName());
                                                badgeBean.setValue(bean.getRole_id());
                                                badgeBean.setIs_default(bean.isIs_default());
                                                detailBridge.getServerRoleStatusData().add(badgeBean);
                                            }
                                        }
                                        // Resets the applied values and drops both popups so the
                                        // next tap rebuilds them from the new data. Rebinding then
                                        // re-reads the defaults and may hide either filter.
                                        badgeValue = null;
                                        roleValue = null;
                                        rolePopup = null;
                                        badgePopup = null;
                                        bindBadgeFilter();
                                        bindRoleFilter();

                                        articlePublicTypeTitle.setText(orderInfo.getTitle());
                                        updateFilterHighlight(FilterType.ARTICLE_PUBLIC);
                                        if (publicStatusList == null || publicStatusList.isEmpty()) {
                                            return;
                                        }

                                        for (int i = 0; i < publicStatusList.size(); i++) {
                                            AdapterData<?> item = publicStatusList.get(i);
                                            if (1 == item.getType()) {
                                                WorksOrderInfo worksOrderInfo = (WorksOrderInfo) item.getData();
                                                // For the picked entry, the old tab is detached
                                                // before publishType changes, because
                                                // detachCurrentTab works from the previous tag. The
                                                // switch that follows then re-attaches a previously
                                                // detached tab for the new type, or builds one.
                                                if (i == position) {
                                                    worksOrderInfo.setSelected(true);
                                                    detachCurrentTab();
                                                    publishType = worksOrderInfo.getOrder();
                                                    trackFilterSelection("发布类型", worksOrderInfo.getTitle());
                                                    showTabForPublishType();
                                                } else {
                                                    worksOrderInfo.setSelected(false);
                                                }
                                                if (publicStatusAdapter != null) {
                                                    publicStatusAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    })
                                    .setErrorListener(e -> {
                                        // Errors are shown only while the view exists.
                                        if (getView() == null) {
                                            return;
                                        }
                                        toast(HttpErrors.getErrorMessage(e));
                                    }).send();
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
        // Binding order is sort, role, badge, then the initial tab for publishType.
        bindOrderFilter();
        bindRoleFilter();
        bindBadgeFilter();
        showTabForPublishType();
    }

    /**
     * Lazily builds the publish-status popup like the others, but without setting a height. As
     * with the other popups, only the first listener is attached.
     */
    public void showPublicStatusPopup(WorksOrderAdapter.OnOrderListener listener) {
        if (publicStatusPopup == null) {
            loadPublicStatusItems();
            publicStatusPopup = new PopupWindow(activity);
            publicStatusPopup.setWidth(DensityUtil2.dp2px(activity, 88));
            View view = View.inflate(activity, R.layout.user_info_works_order_popupwindow, null);
            RecyclerView orderRecyclerView = view.findViewById(R.id.order_recyclerView);
            LayoutManagerWithCompleted llManager = new LayoutManagerWithCompleted(activity);
            orderRecyclerView.setLayoutManager(llManager);
            publicStatusAdapter = new WorksOrderAdapter();
            publicStatusAdapter.setOrderListener(listener);
            publicStatusAdapter.setData(publicStatusList);
            orderRecyclerView.setAdapter(publicStatusAdapter);
            publicStatusPopup.setContentView(view);
            Drawable background = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.user_info_order_popup_window_bg, null);
            publicStatusPopup.setBackgroundDrawable(background);
            publicStatusPopup.setFocusable(true);
            publicStatusPopup.setAnimationStyle(R.style.msg_chat_popupWindow_anim_style);
            publicStatusPopup.setElevation(DensityUtil2.dp2px(activity, 4));
        }
        publicStatusPopup.showAsDropDown(articlePublicTypeTitle, DensityUtil2.dp2px(activity, 20), DensityUtil2.dp2px(activity, -5), Gravity.BOTTOM);
    }

    /**
     * For the owner, wires the empty-state card found under root into the given fragment, which
     * may be another user-info fragment, so that tapping it starts the video publish flow. Returns
     * false for non-owners or when the layout lacks the card, leaving the caller's empty state
     * untouched.
     */
    boolean bindEmptyView(@NonNull BaseUserInfoFragment<?, ?> fragment, @NonNull View root) {
        if (isMine) {
            EmptyActionCardView emptyView = root.findViewById(R.id.user_detail_article_tab_empty);
            if (emptyView == null) return false;
            fragment.emptyState = emptyView;
            emptyView.setOnClickListener(v -> {
                ClickHandler.onClick(v);
                startVideoPublish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            return true;
        }
        return false;
    }
}
