/*
 * Connects SettingActivity to the views of its inflated layout and routes their clicks to the
 * activity's handler methods. One constructor looks up each required view by id, stores some in
 * the activity's fields and gives each clickable view a debouncing listener that calls one
 * activity method. The binding keeps its own reference to every view that has a listener, so
 * unbind can detach all of them and clear the activity's fields. It must be built after the layout
 * is inflated, and unbind may run only once per instance.
 */
package com.bralalix.newstudios.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.bralalix.newstudios.R;

/**
 * Extends the base binding, so the base class first binds its own views and is released last in
 * unbind.
 */
public class SettingActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
    /**
     * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
     */
    private SettingActivity target;

    /**
     * Each view that gets a click listener is kept here, even when the activity has no field for
     * it, so unbind can remove that listener later.
     */
    private View viewPushNotifyLayout;
    private View viewDebugLayout;
    private View viewVersionCheckLayout;
    private View viewMobileNetPlay;
    private View viewChangeAccountLayout;
    private View viewAccountVerify;
    private View viewEditUserInfo;
    private View viewAccountSecurity;
    private View viewAccountDevice;
    private View viewChatSetting;
    private View viewAppPrivacySettingLayout;
    private View viewClearCache;
    private View viewAppStoreLayout;
    private View viewAppAbout;
    private View viewAppFeedbackLayout;
    private View viewAppUserAgreementLayout;
    private View viewAppPrivacyPolicyLayout;
    private View viewLogout;
    private View viewYongLayout;
    private View viewUiThemeSetting;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set, or the required-view lookups fail.
     */
    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Detaches listeners and clears references in the activity, so neither the views nor the
     * listeners, which capture the activity, keep it alive after teardown.
     */
    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind reaches this check because the first call set the field to null.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // The local copy is used from here on, so the instance field can be cleared before any
        // other work.
        this.target = null;

        // Only fields that the constructor assigned in the activity are cleared; views bound only
        // for clicks have no activity field.
        target.versionText = null;
        target.logoutLayout = null;
        target.accountLayout = null;
        target.pushNotifyLayout = null;
        target.debugLayout = null;
        target.versionCheckLayout = null;
        target.cacheText = null;
        target.mobileNetPlayLayout = null;
        target.allowedOverMeteredSwitch = null;
        target.changeAccountLayout = null;

        // Every listener-bearing view is non-null here because the constructor either assigned it
        // or threw. Removing the listener drops the anonymous class that holds the activity.
        viewPushNotifyLayout.setOnClickListener(null);
        viewPushNotifyLayout = null;
        viewDebugLayout.setOnClickListener(null);
        viewDebugLayout = null;
        viewVersionCheckLayout.setOnClickListener(null);
        viewVersionCheckLayout = null;
        viewMobileNetPlay.setOnClickListener(null);
        viewMobileNetPlay = null;
        viewChangeAccountLayout.setOnClickListener(null);
        viewChangeAccountLayout = null;
        viewAccountVerify.setOnClickListener(null);
        viewAccountVerify = null;
        viewEditUserInfo.setOnClickListener(null);
        viewEditUserInfo = null;
        viewAccountSecurity.setOnClickListener(null);
        viewAccountSecurity = null;
        viewAccountDevice.setOnClickListener(null);
        viewAccountDevice = null;
        viewChatSetting.setOnClickListener(null);
        viewChatSetting = null;
        viewAppPrivacySettingLayout.setOnClickListener(null);
        viewAppPrivacySettingLayout = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewAppStoreLayout.setOnClickListener(null);
        viewAppStoreLayout = null;
        viewAppAbout.setOnClickListener(null);
        viewAppAbout = null;
        viewAppFeedbackLayout.setOnClickListener(null);
        viewAppFeedbackLayout = null;
        viewAppUserAgreementLayout.setOnClickListener(null);
        viewAppUserAgreementLayout = null;
        viewAppPrivacyPolicyLayout.setOnClickListener(null);
        viewAppPrivacyPolicyLayout = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewYongLayout.setOnClickListener(null);
        viewYongLayout = null;
        viewUiThemeSetting.setOnClickListener(null);
        viewUiThemeSetting = null;

        // Runs after the subclass's own cleanup, which reverses the order in which the
        // constructors bound the views.
        super.unbind();
    }

    /**
     * Binds against any root view. Each required lookup throws if its id is missing from the tree
     * under the source, so a layout without one of these ids fails here and not later at click
     * time.
     */
    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        // Binds the base class's views first.
        super(target, source);

        // Kept for unbind; the listeners use the final parameter, not this field.
        this.target = target;

        // Reused for each clickable view: it holds one lookup result at a time until that view's
        // field, tracking reference and listener are set.
        View view;
        // The quoted text is only the description that goes into the error when the view is
        // missing or has the wrong type. It does not have to match the real field or handler
        // names.
        target.versionText = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);

        target.logoutLayout = Utils.findRequiredView(source, R.id.logout_layout, "field 'mLogoutLayout'");

        target.accountLayout = Utils.findRequiredView(source, R.id.account_layout, "field 'mAccountLayout'");

        // Goes into both the activity's field and this binding's tracking field, so the same view
        // can be reached from the activity and detached during unbind.
        view = Utils.findRequiredView(source, R.id.push_notify_layout, "field 'mPushNotifyLayout' and method 'onPushNotifyClick'");
        target.pushNotifyLayout = view;
        viewPushNotifyLayout = view;
        // The debouncing listener filters rapid repeated taps, so the handler is less likely to
        // run twice for one gesture. Its parameter is ignored, and the activity method takes no
        // arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openPushNotifySettings();
            }
        });

        view = Utils.findRequiredView(source, R.id.debug_layout, "field 'mDebugLayout' and method 'onDebugTestClick'");
        target.debugLayout = view;
        viewDebugLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openDebugTest();
            }
        });

        view = Utils.findRequiredView(source, R.id.version_check_layout, "field 'mVersionCheckLayout' and method 'onVersionCheck'");
        target.versionCheckLayout = view;
        viewVersionCheckLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.checkVersion();
            }
        });

        // Has no listener, so only the activity field refers to it, and unbind clears just that
        // field.
        target.cacheText = Utils.findRequiredViewAsType(source, R.id.cache, "field 'mCache'", TextView.class);

        // Looked up as a plain View first, because the listener and the tracking field do not need
        // the narrower type.
        view = Utils.findRequiredView(source, R.id.mobile_net_play, "field 'mMobileNetPlayLayout' and method 'onMobileNetPlayClick'");
        // The activity field needs a FrameLayout. The cast fails with the same style of error if
        // the layout gives this id to another view type.
        target.mobileNetPlayLayout = Utils.castView(view, R.id.mobile_net_play, "field 'mMobileNetPlayLayout'", FrameLayout.class);
        viewMobileNetPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openMobileNetSettings();
            }
        });

        // This switch has no listener here; any change handling for it happens in the activity.
        target.allowedOverMeteredSwitch = Utils.findRequiredViewAsType(source, R.id.allowed_over_metered_switch, "field 'mAllowedOverMeteredSwitch'", SwitchCompat.class);

        view = Utils.findRequiredView(source, R.id.change_account_layout, "field 'changeAccountLayout' and method 'onAccountChanged'");
        target.changeAccountLayout = view;
        viewChangeAccountLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openAccountSwitch();
            }
        });

        // From here on, the views are bound only for clicks. The activity has no field for them,
        // so this binding holds the only reference that unbind uses.
        view = Utils.findRequiredView(source, R.id.account_verify, "method 'onAccountVerify'");
        viewAccountVerify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openAccountVerify();
            }
        });

        view = Utils.findRequiredView(source, R.id.edit_user_info, "method 'onEditUserInfoClick'");
        viewEditUserInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openEditUserInfo();
            }
        });

        view = Utils.findRequiredView(source, R.id.account_security, "method 'onAccountSecurityClick'");
        viewAccountSecurity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openAccountSecurity();
            }
        });

        view = Utils.findRequiredView(source, R.id.account_device, "method 'onAccountDeviceClick'");
        viewAccountDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openDeviceManagement();
            }
        });

        view = Utils.findRequiredView(source, R.id.chat_setting, "method 'onChatSettingClick'");
        viewChatSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openChatSettings();
            }
        });

        view = Utils.findRequiredView(source, R.id.app_privacy_setting_layout, "method 'onAppPrivacySettingClick'");
        viewAppPrivacySettingLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openPrivacySettings();
            }
        });

        // A tap calls the activity's cache-clearing method directly; any confirmation or refresh
        // of the cache text is left to that method.
        view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onClearCacheClick'");
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clearCache();
            }
        });

        view = Utils.findRequiredView(source, R.id.app_store_layout, "method 'onAppStoreClick'");
        viewAppStoreLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openAppStore();
            }
        });

        view = Utils.findRequiredView(source, R.id.app_about, "method 'onAboutClick'");
        viewAppAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openAbout();
            }
        });

        view = Utils.findRequiredView(source, R.id.app_feedback_layout, "method 'onFeedback'");
        viewAppFeedbackLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openFeedback();
            }
        });

        view = Utils.findRequiredView(source, R.id.app_user_agreement_layout, "method 'onUserAgreement'");
        viewAppUserAgreementLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openUserAgreement();
            }
        });

        view = Utils.findRequiredView(source, R.id.app_privacy_policy_layout, "method 'onPrivacyPolicy'");
        viewAppPrivacyPolicyLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openPrivacyPolicy();
            }
        });

        // Distinct from the logout layout field bound earlier. That layout is stored without a
        // listener, and this view is the one that triggers logout.
        view = Utils.findRequiredView(source, R.id.logout, "method 'onLogoutClick'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.logout();
            }
        });

        view = Utils.findRequiredView(source, R.id.yong_layout, "method 'onYongClick'");
        viewYongLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openYongSettings();
            }
        });

        // Last binding. If any lookup above throws, the constructor stops and later views stay
        // unbound, so unbind should be called only on a binding whose constructor finished.
        view = Utils.findRequiredView(source, R.id.ui_theme_setting, "method 'onUISettingClick'");
        viewUiThemeSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openUiThemeSettings();
            }
        });
    }
}
