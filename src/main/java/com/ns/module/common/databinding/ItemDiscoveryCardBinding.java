/*
 * Binds a layout with a ConstraintLayout root and two required children, a RoundRectImageView
 * cover and a TextView name, found under ids prefixed item_discovery_card. bind checks the cover
 * before the name. The first child missing stops the search and throws a NullPointerException
 * naming that id, so a returned binding has both fields set.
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
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemDiscoveryCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView name;

  private ItemDiscoveryCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull TextView name) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching to it is done in the following step.
    View root = inflater.inflate(ResourceIds.Layout2.item_discovery_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryCardBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // Because cover is looked up first, a layout lacking both children reports only the cover
      // id.
      id = ResourceIds.Id.item_discovery_card_cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // id is overwritten before the second lookup, so a failure here names the name id.
      id = ResourceIds.Id.item_discovery_card_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after both children are found; another root
      // type throws ClassCastException.
      return new ItemDiscoveryCardBinding((ConstraintLayout) rootView, cover, name);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
