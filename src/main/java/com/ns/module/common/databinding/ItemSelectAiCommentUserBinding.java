/*
 * Builds a typed holder for a row layout with a ConstraintLayout root and three required children:
 * avatar, name and selected. The inflate overloads create the view and hand it to bind. bind
 * resolves the children in order and either constructs the binding or throws for the first absent
 * id. The binding keeps only final references into the one view tree it was bound to.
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
import com.dorrono.libs.views.CircleImageView;

public final class ItemSelectAiCommentUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView selected;

  private ItemSelectAiCommentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull TextView name, @NonNull ImageView selected) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.selected = selected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectAiCommentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_* attributes have no container to be
    // resolved against until the view is attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectAiCommentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is done separately below, so attachToParent
    // true with a null parent cannot succeed.
    View root = inflater.inflate(ResourceIds.Layout2.item_select_ai_comment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectAiCommentUserBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.Id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.Id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.Id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout; another root type throws ClassCastException
      // here even when all three children exist.
      return new ItemSelectAiCommentUserBinding((ConstraintLayout) rootView, avatar, name,
          selected);
    }
    // id names the failed lookup. If avatar is found and name is not, the exception reports name,
    // and selected is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
