/*
 * Binds the badge-list item layout, a ConstraintLayout root with four required children, to typed
 * final fields. Both inflate overloads build the view tree without attaching it through the
 * inflater, then hand the root to bind. bind resolves each child by id and creates the binding
 * only when all four are present; otherwise it throws.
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

import com.bralalix.newstudios.R;

public final class ItemBadgeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView go;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  private ItemBadgeListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count,
      @NonNull TextView go, @NonNull ImageView logo, @NonNull TextView name) {
    this.rootView = rootView;
    this.count = count;
    this.go = go;
    this.logo = logo;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadgeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind always gets the item root rather than the
    // parent. The parent is still passed so the root's layout params are built from it.
    View root = inflater.inflate(R.layout.item_badge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadgeListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order in which the four fields are declared, and that order decides which
    // id is reported when more than one is missing. A missing child throws a NullPointerException
    // naming that id's resource name; no partial binding is ever returned.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.go;
      TextView go = ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new ItemBadgeListBinding((ConstraintLayout) rootView, count, go, logo, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
