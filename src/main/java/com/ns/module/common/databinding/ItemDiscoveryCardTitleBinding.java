/*
 * Binds a title row with a ConstraintLayout root and three required children: TextViews more and
 * text, and a plain View top. bind looks them up in that order and keeps the id being tried. When
 * a lookup comes back null it throws a NullPointerException naming that id, so the returned
 * binding has every field non-null.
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

public final class ItemDiscoveryCardTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView text;

  /**
   * top is typed as plain View, so any view class declared under the top id satisfies the lookup.
   */
  @NonNull
  public final View top;

  private ItemDiscoveryCardTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView more, @NonNull TextView text, @NonNull View top) {
    this.rootView = rootView;
    this.more = more;
    this.text = text;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscoveryCardTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscoveryCardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflation; the inflater itself only uses parent for
    // layout params.
    View root = inflater.inflate(ResourceIds.Layout2.item_discovery_card_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscoveryCardTitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // Lookup order is more, text, top. If more and top are both missing, only more is reported.
      id = ResourceIds.Id.item_title_more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_title_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reassigning id before each lookup is what makes the error name the view that failed.
      id = ResourceIds.Id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root is cast only once all three children exist; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new ItemDiscoveryCardTitleBinding((ConstraintLayout) rootView, more, text, top);
    }
    // The resource name in the message identifies the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
