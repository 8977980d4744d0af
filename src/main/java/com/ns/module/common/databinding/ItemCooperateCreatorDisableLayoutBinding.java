/*
 * Binds the disabled cooperate creator layout, a LinearLayout root with a single TextView looked
 * up by id title. inflate creates the view and passes it to bind, and bind either returns a
 * binding holding the title or throws naming the missing id.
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

/**
 * Matches the brand disable binding in structure, apart from the layout resource used by inflate.
 */
public final class ItemCooperateCreatorDisableLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Private; bind supplies a non-null title after a successful lookup.
   */
  private ItemCooperateCreatorDisableLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCooperateCreatorDisableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCooperateCreatorDisableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching happens only in the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.item_cooperate_creator_disable_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCooperateCreatorDisableLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the lookup that failed.
    int id;
    // With the single lookup, a break always leaves id equal to ResourceIds.id.title.
    missingId: {
      id = ResourceIds.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemCooperateCreatorDisableLayoutBinding((LinearLayout) rootView, title);
    }
    // getResourceName converts the id to a name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
