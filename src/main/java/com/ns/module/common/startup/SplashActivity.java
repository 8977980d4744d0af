/*
 * Hosts the launch ad for one splash round named in the intent, handing its UI helper and the
 * splash_content container to StartupModule.presentSplash. It finishes at once if it is restored
 * from saved state or if StartupModule does not own the round. Finishing, whether through
 * onStartupFinish or otherwise, cancels the presentation and returns RESULT_OK with the round id
 * and whether the ad was clicked. It also releases the round.
 */
package com.ns.module.common.startup;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import com.ns.module.common.ResourceIds;

import me.galterix.sbeauty.container.BaseActivity;

/**
 * 独立 Activity 承载启动广告。
 */
public final class SplashActivity extends BaseActivity implements StartupModule.OnStartupModuleListener {
    static final String EXTRA_ROUND = "splash.round";
    static final String EXTRA_WARM = "splash.warm";
    static final String EXTRA_CLICKED = "splash.clicked";

    private StartupModule startupModule;
    private String splashRound;
    private boolean clickedFromState;
    private boolean finishHandled;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(null);

        // 不恢复 Fragment/SDK 视图树。
        splashRound = getIntent().getStringExtra(EXTRA_ROUND);
        // The click flag is read before the early finish, so a click recorded before recreation
        // still reaches the result.
        clickedFromState = savedInstanceState != null
                && savedInstanceState.getBoolean(EXTRA_CLICKED);
        // Any restored instance is discarded, and a fresh presentation starts only for a round
        // StartupModule owns.
        if (savedInstanceState != null || !StartupModule.ownsSplashRound(splashRound)) {
            finish();
            return;
        }

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 广告展示期间拦截返回键。
            }
        });
        setContentView(ResourceIds.Layout2.activity_splash);
        ui.enterImmersiveMode();
        ui.changeImmersiveState(true, true);

        startupModule = StartupModule.get(this);
        startupModule.presentSplash(
                ui,
                ResourceIds.Id.splash_content,
                getIntent().getBooleanExtra(EXTRA_WARM, false));
    }

    @Override
    public void finish() {
        // The result and the round release are handled once, even when finish is called again.
        if (!finishHandled) {
            finishHandled = true;
            // startupModule is still null after an early finish in onCreate, so only the saved
            // click flag counts there.
            boolean clicked = clickedFromState
                    || startupModule != null && startupModule.isStartupAdClicked();
            if (startupModule != null) {
                startupModule.cancelPresentation();
            }
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_ROUND, splashRound)
                    .putExtra(EXTRA_CLICKED, clicked));
            StartupModule.releaseSplashRound(splashRound);
        }
        super.finish();
        // 关闭退出动画。
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // isFinishing() tells a real exit apart from destruction for recreation; in the latter
        // case the round is not released.
        if (isFinishing()) {
            StartupModule.releaseSplashRound(splashRound);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The click is saved so the recreated instance, which finishes straight away, still
        // reports it in its result.
        boolean clicked = clickedFromState
                || startupModule != null && startupModule.isStartupAdClicked();
        outState.putBoolean(EXTRA_CLICKED, clicked);
        if (startupModule != null) {
            // 由 StartupModule 包装宿主的状态保存。
            startupModule.saveHostInstanceState(() -> super.onSaveInstanceState(outState));
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStartupFinish(boolean adClicked) {
        finish();
    }

    @Override
    public boolean onTryShowPrivateDialog(Runnable showDialog) {
        return false;
    }

    @Override
    public boolean shouldShowAd() {
        // An ad is offered only while this activity is not finishing.
        return !isFinishing();
    }
}
