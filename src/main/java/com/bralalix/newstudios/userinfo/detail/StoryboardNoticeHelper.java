/*
 * Shows a banner on the user page when the StoryboardPoller singleton reports a finished
 * storyboard generation, registering with it under UserInfoActivity. Only successful results show
 * the banner. Its detail button opens the video detail page for the poller's current video id and
 * hides the banner. Its close button just hides it, and the banner also hides itself after ten
 * seconds. stopObserving is passed straight to the same poller singleton.
 */
package com.bralalix.newstudios.userinfo.detail;

import helper.AudioPermissionHelper;

import android.view.View;

import app.route.VideoDetailLauncher;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.userinfo.UserInfoActivity;
import com.bralalix.newstudios.videodetail.StoryboardPoller;

/**
 * 分镜脚本生成结果通知
 */
public class StoryboardNoticeHelper {
    private final IUserDetailHelperLife life;
    private final View rootView;

    public StoryboardNoticeHelper(View root, IUserDetailHelperLife l) {
        rootView = root;
        life = l;
    }

    public void stopObserving() {
        StoryboardPoller.getInstance().stopObserving();
    }

    public void startObserving() {
        final StoryboardNoticeHelper owner = this;
        StoryboardPoller.getInstance().observeResult(UserInfoActivity.class, event -> {
            // Events that arrive after the host is destroyed are dropped before any view lookup.
            if (life != null && life.isDestroy()) {
                return;
            }

            if (!event.isSuccess) {
                return;
            }

            final View notificationLayout = owner.rootView.findViewById(R.id.generate_storyboard_result_notification);
            notificationLayout.setVisibility(View.VISIBLE);

            // The listeners are set again for each event and replace the earlier ones. The video
            // id is read from the poller at click time, not when the event arrived.
            notificationLayout.findViewById(R.id.generate_storyboard_notification_see_detail)
                    .setOnClickListener(v -> {
                        AudioPermissionHelper.onClick(v);
                        VideoDetailLauncher.openVideoDetail(2, null, Long.valueOf(StoryboardPoller.getInstance().getVideoId()), null, false,
                                null, null, null, null, null, null, null, null, null,
                                null, null, null, null, true, null, null);

                        notificationLayout.setVisibility(View.GONE);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

            notificationLayout.findViewById(R.id.generate_storyboard_notification_close)
                    .setOnClickListener(v -> {
                        AudioPermissionHelper.onClick(v);
                        notificationLayout.setVisibility(View.GONE);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

            // This is the 10000 ms auto-hide. The delayed task checks the lifecycle again because
            // it may run after the page has been torn down.
            notificationLayout.postDelayed(() -> {
                if (life != null && life.isDestroy()) {
                    return;
                }

                notificationLayout.setVisibility(View.GONE);
            }, 10000);
        });
    }
}
