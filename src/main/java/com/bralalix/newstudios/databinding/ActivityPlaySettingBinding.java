/*
 * Binds the activity_play_setting layout, whose FrameLayout root holds two parallel setting rows,
 * one for the home list and one for user info. Each row is made of a FrameLayout container, an
 * arrow ImageView, a result TextView and a title TextView. inflate builds the tree and bind
 * resolves all eight views in a fixed order. bind throws on the first absent view and otherwise
 * returns a binding whose fields are final.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;

public final class ActivityPlaySettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Container of the home-list row; its arrow, result and title fields are looked up separately
   * from the root, not through this container.
   */
  @NonNull
  public final FrameLayout homeListSetting;

  @NonNull
  public final ImageView homeListSettingArrow;

  @NonNull
  public final TextView homeListSettingResult;

  @NonNull
  public final TextView homeListSettingTitle;

  /**
   * Container of the user-info row, bound from user_info_list_setting while its three companions
   * use user_info_setting_ ids.
   */
  @NonNull
  public final FrameLayout userInfoListSetting;

  @NonNull
  public final ImageView userInfoSettingArrow;

  @NonNull
  public final TextView userInfoSettingResult;

  @NonNull
  public final TextView userInfoSettingTitle;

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

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, returning a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that inflate returns the layout root; the optional attach
    // happens next.
    View root = inflater.inflate(R.layout.activity_play_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception then names.
    int id;
    missingId: {
      // Lookups run in this order, so only the first missing view is reported: with both
      // home_list_setting_arrow and user_info_setting_title absent, the message names
      // home_list_setting_arrow.
      id = R.id.home_list_setting;
      FrameLayout homeListSetting = rootView.findViewById(id);
      if (homeListSetting == null) {
        break missingId;
      }

      id = R.id.home_list_setting_arrow;
      ImageView homeListSettingArrow = rootView.findViewById(id);
      if (homeListSettingArrow == null) {
        break missingId;
      }

      id = R.id.home_list_setting_result;
      TextView homeListSettingResult = rootView.findViewById(id);
      if (homeListSettingResult == null) {
        break missingId;
      }

      id = R.id.home_list_setting_title;
      TextView homeListSettingTitle = rootView.findViewById(id);
      if (homeListSettingTitle == null) {
        break missingId;
      }

      id = R.id.user_info_list_setting;
      FrameLayout userInfoListSetting = rootView.findViewById(id);
      if (userInfoListSetting == null) {
        break missingId;
      }

      id = R.id.user_info_setting_arrow;
      ImageView userInfoSettingArrow = rootView.findViewById(id);
      if (userInfoSettingArrow == null) {
        break missingId;
      }

      id = R.id.user_info_setting_result;
      TextView userInfoSettingResult = rootView.findViewById(id);
      if (userInfoSettingResult == null) {
        break missingId;
      }

      id = R.id.user_info_setting_title;
      TextView userInfoSettingTitle = rootView.findViewById(id);
      if (userInfoSettingTitle == null) {
        break missingId;
      }

      // Casting requires a FrameLayout root. Several arguments share a type, so their order here
      // must track the constructor's to avoid silently swapped fields.
      return new ActivityPlaySettingBinding((FrameLayout) rootView, homeListSetting,
          homeListSettingArrow, homeListSettingResult, homeListSettingTitle, userInfoListSetting,
          userInfoSettingArrow, userInfoSettingResult, userInfoSettingTitle);
    }
    // getResourceName turns the int id into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
