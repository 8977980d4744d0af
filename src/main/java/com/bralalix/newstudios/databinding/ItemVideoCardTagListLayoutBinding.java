/*
 * Binds the two TextViews of item_video_card_tag_list_layout under a ConstraintLayout root.
 * Creation follows an inflate-then-bind path: bind checks each id in turn and either stores both
 * views or throws a NullPointerException naming the first missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemVideoCardTagListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tagEventType;

  @NonNull
  public final TextView tagHotType;

  private ItemVideoCardTagListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tagEventType, @NonNull TextView tagHotType) {
    this.rootView = rootView;
    this.tagEventType = tagEventType;
    this.tagHotType = tagHotType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCardTagListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The event-type view is looked up first, so if both ids are absent the message names
    // tag_event_type.
    missingId: {
      id = R.id.tag_event_type;
      TextView tagEventType = ViewBindings.findChildViewById(rootView, id);
      if (tagEventType == null) {
        break missingId;
      }

      id = R.id.tag_hot_type;
      TextView tagHotType = ViewBindings.findChildViewById(rootView, id);
      if (tagHotType == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed; a root that is not a
      // ConstraintLayout fails with ClassCastException.
      return new ItemVideoCardTagListLayoutBinding((ConstraintLayout) rootView, tagEventType,
          tagHotType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemVideoCardTagListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardTagListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_card_tag_list_layout, parent, false);
    // With attachToParent true the parent must be non-null, because it is used directly by
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
