/*
 * Wraps a layout with a ConstraintLayout root that holds a cover image, a delete icon and a
 * duration label. Each inflate overload inflates the layout and then delegates to bind. bind
 * checks the three children in order and returns a binding only if all are present; otherwise it
 * reports the first one it could not find. The result is immutable and tied to the single view
 * tree passed to bind.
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

public final class ItemSelectMyArticleSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView duration;

  private ItemSelectMyArticleSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView cover, @NonNull ImageView delete, @NonNull TextView duration) {
    this.rootView = rootView;
    this.cover = cover;
    this.delete = delete;
    this.duration = duration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectMyArticleSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the inflated root's layout_* attributes are not turned into layout
    // params until something adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectMyArticleSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields params matching the parent's type. The
    // manual addView that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout2.item_select_my_article_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectMyArticleSelectedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.Id.cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.Id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = ResourceIds.Id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout; that
      // check happens only after all three children are found.
      return new ItemSelectMyArticleSelectedBinding((ConstraintLayout) rootView, cover, delete,
          duration);
    }
    // The message uses the id from the last attempted lookup. For example, with cover present and
    // delete missing it names delete, and duration is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
