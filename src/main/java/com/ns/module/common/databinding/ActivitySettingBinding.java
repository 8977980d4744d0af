/*
 * Binds the settings layout: thirty child views found by id, plus the FrameLayout root, held in
 * final fields for the screen that shows them. Either inflate overload creates the tree from the
 * activity_setting layout and hands its root to bind, which can also be used alone on an existing
 * tree. bind searches in the same order as the fields are declared and stops at the first absent
 * id, throwing a NullPointerException that names it. Only when all thirty are found does it cast
 * the root and build the object. Eighteen fields are FrameLayout rows; the rest are four
 * LinearLayouts, six TextViews, one SwitchCompat and one ScrollView.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * 个人设置页面
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to FrameLayout only after all thirty lookups pass, so
   * a root of another type throws a ClassCastException there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout accountDevice;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final FrameLayout accountSecurity;

  @NonNull
  public final FrameLayout accountVerify;

  /**
   * The row and its switch below use separate ids, allowed_over_metered and
   * allowed_over_metered_switch. Each must be present for bind to succeed.
   */
  @NonNull
  public final FrameLayout allowedOverMetered;

  /**
   * The only SwitchCompat field. A view with this id of any other type throws a ClassCastException
   * in bind instead of the missing-view error.
   */
  @NonNull
  public final SwitchCompat allowedOverMeteredSwitch;

  @NonNull
  public final FrameLayout appAbout;

  @NonNull
  public final FrameLayout appFeedbackLayout;

  /**
   * Typed as TextView; found by app_feedback_unread_tip, separately from the appFeedbackLayout row
   * above it.
   */
  @NonNull
  public final TextView appFeedbackUnreadTip;

  @NonNull
  public final FrameLayout appPrivacyPolicyLayout;

  @NonNull
  public final FrameLayout appPrivacySettingLayout;

  @NonNull
  public final FrameLayout appStoreLayout;

  @NonNull
  public final FrameLayout appUserAgreementLayout;

  /**
   * A TextView found by the cache id, separate from the clearCache FrameLayout; both are required.
   */
  @NonNull
  public final TextView cache;

  @NonNull
  public final FrameLayout changeAccountLayout;

  @NonNull
  public final FrameLayout chatSetting;

  @NonNull
  public final FrameLayout clearCache;

  /**
   * The debug TextView and the debugLayout LinearLayout are two separate required lookups, so a
   * layout variant without either one fails bind.
   */
  @NonNull
  public final TextView debug;

  @NonNull
  public final LinearLayout debugLayout;

  @NonNull
  public final FrameLayout editUserInfo;

  /**
   * logout is a TextView and logoutLayout a LinearLayout, each looked up by its own id.
   */
  @NonNull
  public final TextView logout;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final FrameLayout mobileNetPlay;

  @NonNull
  public final LinearLayout pushNotifyLayout;

  /**
   * The only ScrollView field, looked up by scroll_container like any other child view.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView settingsTitle;

  @NonNull
  public final FrameLayout uiThemeSetting;

  /**
   * The version TextView and the versionCheckLayout row are separate required ids.
   */
  @NonNull
  public final TextView version;

  @NonNull
  public final FrameLayout versionCheckLayout;

  /**
   * yongLayout is the last field and the last lookup, so its absence is reported only when the
   * other twenty-nine are present.
   */
  @NonNull
  public final FrameLayout yongLayout;

  /**
   * Takes thirty-one references in field order and stores them without checks. Eighteen share the
   * FrameLayout type and six the TextView type, so an argument swapped in the call in bind still
   * compiles but binds the wrong views.
   */
  private ActivitySettingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout accountDevice,
      @NonNull LinearLayout accountLayout, @NonNull FrameLayout accountSecurity,
      @NonNull FrameLayout accountVerify, @NonNull FrameLayout allowedOverMetered,
      @NonNull SwitchCompat allowedOverMeteredSwitch, @NonNull FrameLayout appAbout,
      @NonNull FrameLayout appFeedbackLayout, @NonNull TextView appFeedbackUnreadTip,
      @NonNull FrameLayout appPrivacyPolicyLayout, @NonNull FrameLayout appPrivacySettingLayout,
      @NonNull FrameLayout appStoreLayout, @NonNull FrameLayout appUserAgreementLayout,
      @NonNull TextView cache, @NonNull FrameLayout changeAccountLayout,
      @NonNull FrameLayout chatSetting, @NonNull FrameLayout clearCache, @NonNull TextView debug,
      @NonNull LinearLayout debugLayout, @NonNull FrameLayout editUserInfo,
      @NonNull TextView logout, @NonNull LinearLayout logoutLayout,
      @NonNull FrameLayout mobileNetPlay, @NonNull LinearLayout pushNotifyLayout,
      @NonNull ScrollView scrollContainer, @NonNull TextView settingsTitle,
      @NonNull FrameLayout uiThemeSetting, @NonNull TextView version,
      @NonNull FrameLayout versionCheckLayout, @NonNull FrameLayout yongLayout) {
    this.rootView = rootView;
    this.accountDevice = accountDevice;
    this.accountLayout = accountLayout;
    this.accountSecurity = accountSecurity;
    this.accountVerify = accountVerify;
    this.allowedOverMetered = allowedOverMetered;
    this.allowedOverMeteredSwitch = allowedOverMeteredSwitch;
    this.appAbout = appAbout;
    this.appFeedbackLayout = appFeedbackLayout;
    this.appFeedbackUnreadTip = appFeedbackUnreadTip;
    this.appPrivacyPolicyLayout = appPrivacyPolicyLayout;
    this.appPrivacySettingLayout = appPrivacySettingLayout;
    this.appStoreLayout = appStoreLayout;
    this.appUserAgreementLayout = appUserAgreementLayout;
    this.cache = cache;
    this.changeAccountLayout = changeAccountLayout;
    this.chatSetting = chatSetting;
    this.clearCache = clearCache;
    this.debug = debug;
    this.debugLayout = debugLayout;
    this.editUserInfo = editUserInfo;
    this.logout = logout;
    this.logoutLayout = logoutLayout;
    this.mobileNetPlay = mobileNetPlay;
    this.pushNotifyLayout = pushNotifyLayout;
    this.scrollContainer = scrollContainer;
    this.settingsTitle = settingsTitle;
    this.uiThemeSetting = uiThemeSetting;
    this.version = version;
    this.versionCheckLayout = versionCheckLayout;
    this.yongLayout = yongLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params derived from a parent and is not added to
   * any view group.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when a parent exists: the inflater takes layout params from the parent
    // and returns the inflated root. Attaching is done by hand below so that bind receives that
    // root, not the parent.
    View root = inflater.inflate(ResourceIds.Layout2.activity_setting, parent, false);
    // attachToParent true requires a non-null parent; with null, the addView call below throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before every search, so when a break leaves the block it holds the id that
    // failed. For example, with debug_layout missing, the eighteen lookups before it pass and the
    // break fires with id set to debug_layout. The eleven lookups after it never run.
    missingId: {
      id = ResourceIds.Id.account_device;
      // findChildViewById returns a generic type that is cast on assignment. A view with this id
      // that is not a FrameLayout throws a ClassCastException rather than the missing-view error.
      FrameLayout accountDevice = ViewBindings.findChildViewById(rootView, id);
      if (accountDevice == null) {
        break missingId;
      }

      id = ResourceIds.Id.account_layout;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.account_security;
      FrameLayout accountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurity == null) {
        break missingId;
      }

      id = ResourceIds.Id.account_verify;
      FrameLayout accountVerify = ViewBindings.findChildViewById(rootView, id);
      if (accountVerify == null) {
        break missingId;
      }

      id = ResourceIds.Id.allowed_over_metered;
      FrameLayout allowedOverMetered = ViewBindings.findChildViewById(rootView, id);
      if (allowedOverMetered == null) {
        break missingId;
      }

      id = ResourceIds.Id.allowed_over_metered_switch;
      // The switch is looked up right after its row, so a layout that has the row but not the
      // switch breaks here with id set to allowed_over_metered_switch.
      SwitchCompat allowedOverMeteredSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allowedOverMeteredSwitch == null) {
        break missingId;
      }

      id = ResourceIds.Id.app_about;
      FrameLayout appAbout = ViewBindings.findChildViewById(rootView, id);
      if (appAbout == null) {
        break missingId;
      }

      id = ResourceIds.Id.app_feedback_layout;
      FrameLayout appFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (appFeedbackLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.app_feedback_unread_tip;
      TextView appFeedbackUnreadTip = ViewBindings.findChildViewById(rootView, id);
      if (appFeedbackUnreadTip == null) {
        break missingId;
      }

      id = ResourceIds.Id.app_privacy_policy_layout;
      FrameLayout appPrivacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (appPrivacyPolicyLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.app_privacy_setting_layout;
      FrameLayout appPrivacySettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (appPrivacySettingLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.app_store_layout;
      FrameLayout appStoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (appStoreLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.app_user_agreement_layout;
      FrameLayout appUserAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (appUserAgreementLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.cache;
      TextView cache = ViewBindings.findChildViewById(rootView, id);
      if (cache == null) {
        break missingId;
      }

      id = ResourceIds.Id.change_account_layout;
      FrameLayout changeAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeAccountLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.chat_setting;
      FrameLayout chatSetting = ViewBindings.findChildViewById(rootView, id);
      if (chatSetting == null) {
        break missingId;
      }

      id = ResourceIds.Id.clear_cache;
      FrameLayout clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = ResourceIds.Id.debug;
      TextView debug = ViewBindings.findChildViewById(rootView, id);
      if (debug == null) {
        break missingId;
      }

      id = ResourceIds.Id.debug_layout;
      LinearLayout debugLayout = ViewBindings.findChildViewById(rootView, id);
      if (debugLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.edit_user_info;
      FrameLayout editUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (editUserInfo == null) {
        break missingId;
      }

      id = ResourceIds.Id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = ResourceIds.Id.logout_layout;
      LinearLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.mobile_net_play;
      FrameLayout mobileNetPlay = ViewBindings.findChildViewById(rootView, id);
      if (mobileNetPlay == null) {
        break missingId;
      }

      id = ResourceIds.Id.push_notify_layout;
      LinearLayout pushNotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushNotifyLayout == null) {
        break missingId;
      }

      id = ResourceIds.Id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.settings_title;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = ResourceIds.Id.ui_theme_setting;
      FrameLayout uiThemeSetting = ViewBindings.findChildViewById(rootView, id);
      if (uiThemeSetting == null) {
        break missingId;
      }

      id = ResourceIds.Id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = ResourceIds.Id.version_check_layout;
      FrameLayout versionCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionCheckLayout == null) {
        break missingId;
      }

      // The thirtieth and final lookup; passing it means every required view exists.
      id = ResourceIds.Id.yong_layout;
      FrameLayout yongLayout = ViewBindings.findChildViewById(rootView, id);
      if (yongLayout == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned views, which is what makes every @NonNull
      // field hold. The root cast happens here, so its type is checked only at this point.
      return new ActivitySettingBinding((FrameLayout) rootView, accountDevice, accountLayout,
          accountSecurity, accountVerify, allowedOverMetered, allowedOverMeteredSwitch, appAbout,
          appFeedbackLayout, appFeedbackUnreadTip, appPrivacyPolicyLayout, appPrivacySettingLayout,
          appStoreLayout, appUserAgreementLayout, cache, changeAccountLayout, chatSetting,
          clearCache, debug, debugLayout, editUserInfo, logout, logoutLayout, mobileNetPlay,
          pushNotifyLayout, scrollContainer, settingsTitle, uiThemeSetting, version,
          versionCheckLayout, yongLayout);
    }
    // getResourceName converts the failing id into its package:type/entry name for the exception
    // message. The message therefore names the first view missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
