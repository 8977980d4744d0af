/*
 * Binds the item_progressive layout, whose root is a FrameLayout rather than a ConstraintLayout,
 * and exposes one TextView. inflate builds the tree and passes it to bind. bind finds the TextView
 * by the name id and either returns a holder or throws a NullPointerException naming that id.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;

public final class ItemProgressiveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView name;

  /**
   * Private: only bind creates instances, after confirming that name is present.
   */
  private ItemProgressiveBinding(@NonNull FrameLayout rootView, @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only. The root is attached by addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_progressive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressiveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // id is declared outside the block so its value is still in scope after the break.
    missingId: {
      id = ResourceIds.Id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Unlike the other item holders, this cast expects a FrameLayout root; a root of any other
      // class throws ClassCastException.
      return new ItemProgressiveBinding((FrameLayout) rootView, name);
    }
    // Reached only when the name lookup returned null; the id is resolved to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
