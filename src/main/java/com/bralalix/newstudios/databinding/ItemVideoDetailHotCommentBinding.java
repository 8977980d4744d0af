/*
 * Wraps the hot-comment item layout, whose root is a ConstraintLayout, and keeps typed references
 * to its avatar and three text views so callers do not repeat id lookups. Both inflate overloads
 * end in bind, which resolves each child once and either returns a fully filled binding or throws,
 * so no public field is ever null.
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

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;

public final class ItemVideoDetailHotCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithVView avatar;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleCount;

  private ItemVideoDetailHotCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithVView avatar, @NonNull TextView comment, @NonNull TextView title,
      @NonNull TextView titleCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.comment = comment;
    this.title = title;
    this.titleCount = titleCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received, so attaching it to a hierarchy shows exactly the
    // views these fields point to.
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailHotCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailHotCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout params for the root, while the
    // explicit addView below keeps the returned view the item's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_video_detail_hot_comment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a caller passing true must also pass a
      // non-null parent or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailHotCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarWithVView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_count;
      TextView titleCount = ViewBindings.findChildViewById(rootView, id);
      if (titleCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is anything other than a
      // ConstraintLayout.
      return new ItemVideoDetailHotCommentBinding((ConstraintLayout) rootView, avatar, comment,
          title, titleCount);
    }
    // getResourceName turns the numeric id into its readable resource name, so a missing title
    // view is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
