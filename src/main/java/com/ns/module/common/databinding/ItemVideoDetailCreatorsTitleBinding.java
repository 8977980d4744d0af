/*
 * Binds a header row with a ConstraintLayout root and three TextViews found under item_apply,
 * item_invite and item_title_text. Both inflate overloads end in bind, which checks those three
 * ids in that order and returns a binding only when all three exist.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemVideoDetailCreatorsTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemApply;

  @NonNull
  public final TextView itemInvite;

  @NonNull
  public final TextView itemTitleText;

  /**
   * Private, so bind is the only source of instances, and every field is non-null.
   */
  private ItemVideoDetailCreatorsTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemApply, @NonNull TextView itemInvite, @NonNull TextView itemTitleText) {
    this.rootView = rootView;
    this.itemApply = itemApply;
    this.itemInvite = itemInvite;
    this.itemTitleText = itemTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailCreatorsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailCreatorsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent is passed only so the inflater can build
    // layout params for the root.
    View root = inflater.inflate(ResourceIds.Layout2.item_video_detail_creators_title, parent, false);
    // A null parent with attachToParent true fails at addView, so callers must supply a parent in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailCreatorsTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If item_invite is absent, apply is found, id then holds item_invite at the break, and
      // item_title_text is never looked up.
      id = ResourceIds.Id.item_apply;
      TextView apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_invite;
      TextView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemVideoDetailCreatorsTitleBinding((ConstraintLayout) rootView, apply, invite,
          titleText);
    }
    // The message carries the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
