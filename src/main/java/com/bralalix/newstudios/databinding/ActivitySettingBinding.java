/*
 * Holds typed references to the named views of the settings screen, from row containers, a switch
 * and several text views to a scroll container and an included divider. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind looks up twenty-three children
 * in a fixed order and stops at the first one that is absent. The debug divider is wrapped in its
 * own binding type rather than stored as a plain view. The resulting object keeps no state beyond
 * these references.
 */
package com.bralalix.newstudios.databinding;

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

import com.bralalix.newstudios.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; it is the same object passed to bind, cast
   * to FrameLayout.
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

  @NonNull
  public final FrameLayout allowedOverMetered;

  /**
   * Found under its own id, independently of allowedOverMetered; the lookup does not require it to
   * sit inside that row.
   */
  @NonNull
  public final SwitchCompat allowedOverMeteredSwitch;

  @NonNull
  public final FrameLayout appAbout;

  @NonNull
  public final FrameLayout appFeedbackLayout;

  @NonNull
  public final TextView appFeedbackUnreadTip;

  @NonNull
  public final FrameLayout appStoreLayout;

  /**
   * Looked up under the id cache, not a name matching the field. The same holds for debugText,
   * logoutText and versionText, whose ids are debug, logout and version.
   */
  @NonNull
  public final TextView cacheText;

  @NonNull
  public final FrameLayout clearCache;

  @NonNull
  public final TextView debugText;

  @NonNull
  public final LinearLayout debugLayout;

  /**
   * Holds a binding object for the included divider rather than the divider view itself, so
   * callers reach the view through that binding.
   */
  @NonNull
  public final Grey7DividerBinding debugLayoutDivider;

  @NonNull
  public final FrameLayout editUserInfo;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final FrameLayout mobileNetPlay;

  @NonNull
  public final LinearLayout pushNotifyLayout;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView settingsTitle;

  @NonNull
  public final TextView versionText;

  /**
   * Private so that instances come only from bind, which has already checked every argument.
   * Parameter order must match the call at the end of bind.
   */
  private ActivitySettingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout accountDevice, @NonNull LinearLayout accountLayout,
      @NonNull FrameLayout accountSecurity, @NonNull FrameLayout accountVerify,
      @NonNull FrameLayout allowedOverMetered, @NonNull SwitchCompat allowedOverMeteredSwitch,
      @NonNull FrameLayout appAbout, @NonNull FrameLayout appFeedbackLayout,
      @NonNull TextView appFeedbackUnreadTip, @NonNull FrameLayout appStoreLayout,
      @NonNull TextView cacheText, @NonNull FrameLayout clearCache, @NonNull TextView debugText,
      @NonNull LinearLayout debugLayout, @NonNull Grey7DividerBinding debugLayoutDivider,
      @NonNull FrameLayout editUserInfo, @NonNull TextView logoutText,
      @NonNull LinearLayout logoutLayout, @NonNull FrameLayout mobileNetPlay,
      @NonNull LinearLayout pushNotifyLayout, @NonNull ScrollView scrollContainer,
      @NonNull TextView settingsTitle, @NonNull TextView versionText) {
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
    this.appStoreLayout = appStoreLayout;
    this.cacheText = cacheText;
    this.clearCache = clearCache;
    this.debugText = debugText;
    this.debugLayout = debugLayout;
    this.debugLayoutDivider = debugLayoutDivider;
    this.editUserInfo = editUserInfo;
    this.logoutText = logoutText;
    this.logoutLayout = logoutLayout;
    this.mobileNetPlay = mobileNetPlay;
    this.pushNotifyLayout = pushNotifyLayout;
    this.scrollContainer = scrollContainer;
    this.settingsTitle = settingsTitle;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned view is the layout root, not the parent,
    // which bind needs for its cast and lookups. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any
      // binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // Each step stores the id before searching, so after a break id names the missing view. For
      // example, if account_security is absent, the first two lookups succeed and the message
      // reports that id.
      id = R.id.account_device;
      // findViewById searches the root and all its descendants, so a view nested anywhere in the
      // layout is found.
      FrameLayout accountDevice = rootView.findViewById(id);
      if (accountDevice == null) {
        break missingId;
      }

      id = R.id.account_layout;
      LinearLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.account_security;
      FrameLayout accountSecurity = rootView.findViewById(id);
      if (accountSecurity == null) {
        break missingId;
      }

      id = R.id.account_verify;
      FrameLayout accountVerify = rootView.findViewById(id);
      if (accountVerify == null) {
        break missingId;
      }

      id = R.id.allowed_over_metered;
      FrameLayout allowedOverMetered = rootView.findViewById(id);
      if (allowedOverMetered == null) {
        break missingId;
      }

      id = R.id.allowed_over_metered_switch;
      SwitchCompat allowedOverMeteredSwitch = rootView.findViewById(id);
      if (allowedOverMeteredSwitch == null) {
        break missingId;
      }

      id = R.id.app_about;
      FrameLayout appAbout = rootView.findViewById(id);
      if (appAbout == null) {
        break missingId;
      }

      id = R.id.app_feedback_layout;
      FrameLayout appFeedbackLayout = rootView.findViewById(id);
      if (appFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.app_feedback_unread_tip;
      TextView appFeedbackUnreadTip = rootView.findViewById(id);
      if (appFeedbackUnreadTip == null) {
        break missingId;
      }

      id = R.id.app_store_layout;
      FrameLayout appStoreLayout = rootView.findViewById(id);
      if (appStoreLayout == null) {
        break missingId;
      }

      id = R.id.cache;
      TextView cacheText = rootView.findViewById(id);
      if (cacheText == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      FrameLayout clearCache = rootView.findViewById(id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.debug;
      TextView debugText = rootView.findViewById(id);
      if (debugText == null) {
        break missingId;
      }

      id = R.id.debug_layout;
      LinearLayout debugLayout = rootView.findViewById(id);
      if (debugLayout == null) {
        break missingId;
      }

      id = R.id.debug_layout_divider;
      // Fetched as a plain View because only its presence is checked here; the typed wrapping
      // follows.
      View debugLayoutDivider = rootView.findViewById(id);
      if (debugLayoutDivider == null) {
        break missingId;
      }
      // Runs only once the divider view is known to exist. Anything thrown inside
      // Grey7DividerBinding.bind passes straight out of this method rather than through the
      // missing-id message.
      Grey7DividerBinding binding__debugLayoutDivider = Grey7DividerBinding.bind(debugLayoutDivider);

      id = R.id.edit_user_info;
      FrameLayout editUserInfo = rootView.findViewById(id);
      if (editUserInfo == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logoutText = rootView.findViewById(id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      LinearLayout logoutLayout = rootView.findViewById(id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.mobile_net_play;
      FrameLayout mobileNetPlay = rootView.findViewById(id);
      if (mobileNetPlay == null) {
        break missingId;
      }

      id = R.id.push_notify_layout;
      LinearLayout pushNotifyLayout = rootView.findViewById(id);
      if (pushNotifyLayout == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = rootView.findViewById(id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = rootView.findViewById(id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.version;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeed; the root cast requires the layout's
      // top view to be a FrameLayout.
      return new ActivitySettingBinding((FrameLayout) rootView, accountDevice, accountLayout,
          accountSecurity, accountVerify, allowedOverMetered, allowedOverMeteredSwitch, appAbout,
          appFeedbackLayout, appFeedbackUnreadTip, appStoreLayout, cacheText, clearCache, debugText,
          debugLayout, binding__debugLayoutDivider, editUserInfo, logoutText, logoutLayout,
          mobileNetPlay, pushNotifyLayout, scrollContainer, settingsTitle, versionText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
