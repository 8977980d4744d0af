/*
 * Holds typed references for a list item layout whose ConstraintLayout root contains a
 * RoundRectImageView cover, an ad tag ImageView and a title TextView. inflate builds the tree and
 * passes it to bind. bind resolves cover, then item_ad_list_item_ad_tag, then
 * item_ad_list_item_title, and stops at the first one it cannot find. The binding is returned only
 * when all three are found; otherwise a NullPointerException names the missing resource.
 */
package com.ns.module.common.databinding;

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

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemAdListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final ImageView adTag;

  @NonNull
  public final TextView title;

  private ItemAdListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull ImageView adTag, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.adTag = adTag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so the value bound is always the inflated root, never
    // the parent; attachToParent true requires parent to be non-null.
    View root = inflater.inflate(ResourceIds.Layout2.item_ad_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup sets id before searching, so a break carries the failing id to the error path.
    missingId: {
      id = ResourceIds.Id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The field adTag is filled from the id item_ad_list_item_ad_tag, and title from
      // item_ad_list_item_title, so a rename in the layout must match these ids, not the field
      // names.
      id = ResourceIds.Id.item_ad_list_item_ad_tag;
      ImageView adTag = ViewBindings.findChildViewById(rootView, id);
      if (adTag == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_ad_list_item_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemAdListItemBinding((ConstraintLayout) rootView, cover, adTag, title);
    }
    // If only the title is absent, cover and adTag have been found, and the message names
    // item_ad_list_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
