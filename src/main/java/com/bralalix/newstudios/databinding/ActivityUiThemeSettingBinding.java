/*
 * Binds the UI theme setting layout. Both inflate methods build the view tree from
 * R.layout.activity_ui_theme_setting and pass its root to bind. bind looks up six required child
 * views by id and stores them, with the root, in one holder whose fields are final. A caller gets
 * either a holder whose every view field is non-null, or an exception naming the first id that
 * could not be found.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ActivityUiThemeSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView hideContactDescription;

  @NonNull
  public final TextView hideContactStart;

  @NonNull
  public final TextView recommendSettingTitle;

  @NonNull
  public final LinearLayout switchContainer;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat systemThemeSwitch;

  @NonNull
  public final androidx.appcompat.widget.SwitchCompat uiThemeSwitch;

  /**
   * Private, so every instance comes from bind after all six lookups have succeeded; the arguments
   * are stored as given.
   */
  private ActivityUiThemeSettingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView hideContactDescription, @NonNull TextView hideContactStart,
      @NonNull TextView recommendSettingTitle, @NonNull LinearLayout switchContainer,
      @NonNull androidx.appcompat.widget.SwitchCompat systemThemeSwitch,
      @NonNull androidx.appcompat.widget.SwitchCompat uiThemeSwitch) {
    this.rootView = rootView;
    this.hideContactDescription = hideContactDescription;
    this.hideContactStart = hideContactStart;
    this.recommendSettingTitle = recommendSettingTitle;
    this.switchContainer = switchContainer;
    this.systemThemeSwitch = systemThemeSwitch;
    this.uiThemeSwitch = uiThemeSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUiThemeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to take layout params from, and the result is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUiThemeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can size the root from the
    // parent's layout params without adding it; attaching is done by hand below. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_ui_theme_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUiThemeSettingBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so on leaving the labeled block it still holds the id
    // that failed. For example, if hide_contact_description is found but hide_contact_start is
    // not, id names hide_contact_start and the later checks are skipped.
    int id;
    missingId: {
      id = R.id.hide_contact_description;
      TextView hideContactDescription = ViewBindings.findChildViewById(rootView, id);
      if (hideContactDescription == null) {
        break missingId;
      }

      id = R.id.hide_contact_start;
      TextView hideContactStart = ViewBindings.findChildViewById(rootView, id);
      if (hideContactStart == null) {
        break missingId;
      }

      id = R.id.recommend_setting_title;
      TextView recommendSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendSettingTitle == null) {
        break missingId;
      }

      id = R.id.switch_container;
      LinearLayout switchContainer = ViewBindings.findChildViewById(rootView, id);
      if (switchContainer == null) {
        break missingId;
      }

      id = R.id.system_theme_switch;
      androidx.appcompat.widget.SwitchCompat systemThemeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (systemThemeSwitch == null) {
        break missingId;
      }

      id = R.id.ui_theme_switch;
      androidx.appcompat.widget.SwitchCompat uiThemeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (uiThemeSwitch == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new ActivityUiThemeSettingBinding((FrameLayout) rootView, hideContactDescription,
          hideContactStart, recommendSettingTitle, switchContainer, systemThemeSwitch, uiThemeSwitch);
    }
    // getResourceName returns the package:type/entry form, so the message names the exact id that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
