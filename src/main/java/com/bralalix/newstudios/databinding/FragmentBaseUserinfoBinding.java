/*
 * Binds an inflated fragment_base_userinfo tree into an immutable holder with a ConstraintLayout
 * root and eleven non-null children, among them a MagicRefreshLayout, a CanForbidRecyclerView, a
 * SwitchCompat and several FrameLayouts. inflate loads the layout and hands its root to bind. bind
 * resolves the children one by one in a fixed order and either builds the holder or throws with
 * the first missing ID. The private constructor stores the references and nothing changes after
 * that.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;
import com.ns.module.common.views.CanForbidRecyclerView;

public final class FragmentBaseUserinfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout stateLayout;

  @NonNull
  public final FrameLayout userInfoContentContainer;

  @NonNull
  public final FrameLayout userInfoEmptyState;

  @NonNull
  public final TextView userInfoEmptyTv;

  @NonNull
  public final FrameLayout userInfoErrorState;

  @NonNull
  public final MagicRefreshLayout userInfoRefreshLayout;

  @NonNull
  public final CanForbidRecyclerView userInfoRefreshView;

  @NonNull
  public final SwitchCompat userInfoSwitchPrivateOpen;

  @NonNull
  public final ConstraintLayout userInfoSwitchPrivateOpenContainer;

  @NonNull
  public final TextView userInfoSwitchTitle;

  @NonNull
  public final FrameLayout videoDetailShareLayout;

  /**
   * Reachable only from bind, so every argument has already passed its null check.
   */
  private FragmentBaseUserinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout stateLayout, @NonNull FrameLayout userInfoContentContainer,
      @NonNull FrameLayout userInfoEmptyState, @NonNull TextView userInfoEmptyTv,
      @NonNull FrameLayout userInfoErrorState,
      @NonNull MagicRefreshLayout userInfoRefreshLayout,
      @NonNull CanForbidRecyclerView userInfoRefreshView,
      @NonNull SwitchCompat userInfoSwitchPrivateOpen,
      @NonNull ConstraintLayout userInfoSwitchPrivateOpenContainer,
      @NonNull TextView userInfoSwitchTitle, @NonNull FrameLayout videoDetailShareLayout) {
    this.rootView = rootView;
    this.stateLayout = stateLayout;
    this.userInfoContentContainer = userInfoContentContainer;
    this.userInfoEmptyState = userInfoEmptyState;
    this.userInfoEmptyTv = userInfoEmptyTv;
    this.userInfoErrorState = userInfoErrorState;
    this.userInfoRefreshLayout = userInfoRefreshLayout;
    this.userInfoRefreshView = userInfoRefreshView;
    this.userInfoSwitchPrivateOpen = userInfoSwitchPrivateOpen;
    this.userInfoSwitchPrivateOpenContainer = userInfoSwitchPrivateOpenContainer;
    this.userInfoSwitchTitle = userInfoSwitchTitle;
    this.videoDetailShareLayout = videoDetailShareLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's XML layout width and height are dropped until the view is placed
   * in a container.
   */
  @NonNull
  public static FragmentBaseUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, so it returns the layout root, not the
   * parent; a true attachToParent with a null parent throws at addView.
   */
  @NonNull
  public static FragmentBaseUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_base_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, and with duplicate IDs it takes the
   * first match.
   */
  @NonNull
  public static FragmentBaseUserinfoBinding bind(@NonNull View rootView) {
    // Keeps the last ID tried so the throw can name it.
    int id;
    // These IDs mix styles (userInfo_content_container, user_info_empty_state,
    // userInfoRefreshLayout), yet all map to camel-case fields. Each lookup uses the exact R.id
    // name, so renaming an ID in the layout means changing it here too. If both user_info_empty_tv
    // and userInfoRefreshView are missing, the error names user_info_empty_tv.
    missingId: {
      id = R.id.state_layout;
      FrameLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.userInfo_content_container;
      FrameLayout userInfoContentContainer = rootView.findViewById(id);
      if (userInfoContentContainer == null) {
        break missingId;
      }

      id = R.id.user_info_empty_state;
      FrameLayout userInfoEmptyState = rootView.findViewById(id);
      if (userInfoEmptyState == null) {
        break missingId;
      }

      id = R.id.user_info_empty_tv;
      TextView userInfoEmptyTv = rootView.findViewById(id);
      if (userInfoEmptyTv == null) {
        break missingId;
      }

      id = R.id.user_info_error_state;
      FrameLayout userInfoErrorState = rootView.findViewById(id);
      if (userInfoErrorState == null) {
        break missingId;
      }

      id = R.id.userInfoRefreshLayout;
      MagicRefreshLayout userInfoRefreshLayout = rootView.findViewById(id);
      if (userInfoRefreshLayout == null) {
        break missingId;
      }

      id = R.id.userInfoRefreshView;
      // The assignment infers CanForbidRecyclerView, so a plain RecyclerView under this ID causes
      // a ClassCastException, not a break.
      CanForbidRecyclerView userInfoRefreshView = rootView.findViewById(id);
      if (userInfoRefreshView == null) {
        break missingId;
      }

      id = R.id.userInfo_switch_private_open;
      SwitchCompat userInfoSwitchPrivateOpen = rootView.findViewById(id);
      if (userInfoSwitchPrivateOpen == null) {
        break missingId;
      }

      id = R.id.userInfo_switch_private_open_container;
      ConstraintLayout userInfoSwitchPrivateOpenContainer = rootView.findViewById(id);
      if (userInfoSwitchPrivateOpenContainer == null) {
        break missingId;
      }

      id = R.id.userInfo_switch_title;
      TextView userInfoSwitchTitle = rootView.findViewById(id);
      if (userInfoSwitchTitle == null) {
        break missingId;
      }

      id = R.id.video_detail_share_layout;
      FrameLayout videoDetailShareLayout = rootView.findViewById(id);
      if (videoDetailShareLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; if it is not, this throws even after
      // all eleven lookups succeed.
      return new FragmentBaseUserinfoBinding((ConstraintLayout) rootView, stateLayout,
          userInfoContentContainer, userInfoEmptyState, userInfoEmptyTv, userInfoErrorState,
          userInfoRefreshLayout, userInfoRefreshView, userInfoSwitchPrivateOpen,
          userInfoSwitchPrivateOpenContainer, userInfoSwitchTitle, videoDetailShareLayout);
    }
    // Converts the numeric ID into its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any one of these views fails here, at bind time, and not later on first
    // field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
