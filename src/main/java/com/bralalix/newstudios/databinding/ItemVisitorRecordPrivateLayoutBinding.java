/*
 * Gives typed access to the four child views of the item_visitor_record_private_layout resource,
 * whose root must be a ConstraintLayout. Callers either inflate the layout through an inflate
 * overload or pass an already inflated root to bind. Both routes end in bind, which looks up each
 * child by id and stops at the first one that is absent. If all are present it builds a holder
 * whose final fields point at the live views.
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

import com.dorrono.libs.views.CircleImageView;
import com.bralalix.newstudios.R;

public final class ItemVisitorRecordPrivateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView nickname;

  private ItemVisitorRecordPrivateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView about, @NonNull CircleImageView avatarView, @NonNull ImageView more,
      @NonNull TextView nickname) {
    this.rootView = rootView;
    this.about = about;
    this.avatarView = avatarView;
    this.more = more;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitorRecordPrivateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so the caller supplies
    // them when it adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitorRecordPrivateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the root's layout params come from it. Attaching is always left
    // to addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_visitor_record_private_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitorRecordPrivateLayoutBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first missing view. If
    // about is found but avatar_view is absent, id is left at R.id.avatar_view and that resource
    // name goes into the message.
    int id;
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, even
      // when all four children exist.
      return new ItemVisitorRecordPrivateLayoutBinding((ConstraintLayout) rootView, about,
          avatarView, more, nickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
