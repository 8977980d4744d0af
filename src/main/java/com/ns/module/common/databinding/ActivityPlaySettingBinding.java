/*
 * Binds the views of the activity_play_setting layout to typed fields: a FrameLayout root and two
 * groups of four views, each a FrameLayout, an arrow ImageView and title and result TextViews.
 * Callers either inflate the layout, which hands the new root to bind, or pass an existing root
 * straight to bind. bind looks up each child by resource id in a fixed order, stops at the first
 * one it cannot find and throws with that id's name. Only when all eight are found does it build
 * the binding, whose fields are then fixed.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

/**
 * Gives callers direct typed access to each view after a single lookup pass, so later code needs
 * no findViewById calls or casts.
 */
public final class ActivityPlaySettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout homeListSetting;

  @NonNull
  public final ImageView homeListSettingArrow;

  @NonNull
  public final TextView homeListSettingResult;

  @NonNull
  public final TextView homeListSettingTitle;

  @NonNull
  public final FrameLayout userInfoListSetting;

  @NonNull
  public final ImageView userInfoSettingArrow;

  @NonNull
  public final TextView userInfoSettingResult;

  @NonNull
  public final TextView userInfoSettingTitle;

  /**
   * Private so that bind is the only way to create an instance, which means every field is already
   * checked as non-null when an object exists.
   */
  private ActivityPlaySettingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout homeListSetting, @NonNull ImageView homeListSettingArrow,
      @NonNull TextView homeListSettingResult, @NonNull TextView homeListSettingTitle,
      @NonNull FrameLayout userInfoListSetting, @NonNull ImageView userInfoSettingArrow,
      @NonNull TextView userInfoSettingResult, @NonNull TextView userInfoSettingTitle) {
    this.rootView = rootView;
    this.homeListSetting = homeListSetting;
    this.homeListSettingArrow = homeListSettingArrow;
    this.homeListSettingResult = homeListSettingResult;
    this.homeListSettingTitle = homeListSettingTitle;
    this.userInfoListSetting = userInfoListSetting;
    this.userInfoSettingArrow = userInfoSettingArrow;
    this.userInfoSettingResult = userInfoSettingResult;
    this.userInfoSettingTitle = userInfoSettingTitle;
  }

  /**
   * Returns the same view given to bind, typed as FrameLayout rather than plain View.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and its XML layout params are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityPlaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root rather than the
    // parent; attaching by hand below keeps the return value the layout root in both cases, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.activity_play_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaySettingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the block can name the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw.
    missingId: {
      id = ResourceIds.id.home_list_setting;
      FrameLayout homeListSetting = ViewBindings.findChildViewById(rootView, id);
      if (homeListSetting == null) {
        break missingId;
      }

      id = ResourceIds.id.home_list_setting_arrow;
      ImageView homeListSettingArrow = ViewBindings.findChildViewById(rootView, id);
      if (homeListSettingArrow == null) {
        break missingId;
      }

      id = ResourceIds.id.home_list_setting_result;
      TextView homeListSettingResult = ViewBindings.findChildViewById(rootView, id);
      if (homeListSettingResult == null) {
        break missingId;
      }

      id = ResourceIds.id.home_list_setting_title;
      TextView homeListSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeListSettingTitle == null) {
        break missingId;
      }

      id = ResourceIds.id.user_info_list_setting;
      FrameLayout userInfoListSetting = ViewBindings.findChildViewById(rootView, id);
      if (userInfoListSetting == null) {
        break missingId;
      }

      id = ResourceIds.id.user_info_setting_arrow;
      ImageView userInfoSettingArrow = ViewBindings.findChildViewById(rootView, id);
      if (userInfoSettingArrow == null) {
        break missingId;
      }

      id = ResourceIds.id.user_info_setting_result;
      TextView userInfoSettingResult = ViewBindings.findChildViewById(rootView, id);
      if (userInfoSettingResult == null) {
        break missingId;
      }

      id = ResourceIds.id.user_info_setting_title;
      TextView userInfoSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (userInfoSettingTitle == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed, and it requires the layout root to be
      // a FrameLayout.
      return new ActivityPlaySettingBinding((FrameLayout) rootView, homeListSetting,
          homeListSettingArrow, homeListSettingResult, homeListSettingTitle, userInfoListSetting,
          userInfoSettingArrow, userInfoSettingResult, userInfoSettingTitle);
    }
    // id still holds the failed lookup: if home_list_setting_arrow is missing, the loop stops
    // there and the message names that id as "package:type/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
