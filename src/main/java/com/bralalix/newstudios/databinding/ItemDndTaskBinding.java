/*
 * Binds R.layout.item_dnd_task's LinearLayout root and its three child views. The inflate
 * overloads create the view tree and pass the root to bind, which finds each child by id and fails
 * on the first one it cannot find.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemDndTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView taskIcon;

  @NonNull
  public final TextView taskMeta;

  @NonNull
  public final TextView taskName;

  /**
   * Private, so every instance comes from a bind call that found all three views.
   */
  private ItemDndTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView taskIcon,
      @NonNull TextView taskMeta, @NonNull TextView taskName) {
    this.rootView = rootView;
    this.taskIcon = taskIcon;
    this.taskMeta = taskMeta;
    this.taskName = taskName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View the layout root. Attaching, if requested, happens
    // through addView below.
    View root = inflater.inflate(R.layout.item_dnd_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order taskIcon, taskMeta, taskName. Only the first failure is reported.
    missingId: {
      id = R.id.taskIcon;
      ImageView taskIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskIcon == null) {
        break missingId;
      }

      id = R.id.taskMeta;
      TextView taskMeta = ViewBindings.findChildViewById(rootView, id);
      if (taskMeta == null) {
        break missingId;
      }

      id = R.id.taskName;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ItemDndTaskBinding((LinearLayout) rootView, taskIcon, taskMeta, taskName);
    }
    // If taskMeta is missing, id is R.id.taskMeta, and getResourceName turns it into the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
