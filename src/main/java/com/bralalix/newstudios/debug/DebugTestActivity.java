/*
 * Debug screen that sets up three controls once its view binding is inflated. A switch shows or
 * hides a floating dev-tools button, and its row appears only when that bridge is available. A
 * second switch mirrors the static flag PlaybackCache.sStartDetailWithSnapshot. A clickable row
 * clears all download data on the app's work thread. onCreate must inflate and set the binding
 * before setupDebugControls runs, because every control is reached through that binding.
 */
package com.bralalix.newstudios.debug;

import helper.AudioPermissionHelper;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.databinding.ActivityDebugTestBinding;
import com.ns.module.common.play.PlaybackCache;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.MainApp;
import com.bralalix.newstudios.util.AppLogDevToolsHelper;

public class DebugTestActivity extends BaseMagicActivity {
    private static final String TAG = "DebugTestActivity";

    private ActivityDebugTestBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDebugTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupDebugControls();
    }

    private void setupDebugControls() {
        // GONE removes the whole row from the layout when the bridge is unavailable, but the
        // switch below is still initialised and wired.
        binding.datafinderFloatLayout.setVisibility(AppLogDevToolsHelper.isBridgeAvailable() ? View.VISIBLE : View.GONE);
        // The checked state is set before the listener is attached, so this initial setChecked
        // does not call setFloatingButtonVisible.
        binding.datafinderFloatSwitch.setChecked(AppLogDevToolsHelper.isFloatingButtonVisible());
        binding.datafinderFloatSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AudioPermissionHelper.onCheckedChanged(buttonView, isChecked);
            AppLogDevToolsHelper.setFloatingButtonVisible(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        // The flag is read only here. A change made elsewhere after onCreate is not reflected
        // until the screen is recreated.
        boolean startWithSnapshot = PlaybackCache.sStartDetailWithSnapshot;
        binding.debugStartDetailWithSnapshotSwitch.setChecked(startWithSnapshot);
        binding.debugStartDetailWithSnapshotSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AudioPermissionHelper.onCheckedChanged(buttonView, isChecked);
                // Writes the process-wide static directly, so the new value applies to every later
                // reader of the flag in this process.
                PlaybackCache.sStartDetailWithSnapshot = isChecked;
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        binding.deleteLayout.setOnClickListener(v -> {
            final DebugTestActivity activity = this;
            AudioPermissionHelper.onClick(v);
            // A new Handler on the work thread's looper is built on each click, so the database
            // delete in ClearDownloadsTask runs off the UI thread.
            Handler handler = new Handler(MainApp.getInstance().getWorkThread().getLooper());
            handler.post(new ClearDownloadsTask(activity));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
