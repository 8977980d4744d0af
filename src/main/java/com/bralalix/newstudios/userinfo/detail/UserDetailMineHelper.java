/*
 * Drives the bottom entry row of the user page. The row is shown only when the page belongs to the
 * signed-in user, and its buttons open the membership, free-material, history and private-profile
 * pages. The membership button's title and description follow the user's VIP type. updateVipTitle
 * sets them, either from a user the caller passes in or from a fetch started by refresh. Every
 * view is looked up once in the constructor, so the root layout must already contain them.
 */
package com.bralalix.newstudios.userinfo.detail;

import helper.AudioPermissionHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.route.ActionRouter;
import navigation.RealNameNavigator;

import com.ns.module.account.AccountCenter;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.UserInfoDetail;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.utils.YongPrefs;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.views.ItemUserDetailMineBtn;
import com.bralalix.newstudios.yong.YongActivity;

import me.galterix.utils.async.resolver.SimpleResolver;

/**
 * 个人页底部的会员、免费素材、历史、私密等入口
 */
public class UserDetailMineHelper {
    private final IUserDetailHelperLife life;
    private final View rootView;

    private View mineBottomLayout;
    private ItemUserDetailMineBtn mineVipButton;
    private User user;
    /**
     * Set by the constructor, this flag controls the row's visibility, each title update and each
     * fetch.
     */
    private boolean isMine = false;

    public UserDetailMineHelper(View root, IUserDetailHelperLife l, boolean mine) {
        rootView = root;
        life = l;
        isMine = mine;
        mineBottomLayout = root.findViewById(R.id.mine_bottom_btn_layout);
        mineVipButton = root.findViewById(R.id.user_detail_mine_bottom_vip);

        if (isMine) {
            mineBottomLayout.setVisibility(View.VISIBLE);

        } else {
            mineBottomLayout.setVisibility(View.GONE);
        }

        // The click listeners are attached whether or not the row is visible.
        root.findViewById(R.id.user_detail_mine_bottom_vip).setOnClickListener(v -> {
            AudioPermissionHelper.onClick(v);
            Activity activity = l.getCurrentActivity();
            // When the Yong flag is on, the button opens YongActivity directly. Otherwise it goes
            // to the VIP page with a source label for this entry.
            final boolean enableSubscription = YongPrefs.INSTANCE.isYongEnabled();
            if (enableSubscription) {
                activity.startActivity(new Intent(activity, YongActivity.class));
            } else {
                AppRouter.openVipPage(activity, "“我的”页面开通会员");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        root.findViewById(R.id.user_detail_mine_bottom_free_stock).setOnClickListener(v -> {
            AudioPermissionHelper.onClick(v);
            RealNameNavigator.open(life.getCurrentActivity(), ApiConfig.VIP_FREE_MATERIAL);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        root.findViewById(R.id.user_detail_mine_bottom_history).setOnClickListener(v -> {
            AudioPermissionHelper.onClick(v);
            ActionRouter.openHistory();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        root.findViewById(R.id.user_detail_mine_bottom_private).setOnClickListener(v -> {
            AudioPermissionHelper.onClick(v);
            // Uses the session's own user id, because this row only appears on the signed-in
            // user's page.
            AppRouter.openPrivateProfile(life.getCurrentActivity(), MagicSession.getInstance().getUserId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Fetches the signed-in user's detail and, on success, passes its base info to updateVipTitle.
     * A null lifecycle makes this callback drop the response, just as a destroyed one does.
     */
    private void loadUserInfo() {
        if (!isMine) {
            return;
        }

        AccountCenter.fetchUserDetail(1).then(new SimpleResolver<MagicApiResponse<UserInfoDetail>, Object>() {
            @Override
            public Object resolve(MagicApiResponse<UserInfoDetail> userInfoDetailResponse) {
                if (life == null || life.isDestroy()) {
                    return null;
                }

                // A response with no data or no base info leaves the current title unchanged.
                UserInfoDetail info = userInfoDetailResponse.data;
                if (info != null) {
                    User user = info.getBaseInfo();
                    if (user != null) {
                        UserDetailMineHelper.this.user = user;
                        updateVipTitle(user);
                    }
                }

                return null;
            }
        });
    }

    /**
     * Stores the user even on someone else's page, but changes the button only on one's own page.
     * A null user is ignored and keeps the previous user and text.
     */
    public void updateVipTitle(User user) {
        if (user == null) {
            return;
        }

        this.user = user;

        if (!isMine) {
            return;
        }

        Context context = rootView.getContext();
        String title;
        String description;
        // Each recognised VIP type picks its own title, but all of them share one description
        // rule. It is the auto-renewal text when auto-subscribe is on; otherwise it is the
        // valid-until format filled with the formatted VIP end time. For example, type 5 with
        // auto-subscribe off gives the carbonado title and the end-date text, and types 2 and 11
        // both get the SVIP title. Any other type falls through to the fixed default texts.
        int vipType = NSNameViewUtil.getUserVipType(user);
        switch (vipType) {
            case 1:
                title = context.getString(R.string.my_vip);
                description = user.isAutoVipSubscribe() ? context.getString(R.string.vip_auto_renewal) : String.format(context.getString(R.string.me_vip_tip_valid_date_format), CommonUtils.formatDateMillis(user.getVipEndTime()));
                break;
            case 2:
                title = context.getString(R.string.user_status_svip);
                description = user.isAutoVipSubscribe() ? context.getString(R.string.vip_auto_renewal) : String.format(context.getString(R.string.me_vip_tip_valid_date_format), CommonUtils.formatDateMillis(user.getVipEndTime()));
                break;
            case 5:
                title = context.getString(R.string.user_status_carbonado_vip);
                description = user.isAutoVipSubscribe() ? context.getString(R.string.vip_auto_renewal) : String.format(context.getString(R.string.me_vip_tip_valid_date_format), CommonUtils.formatDateMillis(user.getVipEndTime()));
                break;
            case 11:
                title = context.getString(R.string.user_status_svip);
                description = user.isAutoVipSubscribe() ? context.getString(R.string.vip_auto_renewal) : String.format(context.getString(R.string.me_vip_tip_valid_date_format), CommonUtils.formatDateMillis(user.getVipEndTime()));
                break;
            case 13:
                title = context.getString(R.string.user_status_svip_plus);
                description = user.isAutoVipSubscribe() ? context.getString(R.string.vip_auto_renewal) : String.format(context.getString(R.string.me_vip_tip_valid_date_format), CommonUtils.formatDateMillis(user.getVipEndTime()));
                break;
            case 15:
                title = context.getString(R.string.user_status_svip_max);
                description = user.isAutoVipSubscribe() ? context.getString(R.string.vip_auto_renewal) : String.format(context.getString(R.string.me_vip_tip_valid_date_format), CommonUtils.formatDateMillis(user.getVipEndTime()));
                break;
            default:
                title = "开通会员";
                description = "20项专享特权";
                break;
        }

        mineVipButton.setTitle(title);
        mineVipButton.setDescription(description);
    }

    /**
     * Public entry point for reloading. It does nothing on a page that is not the user's own.
     */
    public void refresh() {
        loadUserInfo();

    }
}
