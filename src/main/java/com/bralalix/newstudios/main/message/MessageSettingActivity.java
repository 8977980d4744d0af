/*
 * Runs the message notification settings screen. It shows whether system notifications are
 * allowed, offers a button to open the system notification settings, and has two switches, push
 * and private messages, whose values are kept in CacheManager2. refreshSettingState copies the
 * current permission and stored values into the views on creation. It does so again when the user
 * returns from the settings page launched with request code 100. Tapping a row forwards to its
 * switch through performClick, so the row and the switch share one handler.
 */
package com.bralalix.newstudios.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.LogUtils;
import com.ns.module.push.PushManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.instantmsg.PushHelper;

public class MessageSettingActivity extends BaseMagicActivity {

    private static final String TAG = "MessageSettingActivity";

    View openButton;
    TextView noticeStatus;
    Switch pushSwitch;
    Switch privateMsgSwitch;
    /**
     * Holds the switch rows. It is shown only when notifications are enabled and the user is
     * logged in.
     */
    Group settingGroup;

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean lightStatusBar) {
        super.setStatusBarTheme(lightStatusBar);
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.colorToolbar));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.debug(TAG, "requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);

        // 100 is the request code openSystemSettings uses, so coming back from the system page
        // re-reads a permission the user may have changed.
        switch (requestCode) {
            case 100:
                refreshSettingState();
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        ui.bindView(true);

        this.openButton = findViewById(R.id.message_setting_open_btn);
        this.noticeStatus = findViewById(R.id.message_setting_notice_status);
        this.pushSwitch = findViewById(R.id.message_setting_push_switch);
        this.privateMsgSwitch = findViewById(R.id.message_setting_private_msg_switch);
        this.settingGroup = findViewById(R.id.message_setting_group);
        // Tapping the whole row toggles the push switch, so the switch's checked-change listener
        // does the actual work.
        findViewById(R.id.message_setting_reminding_layout).setOnClickListener(v -> {
            clickaspect.ViewClickTracker.trackClick(v);
            clickPushSwitch();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.message_setting_im_layout).setOnClickListener(v -> {
            clickaspect.ViewClickTracker.trackClick(v);
            clickPrivateMsgSwitch();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.message_setting_open_btn).setOnClickListener(v -> {
            clickaspect.ViewClickTracker.trackClick(v);
            openSystemSettings();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        refreshSettingState();
    }

    private void refreshSettingState() {
        boolean isEnabled = CommonUtils.areNotificationsEnabled2(this);
        settingGroup.setVisibility(isEnabled && MagicSession.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        openButton.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
        noticeStatus.setText(isEnabled ? R.string.message_setting_receive_open
                : R.string.message_setting_receive_close);

        // Switch values are restored and listeners attached only when notifications are allowed;
        // otherwise the switches stay hidden with the group. Both stored flags default to true
        // when never saved.
        if (isEnabled) {
            boolean isPushEnabled = CacheManager2.getInstance().getBoolean("msg_setting_push", true);
            // Applies the stored push preference to PushHelper on every refresh, not only when the
            // switch changes.
            PushHelper.setPushEnabled(isPushEnabled);
            // The stored values are set before the listeners are added in this call. On the first
            // refresh this means restoring them runs no listener.
            pushSwitch.setChecked(isPushEnabled);
            privateMsgSwitch.setChecked(CacheManager2.getInstance().getBoolean("msg_setting_pivate_msg", true));
            pushSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                clickaspect.ViewClickTracker.trackCheckedChange(buttonView, isChecked);
                PushHelper.setPushEnabled(isChecked);
                // Turns push on or off through PushManager, then saves the choice so the next
                // refresh restores it.
                if (isChecked) {
                    PushManager.enablePush(getApplicationContext());
                } else {
                    PushManager.disablePush(getApplicationContext());
                }
                CacheManager2.getInstance().putBoolean("msg_setting_push", isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
            privateMsgSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                clickaspect.ViewClickTracker.trackCheckedChange(buttonView, isChecked);
                // Only saves the flag; no other code here reacts to this switch.
                CacheManager2.getInstance().putBoolean("msg_setting_pivate_msg", isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
        }
    }

    public void clickPrivateMsgSwitch() {
        privateMsgSwitch.performClick();
    }

    public void clickPushSwitch() {
        pushSwitch.performClick();
    }

    public void openSystemSettings() {
        LogUtils.info(TAG, "startSettingPage");
        Intent intent = CommonUtils.getNotificationSettingsIntent(this);
        // The helper can return null, in which case nothing is opened and no result comes back.
        if (intent != null) {
            startActivityForResult(intent, 100);
        }
    }
}
