/*
 * Shows a three-option auto-play setting for one list, chosen by the page_key extra, and keeps the
 * choice in CacheManager2 under that key. onCreate reads the key and sets launch state 51 for
 * "home_list" or 52 otherwise, and onLaunchStateChanged turns that state into the title. bindViews
 * then loads the saved option, 0 when none is stored, and shows its check image. Clicking a row
 * changes selectedOption to 0, 1 or 2 and redraws the checks. The value is written back only in
 * onPause, so a screen that reads the cache in onResume, as PlaySettingActivity does, sees the new
 * choice on return.
 */
package com.bralalix.newstudios.play;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import clicktrack.ClickTracker;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.databinding.ActivityAutoPlaySettingBinding;
import com.ns.module.common.utils.CacheManager2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class AutoPlaySettingActivity extends BaseMagicActivity {

    /**
     * Name of the intent extra; its value also serves as the CacheManager2 key for this screen's
     * choice.
     */
    public static final String PAGE_KEY = "page_key";
    private String pageKey;
    private ImageView wifiNetSelectImage;
    private ImageView wifiSelectImage;
    private ImageView closeSelectImage;
    /**
     * 0, 1 or 2, one per row in the order wifiNet, wifi, close; held in memory until onPause saves
     * it.
     */
    private int selectedOption;

    private ActivityAutoPlaySettingBinding binding;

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
        // Only 51 and 52 are set by onCreate; any other state leaves the title unchanged.
        if (state == 51) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.home_auto_play);
        } else if (state == 52) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(R.string.userinfo_auto_play);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAutoPlaySettingBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        ui.bindView(true);
        Intent intent = getIntent();
        pageKey = intent.getStringExtra(PAGE_KEY);
        // Any value other than "home_list", including a missing extra, gives state 52 and the
        // second title.
        if ("home_list".equals(pageKey)) {
            setLaunchState(51);
        } else {
            setLaunchState(52);
        }
        bindViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ui.unBindView();
    }

    private void bindViews() {
        wifiNetSelectImage = binding.wifiNetSelectImage;
        wifiSelectImage = binding.wifiSelectImage;
        closeSelectImage = binding.closeSelectImage;
        // Applied before the listeners are attached, so the screen first shows the stored choice.
        selectedOption = CacheManager2.getInstance().getInt(pageKey, 0);

        updateSelection(selectedOption);

        // Clicks only change the in-memory choice; the ClickTracker and SensorsDataAutoTrackHelper
        // calls around it are for click tracking.
        binding.wifiNetSelect.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            selectedOption = 0;
            updateSelection(selectedOption);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.wifiSelect.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            selectedOption = 1;
            updateSelection(selectedOption);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        binding.closeSelect.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            selectedOption = 2;
            updateSelection(selectedOption);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Exactly one image is VISIBLE; INVISIBLE rather than GONE keeps each row's layout fixed. A
     * stored value outside 0 to 2 matches no case, and the images stay as the layout left them.
     */
    private void updateSelection(int option) {
        switch (option) {
            case 0:
                wifiNetSelectImage.setVisibility(View.VISIBLE);
                wifiSelectImage.setVisibility(View.INVISIBLE);
                closeSelectImage.setVisibility(View.INVISIBLE);
                break;
            case 1:
                wifiNetSelectImage.setVisibility(View.INVISIBLE);
                wifiSelectImage.setVisibility(View.VISIBLE);
                closeSelectImage.setVisibility(View.INVISIBLE);
                break;
            case 2:
                wifiNetSelectImage.setVisibility(View.INVISIBLE);
                wifiSelectImage.setVisibility(View.INVISIBLE);
                closeSelectImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving here writes the choice whenever the screen leaves the foreground, not only when
        // it finishes.
        CacheManager2.getInstance().putInt(pageKey, selectedOption);
    }
}
