/*
 * Gives typed access to a dialog layout with a ConstraintLayout root containing a ScrollView, two
 * TextViews, two ImageViews and a nested ConstraintLayout. Either inflate overload loads the
 * layout and passes its root to bind. bind looks up six IDs in a fixed order and builds the
 * binding only when all are found; otherwise it throws naming the first absent ID.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class VersionInfoDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final ScrollView infoView;

  /**
   * Bound from the ID ok, not an ID matching this field's name, and typed as a TextView.
   */
  @NonNull
  public final TextView okButton;

  @NonNull
  public final ImageView topBarClose;

  @NonNull
  public final ImageView topBarIcon;

  /**
   * A child ConstraintLayout found by ID, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout topBarLayout;

  private VersionInfoDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView info,
      @NonNull ScrollView infoView, @NonNull TextView okButton, @NonNull ImageView topBarClose,
      @NonNull ImageView topBarIcon, @NonNull ConstraintLayout topBarLayout) {
    this.rootView = rootView;
    this.info = info;
    this.infoView = infoView;
    this.okButton = okButton;
    this.topBarClose = topBarClose;
    this.topBarIcon = topBarIcon;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionInfoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionInfoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; attaching is done below.
    View root = inflater.inflate(ResourceIds.Layout2.version_info_dialog_layout, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionInfoDialogLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child view; leave the block on the first one missing.
    int id;
    missingId: {
      id = ResourceIds.Id.info;
      // findChildViewById searches only below the root, so none of these six IDs may be the root's
      // own ID.
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = ResourceIds.Id.info_view;
      ScrollView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      // The field name and the ID differ here, so renaming the field does not change which view is
      // found.
      id = ResourceIds.Id.ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.top_bar_close;
      ImageView topBarClose = ViewBindings.findChildViewById(rootView, id);
      if (topBarClose == null) {
        break missingId;
      }

      id = ResourceIds.Id.top_bar_icon;
      ImageView topBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (topBarIcon == null) {
        break missingId;
      }

      id = ResourceIds.Id.top_bar_layout;
      ConstraintLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; any other root type throws ClassCastException
      // after all six lookups succeed.
      return new VersionInfoDialogLayoutBinding((ConstraintLayout) rootView, info, infoView,
          okButton, topBarClose, topBarIcon, topBarLayout);
    }
    // id is the last ID assigned before the break, so the message names the first view in lookup
    // order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
