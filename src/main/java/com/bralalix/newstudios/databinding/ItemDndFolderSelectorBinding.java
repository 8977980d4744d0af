/*
 * Binds the item_dnd_folder_selector layout, a LinearLayout row with an icon and two text views.
 * bind finds three children by ID and, unlike the other bindings here, also exposes the root as a
 * public field. A missing child makes bind throw NullPointerException with that child's resource
 * name. inflate always routes through bind, so both entry points enforce the same checks.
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

public final class ItemDndFolderSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Holds the same object that getRoot returns, because bind fills it from the root rather than by
   * a lookup.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final TextView meta;

  @NonNull
  public final TextView name;

  private ItemDndFolderSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView selectorIcon, @NonNull LinearLayout selectorItemRoot,
      @NonNull TextView selectorMeta, @NonNull TextView selectorName) {
    this.rootView = rootView;
    this.icon = selectorIcon;
    this.itemRoot = selectorItemRoot;
    this.meta = selectorMeta;
    this.name = selectorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndFolderSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndFolderSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dnd_folder_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndFolderSelectorBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.selectorIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The layout's selectorItemRoot ID sits on the root itself, which findChildViewById would
      // not search. The root is therefore cast directly, and this field can never trigger the
      // missing-ID error.
      LinearLayout itemRoot = (LinearLayout) rootView;

      id = R.id.selectorMeta;
      TextView meta = ViewBindings.findChildViewById(rootView, id);
      if (meta == null) {
        break missingId;
      }

      id = R.id.selectorName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as itemRoot, so both references point
      // to one LinearLayout.
      return new ItemDndFolderSelectorBinding((LinearLayout) rootView, icon, itemRoot, meta, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
