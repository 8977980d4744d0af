/*
 * Binds the item_main_title layout, a ConstraintLayout root holding three TextViews, to final
 * fields. The inflate methods create the view and pass it to bind. bind resolves each child by id
 * and either returns a complete binding or throws, naming the first id it could not find.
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

public final class ItemMainTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleBubble;

  @NonNull
  public final TextView titleMore;

  @NonNull
  public final TextView titleText;

  private ItemMainTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleBubble,
      @NonNull TextView titleMore, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleBubble = titleBubble;
    this.titleMore = titleMore;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.Layout.item_main_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainTitleBinding bind(@NonNull View rootView) {
    // On the first missing child, leave the block with its id and report it.
    int id;
    // id always holds the last id tried, so after a break it names the missing view. For example,
    // if item_title_bubble is found but item_title_more is not, the message names item_title_more
    // and item_title_text is never looked up.
    missingId: {
      id = ResourceIds.Id.item_title_bubble;
      // findChildViewById searches the subtrees of the root's children, not the root itself, and
      // returns null for a root that is not a ViewGroup, so such a root fails at the first id.
      TextView titleBubble = ViewBindings.findChildViewById(rootView, id);
      if (titleBubble == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_title_more;
      TextView titleMore = ViewBindings.findChildViewById(rootView, id);
      if (titleMore == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemMainTitleBinding((ConstraintLayout) rootView, titleBubble, titleMore,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
