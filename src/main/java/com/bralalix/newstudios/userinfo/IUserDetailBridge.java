/*
 * Defines what a user detail page host offers its child fragments. It exposes the activity, user
 * data, app bar and layout heights. It also stores the server-provided article filter options,
 * controls the host's action buttons and registers app bar state listeners.
 */
package com.bralalix.newstudios.userinfo;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.UserArticlesFilterBadgeBean;
import com.ns.module.common.bean.UserMasterVideoResult;
import com.ns.module.common.views.AppBarLayoutEventHelper2;
import com.ns.module.common.views.CanForbidRecyclerView;
import com.bralalix.newstudios.userinfo.detail.OnUserDetailAppBarStateChangeListener;

import java.util.List;

/**
 * 个人详情AppBarLayout中的能力
 */
public interface IUserDetailBridge {

    FragmentActivity getCurrentActivity();

    UserMasterVideoResult getUserMasterVideoResult();

    AppBarLayoutEventHelper2 getAppbarLayoutEventHelper();

    // 获取AppBarLayout
    AppBarLayout getAppbar();

    // 获取最外层控件
    View getRootView();

    FetchUserInfo getUser();

    // 注册/移除AppBarLayout状态变化监听
    void addOnAppBarStateChangeListener(OnUserDetailAppBarStateChangeListener l);
    /**
     * Listeners added here receive app bar state changes; CooperateFragment adds itself in
     * onViewCreated.
     */
    void removeOnAppBarStateChangeListener(OnUserDetailAppBarStateChangeListener l);

    // AppBarLayout折叠之后，外层控件的高度
    int getContainerHeightAtAppBarCollapsed();

    // 顶部内容的高度
    int lastTopContentHeight();

    // 服务端返回作品页筛选项对应的数据
    void setServerOrderData(List<UserArticlesFilterBadgeBean> serverOrderData);
    /**
     * Each server filter list has a setter and getter pair on the host, so fragments share one
     * copy per page.
     */
    List<UserArticlesFilterBadgeBean> getServerOrderData();

    void setServerBadgeStatusData(List<UserArticlesFilterBadgeBean> serverBadgeStatusData);
    List<UserArticlesFilterBadgeBean> getServerBadgeStatusData();

    void setServerPublicStatusData(List<UserArticlesFilterBadgeBean> serverPublicStatusData);
    List<UserArticlesFilterBadgeBean> getServerPublicStatusData();

    void setServerRoleStatusData(List<UserArticlesFilterBadgeBean> serverRoleStatusData);
    List<UserArticlesFilterBadgeBean> getServerRoleStatusData();

    /**
     * Shows one of the host's award, comment or brand buttons; hideAllBtn hides them all.
     */
    void showAwardBtn();
    void showCommentBtn();
    void showBrandBtn();
    void hideAllBtn();

    // 更新RecyclerView的事件状态
    void updateEventStatus(CanForbidRecyclerView recyclerView, int state);

    // 是否是机构UI
    boolean isOrganizationUI();
    long getCouponTotal();

    boolean isMine();
}
