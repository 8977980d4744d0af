/*
 * Binds a layout whose FrameLayout root holds one TextView, looked up under the id name. Both
 * inflate overloads pass the inflated root to bind. bind returns a binding holding the root and
 * that text view, or throws naming the id if the view is absent.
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

public final class ItemArticleCreatorSelectRoleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView name;

  private ItemArticleCreatorSelectRoleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleCreatorSelectRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleCreatorSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the view passed to bind as the layout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(ResourceIds.Layout2.item_article_creator_select_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleCreatorSelectRoleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The only lookup is for name, so the error path below can only report that id.
    missingId: {
      id = ResourceIds.Id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a FrameLayout.
      return new ItemArticleCreatorSelectRoleBinding((FrameLayout) rootView, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
