/*
 * Binds the item_message_notice layout, a ConstraintLayout with an avatar, a clickable URL label
 * inside its RelativeLayout, a time label and a title, to typed fields. The inflate overloads
 * build the views and pass the root to bind, which finds each child by id and stops at the first
 * missing one with a NullPointerException naming it. The container field is the root itself, so
 * container and getRoot refer to the same view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.AvatarWithVView;

public final class ItemMessageNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView clickUrl;

  @NonNull
  public final RelativeLayout clickUrlLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemMessageNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull ConstraintLayout container,
      @NonNull TextView clickUrl, @NonNull RelativeLayout clickUrlLayout, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.clickUrl = clickUrl;
    this.clickUrlLayout = clickUrlLayout;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params; attachToParent true calls addView on it, so the
   * parent must then be non-null.
   */
  @NonNull
  public static ItemMessageNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The ids used here (avatar, time, title_tv) are generic names rather than ones prefixed by
      // this layout; findViewById returns the first view in the tree with that id.
      id = R.id.avatar;
      AvatarWithVView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // container is the root cast to ConstraintLayout with no lookup, so it cannot reach the
      // missing-view path, and a root of another type fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.msg_notice_click_url;
      TextView clickUrl = rootView.findViewById(id);
      if (clickUrl == null) {
        break missingId;
      }

      id = R.id.msg_notice_click_url_layout;
      RelativeLayout clickUrlLayout = rootView.findViewById(id);
      if (clickUrlLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as container, so both fields hold one object.
      return new ItemMessageNoticeBinding((ConstraintLayout) rootView, avatar, container, clickUrl,
          clickUrlLayout, time, title);
    }
    // id holds the lookup that failed; getResourceName resolves it to the package:type/entry name
    // shown in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
