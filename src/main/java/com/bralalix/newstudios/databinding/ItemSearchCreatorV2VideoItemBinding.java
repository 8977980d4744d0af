/*
 * Binds the item_search_creator_v2_video_item layout: a ConstraintLayout root with five children,
 * one ImageView badge, a RoundRectImageView cover and the TextViews duration, role and title.
 * inflate builds the tree and hands it to bind, which finds each child in a fixed order. The first
 * child it cannot find stops the lookup and is named in a NullPointerException, so a returned
 * binding has all six views set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.views.RoundRectImageView;
import com.bralalix.newstudios.R;

public final class ItemSearchCreatorV2VideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each child field below is set once in bind after its lookup returns non-null.
   */
  @NonNull
  public final ImageView badge;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView role;

  @NonNull
  public final TextView title;

  private ItemSearchCreatorV2VideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badge, @NonNull RoundRectImageView cover, @NonNull TextView duration,
      @NonNull TextView role, @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.cover = cover;
    this.duration = duration;
    this.role = role;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchCreatorV2VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes are not applied
    // to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchCreatorV2VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets parent resolve layout params; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_search_creator_v2_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchCreatorV2VideoItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order badge, cover, duration, role, title, and id is updated before each
    // one.
    missingId: {
      // Checked first, so if badge and any later child are both missing, only badge is reported.
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.cover;
      // The lookup result must be a RoundRectImageView; a view of another type with this id would
      // fail at this assignment.
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // Example: if role and title are both absent, the break happens here with id equal to
      // R.id.role, so the message names role.
      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a root that is not a
      // ConstraintLayout.
      return new ItemSearchCreatorV2VideoItemBinding((ConstraintLayout) rootView, badge, cover,
          duration, role, title);
    }
    // getResourceName turns the failing id into package:type/name text, e.g. ending in id/badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
