/*
 * Binds a bookmark-collection row, a LinearLayout root with four children: a CircleImageView
 * avatar, two TextViews and a BookmarkSubscribeButtonViewV5. Both inflate methods create the root
 * unattached, optionally add it to parent, and finish in bind. bind resolves avatar, description,
 * subscribe_btn and title in that order and returns a holder only when all four exist. The public
 * fields are final, so each holder stays tied to one inflated row.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.BookmarkSubscribeButtonViewV5;
import com.dorrono.libs.views.CircleImageView;

public final class ItemBookmarkTabCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final BookmarkSubscribeButtonViewV5 subscribeButton;

  @NonNull
  public final TextView title;

  private ItemBookmarkTabCollectBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar, @NonNull TextView description,
      @NonNull BookmarkSubscribeButtonViewV5 subscribeButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.description = description;
    this.subscribeButton = subscribeButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkTabCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkTabCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind works on the row root alone; if attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(ResourceIds.Layout2.item_bookmark_tab_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkTabCollectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = ResourceIds.Id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.Id.subscribe_btn;
      // findChildViewById is generic, so the type is only checked on this assignment; a view with
      // this id of another class throws ClassCastException here rather than returning null.
      BookmarkSubscribeButtonViewV5 subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = ResourceIds.Id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root is some other view type.
      return new ItemBookmarkTabCollectBinding((LinearLayout) rootView, avatar, description,
          subscribeButton, title);
    }
    // Example: if avatar and description resolve but subscribe_btn does not, id holds
    // subscribe_btn, title is never searched, and the message names subscribe_btn's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
