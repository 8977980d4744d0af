/*
 * Shows the activity_test layout and makes its test button open a fixed web address through
 * WebRouter, with click-tracking calls placed around the navigation.
 */
package com.zalnenex.module.webview.demo;

import clickaspect.ViewClickTracker;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.route.WebRouter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zalnenex.module.webview.ResourceIds;

import org.jetbrains.annotations.Nullable;

public final class TestActivity extends AppCompatActivity {
    @SensorsDataInstrumented
    private static final void onButtonClick(View view) {
        ViewClickTracker.onViewClick(view);
        // The only real action of the button; the calls before and after it only record the click.
        WebRouter.openUrl("http://www.baidu.com", null, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button is found with findViewById rather than through ActivityTestBinding, so the
        // layout must contain the test id or the next call fails on null.
        setContentView(ResourceIds.LayoutRes2.activity_test);
        ((Button) findViewById(ResourceIds.IdRes2.test)).setOnClickListener(TestActivity::onButtonClick);
    }
}
