/*
 * Builds the settings screen: onCreate binds the rows, wires each row's click to an open or action
 * method wrapped by two tracking calls, and fills in the version, the cache size, the
 * metered-download switch and row visibility. Account rows follow MagicSession login state through
 * refreshAccountViews, which is called at creation, after a successful account-security result,
 * and by LogoutResolver after logout. Logout, cache clearing and update checks run asynchronously,
 * and their callbacks check isFinishing or the resumed state before touching views. Most other
 * methods only route to another screen or web page.
 */
package com.bralalix.newstudios.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import navigation.RealNameNavigator;

import com.ns.module.account.list.AccountListActivity;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.utils.CacheManager;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.VipIconConfigUtil;
import com.ns.module.common.utils.YongPrefs;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.lib.updatemanagerlib.impl.InstallPermissionException;
import com.dorrono.lib.updatemanagerlib.impl.UpdateManager;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.debug.DebugTestActivity;
import com.bralalix.newstudios.transport.download.MeteredDownloadPolicy;
import com.bralalix.newstudios.util.AccountLogout;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.views.ChangeAccountNotVerifyDialog;
import com.bralalix.newstudios.yong.YongActivity;
import com.bralalix.newstudios.yong.YongSettingActivity;

import clickaspect.ViewClickTracker;

import app.route.ActionRouter;
import app.route.WebRouter;
import app.stats.LoginNavigator;

import me.galterix.utils.async.resolver.DoneResolver;

public class SettingActivity extends ProgressBaseActivity {

  View debugLayout, logoutLayout, accountLayout, versionCheckLayout, pushNotifyLayout,
      changeAccountLayout;
  TextView versionText, cacheText;
  FrameLayout mobileNetPlayLayout;
  SwitchCompat allowedOverMeteredSwitch;

  @Override
  protected boolean shouldUseDarkTheme() {
    return true;
  }

  @Override
  protected void onLaunchStateChanged(int launchState) {
    // The launch state is ignored, and the settings title is shown for every state.
    showTitleFor(R.id.settings_title);
  }

  @SuppressLint("SetTextI18n")
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    // Views are looked up right after the layout is bound, and later methods such as
    // refreshAccountViews use these fields without null checks.
    ui.bindView(true);
    versionText = findViewById(R.id.version);
    logoutLayout = findViewById(R.id.logout_layout);
    accountLayout = findViewById(R.id.account_layout);
    pushNotifyLayout = findViewById(R.id.push_notify_layout);
    debugLayout = findViewById(R.id.debug_layout);
    versionCheckLayout = findViewById(R.id.version_check_layout);
    cacheText = findViewById(R.id.cache);
    mobileNetPlayLayout = findViewById(R.id.mobile_net_play);
    allowedOverMeteredSwitch = findViewById(R.id.allowed_over_metered_switch);
    changeAccountLayout = findViewById(R.id.change_account_layout);

