/*
 * Drives the badge entry on a user's profile. bind shows the badge count from the fetched user
 * info and decides whether the entry is visible. refresh asks the server, only on the viewer's own
 * page, whether unreceived badges exist, then updates the dot and the count. A click opens the
 * badge list with the stored count and the user's counters. bind must run before a click or
 * refresh, because both read the stored userInfo.
 */
package com.bralalix.newstudios.userinfo.detail;

import helper.AudioPermissionHelper;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.BadgeCheckBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.badge.list.BadgeListProps;
import com.bralalix.newstudios.util.AppRouter;

/**
 * 处理 徽章逻辑
 */
public class CreatorBadgeController {
    /**
     * Supplies the current activity on click and tells the async callbacks whether the page has
     * been destroyed.
     */
    private final IUserDetailHelperLife life;
    private UserInfoTagView badgeView;
    private FetchUserInfo userInfo;
    private boolean isSelf;
    /**
     * The count last written into the badge text and passed to the badge list; bind sets it, and
     * each successful badge check overwrites it.
     */
    private long badgeCount;

    public CreatorBadgeController(View rootView, IUserDetailHelperLife life) {
        this.life = life;
        badgeView = rootView.findViewById(R.id.userinfo_creator_badge);

        badgeView.setOnClickListener(v -> {
            AudioPermissionHelper.onClick(v);
            FragmentActivity currentActivity = life.getCurrentActivity();
            // Each ranking counter falls back to 0 when the user has no count object.
            BadgeListProps props = new BadgeListProps(
                userInfo.getId(),
                badgeCount,
                userInfo.getUsername(),
                userInfo.getAvatar(),
                userInfo.getVUIType(),
                userInfo.getVip_flag(),
                userInfo.getCount() != null ? userInfo.getCount().getCount_recommend() : 0L,
                userInfo.getCount() != null ? userInfo.getCount().getCount_creative_recommend() : 0L,
                userInfo.getCount() != null ? userInfo.getCount().getCount_hot_rank() : 0L,
                userInfo.getCount() != null ? userInfo.getCount().getCount_recommend_rank() : 0L,
                userInfo.getCount() != null ? userInfo.getCount().getCount_monthly_rank() : 0L,
                userInfo.getCount() != null ? userInfo.getCount().getCount_creative_recommend_rank() : 0L,
                userInfo.getCount() != null ? userInfo.getCount().getCount_category_recommend() : 0L,
                "个人主页"
            );

            AppRouter.openBadgeList(currentActivity, props);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void loadBadgeCheck() {
        // Only the viewer's own page is checked, and only after bind has stored a user.
        if (!isSelf || userInfo == null) return;

        MagicApiRequest.builder(BadgeCheckBean.class)
            .url(ApiConfig.BADGE_CHECK)
            .setShouldCache(true)
            .setResponseListener(response -> {
                // Responses that arrive after the host page is destroyed are dropped, so no stale
                // views are touched.
                if (life != null && !life.isDestroy()) {
                    // A null flag counts as no unreceived badges.
                    boolean isShowDot = response.data.getUnReceiveExist() == null ? false : response.data.getUnReceiveExist();
                    badgeView.setIconDotVisible(isShowDot);

                    long badgeCount = response.data.getBadgeCountUI(userInfo.getCount());
                    // A zero count leaves the prefix empty, so the text is only the suffix; a
                    // count of 5 gives "5徽章".
                    String count = "";
                    if (badgeCount != 0) {
                        count = badgeCount + "";
                    }
                    badgeView.setText(String.format("%s徽章", count));
                    this.badgeCount = badgeCount; // 保存徽章数量
                }
            })
            .setErrorListener(error -> {
                if (life != null && !life.isDestroy()) {
                    badgeView.setIconDotVisible(false);
                }
            })
            .promise();
    }

    public boolean bind(FetchUserInfo userInfo) {
        if (userInfo == null) return false;
        this.userInfo = userInfo;

        User user = MagicSession.getInstance().getUser();
        // isSelf is only ever set to true here and never cleared in this class.
        if (user != null && user.getId() == userInfo.getId()) {
            isSelf = true;
        }

        badgeView.setVisibility(View.VISIBLE);
        long badgeCount = userInfo.getCount() != null ? userInfo.getCount().getBadgeCountUI() : 0;
        String count = "";
        // A nonzero count always shows the entry; a zero count hides it on other users' pages but
        // keeps it on the viewer's own page.
        if (badgeCount != 0) {
            count = badgeCount + "";
        } else {
            // 查看的是其他人的页面
            if (!isSelf) {
                badgeView.setVisibility(View.GONE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
            }
        }
        badgeView.setText(String.format("%s徽章", count));
        this.badgeCount = badgeCount; // 保存徽章数量
        // The return value reports whether the badge entry ended up visible.
        boolean isCreator = badgeView.getVisibility() == View.VISIBLE;

        return isCreator;
    }

    public void refresh() {
        loadBadgeCheck();
    }
}
