/*
 * Lists two auto-play settings, one for the "user_info_list_like" list and one for "home_list",
 * and shows the current choice of each. Clicking a row passes that list's key to
 * AppRouter.openAutoPlaySettings. onResume reloads both labels from CacheManager2 under the same
 * keys, so a value saved while another screen was in front shows up on return.
 */
package com.bralalix.newstudios.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import clicktrack.ClickTracker;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.databinding.ActivityPlaySettingBinding;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.utils.CacheManager2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;

public class PlaySettingActivity extends BaseMagicActivity {

    private ActivityPlaySettingBinding binding;

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean isDark) {
        super.setStatusBarTheme(isDark);
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.colorToolbar));
    }

    @Override
    protected void onLaunchStateChanged(int state) {
        // Ignores state: every launch state shows the same title.
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.use_mobile_net_play);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlaySettingBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        ui.bindView(true);
        binding.userInfoListSetting.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // This string is also the cache key read in onResume; the two must stay identical or
            // the label will show a default.
            AppRouter.openAutoPlaySettings(this, "user_info_list_like");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.homeListSetting.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            AppRouter.openAutoPlaySettings(this, "home_list");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ui.unBindView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing entry reads as 0, the same default the option screen uses when it loads.
        binding.userInfoSettingResult.setText(PlaybackCache.getNetworkSettingText(CacheManager2.getInstance().getInt("user_info_list_like", 0)));
        binding.homeListSettingResult.setText(PlaybackCache.getNetworkSettingText(CacheManager2.getInstance().getInt("home_list", 0)));
    }
}