    // Every click listener below has the same shape: record the click with ViewClickTracker, run
    // the action, then report it to SensorsDataAutoTrackHelper, so a new row keeps tracking
    // consistent by repeating these three steps.
    findViewById(R.id.account_verify).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openAccountVerify();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.edit_user_info).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openEditUserInfo();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.account_security).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openAccountSecurity();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.account_device).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openDeviceManagement();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.chat_setting).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openChatSettings();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    // This is the same view that was stored in pushNotifyLayout above.
    findViewById(R.id.push_notify_layout).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openPushNotifySettings();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.app_privacy_setting_layout).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openPrivacySettings();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    // The debug row gets a listener but is hidden at the end of onCreate, so it cannot be tapped.
    findViewById(R.id.debug_layout).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openDebugTest();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.clear_cache).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      clearCache();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.app_store_layout).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openAppStore();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.app_about).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openAbout();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.app_feedback_layout).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openFeedback();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.version_check_layout).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      checkVersion();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.app_user_agreement_layout).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openUserAgreement();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.app_privacy_policy_layout).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openPrivacyPolicy();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.change_account_layout).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openAccountSwitch();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.logout).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      logout();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    findViewById(R.id.mobile_net_play).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openMobileNetSettings();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });

    // Yong mode row; what it opens depends on login and on the current mode, see openYongSettings.
    final View yongLayout = findViewById(R.id.yong_layout); // 悠勇模式
    yongLayout.setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openYongSettings();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });

    // 界面主题设置
    findViewById(R.id.ui_theme_setting).setOnClickListener(v -> {
      ViewClickTracker.trackViewClick(v);
      openUiThemeSettings();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });

    // Sets the initial visibility of the account-only rows from the current login state.
    refreshAccountViews();

    // The version label is built from fixed values, giving "V2.9.16 (Build 2996)", not from the
    // package info.
    versionText.setText(String.format("V%s (Build %s)", "2.9.16", 2996));

    // The cache size arrives asynchronously, and the label is set only when there was no error, a
    // size was delivered and the activity is still alive.
    CacheManager.getInstance().calculateCacheSize()
        .done(new DoneResolver<Long>() {
          @Override
          public void callback(Exception exception, Long size) {
            if (exception == null && size != null && !isFinishing()) {
              // A negative size leaves the label empty instead of formatting it.
              if (size < 0) {
                cacheText.setText("");
              } else {
                String text = Formatter.formatFileSize(SettingActivity.this, size);
                cacheText.setText(text);
              }
            }
          }
        });

    // The mobile-network playback row is hidden while PlaybackCache.sDisableByServer is set.
    if (PlaybackCache.sDisableByServer) {
      mobileNetPlayLayout.setVisibility(View.GONE);
    } else {
      mobileNetPlayLayout.setVisibility(View.VISIBLE);
    }

    // The switch starts from the stored metered-download policy and writes every toggle straight
    // back to it.
    allowedOverMeteredSwitch.setChecked(MeteredDownloadPolicy.isAlwaysAllowed());
    allowedOverMeteredSwitch.setOnCheckedChangeListener((buttonView, checked) -> {
      ViewClickTracker.trackCheckedChange(buttonView, checked);
      MeteredDownloadPolicy.setAlwaysAllowed(checked);
      SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    });

    debugLayout.setVisibility(View.GONE);

    // On the Google channel the version check row is hidden, and checkVersion repeats the same
    // channel test.
    versionCheckLayout.setVisibility(CommonUtils.isGoogleChannel(this) ? View.GONE : View.VISIBLE);
  }

  /**
   * Shows the logout, account and switch-account rows only while logged in, and hides all three
   * otherwise. It is package-visible so LogoutResolver can call it after logout.
   */
  final void refreshAccountViews() {
    final boolean isLogin = MagicSession.getInstance().isLoggedIn();
    logoutLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    accountLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    changeAccountLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // 217 is the request code that openAccountSecurity passes. Only a RESULT_OK from that screen
    // refreshes the account rows, and any other result for that code returns here without reaching
    // super.
    if (requestCode == 217) {
      if (resultCode == Activity.RESULT_OK) {
        refreshAccountViews();
      }
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  void logout() { // 退出登录
    // When Yong mode is enabled, logging out is sent to YongActivity and no confirmation dialog is
    // shown.
    if (YongPrefs.INSTANCE.isYongEnabled()) {
      // 悠勇模式下 跳转到悠勇的页面
      startActivity(new Intent(this, YongActivity.class));
      return;
    }
    new AlertDialog.Builder(this)
        .setMessage(ResourceUtils.getStringById(R.string.decide_logout))
        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
          ViewClickTracker.trackDialogClick(dialog, which);
          // The progress cannot be cancelled while logout runs, and LogoutResolver dismisses it in
          // both the success and the failure path.
          showNonCancelableProgress();
          AccountLogout.refreshAccount().then(new LogoutResolver(this));
          SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        })
        .setNegativeButton(android.R.string.cancel, null)
        .create().show();
  }

  void openPushNotifySettings() { // 推送通知
    AppRouter.openMessageSettings(this);
  }

  void openMobileNetSettings() { // 移动网络播放设置
    AppRouter.openPlaySettings(this);
  }

  void openPrivacySettings() {
    ActionRouter.openPrivateSetting();
  }

  void clearCache() {//清除缓存
    // On success this resets the VIP icon cache, sets the label to the formatted size of 0 bytes
    // and shows a toast. An error or a finishing activity leaves the label unchanged with no
    // message.
    CacheManager.getInstance().clearCache()
        .done(new DoneResolver<Void>() {
          @Override
          public void callback(Exception exception, Void result) {
            if (exception==null && !isFinishing()) {
              //清除成功
              VipIconConfigUtil.resetCache(SettingActivity.this);
              cacheText.setText(Formatter.formatFileSize(SettingActivity.this, 0));
              showToast(ResourceUtils.getStringById(R.string.clear_success));
            }
          }
        });
  }

  void openDebugTest() {//打开测试的组件
    startActivity(new Intent(SettingActivity.this, DebugTestActivity.class));
  }

  void openAccountSwitch() {//打开切换用户界面
    // Does nothing without a current user. Verified users go straight to the account list, and the
    // rest get ChangeAccountNotVerifyDialog, shown with 1002 and false.
    User user = MagicSession.getInstance().getUser();
    if (user == null) {
      return;
    }
    if (user.isVerify() ) {
      startActivity(new Intent(this, AccountListActivity.class));
    } else {
      ChangeAccountNotVerifyDialog dialog = new ChangeAccountNotVerifyDialog();
      dialog.showForResult(this, 1002, false);
    }
  }

  void openEditUserInfo() {//编辑用户信息
    AppRouter.openUserSettingsWeb(this);
  }

  void openDeviceManagement(){ //登录设备管理
    RealNameNavigator.openWebUserPage(this, ApiConfig.WEB_USER_SETTINGS_DEVICE);
  }

  void openUserAgreement(){//用户协议
    RealNameNavigator.openWebPage(this,ApiConfig.APP_USER_AGREEMENT);
  }

  void openPrivacyPolicy() {//隐私条约
    RealNameNavigator.openWebPage(this,ApiConfig.APP_PRIVACY_POLICY);
  }

  void openAbout(){//关于
    RealNameNavigator.openWebPage(this,ApiConfig.APP_ABOUT);
  }

  void checkVersion() {
    // Returns early on the Google channel, matching the hidden row in onCreate.
    if (CommonUtils.isGoogleChannel(this)) {
      return;
    }
    checkAppUpdate();
  }

  void openFeedback() {
    WebRouter.openNormalWeb("https://forms.example/share/base/form/feedback", "用户反馈", false);
  }

  void openAppStore() {
    // Opens the store page for this app's own package through a market: URI. Any failure, such as
    // no app handling the intent, is caught and only printed, so the tap does nothing.
    try {
      final String packageName = getPackageName();
      String str = "market://details?id=" + packageName;
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(str));
      startActivity(intent);
      overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void openAccountSecurity() {//打开账号安全
    ActionRouter.openAccountSecurity(this, 217);
  }

  void openChatSettings() {//打开聊天隐私设置
    // Logged-out users are sent to login instead of chat settings.
    if (MagicSession.getInstance().isLoggedIn()) {
      ActionRouter.openMessageSetting();
    } else {
      LoginNavigator.startLogin(this);
    }
  }

  void openAccountVerify() { //打开账号验证界面
   // StatisticsManager appends a source parameter to the verify page URL before it is opened.
   RealNameNavigator.openWebPage(this, StatisticsManager.appendFromParam(ApiConfig.ME_VERIFY, "xpcAppMe"));
  }

  void openUiThemeSettings() { // 界面暗黑模式
    startActivity(new Intent(this, UIThemeSettingActivity.class));
  }

  void openYongSettings() {
    // Logged-out users go to login. Otherwise YongSettingActivity receives mode 2 if Yong mode is
    // already enabled and mode 1 if not.
    if (!MagicSession.getInstance().isLoggedIn()) {
      LoginNavigator.startLogin(this);
    } else {
      // 跳转到“悠勇”
      int mode = YongPrefs.INSTANCE.isYongEnabled() ? 2 : 1;
      Intent intent = new Intent(this, YongSettingActivity.class);
      intent.putExtra("mode", mode);
      startActivity(intent);
    }
  }

  @Override
  protected void setStatusBarTheme(boolean isDarkTheme) {
    super.setStatusBarTheme(isDarkTheme);
    // After the base class sets up the status bar, its color is overridden with the toolbar color.
    ui.setStatusBarColor(getResources().getColor(R.color.colorToolbar));
  }

  @Override
  protected void checkAppUpdate() {
    // Progress is shown first, and the result callback dismisses it if it is still showing.
    showProgress2();
    final SettingActivity activity = this;
    new UpdateManager(this, 2)
        .checkUpdate(ApiConfig.VERSION,
            (e, versionInfo, updateManager) -> {
              if (activity.isProgressShowing()) {
                activity.dismissProgress2();
              }
              // If the screen is no longer resumed, the result is dropped after the progress is
              // hidden.
              if (!activity.ui.isResumed()) {
                return;
              }
              // A null version info shows nothing. An available update opens the update dialog,
              // and otherwise a tip toast is shown.
              if (versionInfo != null) {
                if (versionInfo.isUpdate()) {
                  updateManager.alertDialog(activity, versionInfo);
                } else {
                  activity.showToastRes(R.string.app_version_check_tip);
                }
              }
            }, (e, updateManager) -> {
              // Only an install-permission error is handled, by showing the permission dialog
              // while the screen is resumed; other errors produce no UI here.
              if (e instanceof InstallPermissionException) {
                if (activity.ui.isResumed()) {
                  updateManager.showInstallPermissionAlertDialog(activity,
                      activity.getResources().getString(R.string.install_8_0_tip));
                }
              }
            });
  }
}
