/*
 * Wraps the item_user_tag tile. inflate builds the view tree, and bind looks up the cover image,
 * name text, selected-icon frame and selected-mask view, storing them with the root
 * ConstraintLayout in final public fields. Lookups run in that order, and bind throws for the
 * first one absent, naming it by resource name. Callers use these fields once inflate or bind
 * returns.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.dorrono.libs.views.RoundRectImageView;

public final class ItemUserTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout selectedIcon;

  /**
   * Typed only as View, so any view class under this id satisfies the binding.
   */
  @NonNull
  public final View selectedMask;

  private ItemUserTagBinding(@NonNull ConstraintLayout rootView, @NonNull RoundRectImageView cover,
      @NonNull TextView name, @NonNull FrameLayout selectedIcon, @NonNull View selectedMask) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.selectedIcon = selectedIcon;
    this.selectedMask = selectedMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens just below rather than in the inflater, so the parent still supplies
    // layout params. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(ResourceIds.Layout2.item_user_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserTagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ResourceIds.Id.item_user_tag_cover;
      RoundRectImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_user_tag_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.Id.item_user_tag_selected_icon;
      FrameLayout selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      // Checked last: if both the name and the mask are absent, the exception names
      // item_user_tag_name, not this id.
      id = ResourceIds.Id.item_user_tag_selected_mask;
      View selectedMask = ViewBindings.findChildViewById(rootView, id);
      if (selectedMask == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemUserTagBinding((ConstraintLayout) rootView, cover, name, selectedIcon,
          selectedMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
